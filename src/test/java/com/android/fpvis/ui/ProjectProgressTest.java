package com.android.fpvis.ui;

import static com.android.fpvis.ui.HelpLogTest.click;
import static com.android.fpvis.ui.HelpLogTest.column;
import static com.android.fpvis.ui.HelpLogTest.footer;
import static com.android.fpvis.ui.HelpLogTest.footerShown;
import static com.android.fpvis.ui.HelpLogTest.logIn;
import static com.android.fpvis.ui.HelpLogTest.menu;
import static com.android.fpvis.ui.PovertyObjectTest.pickYear;
import static com.android.fpvis.ui.PovertyObjectTest.showsRows;
import static com.android.fpvis.ui.PovertyObjectTest.views;
import static com.android.fpvis.ui.ScreenWait.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Parcel;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.android.fpvis.StandInTestBase;
import com.lee.wheel.widget.WheelView;
import com.lorroza.cus.client.pub.util.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/** Projects: browse and search (both menu variants), progress history by stage, reporting progress. */
public class ProjectProgressTest extends StandInTestBase {
    private static final String YEAR = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    private static final String PROJECTS = "SELECT P.MC FROM PROJECT P JOIN PROJECT_TYPE T ON T.ID = P.TYPE_ID"
            + " LEFT JOIN PROJECT_TYPE U ON U.ID = T.PARENT_ID WHERE ";
    private static final String NEWEST = " ORDER BY P.CREATE_DATE DESC, P.ID DESC";

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new File(Config.FILEPATH).mkdirs();
        logIn("13800000001");
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
    }

    @Test
    public void projectsByTypeYearAndNameAndARowOpensTheReportOrTheHistory() throws Exception {
        ProjectProgressActivity a = open(menu(ProjectProgressActivity.class), ProjectProgressActivity.class);
        ScreenWait.until(() -> a.myAdapter != null);
        showsRows(a.projectApprovalList);
        List<String> thisYear = column(PROJECTS + "P.QYEAR = ?" + NEWEST, "MC", YEAR);
        assertEquals(thisYear.subList(0, 5), column(a.adapterList, "MC"));
        View first = a.myAdapter.getView(0, null, a.projectApprovalList);
        assertEquals(thisYear.get(0), ((TextView) first.findViewById(R.id.username_tv)).getText().toString());
        click(footer(a.projectApprovalList));
        ScreenWait.until(() -> a.adapterList.size() == thisYear.size());
        assertEquals(thisYear, column(a.adapterList, "MC"));
        assertTrue(!footerShown(a.projectApprovalList));

        // a row without progress opens the report screen, one with progress its history
        for (Map<String, Object> row : a.adapterList) {
            int i = a.adapterList.indexOf(row);
            click(a.myAdapter.getView(i, null, a.projectApprovalList).findViewById(R.id.item));
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(((Double) row.get("DETAIL_SUM")) == 0 ? ProjectProgressAddActivity.class.getName()
                    : ProjectProgressListActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(row.get("ID"), ((Map<?, ?>) next.getSerializableExtra("data")).get("ID"));
        }

        // the three-level picker: 产业发展 / 养殖业, a second-level leaf named on the first line
        click(a.villageVw);
        List<NumberPicker> wheels = views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class,
                new ArrayList<NumberPicker>());
        wheels.get(0).setValue(1);
        wheels.get(1).setValue(1);
        wheels.get(2).setValue(0);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("养殖业", a.villageTv.getText().toString());
        click(a.searchAll);
        ScreenWait.until(() -> column(a.adapterList, "MC").equals(column(PROJECTS + "P.QYEAR = ? AND T.ID = '22'" + NEWEST, "MC", YEAR)));

        pickYear(a.timeVw, 1);
        assertEquals("2016年", a.searchTv.getText().toString());
        click(a.searchAll);
        ScreenWait.until(() -> column(a.adapterList, "MC").equals(column(PROJECTS + "P.QYEAR = '2016' AND T.ID = '22'" + NEWEST, "MC")));
        assertEquals(1, a.adapterList.size());

        // cancel on the type picker clears the type; a name is searched within the year
        click(a.villageVw);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel));
        a.searchEt.setText("安置");
        click(a.searchBtn);
        ScreenWait.until(() -> column(a.adapterList, "MC").equals(column(PROJECTS + "P.QYEAR = '2016' AND P.MC LIKE '%安置%'" + NEWEST, "MC")));
        assertEquals(1, a.adapterList.size());
    }

    @Test
    public void theProgressMenuVariantFiltersByTheFlatTypeList() throws Exception {
        ProjectProgressScActivity a = open(menu(ProjectProgressScActivity.class), ProjectProgressScActivity.class);
        ScreenWait.until(() -> a.myAdapter != null && a.typeMap != null);
        assertEquals(column(PROJECTS + "P.QYEAR = ?" + NEWEST + " LIMIT 5", "MC", YEAR), column(a.adapterList, "MC"));

        click(a.villageVw);
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((WheelView) wheel.findViewById(R.id.wheel_03)).setSelection(a.typeList.indexOf("产业发展"));
        click(wheel.findViewById(R.id.btn_search));
        assertEquals("产业发展", a.villageTv.getText().toString());
        click(a.searchAll);
        List<String> industry = column(PROJECTS + "P.QYEAR = ? AND '2' IN (T.ID, T.PARENT_ID, U.PARENT_ID)" + NEWEST, "MC", YEAR);
        ScreenWait.until(() -> column(a.adapterList, "MC").equals(industry));
        assertTrue(industry.size() >= 2);

        Map<String, Object> p = server.store().one("SELECT P.APZJ, (SELECT COALESCE(SUM(R.QKJE), 0) FROM PROJECT_PROGRESS R"
                + " WHERE R.PROJECT_ID = P.ID AND R.XMJD = '04') AS PAID FROM PROJECT P WHERE P.MC = ?", industry.get(0));
        View row = a.myAdapter.getView(0, null, a.projectApprovalList);
        assertEquals(String.valueOf(((Number) p.get("APZJ")).doubleValue()), ((TextView) row.findViewById(R.id.addr_tv)).getText().toString());
        assertEquals(String.valueOf(((Number) p.get("PAID")).doubleValue()), ((TextView) row.findViewById(R.id.desc_tv)).getText().toString());

        a.searchEt.setText("没有这个项目");
        click(a.searchBtn);
        ScreenWait.until(() -> a.adapterList.isEmpty());
        assertEquals("没有查到符合条件的项目！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aProjectsReportsByStageTabAndOneOpensWithItsFiles() throws Exception {
        ProjectProgressListActivity h = history("9701");
        // the tab of the latest report is selected first
        assertTrue(h.tabMid.isChecked());
        ScreenWait.until(() -> h.midadapter != null);
        assertEquals(reports("9701", "02"), column(h.midlist, "ID"));

        click(h.tabMidLeft);
        ScreenWait.until(() -> h.midLeftadapter != null);
        List<String> building = reports("9701", "01");
        assertEquals(building.subList(0, 8), column(h.midLeftList, "ID"));
        click(footer(h.listMidLeft));
        ScreenWait.until(() -> h.midLeftList.size() == building.size());
        assertEquals(building, column(h.midLeftList, "ID"));

        click(h.tabMidRight);
        ScreenWait.until(() -> "没有更多验收记录！".equals(ShadowToast.getTextOfLatestToast()));

        click(h.tabLeft);
        ScreenWait.until(() -> h.leftadapter != null);
        View row = h.leftadapter.getView(0, null, h.listLeft);
        assertEquals("示范县路桥工程有限公司", ((TextView) row.findViewById(R.id.sgdw_tv)).getText().toString());
        click(row.findViewById(R.id.item));
        ProjectProgressDetailActivity d = follow(h, ProjectProgressDetailActivity.class);
        assertEquals("开工前", d.stageTv.getText().toString());
        assertEquals("施工单位:示范县路桥工程有限公司", d.sgdwTv.getText().toString());
        assertEquals("责任人:\n刘志强 项目经理 13907910001\n陈海 施工员 13907910002", d.personsTv.getText().toString());
        assertEquals(column("SELECT FILE_PATH FROM ATTACHMENT WHERE OWNER_ID = '9801' ORDER BY CREATE_TIME, ID", "FILE_PATH"),
                column(d.files, "file"));
        d.fileList.performItemClick(null, 1, 1);
        Intent photo = shadowOf(d).getNextStartedActivity();
        assertEquals(ImagePhotoViewActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals(1, photo.getIntExtra("postion", -1));
    }

    @Test
    public void aPaymentReportShowsItsAmountRoundedHalfUpToTwoDecimals() throws Exception {
        HashMap<String, Object> report = new HashMap<>();
        report.put("XMJD", "04");
        report.put("ZJBFQK", "2.675");
        ProjectProgressDetailActivity d = Robolectric.buildActivity(ProjectProgressDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProjectProgressDetailActivity.class).putExtra("data", report))
                .setup().get();
        assertEquals("请款金额:2.68万元", d.amountTv.getText().toString());
    }

    @Test
    public void aStartReportWithPersonsAndPhotosIsStoredAndShowsInTheHistory() throws Exception {
        ProjectProgressActivity list = open(menu(ProjectProgressActivity.class), ProjectProgressActivity.class);
        ScreenWait.until(() -> list.myAdapter != null);
        int row = column(list.adapterList, "ID").indexOf("9705");
        click(list.myAdapter.getView(row, null, list.projectApprovalList).findViewById(R.id.item));
        Intent started = shadowOf(list).getNextStartedActivity();
        ProjectProgressAddActivity a = open(started, ProjectProgressAddActivity.class);
        assertEquals("开工前", a.progressStatusTv.getText().toString());
        a.sgdwEdit.requestFocus(); // the form scrolls to a field past the screen's end
        idle();
        assertTrue(a.sgdwEdit.getGlobalVisibleRect(new Rect()));

        a.sgdwEdit.setText("枫树建筑工程队");
        person(a, 0, "杨帆", "项目经理", "13907919001");
        click(a.marketAdapter.getView(0, null, a.sharelists).findViewById(R.id.add_del_item));
        person(a, 1, "罗兰", "安全员", "13907919002");
        addPhotos(a, photo("start1.png"), photo("start2.png"));
        click(a.uploadBtn);
        ScreenWait.until(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("00", shadowOf(a).getResultIntent().getStringExtra("progressStatus"));

        Map<String, Object> report = server.store().one("SELECT * FROM PROJECT_PROGRESS WHERE PROJECT_ID = '9705'");
        assertEquals("00", report.get("XMJD"));
        assertEquals(a.fwpjTv.getText().toString(), report.get("REPORT_DATE"));
        assertEquals("枫树建筑工程队", report.get("SGDW"));
        assertEquals("张建国", report.get("USER_NAME"));
        assertEquals(Arrays.asList("杨帆", "罗兰"), column("SELECT NAME FROM PROJECT_PROGRESS_PERSON WHERE PROGRESS_ID = ? ORDER BY SORT_NO",
                "NAME", report.get("ID")));
        assertEquals(2, server.store().count("SELECT COUNT(*) FROM ATTACHMENT WHERE OWNER_ID = ?", report.get("ID")));
        assertEquals("01", server.store().one("SELECT PROGRESS_STATUS FROM PROJECT WHERE ID = '9705'").get("PROGRESS_STATUS"));

        // back on the list the project now has progress: it opens its history with the report
        shadowOf(list).receiveResult(started, Activity.RESULT_OK, shadowOf(a).getResultIntent());
        ScreenWait.until(() -> list.adapterList.size() > 0 && ((Double) list.adapterList.get(row).get("DETAIL_SUM")) == 1);
        click(list.myAdapter.getView(row, null, list.projectApprovalList).findViewById(R.id.item));
        ProjectProgressListActivity h = follow(list, ProjectProgressListActivity.class);
        ScreenWait.until(() -> h.leftadapter != null);
        assertEquals(Arrays.asList(report.get("ID")), column(h.leftlist, "ID"));
        assertTrue(((String) h.leftlist.get(0).get("PATH")).endsWith(".png"));
    }

    @Test
    public void aPaymentRequestWithVoucherAndPhotoIsStoredAndShowsInItsTab() throws Exception {
        ProjectProgressListActivity h = history("9703");
        ScreenWait.until(() -> h.rightadapter != null);
        double remaining = (Double) h.rightlist.get(0).get("SYZJ");
        click(h.btnNext);
        Intent started = shadowOf(h).getNextStartedActivity();
        ProjectProgressAddActivity a = open(started, ProjectProgressAddActivity.class);
        assertEquals("请款", a.progressStatusTv.getText().toString());

        a.zjbfTv.setText("10");
        a.skzh_edit.setText("白沙茶叶专业合作社");
        a.zh_tv.setText("6217002020000011111");
        File voucher = document("voucher-9703.doc", 150000);
        pickDocument(a, voucher);
        addPhotos(a, photo("pay1.png"));
        click(a.uploadBtn);
        ScreenWait.until(a::isFinishing);
        assertEquals("04", shadowOf(a).getResultIntent().getStringExtra("progressStatus"));

        Map<String, Object> report = server.store().one("SELECT * FROM PROJECT_PROGRESS WHERE PROJECT_ID = '9703' AND XMJD = '04'"
                + " ORDER BY CREATE_TIME DESC LIMIT 1");
        assertEquals(10.0, (Double) report.get("QKJE"), 1e-9);
        assertEquals("6217002020000011111", report.get("ACOUNT_NUM"));
        Map<String, Object> doc = server.store().one("SELECT FILE_PATH FROM ATTACHMENT WHERE OWNER_ID = ? AND ANNXDESC = ?",
                report.get("ID"), voucher.getName());
        assertTrue(Arrays.equals(Files.readAllBytes(voucher.toPath()), server.files().get((String) doc.get("FILE_PATH"))));
        assertEquals(2, server.store().count("SELECT COUNT(*) FROM ATTACHMENT WHERE OWNER_ID = ?", report.get("ID")));

        // the history reloads the request tab: the new request on top, the remaining funds less by it
        shadowOf(h).receiveResult(started, Activity.RESULT_OK, shadowOf(a).getResultIntent());
        ScreenWait.until(() -> report.get("ID").equals(h.rightlist.get(0).get("ID")));
        assertEquals(remaining - 10, (Double) h.rightlist.get(0).get("SYZJ"), 1e-9);
        View row = h.rightadapter.getView(0, null, h.listRight);
        assertEquals("10.0", ((TextView) row.findViewById(R.id.addr_tv)).getText().toString());
    }

    @Test
    public void theReportChecksToastAndAStaleStageIsRefused() throws Exception {
        long before = server.store().count("SELECT COUNT(*) FROM PROJECT_PROGRESS");
        ProjectProgressAddActivity start = open(report("9707", "00", null), ProjectProgressAddActivity.class);
        start.fwpjTv.setText("");
        submit(start, "请选择日期");
        start.fwpjTv.setText("2026-05-01");
        submit(start, "请输入施工单位");
        start.sgdwEdit.setText("石门建筑队");
        submit(start, "请输入责任人姓名");
        person(start, 0, "唐明", "", "");
        submit(start, "请输入责任人职务");
        person(start, 0, "唐明", "队长", "");
        submit(start, "请输入责任人电话");

        double remaining = (Double) server.store().one("SELECT APZJ FROM PROJECT WHERE ID = '9708'").get("APZJ");
        ProjectProgressAddActivity pay = open(report("9708", "03", remaining), ProjectProgressAddActivity.class);
        pay.zjbfTv.setText("");
        submit(pay, "请输入请款金额");
        pay.zjbfTv.setText(String.valueOf(remaining + 1));
        submit(pay, "请款金额超限，剩余额度" + remaining + "万元");
        pay.zjbfTv.setText("5");
        submit(pay, "请输入收款账户名");
        pay.skzh_edit.setText("龙潭水电安装队");
        submit(pay, "请输入帐号");
        pay.zh_tv.setText("6217002020000022222");
        submit(pay, "请上传拨付凭证");
        assertEquals(before, server.store().count("SELECT COUNT(*) FROM PROJECT_PROGRESS"));

        // a start report of a project already past that stage (a stale list) is refused by the server
        ProjectProgressAddActivity stale = open(report("9701", "00", null), ProjectProgressAddActivity.class);
        stale.sgdwEdit.setText("示范县路桥工程有限公司");
        person(stale, 0, "刘志强", "项目经理", "13907910001");
        click(stale.uploadBtn);
        ScreenWait.until(() -> "上报失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!stale.isFinishing());
        assertEquals(before, server.store().count("SELECT COUNT(*) FROM PROJECT_PROGRESS"));
    }

    @Test
    public void aPersonTypedWithoutLeavingTheFieldIsKeptOnUpload() throws Exception {
        ProjectProgressAddActivity start = open(report("9707", "00", null), ProjectProgressAddActivity.class);
        start.sgdwEdit.setText("石门建筑队");
        idle();
        // the name is typed into the shown row and "上报" is pressed while the field still has focus
        EditText name = start.sharelists.getChildAt(0).findViewById(R.id.car_repair);
        assertTrue(name.requestFocus());
        shadowOf(start).setCurrentFocus(name); // Robolectric reports the window's focus only when told
        name.setText("唐明");
        submit(start, "请输入责任人职务");
    }

    // ---- screens ----

    private <T extends Activity> T open(Intent intent, Class<T> cls) {
        ActivityController<T> c = Robolectric.buildActivity(cls, parcelled(intent)).setup();
        opened.add(c);
        return c.get();
    }

    private <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return open(next, cls);
    }

    /** The Intent as Android delivers it (through a parcel). */
    private static Intent parcelled(Intent intent) {
        Parcel p = Parcel.obtain();
        try {
            intent.writeToParcel(p, 0);
            p.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(p);
        } finally {
            p.recycle();
        }
    }

    /** The history of a project, opened with its row as the project list passes it. */
    private ProjectProgressListActivity history(String id) throws Exception {
        Map<String, Object> row = new HashMap<>(server.store().one("SELECT ID, MC, PROGRESS_STATUS, COALESCE((SELECT XMJD FROM"
                + " PROJECT_PROGRESS R WHERE R.PROJECT_ID = P.ID ORDER BY R.CREATE_TIME DESC, R.ID DESC LIMIT 1), '00')"
                + " AS PROGRESS_STATUS_SUB FROM PROJECT P WHERE ID = ?", id));
        return open(new Intent(RuntimeEnvironment.getApplication(), ProjectProgressListActivity.class)
                .putExtra("data", (Serializable) row), ProjectProgressListActivity.class);
    }

    /** The report screen as the history's "新增" opens it (ID, PROGRESS_STATUS, SYZJ). */
    private static Intent report(String id, String status, Double remaining) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("ID", id);
        map.put("PROGRESS_STATUS", status);
        map.put("SYZJ", remaining);
        return new Intent(RuntimeEnvironment.getApplication(), ProjectProgressAddActivity.class).putExtra("data", map);
    }

    /** IDs of a project's reports of a stage, newest first. */
    private static List<String> reports(String project, String stage) throws Exception {
        return column("SELECT ID FROM PROJECT_PROGRESS WHERE PROJECT_ID = ? AND XMJD = ? ORDER BY CREATE_TIME DESC, ID DESC",
                "ID", project, stage);
    }

    /** Types a person's fields into a row of the persons list; each field is kept when it loses focus. */
    private static void person(ProjectProgressAddActivity a, int i, String name, String title, String phone) {
        View row = a.marketAdapter.getView(i, null, a.sharelists);
        int[] ids = {R.id.car_repair, R.id.repair_fee, R.id.remark};
        String[] values = {name, title, phone};
        for (int k = 0; k < ids.length; k++) {
            EditText field = row.findViewById(ids[k]);
            field.setText(values[k]);
            field.getOnFocusChangeListener().onFocusChange(field, false);
        }
    }

    private static void submit(ProjectProgressAddActivity a, String toast) {
        click(a.uploadBtn);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** The "+" cell opens the BGA photo picker, which returns the chosen pictures. */
    private static void addPhotos(ProjectProgressAddActivity a, File... photos) {
        click(a.mPhotosSnpl.getChildAt(0));
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertEquals("cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity", picker.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        for (File f : photos) {
            paths.add(f.getPath());
        }
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("EXTRA_SELECTED_IMAGES", paths));
        assertEquals(photos.length, a.mPhotosSnpl.getItemCount());
    }

    /** "上传" opens OpenFileDialog on the storage root; taps the file in it. */
    private static void pickDocument(ProjectProgressAddActivity a, File file) {
        click(a.btnUpload);
        ListView files = views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class,
                new ArrayList<ListView>()).get(0);
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            if (file.getName().equals(((Map<?, ?>) files.getAdapter().getItem(i)).get("name"))) {
                files.performItemClick(files.getAdapter().getView(i, null, files), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError(file.getName() + " is not offered");
    }

    private static void clickText(View root, String text) {
        for (Button b : views(root, Button.class, new ArrayList<Button>())) {
            if (text.equals(b.getText().toString())) {
                click(b);
                return;
            }
        }
        throw new AssertionError(text);
    }

    private static File photo(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff339966);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** A document of random bytes in the storage root (OpenFileDialog's first folder). */
    private static File document(String name, int size) throws Exception {
        byte[] b = new byte[size];
        new Random().nextBytes(b);
        File f = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(b);
        }
        return f;
    }
}
