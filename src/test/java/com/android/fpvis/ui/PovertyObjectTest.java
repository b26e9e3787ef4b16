package com.android.fpvis.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.android.fpvis.StandInTestBase;
import com.android.zhfp.view.CalendarPickerView;
import com.lee.wheel.widget.TosAdapterView;
import com.lee.wheel.widget.WheelView;
import com.squareup.timessquare.CalendarCellView;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The poverty objects screen (county, villages, households and their file, units, pairs, teams). */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a device, so that a list's room is real
public class PovertyObjectTest extends StandInTestBase {
    static final String STAFF = "13800000002"; // ROLE_TAG 1: may pick a region
    static final String ADMIN = "13800000001"; // ROLE_TAG 2: may not

    @Before
    public void storage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // native graphics start on the test's thread before the image threads use them (as in AppStart)
        Bitmap first = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        first.copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
        first.copyPixelsFromBuffer(java.nio.ByteBuffer.allocate(4));
    }

    /** The screen as the menu opens it (title extra), on the given tab. */
    static <T extends Fragment> T tab(int index, Class<T> cls) {
        Intent menu = new Intent(RuntimeEnvironment.getApplication(), PovertyObjectActivity.class).putExtra("title", "扶贫对象");
        return tab(open(PovertyObjectActivity.class, menu), index, cls);
    }

    static <T extends Fragment> T tab(PovertyObjectActivity host, int index, Class<T> cls) {
        host.mViewPager.setCurrentItem(index);
        return fragment(host, cls);
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static long count(String sql, Object... args) throws Exception {
        return server.store().count(sql, args);
    }

    static List<Object> column(String column, String sql, Object... args) throws Exception {
        List<Object> values = new ArrayList<>();
        for (Map<String, Object> row : server.store().rows(sql, args)) {
            values.add(row.get(column));
        }
        return values;
    }

    /** The rows of a list view (headers and footers left out). */
    static ListAdapter rows(ListView list) {
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    static int size(ListView list) {
        return list.getAdapter() == null ? 0 : rows(list).getCount();
    }

    /** What each row of a list shows in the text view with the given id. */
    static List<Object> texts(ListView list, int id) {
        List<Object> texts = new ArrayList<>();
        for (int i = 0; i < size(list); i++) {
            texts.add(((TextView) rows(list).getView(i, null, list).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** The list has room on the screen and lays out a row there (the first child past the headers). */
    static void showsRows(ListView list) {
        int row = Math.max(list.getHeaderViewsCount() - list.getFirstVisiblePosition(), 0);
        assertTrue(ScreenWait.hasRoom(list) && ScreenWait.hasRoom(list.getChildAt(row)));
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulls a list up for its next page (its footer), as the user does. */
    static void loadMore(ListView list) {
        click(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list));
    }

    /** Taps a row of an XListView (position 0 is its header). */
    static void tapRow(ListView list, int row) {
        list.performItemClick(null, row + 1, row + 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends View> List<T> views(View root, Class<T> cls, List<T> found) {
        if (cls.isInstance(root)) {
            found.add(cls.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                views(((ViewGroup) root).getChildAt(i), cls, found);
            }
        }
        return found;
    }

    /** Picks a year on the year wheel (row index of the picker) and confirms. */
    static void pickYear(View timeField, int row) {
        click(timeField);
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((WheelView) wheel.findViewById(R.id.wheel_03)).setSelection(row);
        click(wheel.findViewById(R.id.btn_search));
    }

    /** Picks a town ("全部" of its villages) in the region picker and confirms. */
    static void pickTown(View regionField) {
        click(regionField);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        views(picker, NumberPicker.class, new ArrayList<NumberPicker>()).get(1).setValue(0);
        for (Button b : views(picker, Button.class, new ArrayList<Button>())) {
            if ("确定".equals(b.getText().toString())) {
                click(b);
            }
        }
    }

    static String day(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    @Test
    public void countyOverviewShowsTheStoresHouseholdAndPersonCounts() throws Exception {
        ScreenWait.logIn(STAFF);
        FirstScActivity home = Robolectric.buildActivity(FirstScActivity.class).setup().get();
        ScreenWait.until(() -> home.gridview.getAdapter() != null);
        int item = 0;
        while (!"扶贫对象".equals(((Map<?, ?>) home.gridview.getAdapter().getItem(item)).get("NAME"))) {
            item++;
        }
        home.gridview.performItemClick(null, item, item);
        PovertyObjectActivity host = open(PovertyObjectActivity.class, shadowOf(home).getNextStartedActivity());
        assertEquals("扶贫对象", text((TextView) host.findViewById(R.id.title_text)));
        PinKunXianFragment county = tab(host, 0, PinKunXianFragment.class);
        ScreenWait.until(() -> county.totalWindowNum.getText().length() > 0);
        assertEquals("" + count("SELECT SUM(FAMILY_NUM) FROM POOR_VILLAGE"), text(county.totalWindowNum));
        assertEquals("" + count("SELECT SUM(PERSON_NUM) FROM POOR_VILLAGE"), text(county.totalPeopleNum));
        assertEquals("" + count("SELECT COUNT(*) FROM POOR_FAMILY WHERE QYEAR = '2016'"), text(county.poorWindowNum));
        assertEquals("" + count("SELECT COUNT(*) FROM POOR_MEMBER M JOIN POOR_FAMILY F ON F.ID = M.FAMILY_ID"
                + " WHERE F.QYEAR = '2016'"), text(county.poorPeopleNum));
        assertEquals("示范县", text(county.titleBelowPic));
        assertEquals(2, county.imageList.size());
    }

    @Test
    public void villagesListByYearRegionAndPoorStateAndOpenTheirDetail() throws Exception {
        ScreenWait.logIn(STAFF);
        PinKunCunFragment villages = tab(1, PinKunCunFragment.class);
        String poor = "SELECT R.NAME FROM POOR_VILLAGE V JOIN POOR_REGION R ON R.ID = V.ID WHERE V.IS_POOR = ? AND R.ID LIKE ?"
                + " ORDER BY R.PARENT_ID, R.SORT_NO";
        ScreenWait.until(() -> size(villages.poorvillagelists) == 5);
        showsRows(villages.poorvillagelists);
        assertEquals(column("NAME", poor + " LIMIT 5", "1", "%"), texts(villages.poorvillagelists, R.id.villagename));
        assertEquals(count("SELECT COUNT(*) FROM POOR_FAMILY F JOIN POOR_VILLAGE V ON V.ID = F.VILLAGE_ID"
                + " WHERE V.IS_POOR = '1' AND F.QYEAR = '2017'") + "户", text(villages.poorWindow));

        pickTown(villages.villageVw); // 青石镇, all of its villages
        assertEquals("青石镇", text(villages.villageTv));
        click(villages.searchAll);
        ScreenWait.until(() -> texts(villages.poorvillagelists, R.id.villagename).equals(column("NAME", poor, "1", "101%")));
        villages.radiogroup.check(R.id.tab_right);
        ScreenWait.until(() -> texts(villages.poorvillagelists, R.id.villagename).equals(column("NAME", poor, "0", "101%")));

        villages.radiogroup.check(R.id.tab_mid);
        pickYear(villages.timeVw, 1); // 2016
        assertEquals("2016年", text(villages.searchTv));
        click(villages.searchAll);
        ScreenWait.until(() -> texts(villages.poorvillagelists, R.id.poor_window_num).equals(column("N", "SELECT CAST((SELECT COUNT(*)"
                + " FROM POOR_FAMILY F WHERE F.VILLAGE_ID = V.ID AND F.QYEAR = '2016') AS VARCHAR) AS N FROM POOR_VILLAGE V"
                + " JOIN POOR_REGION R ON R.ID = V.ID WHERE V.IS_POOR = '1' AND R.PARENT_ID = '101' ORDER BY R.SORT_NO")));

        tapRow(villages.poorvillagelists, 0);
        PinKunDetailActivity detail = open(PinKunDetailActivity.class, shadowOf(villages.getActivity()).getNextStartedActivity());
        Map<String, Object> v = server.store().one("SELECT R.NAME, V.FAMILY_NUM, (SELECT COUNT(*) FROM POOR_FAMILY F"
                + " WHERE F.VILLAGE_ID = V.ID AND F.QYEAR = '2016') AS PF, (SELECT NAME FROM HELP_GROUP WHERE KIND = 'T'"
                + " AND VILLAGE_ID = V.ID AND QYEAR = '2016') AS TEAM FROM POOR_VILLAGE V JOIN POOR_REGION R ON R.ID = V.ID"
                + " WHERE V.ID = ?", id(detail));
        assertEquals(v.get("NAME"), text(detail.mTitle_below_pic));
        assertEquals("" + v.get("FAMILY_NUM"), text(detail.mTotal_window_num));
        assertEquals("" + v.get("PF"), text(detail.mPoor_window_num));
        assertEquals(v.get("TEAM"), text(detail.work_team));
    }

    @Test
    public void theVillagesYearWheelOffersEachYearOnceAfterTheListReloads() throws Exception {
        ScreenWait.logIn(STAFF);
        PinKunCunFragment villages = tab(1, PinKunCunFragment.class);
        ScreenWait.until(() -> size(villages.poorvillagelists) == 5);
        villages.radiogroup.check(R.id.tab_right); // a new query, which asks for the years again
        String notPoor = "SELECT R.NAME FROM POOR_VILLAGE V JOIN POOR_REGION R ON R.ID = V.ID WHERE V.IS_POOR = '0'"
                + " ORDER BY R.PARENT_ID, R.SORT_NO LIMIT 5";
        ScreenWait.until(() -> texts(villages.poorvillagelists, R.id.villagename).equals(column("NAME", notPoor)));
        ScreenWait.settle(500);

        click(villages.timeVw);
        WheelView wheel = (WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wheel_03);
        List<Object> years = new ArrayList<>();
        for (int i = 0; i < wheel.getAdapter().getCount(); i++) {
            years.add(((TextView) wheel.getAdapter().getView(i, null, wheel)).getText().toString());
        }
        assertEquals(column("TEXT", "SELECT TEXT FROM QUERY_ATTR WHERE ATTR_CODE = 'QUERY_YEAR_ATTR_CL' ORDER BY SORT_NO"), years);

        // A wheel handed an adapter with no rows says that nothing is selected.
        List<String> heard = new ArrayList<>();
        wheel.setOnItemSelectedListener(new TosAdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(TosAdapterView<?> parent, View view, int position, long id) {
                heard.add("row " + position);
            }

            @Override
            public void onNothingSelected(TosAdapterView<?> parent) {
                heard.add("nothing");
            }
        });
        wheel.setSelection(1);
        wheel.setAdapter(new ArrayAdapter<String>(wheel.getContext(), android.R.layout.simple_list_item_1));
        assertEquals(Arrays.asList("row 1", "nothing"), heard);
    }

    static String right(View row) {
        return ((TextView) ((ViewGroup) row).getChildAt(1)).getText().toString();
    }

    /** "<households>户/<people>人" of the 2016 household records of town 101 that a condition picks. */
    static String totals(String condition) throws Exception {
        String where = " FROM POOR_FAMILY F WHERE F.QYEAR = '2016' AND F.VILLAGE_ID LIKE '101%'" + condition;
        return count("SELECT COUNT(*)" + where) + "户/"
                + count("SELECT COUNT(*) FROM POOR_MEMBER WHERE FAMILY_ID IN (SELECT F.ID" + where + ")") + "人";
    }

    @Test
    public void householdsListByYearRegionAndStateWithTheirTotals() throws Exception {
        ScreenWait.logIn(STAFF);
        PinKunHuFragment households = tab(2, PinKunHuFragment.class);
        String list = "SELECT HZXM FROM POOR_FAMILY WHERE QYEAR = ? AND STATE = ? AND VILLAGE_ID LIKE ? ORDER BY ID";
        ScreenWait.until(() -> size(households.poorvillagelists) == 5);
        showsRows(households.poorvillagelists);
        assertEquals(column("HZXM", list + " LIMIT 5", "2017", "0", "%"), texts(households.poorvillagelists, R.id.username_tv));
        loadMore(households.poorvillagelists);
        ScreenWait.until(() -> texts(households.poorvillagelists, R.id.username_tv).equals(column("HZXM", list, "2017", "0", "%")));
        households.radiogroup.check(R.id.tab_right);
        ScreenWait.until(() -> texts(households.poorvillagelists, R.id.username_tv).equals(column("HZXM", list, "2017", "1", "%")));

        households.radiogroup.check(R.id.tab_mid);
        pickTown(households.villageVw);
        pickYear(households.timeVw, 1);
        click(households.searchAll);
        ScreenWait.until(() -> texts(households.poorvillagelists, R.id.username_tv).equals(column("HZXM", list, "2016", "0", "101%")));
        assertEquals(totals(""), text(households.totalFc));
        assertEquals(totals(" AND F.STATE = '1'"), text(households.totalSc));
        assertEquals(totals(" AND F.STATE = '0'"), text(households.totalTc));
        assertEquals(totals(" AND F.RETURNED = '1'"), text(households.totalFoc));
    }

    @Test
    public void aHouseholdOpensItsFileAndEachTabShowsTheStore() throws Exception {
        PoorFamilyScActivity file = firstHouseholdsFile();
        String id = id(file);
        Map<String, Object> f = server.store().one("SELECT * FROM POOR_FAMILY WHERE ID = ?", id);

        BasicInformationFragment basic = fragment(file, BasicInformationFragment.class);
        assertFalse(basic.mShowNothing.isShown());
        assertEquals(f.get("HZXM"), right(basic.mItemText));
        assertEquals(f.get("SJHM"), right(basic.mTell));
        assertEquals("" + count("SELECT COUNT(*) FROM POOR_MEMBER WHERE FAMILY_ID = ? AND ZXSZK = '因贫辍学'", id),
                right(basic.mYinpinNum));

        file.mViewPager.setCurrentItem(1);
        PoorFamilyScFragment measures = fragment(file, PoorFamilyScFragment.class);
        ScreenWait.until(() -> size(measures.listViewFc) > 0);
        showsRows(measures.listViewFc);
        assertEquals(column("TITLE", "SELECT TITLE FROM POOR_MEASURE ORDER BY SORT_NO"), texts(measures.listViewFc, R.id.title_tv));
        assertEquals(column("N", "SELECT CAST((SELECT COUNT(*) FROM POOR_ENJOY E WHERE E.FAMILY_ID = ? AND E.MEASURES_TYPE = K.CODE)"
                + " AS VARCHAR) AS N FROM POOR_MEASURE K ORDER BY K.SORT_NO", id), texts(measures.listViewFc, R.id.sum_tv));
        click(rows(measures.listViewFc).getView(0, null, measures.listViewFc).findViewById(R.id.main_view));
        PoorFamilyScDetailActivity kind = open(PoorFamilyScDetailActivity.class, shadowOf(file).getNextStartedActivity());
        ScreenWait.until(() -> size(kind.sharelists) > 0);
        assertEquals(column("TITLE", "SELECT TITLE FROM POOR_ENJOY WHERE FAMILY_ID = ? AND MEASURES_TYPE = '01' ORDER BY ENJOY_DATE", id),
                texts(kind.sharelists, R.id.title_tv));
        assertEquals(column("AMOUNT", "SELECT AMOUNT FROM POOR_ENJOY WHERE FAMILY_ID = ? AND MEASURES_TYPE = '01' ORDER BY ENJOY_DATE", id),
                texts(kind.sharelists, R.id.msg3));

        file.mViewPager.setCurrentItem(2);
        FamilyMemberFragment members = fragment(file, FamilyMemberFragment.class);
        ScreenWait.until(() -> size(members.list) > 0);
        assertEquals(column("XM", "SELECT XM FROM POOR_MEMBER WHERE FAMILY_ID = ? ORDER BY SORT_NO", id), texts(members.list, R.id.person_name));

        file.mViewPager.setCurrentItem(3);
        ProductionFragment production = fragment(file, ProductionFragment.class);
        ScreenWait.until(() -> right(production.mItem1).length() > 0);
        assertEquals(server.store().one("SELECT GDMJ FROM POOR_PRODUCTION WHERE FAMILY_ID = ?", id).get("GDMJ"), right(production.mItem1));

        file.mViewPager.setCurrentItem(4);
        ResponseListFragment helpers = fragment(file, ResponseListFragment.class);
        ScreenWait.until(() -> size(helpers.list) > 0);
        assertEquals(column("NAME", "SELECT S.NAME FROM HELP_PAIR P JOIN HELP_STAFF S ON S.ID = P.EMP_ID WHERE P.FAMILY_ID = ?"
                + " ORDER BY S.ID", id), texts(helpers.list, R.id.person_name));

        file.mViewPager.setCurrentItem(5);
        HelpFragment logs = fragment(file, HelpFragment.class);
        String inRange = "SELECT INFO_TITLE FROM HELP_VISIT_LOG WHERE FAMILY_ID = ? AND LEFT(CREATE_TIME, 10) BETWEEN ? AND ?"
                + " ORDER BY CREATE_TIME DESC";
        ScreenWait.until(() -> texts(logs.sharelists, R.id.analy_pf_tv).equals(column("INFO_TITLE", inRange, id, day(1), day(0))));
        logs.startTimeKey.setText("2017-09-01");
        logs.endTimeKey.setText("2017-09-30");
        click(logs.timeSearch);
        ScreenWait.until(() -> texts(logs.sharelists, R.id.analy_pf_tv).equals(column("INFO_TITLE", inRange, id, "2017-09-01", "2017-09-30")));
        assertTrue(size(logs.sharelists) >= 2);
    }

    /** Titles of the logs a team's or unit's members wrote in its village in the record year, newest first. */
    static List<Object> groupLogs(String groupId) throws Exception {
        return column("INFO_TITLE", "SELECT L.INFO_TITLE FROM HELP_VISIT_LOG L JOIN HELP_GROUP G ON G.VILLAGE_ID = L.VILLAGE_ID"
                + " WHERE G.ID = ? AND L.EMP_ID IN (SELECT EMP_ID FROM HELP_GROUP_MEMBER WHERE GROUP_ID = G.ID)"
                + " AND LEFT(L.CREATE_TIME, 4) = G.QYEAR ORDER BY L.CREATE_TIME DESC, L.ID DESC", groupId);
    }

    static List<Object> groupMembers(String groupId) throws Exception {
        return column("NAME", "SELECT S.NAME FROM HELP_GROUP_MEMBER GM JOIN HELP_STAFF S ON S.ID = GM.EMP_ID"
                + " WHERE GM.GROUP_ID = ? ORDER BY GM.SORT_NO", groupId);
    }

    static String id(Activity detail) {
        return (String) ((Map<?, ?>) detail.getIntent().getSerializableExtra("data")).get("ID");
    }

    @Test
    public void helpingUnitsListAndOpenTheirMembersAndLogs() throws Exception {
        ScreenWait.logIn(STAFF);
        HelpUnitFragment units = tab(3, HelpUnitFragment.class);
        String list = "SELECT D.NAME FROM HELP_GROUP G JOIN HELP_DEPT D ON D.ID = G.DEPT_ID WHERE G.KIND = 'U' AND G.QYEAR = '2017'"
                + " ORDER BY G.ID";
        ScreenWait.until(() -> size(units.listview) == 5);
        showsRows(units.listview);
        assertEquals(column("NAME", list + " LIMIT 5"), texts(units.listview, R.id.title_name));
        loadMore(units.listview);
        ScreenWait.until(() -> texts(units.listview, R.id.title_name).equals(column("NAME", list)));

        tapRow(units.listview, 0);
        HelpUnitDetailActivity unit = open(HelpUnitDetailActivity.class, shadowOf(units.getActivity()).getNextStartedActivity());
        HelpUnitDetailFragment members = fragment(unit, HelpUnitDetailFragment.class);
        ScreenWait.until(() -> texts(members.listview, R.id.name_right).equals(groupMembers(id(unit))));
        ((ViewPager) unit.findViewById(R.id.view_pager)).setCurrentItem(1);
        HelpDeptFragment logs = fragment(unit, HelpDeptFragment.class);
        ScreenWait.until(() -> size(logs.sharelists) > 0);
        assertEquals(groupLogs(id(unit)), texts(logs.sharelists, R.id.analy_pf_tv));
    }

    @Test
    public void pairingHelpersListAndOpenTheirHouseholdsAndAHouseholdsFile() throws Exception {
        ScreenWait.logIn(STAFF);
        HelpEachOtherFragment helpers = tab(4, HelpEachOtherFragment.class);
        ScreenWait.until(() -> size(helpers.listview) == 5);
        showsRows(helpers.listview);
        String list = "SELECT DISTINCT S.ID, S.NAME FROM HELP_PAIR P JOIN HELP_STAFF S ON S.ID = P.EMP_ID"
                + " JOIN POOR_FAMILY F ON F.ID = P.FAMILY_ID WHERE F.QYEAR = '2017' ORDER BY S.ID LIMIT 5";
        assertEquals(column("NAME", list), texts(helpers.listview, R.id.title_name));
        String teamOf = "SELECT G.NAME, R.NAME AS VILLAGE FROM HELP_GROUP G JOIN HELP_GROUP_MEMBER GM ON GM.GROUP_ID = G.ID"
                + " JOIN POOR_REGION R ON R.ID = G.VILLAGE_ID WHERE G.KIND = 'T' AND G.QYEAR = '2017' AND GM.EMP_ID = ?";
        int row = 0;
        while (server.store().one(teamOf, column("ID", list).get(row)) == null) {
            row++; // a helper who is in a work team
        }
        Object empId = column("ID", list).get(row);

        tapRow(helpers.listview, row);
        HelpEachOtherDetailActivity helper = open(HelpEachOtherDetailActivity.class, shadowOf(helpers.getActivity()).getNextStartedActivity());
        Map<String, Object> team = server.store().one(teamOf, empId);
        assertEquals(team.get("NAME"), text(helper.teamRight));
        assertEquals(team.get("VILLAGE"), text(helper.helpVillageRight));
        String paired = "SELECT F.ID, F.HZXM FROM HELP_PAIR P JOIN POOR_FAMILY F ON F.ID = P.FAMILY_ID WHERE P.EMP_ID = ?"
                + " AND F.QYEAR = '2017' ORDER BY F.ID";
        ScreenWait.until(() -> texts(helper.listview, R.id.name_count).equals(column("HZXM", paired, empId)));
        showsRows(helper.listview);

        tapRow(helper.listview, 0);
        PoorFamilyScActivity file = open(PoorFamilyScActivity.class, ScreenWait.next(helper));
        assertEquals(column("ID", paired, empId).get(0), id(file));
        assertEquals(column("HZXM", paired, empId).get(0), right(fragment(file, BasicInformationFragment.class).mItemText));
    }

    @Test
    public void helpingUnitsYearWheelAndRegionsStayOnceAfterAnotherPage() throws Exception {
        ScreenWait.logIn(STAFF);
        HelpUnitFragment units = tab(3, HelpUnitFragment.class);
        ScreenWait.until(() -> size(units.listview) == 5);
        loadMore(units.listview); // each load asks for the years and regions again
        ScreenWait.until(() -> size(units.listview) > 5);
        click(units.timeVw);
        WheelView years = (WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wheel_03);
        assertEquals(count("SELECT COUNT(*) FROM QUERY_ATTR WHERE ATTR_CODE = 'QUERY_YEAR_ATTR_CL'"), years.getAdapter().getCount());
        assertEquals(units.mCitiData.size(), units.mVillageData.size());
    }

    @Test
    public void aPairedHouseholdOpensItsFileWithoutAnErrorToast() throws Exception {
        ScreenWait.logIn(STAFF);
        HelpEachOtherFragment helpers = tab(4, HelpEachOtherFragment.class);
        ScreenWait.until(() -> size(helpers.listview) == 5);
        tapRow(helpers.listview, 0);
        HelpEachOtherDetailActivity helper = open(HelpEachOtherDetailActivity.class, shadowOf(helpers.getActivity()).getNextStartedActivity());
        ScreenWait.until(() -> size(helper.listview) > 0);
        tapRow(helper.listview, 0);
        assertEquals(PoorFamilyScActivity.class.getName(), ScreenWait.next(helper).getComponent().getClassName());
        assertFalse(ShadowToast.showedToast("获取结对贫困户详情异常"));
    }

    @Test
    public void workTeamsListAndOpenTheirMembersAndLogs() throws Exception {
        ScreenWait.logIn(STAFF);
        TeamWorkFragment teams = tab(5, TeamWorkFragment.class);
        String list = "SELECT NAME FROM HELP_GROUP WHERE KIND = 'T' AND QYEAR = '2017' ORDER BY ID";
        ScreenWait.until(() -> size(teams.listview) == 5);
        showsRows(teams.listview);
        assertEquals(column("NAME", list + " LIMIT 5"), texts(teams.listview, R.id.title_name));

        tapRow(teams.listview, 0);
        VillageWorkDetailActivity team = open(VillageWorkDetailActivity.class, shadowOf(teams.getActivity()).getNextStartedActivity());
        VillageWorkDetailFragment members = fragment(team, VillageWorkDetailFragment.class);
        ScreenWait.until(() -> texts(members.listview, R.id.name_right).equals(groupMembers(id(team))));
        ((ViewPager) team.findViewById(R.id.view_pager)).setCurrentItem(1);
        HelpTeamFragment logs = fragment(team, HelpTeamFragment.class);
        ScreenWait.until(() -> size(logs.sharelists) > 0);
        assertEquals(groupLogs(id(team)), texts(logs.sharelists, R.id.analy_pf_tv));
    }

    @Test
    public void workTeamsShowTheirRowsAndYearsOnceMoreWhenTheirTabIsLeftAndReopened() throws Exception {
        ScreenWait.logIn(STAFF);
        PovertyObjectActivity host = open(PovertyObjectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PovertyObjectActivity.class).putExtra("title", "扶贫对象"));
        TeamWorkFragment teams = tab(host, 5, TeamWorkFragment.class);
        ScreenWait.until(() -> size(teams.listview) == 5);
        tab(host, 0, PinKunXianFragment.class); // far away: the teams tab's view is dropped
        assertEquals(teams, tab(host, 5, TeamWorkFragment.class));
        ScreenWait.until(() -> size(teams.listview) == 5);
        assertEquals(column("NAME", "SELECT NAME FROM HELP_GROUP WHERE KIND = 'T' AND QYEAR = '2017' ORDER BY ID LIMIT 5"),
                texts(teams.listview, R.id.title_name));
        click(teams.timeVw);
        assertEquals(count("SELECT COUNT(*) FROM QUERY_ATTR WHERE ATTR_CODE = 'QUERY_YEAR_ATTR_CL'"),
                ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wheel_03)).getAdapter().getCount());
    }

    @Test
    public void pairsAndHouseholdsShowTheirRowsAndYearsOnceMoreWhenTheirTabsAreLeftAndReopened() throws Exception {
        ScreenWait.logIn(STAFF);
        PovertyObjectActivity host = open(PovertyObjectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PovertyObjectActivity.class).putExtra("title", "扶贫对象"));
        HelpEachOtherFragment helpers = tab(host, 4, HelpEachOtherFragment.class);
        ScreenWait.until(() -> size(helpers.listview) == 5);
        PinKunHuFragment households = tab(host, 2, PinKunHuFragment.class); // the pairs tab's view is dropped
        ScreenWait.until(() -> size(households.poorvillagelists) == 5);
        tab(host, 0, PinKunXianFragment.class); // the households tab's view is dropped
        long years = count("SELECT COUNT(*) FROM QUERY_ATTR WHERE ATTR_CODE = 'QUERY_YEAR_ATTR_CL'");

        assertEquals(helpers, tab(host, 4, HelpEachOtherFragment.class));
        ScreenWait.until(() -> size(helpers.listview) == 5);
        assertEquals(column("NAME", "SELECT DISTINCT S.ID, S.NAME FROM HELP_PAIR P JOIN HELP_STAFF S ON S.ID = P.EMP_ID"
                + " JOIN POOR_FAMILY F ON F.ID = P.FAMILY_ID WHERE F.QYEAR = '2017' ORDER BY S.ID LIMIT 5"),
                texts(helpers.listview, R.id.title_name));
        click(helpers.timeVw);
        assertEquals(years, ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wheel_03)).getAdapter().getCount());
        ShadowDialog.getLatestDialog().dismiss();

        assertEquals(households, tab(host, 2, PinKunHuFragment.class));
        ScreenWait.until(() -> size(households.poorvillagelists) == 5);
        assertEquals(column("HZXM", "SELECT HZXM FROM POOR_FAMILY WHERE QYEAR = '2017' AND STATE = '0' ORDER BY ID LIMIT 5"),
                texts(households.poorvillagelists, R.id.username_tv));
        click(households.timeVw);
        assertEquals(years, ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wheel_03)).getAdapter().getCount());
        assertEquals(households.mCitiData.size(), households.mVillageData.size());
    }

    @Test
    public void aRoleWithoutRegionsIsRefusedAndListsStopAtTheirLastPage() throws Exception {
        ScreenWait.logIn(ADMIN);
        PinKunCunFragment villages = tab(1, PinKunCunFragment.class);
        ScreenWait.until(() -> size(villages.poorvillagelists) == 5);
        int dialogs = ShadowDialog.getShownDialogs().size();
        click(villages.villageVw);
        assertEquals("该账户未开通此功能!", ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        loadMore(villages.poorvillagelists);
        long all = count("SELECT COUNT(*) FROM POOR_VILLAGE WHERE IS_POOR = '1'");
        ScreenWait.until(() -> size(villages.poorvillagelists) == all);
        ListAdapter withFooter = villages.poorvillagelists.getAdapter();
        assertFalse(withFooter.getView(withFooter.getCount() - 1, null, villages.poorvillagelists).hasOnClickListeners());
    }

    /** The file of the first household the household list shows, opened from that list. */
    static PoorFamilyScActivity firstHouseholdsFile() throws Exception {
        ScreenWait.logIn(STAFF);
        PinKunHuFragment households = tab(2, PinKunHuFragment.class);
        ScreenWait.until(() -> size(households.poorvillagelists) == 5);
        click(rows(households.poorvillagelists).getView(0, null, households.poorvillagelists).findViewById(R.id.item));
        return open(PoorFamilyScActivity.class, shadowOf(households.getActivity()).getNextStartedActivity());
    }

    /** Touches a date field and picks a day in the calendar it opens, as the user does. */
    static void pickDate(View field, CalendarPickerView calendar, Date day) throws Exception {
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        calendar.scrollToDate(day);
        shadowOf(Looper.getMainLooper()).idle();
        String wanted = new SimpleDateFormat("yyyyMMdd").format(day);
        for (CalendarCellView cell : views(calendar, CalendarCellView.class, new ArrayList<CalendarCellView>())) {
            Object d = cell.getTag();
            Method date = d.getClass().getMethod("getDate");
            Method inMonth = d.getClass().getMethod("isCurrentMonth");
            date.setAccessible(true);
            inMonth.setAccessible(true);
            if ((Boolean) inMonth.invoke(d) && wanted.equals(new SimpleDateFormat("yyyyMMdd").format((Date) date.invoke(d)))) {
                click(cell);
                return;
            }
        }
        throw new AssertionError("no cell for " + wanted);
    }

    @Test
    public void helpLogDatesRefuseAStartAfterTheEndAndAnEmptyRangeIsSaid() throws Exception {
        PoorFamilyScActivity file = firstHouseholdsFile();
        file.mViewPager.setCurrentItem(5);
        HelpFragment logs = fragment(file, HelpFragment.class);
        ScreenWait.until(() -> size(logs.sharelists) > 0);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        pickDate(logs.startTimeKey, logs.dialogView, tomorrow.getTime());
        assertEquals("开始时间不能大于结束时间！", ShadowToast.getTextOfLatestToast());
        assertEquals(day(1), text(logs.startTimeKey));
        pickDate(logs.startTimeKey, logs.dialogView, new Date());
        assertEquals(day(0), text(logs.startTimeKey));

        logs.startTimeKey.setText("2017-01-01");
        logs.endTimeKey.setText("2017-01-31");
        click(logs.timeSearch);
        ScreenWait.until(() -> "没有已经提交的帮扶日志！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, size(logs.sharelists));
    }
}
