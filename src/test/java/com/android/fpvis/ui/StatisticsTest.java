package com.android.fpvis.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.fpvis.StandInTestBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The statistics menu (统计分析) and its screens, with their drill-down to a town's villages. */
public class StatisticsTest extends StandInTestBase {
    private static final String TOWNS = "SELECT ID, NAME FROM POOR_REGION WHERE PARENT_ID IS NULL ORDER BY SORT_NO";
    private static final String VILLAGES = "SELECT ID, NAME FROM POOR_REGION WHERE PARENT_ID = ? ORDER BY SORT_NO";
    /** Household records of a year in a region (a village, or a town's villages), optionally of one state. */
    private static final String HOUSEHOLDS = "FROM POOR_FAMILY F JOIN POOR_REGION V ON V.ID = F.VILLAGE_ID"
            + " WHERE F.QYEAR = ? AND (V.ID = ? OR V.PARENT_ID = ?) AND F.STATE LIKE ?";

    @Test
    public void distributionListsTheTownsAndATownItsVillages() throws Exception {
        NewStaticAnalysisPkhActivity pkh = open(menu().item1, NewStaticAnalysisPkhActivity.class);
        List<View> rows = rows(pkh.listPkh);
        List<Map<String, Object>> towns = server.store().rows(TOWNS);
        long all = server.store().count("SELECT COUNT(*) FROM POOR_FAMILY WHERE QYEAR = ?", year());
        assertEquals("示范县贫困数" + all, pkh.totalNum.getText().toString());
        checkDistribution(rows, towns, all);

        rows.get(0).findViewById(R.id.linear).performClick();
        NewStaticAnalysisPkhNextActivity town = follow(pkh, NewStaticAnalysisPkhNextActivity.class);
        List<View> villages = rows(town.listPkh);
        Object id = towns.get(0).get("ID");
        assertEquals(towns.get(0).get("NAME") + "贫困数" + households(id, "%"), town.totalNum.getText().toString());
        checkDistribution(villages, server.store().rows(VILLAGES, id), households(id, "%"));
    }

    /** Each row: the region, its households and people of the latest year, its share of the whole. */
    private static void checkDistribution(List<View> rows, List<Map<String, Object>> regions, long whole) throws Exception {
        assertEquals(regions.size(), rows.size());
        assertTrue(rows.size() >= 2);
        for (int i = 0; i < rows.size(); i++) {
            Object id = regions.get(i).get("ID");
            long n = households(id, "%");
            assertEquals(regions.get(i).get("NAME"), text(rows.get(i), R.id.name));
            assertEquals(String.valueOf(n), text(rows.get(i), R.id.total_num));
            assertEquals(String.valueOf(server.store().count("SELECT COUNT(*) FROM POOR_MEMBER WHERE FAMILY_ID IN (SELECT F.ID "
                    + HOUSEHOLDS + ")", year(), id, id, "%")), text(rows.get(i), R.id.total_top));
            assertEquals(100.0 * n / whole, Double.parseDouble(text(rows.get(i), R.id.percent).replace("%", "")), 0.01);
        }
    }

    @Test
    public void attributesDrawTheBarChartAndTheEducationPie() throws Exception {
        NewStaticAnalysisPkusxActivity pkusx = open(menu().item2, NewStaticAnalysisPkusxActivity.class);
        ScreenWait.until(() -> pkusx.totalNum.getText().length() > 0);
        List<Map<String, Object>> kinds = server.store().rows("SELECT PKHSX AS V, COUNT(*) AS N FROM POOR_FAMILY"
                + " WHERE QYEAR = ? GROUP BY PKHSX", year());
        assertTrue(kinds.size() >= 2);
        List<String> bars = drawn(pkusx.chart1);
        for (Map<String, Object> kind : kinds) {
            assertTrue(bars.toString(), bars.contains(kind.get("V")) && bars.contains(String.valueOf(kind.get("N"))));
        }
        List<Map<String, Object>> levels = server.store().rows("SELECT M.WHCD AS V, COUNT(*) AS N FROM POOR_MEMBER M"
                + " JOIN POOR_FAMILY F ON F.ID = M.FAMILY_ID WHERE F.QYEAR = ? GROUP BY M.WHCD", year());
        assertTrue(levels.size() >= 2);
        List<String> pie = drawn(pkusx.mContainer.getChildAt(0));
        assertEquals(levels.size(), pie.size());
        for (Map<String, Object> level : levels) {
            assertTrue(pie.toString(), pie.stream().anyMatch(t -> t.startsWith(level.get("V") + ":" + level.get("N") + " ")));
        }
    }

    @Test
    public void causesFillTheRingsThenTheList() throws Exception {
        NewStaticAnalysisZpyyActivity zpyy = open(menu().item3, NewStaticAnalysisZpyyActivity.class);
        List<View> rows = rows(zpyy.listPkh);
        List<Map<String, Object>> causes = server.store().rows("SELECT ZPYY AS V, COUNT(*) AS N FROM POOR_FAMILY"
                + " WHERE QYEAR = ? GROUP BY ZPYY ORDER BY N DESC", year());
        assertEquals(causes.size(), 3 + rows.size());
        assertTrue(rows.size() >= 2);
        TextView[] names = {zpyy.leftText, zpyy.midText, zpyy.rightText};
        View[] rings = {zpyy.left, zpyy.mid, zpyy.right};
        for (int i = 0; i < causes.size(); i++) {
            String name = (String) causes.get(i).get("V");
            String count = String.valueOf(causes.get(i).get("N"));
            if (i < 3) {
                assertEquals(causes.get(i).get("N"), count(causes, names[i].getText().toString()));
                assertTrue(drawn(rings[i]).contains(count));
            } else {
                View row = rows.get(i - 3);
                assertEquals(causes.get(i).get("N"), count(causes, text(row, R.id.bottom)));
                assertTrue(text(row, R.id.top).startsWith(count + "   "));
            }
        }
    }

    private static Object count(List<Map<String, Object>> causes, String name) {
        return causes.stream().filter(c -> name.equals(c.get("V"))).findFirst().get().get("N");
    }

    @Test
    public void measuresCountTheReachedHouseholdsOfEachTownAndItsVillages() throws Exception {
        NewStaticAnalysisDhcsActivity dhcs = open(menu().item4, NewStaticAnalysisDhcsActivity.class);
        List<View> rows = rows(dhcs.listPkh);
        List<Map<String, Object>> towns = server.store().rows(TOWNS);
        assertEquals("示范县未脱贫数" + server.store().count("SELECT COUNT(*) FROM POOR_FAMILY WHERE QYEAR = ? AND STATE = '0'",
                year()), dhcs.totalNum.getText().toString());
        checkMeasures(rows, towns);

        rows.get(1).findViewById(R.id.linear).performClick();
        NewStaticAnalysisDhcsNextActivity town = follow(dhcs, NewStaticAnalysisDhcsNextActivity.class);
        checkMeasures(rows(town.listPkh), server.store().rows(VILLAGES, towns.get(1).get("ID")));
    }

    /** Each row: households not yet out of poverty (total_num_1) and those a measure reached (total_num). */
    private static void checkMeasures(List<View> rows, List<Map<String, Object>> regions) throws Exception {
        assertEquals(regions.size(), rows.size());
        assertTrue(rows.size() >= 2);
        for (int i = 0; i < rows.size(); i++) {
            Object id = regions.get(i).get("ID");
            assertEquals(regions.get(i).get("NAME"), text(rows.get(i), R.id.name));
            assertEquals(String.valueOf(households(id, "0")), text(rows.get(i), R.id.total_num_1));
            assertEquals(String.valueOf(server.store().count("SELECT COUNT(*) " + HOUSEHOLDS
                    + " AND F.ID IN (SELECT FAMILY_ID FROM POOR_ENJOY)", year(), id, id, "0")), text(rows.get(i), R.id.total_num));
        }
    }

    @Test
    public void yearlyStatusListsEveryYearByTownAndATownByVillage() throws Exception {
        NewStaticAnalysisTpzkActivity tpzk = open(menu().item5, NewStaticAnalysisTpzkActivity.class);
        List<View> rows = rows(tpzk.listPkh);
        checkYears(rows, server.store().rows(TOWNS));

        rows.get(2).findViewById(R.id.content).performClick();
        NewStaticAnalysisTpzkNextActivity town = follow(tpzk, NewStaticAnalysisTpzkNextActivity.class);
        checkYears(rows(town.listPkh), server.store().rows(VILLAGES, server.store().rows(TOWNS).get(1).get("ID")));
    }

    /** For each year, newest first: a header row, then a row a region with its households out of poverty and not. */
    private static void checkYears(List<View> rows, List<Map<String, Object>> regions) throws Exception {
        List<Map<String, Object>> years = server.store().rows("SELECT DISTINCT QYEAR FROM POOR_FAMILY ORDER BY QYEAR DESC");
        assertTrue(years.size() >= 2);
        assertEquals(years.size() * (1 + regions.size()), rows.size());
        int at = 0;
        for (Map<String, Object> y : years) {
            String year = (String) y.get("QYEAR");
            assertEquals(" " + year + "年", text(rows.get(at++), R.id.date));
            for (Map<String, Object> region : regions) {
                View row = rows.get(at++);
                Object id = region.get("ID");
                assertEquals(View.VISIBLE, row.findViewById(R.id.content).getVisibility());
                assertEquals(region.get("NAME"), text(row, R.id.name));
                assertEquals(String.valueOf(server.store().count("SELECT COUNT(*) " + HOUSEHOLDS, year, id, id, "0")), text(row, R.id.total1));
                assertEquals(String.valueOf(server.store().count("SELECT COUNT(*) " + HOUSEHOLDS, year, id, id, "1")), text(row, R.id.total2));
                assertTrue(text(row, R.id.total).startsWith(server.store().count("SELECT COUNT(*) " + HOUSEHOLDS, year, id, id, "%") + "户/"));
            }
        }
    }

    @Test
    public void aDrillDownToAnUnknownRegionShowsNoFigures() throws Exception {
        // a row without REGION_ID opens its drill-down with region_id "0"
        Intent intent = new Intent().putExtra("region_id", "0");
        NewStaticAnalysisPkhNextActivity pkh = Robolectric.buildActivity(NewStaticAnalysisPkhNextActivity.class, intent).setup().get();
        ScreenWait.until(() -> "没有统计信息哦~！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(pkh.listPkh.getAdapter());
        ShadowToast.reset();
        NewStaticAnalysisDhcsNextActivity dhcs = Robolectric.buildActivity(NewStaticAnalysisDhcsNextActivity.class, intent).setup().get();
        ScreenWait.until(() -> "没有统计信息哦~！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(dhcs.listPkh.getAdapter());
        ShadowToast.reset();
        NewStaticAnalysisTpzkNextActivity tpzk = Robolectric.buildActivity(NewStaticAnalysisTpzkNextActivity.class, intent).setup().get();
        ScreenWait.until(() -> "没有统计信息哦~！ ".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(tpzk.listPkh.getAdapter());
    }

    /** The menu screen as the home screen's server menu opens it. */
    private static NewStaticAnalysisActivity menu() {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication().getPackageName(),
                NewStaticAnalysisActivity.class.getName()).putExtra("title", "统计分析");
        return Robolectric.buildActivity(NewStaticAnalysisActivity.class, intent).setup().get();
    }

    /** Taps a menu item and opens the screen it starts. */
    private static <T extends Activity> T open(View item, Class<T> cls) throws Exception {
        item.performClick();
        return follow((Activity) item.getContext(), cls);
    }

    private static <T extends Activity> T follow(Activity from, Class<T> cls) throws Exception {
        Intent next = ScreenWait.next(from);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** The rows of a list, once its answer is in. */
    private static List<View> rows(ListView list) throws Exception {
        ScreenWait.until(() -> list.getAdapter() != null);
        ListAdapter adapter = list.getAdapter();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(adapter.getView(i, null, list));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The texts a view draws at its laid-out size. */
    private static List<String> drawn(View view) {
        List<String> texts = new ArrayList<>();
        assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

    private static String year() throws Exception {
        return (String) server.store().one("SELECT MAX(QYEAR) AS Y FROM POOR_FAMILY").get("Y");
    }

    private static long households(Object region, String state) throws Exception {
        return server.store().count("SELECT COUNT(*) " + HOUSEHOLDS, year(), region, region, state);
    }
}
