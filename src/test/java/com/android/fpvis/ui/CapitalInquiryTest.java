package com.android.fpvis.ui;

import static com.android.fpvis.ui.ScreenWait.column;
import static com.android.fpvis.ui.ScreenWait.open;
import static com.android.fpvis.ui.ScreenWait.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.fpvis.StandInTestBase;
import com.lorroza.cus.client.pub.view.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The fund payment inquiry (贫困户查询): search, the matching members, a household's payments by year. */
public class CapitalInquiryTest extends StandInTestBase {
    private static final String TOWN = "101"; // 青石镇
    private static final String CHEN = "360121196503120011"; // 陈大山, householder of 2017001 / 2016001

    @Test
    public void searchByTownListsTheMembersWithTheirPaymentsAndPagesToTheEnd() throws Exception {
        CapitalInquiryListSearchActivity search = openSearch();
        pick(search, R.id.town_edit, "青石镇");
        ShadowDialog.getLatestDialog().dismiss(); // the village dialog: the whole town
        search.findViewById(R.id.search_button).performClick();
        CapitalInquiryListActivity list = (CapitalInquiryListActivity) open(ScreenWait.next(search));

        List<Map<String, Object>> all = server.store().rows("SELECT M.XM, F.ID FROM POOR_MEMBER M JOIN POOR_FAMILY F"
                + " ON F.ID = M.FAMILY_ID JOIN POOR_REGION V ON V.ID = F.VILLAGE_ID WHERE F.QYEAR = '2017' AND V.PARENT_ID = ?"
                + " ORDER BY V.SORT_NO, F.ID, M.SORT_NO", TOWN);
        assertTrue(all.size() > 8);
        ScreenWait.until(() -> names(list).size() == 8);
        assertEquals(column(all, "XM").subList(0, 8), names(list));
        assertEquals(String.valueOf(all.size()), text(list, R.id.count_text));
        View first = rows(list).getView(0, null, listView(list));
        assertEquals("3601211965******11", text(first, R.id.id_text)); // 陈大山, masked
        assertEquals("户主", text(first, R.id.gx_text));
        assertEquals(grants("M.ZJH = ?", CHEN) + "", text(first, R.id.simplegrant_text));
        assertEquals(grants("M.FAMILY_ID = ?", all.get(0).get("ID")) + "", text(first, R.id.allgrant_text));

        footer(list).performClick(); // 查看更多
        ScreenWait.until(() -> names(list).size() == all.size());
        assertEquals(column(all, "XM"), names(list));
        assertEquals(View.GONE, ((ViewGroup) footer(list)).getChildAt(0).getVisibility()); // last page
    }

    @Test
    public void aMembersRowOpensTheHouseholdsPaymentsAndTheYearCanBeSwitched() throws Exception {
        CapitalInquiryListActivity list = openList("陈大山", "2017");
        ScreenWait.until(() -> names(list).size() > 0);
        XListView rows = listView(list);
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1); // after the header
        CapitalInquiryActivity detail = (CapitalInquiryActivity) open(ScreenWait.next(list));

        ScreenWait.until(() -> members(detail).size() > 0);
        assertEquals(householdOf(CHEN, "2017"), members(detail));
        assertEquals(payments(CHEN, "2017"), payments(detail, 0));
        assertTrue(payments(CHEN, "2017").size() >= 2);
        assertEquals("2017", ((TextView) detail.findViewById(R.id.btn_next)).getText().toString());

        detail.findViewById(R.id.btn_next).performClick(); // the year list
        PopupWindow years = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(years.isShowing() && years.getWidth() > 0);
        ListView yearRows = (ListView) years.getContentView().findViewById(R.id.listview);
        int at = 0;
        while (!"2016".equals(((Map<?, ?>) yearRows.getAdapter().getItem(at)).get("ATTR_VALUE"))) {
            at++;
        }
        yearRows.performItemClick(yearRows.getAdapter().getView(at, null, yearRows), at, at);
        ScreenWait.until(() -> householdOf(CHEN, "2016").equals(members(detail)) && !payments(detail, 0).isEmpty());
        assertEquals(payments(CHEN, "2016"), payments(detail, 0));
        assertEquals("2016", ((TextView) detail.findViewById(R.id.btn_next)).getText().toString());
    }

    @Test
    public void searchNeedsARegionNameOrIdAndNoMatchOrNoRecordOfTheYearIsToasted() throws Exception {
        CapitalInquiryListSearchActivity search = openSearch();
        touch(search, R.id.country_edit); // a village before a town
        assertEquals("请先选择乡镇！", ShadowToast.getTextOfLatestToast());
        search.findViewById(R.id.search_button).performClick();
        assertEquals("请选择区域或填写贫困对象的姓名或身份证！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());

        CapitalInquiryListActivity none = openList("没有这个人", "2017");
        ScreenWait.until(() -> "未查到相关扶贫对象！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", text(none, R.id.count_text));
        assertEquals(0, names(none).size());

        // 王桂花 has a household record of 2017 only
        String wang = (String) server.store().one("SELECT ZJH FROM POOR_MEMBER WHERE ID = 'm4'").get("ZJH");
        assertEquals(0, server.store().count("SELECT COUNT(*) FROM POOR_MEMBER M JOIN POOR_FAMILY F ON F.ID = M.FAMILY_ID"
                + " WHERE M.ZJH = ? AND F.QYEAR = '2016'", wang));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CapitalInquiryActivity.class)
                .putExtra("ID_NO", wang).putExtra("QYEAR", "2016");
        CapitalInquiryActivity detail = Robolectric.buildActivity(CapitalInquiryActivity.class, i).setup().get();
        ScreenWait.until(() -> "未获取到本年度该贫困户信息！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, members(detail).size());
    }

    // ---- screens ----

    /** The search screen as the server menu opens it, once its option lists are in (the latest year preselected). */
    private static CapitalInquiryListSearchActivity openSearch() throws Exception {
        Intent menu = new Intent().setClassName("com.android.fpvis", CapitalInquiryListSearchActivity.class.getName());
        menu.putExtra("title", "贫困户查询");
        CapitalInquiryListSearchActivity search = Robolectric.buildActivity(CapitalInquiryListSearchActivity.class, menu).setup().get();
        ScreenWait.until(() -> "2017".equals(text(search, R.id.time_edit)));
        return search;
    }

    /** Searches a name in a year from the search screen and opens the list it starts. */
    private static CapitalInquiryListActivity openList(String name, String year) throws Exception {
        CapitalInquiryListSearchActivity search = openSearch();
        if (!year.equals(text(search, R.id.time_edit))) {
            pick(search, R.id.time_edit, year);
        }
        ((TextView) search.findViewById(R.id.name_edit)).setText(name);
        search.findViewById(R.id.search_button).performClick();
        return (CapitalInquiryListActivity) open(ScreenWait.next(search));
    }

    /** Opens a started screen with its intent as the system delivers it (parcelled). */
    private static void touch(Activity screen, int field) {
        screen.findViewById(field).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Touches a picker field and taps the entry named value in the list dialog it opens. */
    private static void pick(Activity screen, int field, String value) {
        touch(screen, field);
        ListView entries = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.customlistdialog_list);
        for (int i = 0; i < entries.getAdapter().getCount(); i++) {
            if (value.equals(text(entries.getAdapter().getView(i, null, entries), android.R.id.text1))) {
                entries.performItemClick(entries.getAdapter().getView(i, null, entries), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(value + " is not offered");
    }

    private static XListView listView(CapitalInquiryListActivity list) {
        return (XListView) list.findViewById(R.id.listview);
    }

    private static ListAdapter rows(CapitalInquiryListActivity list) {
        ListAdapter a = listView(list).getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** The names the result list shows, in order. */
    private static List<String> names(CapitalInquiryListActivity list) {
        List<String> names = new ArrayList<>();
        ListAdapter a = rows(list);
        for (int i = 0; a != null && i < a.getCount(); i++) {
            names.add(text(a.getView(i, null, listView(list)), R.id.name_text));
        }
        return names;
    }

    /** The list's "查看更多" footer. */
    private static View footer(CapitalInquiryListActivity list) {
        XListView rows = listView(list);
        return rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows);
    }

    /** "name/relation" of each member the detail screen shows. */
    private static List<String> members(CapitalInquiryActivity detail) {
        List<String> members = new ArrayList<>();
        ListView rows = (ListView) detail.findViewById(R.id.listview);
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            members.add(text(row, R.id.name_text) + "/" + text(row, R.id.gx_text));
        }
        return members;
    }

    /** "time amount purpose" of each payment shown under the member of row n. */
    private static List<String> payments(CapitalInquiryActivity detail, int n) {
        List<String> payments = new ArrayList<>();
        ListView rows = (ListView) detail.findViewById(R.id.listview);
        if (rows.getAdapter() == null || rows.getAdapter().getCount() <= n) {
            return payments;
        }
        ListView items = (ListView) rows.getAdapter().getView(n, null, rows).findViewById(R.id.detail_listview);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            View item = items.getAdapter().getView(i, null, items);
            payments.add(text(item, R.id.time_text) + " " + text(item, R.id.account_text) + " " + text(item, R.id.purpose_text));
        }
        return payments;
    }

    // ---- store ----

    private static List<String> householdOf(String idNo, String year) throws Exception {
        List<String> members = new ArrayList<>();
        for (Map<String, Object> r : server.store().rows("SELECT M.XM, M.GX FROM POOR_MEMBER M WHERE M.FAMILY_ID ="
                + " (SELECT F.ID FROM POOR_MEMBER X JOIN POOR_FAMILY F ON F.ID = X.FAMILY_ID WHERE X.ZJH = ? AND F.QYEAR = ?)"
                + " ORDER BY M.SORT_NO", idNo, year)) {
            members.add(r.get("XM") + "/" + r.get("GX"));
        }
        return members;
    }

    private static List<String> payments(String idNo, String year) throws Exception {
        List<String> payments = new ArrayList<>();
        for (Map<String, Object> r : server.store().rows("SELECT G.QTIME, G.QACCOUNT, G.QPURPOSE FROM FUND_GRANT G"
                + " JOIN POOR_MEMBER M ON M.ID = G.MEMBER_ID JOIN POOR_FAMILY F ON F.ID = M.FAMILY_ID"
                + " WHERE M.ZJH = ? AND F.QYEAR = ? ORDER BY G.QTIME", idNo, year)) {
            payments.add(r.get("QTIME") + " " + r.get("QACCOUNT") + " 元 " + r.get("QPURPOSE"));
        }
        return payments;
    }

    /** The sum of the payments to the members a condition picks, as the screens print it (a double). */
    private static double grants(String condition, Object arg) throws Exception {
        return ((Number) server.store().one("SELECT COALESCE(SUM(G.QACCOUNT), 0) AS S FROM FUND_GRANT G JOIN POOR_MEMBER M"
                + " ON M.ID = G.MEMBER_ID JOIN POOR_FAMILY F ON F.ID = M.FAMILY_ID WHERE F.QYEAR = '2017' AND " + condition, arg)
                .get("S")).doubleValue();
    }
}
