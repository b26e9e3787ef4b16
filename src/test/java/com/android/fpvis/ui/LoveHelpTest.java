package com.android.fpvis.ui;

import static com.android.fpvis.ui.ScreenWait.idle;
import static com.android.fpvis.ui.ScreenWait.open;
import static com.android.fpvis.ui.ScreenWait.settle;
import static com.android.fpvis.ui.ScreenWait.text;
import static com.android.fpvis.ui.ScreenWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.android.fpvis.StandInTestBase;
import com.lorroza.cus.client.pub.view.XListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;


import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** The love-help board, an entry's detail and like, and posting a need, a donation or goods. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoveHelpTest extends StandInTestBase {

    @Before
    public void device() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 80000, 80000);
        Robolectric.setupContentProvider(HelpLogTest.CameraMediaStore.class, "media"); // the camera intent scans its file
    }

    @Test
    public void boardListsEachTabFromTheStoreAndPagesOn() throws Exception {
        NewLoveHelpActivity board = openBoard();
        List<Map<String, Object>> needs = server.store().rows("SELECT COMMODITY_NAME, BROWSE_TIMES, PRAISE_TIMES"
                + " FROM LOVE_HELP WHERE CONTENT_TYPE = '01' ORDER BY PUBLISH_TIME DESC, ID DESC");
        assertTrue(needs.size() > 6);
        assertEquals(6, rows(board).getCount());
        assertTrue(FpDynamicTest.firstRowShown((XListView) board.findViewById(R.id.list_view_sc)));
        assertTrue(ScreenWait.hasRoom(board.findViewById(R.id.right_msg))); // the last tab shows too
        for (int i = 0; i < 6; i++) {
            View row = row(board, i);
            assertEquals(needs.get(i).get("COMMODITY_NAME"), text(row, R.id.title_tv));
            assertEquals(" 浏览  " + needs.get(i).get("BROWSE_TIMES"), text(row, R.id.read_sum_tv));
            assertEquals(" 点赞  " + needs.get(i).get("PRAISE_TIMES"), text(row, R.id.praise_tv));
        }

        assertTrue(needs.size() <= 12);
        click(footer(board)); // 查看更多: the second and last page
        waitFor(() -> rows(board).getCount() == needs.size(), 10000);
        View last = row(board, needs.size() - 1);
        assertEquals(needs.get(needs.size() - 1).get("COMMODITY_NAME"), text(last, R.id.title_tv));
        assertEquals(View.GONE, ((ViewGroup) footer(board)).getChildAt(0).getVisibility()); // no more "查看更多"

        click(board.findViewById(R.id.right_msg));
        Map<String, Object> goods = server.store().one("SELECT COMMODITY_NAME, PRICE FROM LOVE_HELP"
                + " WHERE CONTENT_TYPE = '03' ORDER BY PUBLISH_TIME DESC, ID DESC");
        waitFor(() -> rows(board) != null && rows(board).getCount() >= 2
                && goods.get("COMMODITY_NAME").equals(text(row(board, 0), R.id.title_tv)), 10000);
        View first = row(board, 0);
        assertEquals(goods.get("PRICE"), text(first, R.id.price_tv));
        assertEquals(View.VISIBLE, first.findViewById(R.id.price_tv).getVisibility());
    }

    @Test
    public void detailShowsTheEntryCountsTheViewAndRaisesTheLikeOnce() throws Exception {
        NewLoveHelpActivity board = openBoard();
        Map<String, Object> before = entry("6001");
        HelpMeInfoActivity detail = (HelpMeInfoActivity) openEntry(board, "6001");
        waitFor(() -> detail.adapter != null && !detail.dialog.isShowing() // the open-time view has answered
                && ((Number) entry("6001").get("BROWSE_TIMES")).intValue()
                == ((Number) before.get("BROWSE_TIMES")).intValue() + 1, 10000);
        assertEquals(2, detail.listPkh.getAdapter().getCount()); // its two photos
        assertEquals(before.get("REMARK"), text(detail, R.id.content));
        assertEquals("联系电话  " + before.get("CONTACT_TELEPHONE"), text(detail, R.id.relation_tel));
        assertEquals("联系人  " + before.get("CONTACT_NAME"), text(detail, R.id.relation_name));
        int likes = ((Number) before.get("PRAISE_TIMES")).intValue();
        assertEquals(String.valueOf(likes), text(detail, R.id.praise_num));

        click(detail.findViewById(R.id.linear));
        waitFor(() -> String.valueOf(likes + 1).equals(text(detail, R.id.praise_num)), 10000);
        idle();
        click(detail.findViewById(R.id.linear)); // a second tap sends nothing
        settle(1000);
        assertEquals(String.valueOf(likes + 1), text(detail, R.id.praise_num));
        assertEquals(likes + 1, ((Number) entry("6001").get("PRAISE_TIMES")).intValue());
    }

    @Test
    public void aLikeCountsOncePerDevice() throws Exception {
        NewLoveHelpActivity board = openBoard();
        click(board.findViewById(R.id.right_msg));
        waitFor(() -> rows(board).getCount() >= 2 && position(board, "6201") >= 0, 10000);
        int likes = ((Number) entry("6201").get("PRAISE_TIMES")).intValue();
        GoodPriceInfoActivity detail = (GoodPriceInfoActivity) openEntry(board, "6201");
        assertEquals("68", text(detail, R.id.price));
        assertEquals("2天前发布", text(detail, R.id.left));
        waitFor(() -> detail.adapter != null && !detail.dialog.isShowing(), 10000); // the open-time view has answered
        click(detail.findViewById(R.id.linear));
        waitFor(() -> String.valueOf(likes + 1).equals(text(detail, R.id.praise_num)), 10000);

        // the same device opens the entry again: it shows as liked and a tap counts nothing
        NewLoveHelpActivity again = openBoard();
        click(again.findViewById(R.id.right_msg));
        waitFor(() -> rows(again).getCount() >= 2 && position(again, "6201") >= 0, 10000);
        GoodPriceInfoActivity second = (GoodPriceInfoActivity) openEntry(again, "6201");
        assertEquals(String.valueOf(likes + 1), text(second, R.id.praise_num));
        waitFor(() -> second.adapter != null && !second.dialog.isShowing(), 10000);
        click(second.findViewById(R.id.linear));
        settle(1000);
        assertEquals(String.valueOf(likes + 1), text(second, R.id.praise_num));
        assertEquals(likes + 1, ((Number) entry("6201").get("PRAISE_TIMES")).intValue());
        assertEquals(1, server.store().count("SELECT COUNT(*) FROM LOVE_HELP_PRAISE WHERE LOVE_HELP_ID = '6201'"));
    }

    @Test
    public void aDonationLikedWhileItsDetailStillLoadsCountsOnce() throws Exception {
        NewLoveHelpActivity board = openBoard();
        click(board.findViewById(R.id.mid_msg));
        waitFor(() -> rows(board).getCount() >= 2 && position(board, "6101") >= 0, 10000);
        int likes = ((Number) entry("6101").get("PRAISE_TIMES")).intValue();
        click(row(board, position(board, "6101")).findViewById(R.id.item));
        Parcel crossing = Parcel.obtain(); // the intent crosses the system, as open() has it
        shadowOf(board).getNextStartedActivityForResult().intent.writeToParcel(crossing, 0);
        crossing.setDataPosition(0);
        Intent started = Intent.CREATOR.createFromParcel(crossing);
        crossing.recycle();
        ActivityController<AssigPersonInfoActivity> opening = Robolectric.buildActivity(AssigPersonInfoActivity.class, started).create();
        AssigPersonInfoActivity detail = opening.get();
        armClicks();
        detail.findViewById(R.id.linear).performClick(); // before its photo list and open-time view have answered
        opening.start().postCreate(null).resume().visible();
        waitFor(() -> detail.adapter != null && ((Number) entry("6101").get("PRAISE_TIMES")).intValue() == likes + 1, 10000);
        settle(1000);
        assertEquals(String.valueOf(likes + 1), text(detail, R.id.praise_num));
    }

    @Test
    public void postingANeedWithAPhotoFromTheAlbumStoresItAndShowsItOnTheBoard() throws Exception {
        File photo = albumPhoto("IMG_0001.png");
        NewLoveHelpActivity board = openBoard();
        HelpMeActivity post = (HelpMeActivity) openPost(board, R.id.left);
        fill(post, "何老汉", "腿脚不便，想要一副拐杖。", "何小妹", "13900000301", null);
        pickFromAlbum(post, photo);
        waitFor(() -> post.picAdapter.getCount() == 2, 10000); // the photo and the add cell
        click(post.findViewById(R.id.add));
        waitFor(post::isFinishing, 20000);
        assertEquals("数据上报成功！", ShadowToast.getTextOfLatestToast());
        assertStored("01", "何老汉", "何小妹", "13900000301", null, 1);
        assertFirstOnBoard("何老汉", R.id.left_msg);
    }

    @Test
    public void postingADonationWithACameraPhotoStoresItAndShowsItOnTheBoard() throws Exception {
        NewLoveHelpActivity board = openBoard();
        AssignPersonAddActivity post = (AssignPersonAddActivity) openPost(board, R.id.mid);
        fill(post, "县农商银行", "捐赠棉被五十床。", "钱主任", "13900000302", null);
        takePhoto(post);
        waitFor(() -> post.picAdapter.getCount() == 2, 10000);
        click(post.findViewById(R.id.add));
        waitFor(post::isFinishing, 20000);
        assertEquals("数据上报成功！", ShadowToast.getTextOfLatestToast());
        assertStored("02", "县农商银行", "钱主任", "13900000302", null, 1);
        assertFirstOnBoard("县农商银行", R.id.mid_msg);
    }

    @Test
    public void postingGoodsWithAPriceAndTwoPhotosStoresThemAndShowsThePrice() throws Exception {
        File photo = albumPhoto("IMG_0002.png");
        NewLoveHelpActivity board = openBoard();
        GoodPriceAddActivity post = (GoodPriceAddActivity) openPost(board, R.id.right);
        fill(post, "手工竹篮", "老篾匠编的竹篮，结实耐用。", "冯大爷", "13900000303", "35");
        pickFromAlbum(post, photo);
        waitFor(() -> post.picAdapter.getCount() == 2, 10000);
        takePhoto(post);
        waitFor(() -> post.picAdapter.getCount() == 3, 10000);
        click(post.findViewById(R.id.add));
        waitFor(post::isFinishing, 20000);
        assertEquals("数据上报成功！", ShadowToast.getTextOfLatestToast());
        assertStored("03", "手工竹篮", "冯大爷", "13900000303", "35", 2);
        NewLoveHelpActivity after = assertFirstOnBoard("手工竹篮", R.id.right_msg);
        assertEquals("35", text(row(after, 0), R.id.price_tv));
    }

    @Test
    public void leavingGoodsWithOnlyAPriceOrACameraPhotoAsksFirst() throws Exception {
        NewLoveHelpActivity board = openBoard();
        GoodPriceAddActivity priced = (GoodPriceAddActivity) openPost(board, R.id.right);
        ((EditText) priced.findViewById(R.id.price)).setText("35");
        click(priced.findViewById(R.id.btn_back));
        idle();
        assertFalse(priced.isFinishing());
        assertLeavePrompt();

        GoodPriceAddActivity photographed = (GoodPriceAddActivity) openPost(board, R.id.right);
        takePhoto(photographed);
        waitFor(() -> photographed.picAdapter.getCount() == 2, 10000);
        click(photographed.findViewById(R.id.btn_back));
        idle();
        assertFalse(photographed.isFinishing());
        assertLeavePrompt();
    }

    private static void assertLeavePrompt() {
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("您有信息未上传，确定退出吗？", text(prompt.getWindow().getDecorView(), R.id.mydialog_message));
    }

    @Test
    public void eachEmptyRequiredFieldIsToastedInTheCodesOrderAndNothingIsSent() throws Exception {
        long entries = server.store().count("SELECT COUNT(*) FROM LOVE_HELP");
        NewLoveHelpActivity board = openBoard();
        checkToasts(openPost(board, R.id.left), "请输入贫困户姓名！", "请输入困难内容！", "请输入联系人姓名！", "请输入联系人电话！");
        checkToasts(openPost(board, R.id.mid), "请输入帮扶者姓名！", "请输入帮扶内容！", "请输入联系人姓名！", "请输入联系人电话！");
        checkToasts(openPost(board, R.id.right), "请输入物品名称！", "请输入物品描述！", "请输入贫困户姓名！", "请输入贫困户电话！",
                "请输入物品价格！");
        settle(500);
        assertEquals(entries, server.store().count("SELECT COUNT(*) FROM LOVE_HELP"));
    }

    // ---- screens ----

    private static NewLoveHelpActivity openBoard() throws Exception {
        Intent menu = new Intent().setClassName("com.android.fpvis", NewLoveHelpActivity.class.getName());
        menu.putExtra("title", "爱心扶贫");
        menu.putExtra("state", "001");
        NewLoveHelpActivity board = Robolectric.buildActivity(NewLoveHelpActivity.class, menu).setup().get();
        waitFor(() -> rows(board) != null && rows(board).getCount() > 0, 10000);
        return board;
    }

    /** Taps the board's row of entry id and opens the detail screen it starts (the intent crosses the system, parcelled). */
    private static Activity openEntry(NewLoveHelpActivity board, String id) throws Exception {
        click(row(board, position(board, id)).findViewById(R.id.item));
        return open(shadowOf(board).getNextStartedActivityForResult().intent);
    }

    private static Activity openPost(NewLoveHelpActivity board, int button) throws Exception {
        click(board.findViewById(button));
        idle();
        return open(shadowOf(board).getNextStartedActivityForResult().intent);
    }

    private static ListAdapter rows(NewLoveHelpActivity board) {
        ListAdapter a = ((XListView) board.findViewById(R.id.list_view_sc)).getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private static View row(NewLoveHelpActivity board, int i) {
        return rows(board).getView(i, null, (XListView) board.findViewById(R.id.list_view_sc));
    }

    private static int position(NewLoveHelpActivity board, String id) {
        for (int i = 0; i < board.storeListData.size(); i++) {
            if (id.equals(board.storeListData.get(i).get("ID"))) {
                return i;
            }
        }
        return -1;
    }

    /** The list's "查看更多" footer. */
    private static View footer(NewLoveHelpActivity board) {
        XListView list = (XListView) board.findViewById(R.id.list_view_sc);
        HeaderViewListAdapter a = (HeaderViewListAdapter) list.getAdapter();
        return a.getView(a.getCount() - 1, null, list);
    }

    private static void fill(Activity post, String name, String content, String contact, String phone, String price) {
        ((EditText) post.findViewById(R.id.help_name)).setText(name);
        ((EditText) post.findViewById(R.id.help_content)).setText(content);
        ((EditText) post.findViewById(R.id.relation_name)).setText(contact);
        ((EditText) post.findViewById(R.id.relation_tel)).setText(phone);
        if (price != null) {
            ((EditText) post.findViewById(R.id.price)).setText(price);
        }
    }

    private static void checkToasts(Activity post, String... toasts) throws Exception {
        int[] fields = {R.id.help_name, R.id.help_content, R.id.relation_name, R.id.relation_tel, R.id.price};
        for (int i = 0; i < toasts.length; i++) {
            idle();
            click(post.findViewById(R.id.add));
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            ((EditText) post.findViewById(fields[i])).setText("x");
        }
    }

    /** The add cell of the photo grid, then a button of the dialog it shows (拍照 / 相册). */
    private static void choose(Activity post, int button) {
        GridView grid = (GridView) post.findViewById(R.id.picgride);
        ListAdapter a = grid.getAdapter();
        click(a.getView(a.getCount() - 1, null, grid).findViewById(R.id.take_pic));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(button));
        idle();
    }

    /** Picks a photo in LocImageListActivity and hands its answer back to the posting screen. */
    private static void pickFromAlbum(Activity post, File photo) throws Exception {
        choose(post, R.id.loc_pic);
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(post).getNextStartedActivityForResult();
        LocImageListActivity album = (LocImageListActivity) open(started.intent);
        GridView grid = (GridView) album.findViewById(R.id.locimagelist_grid);
        int at = album.images.indexOf(photo.getPath());
        assertTrue(at >= 0);
        grid.performItemClick(grid.getAdapter().getView(at, null, grid), at, at);
        click(album.findViewById(R.id.btn_next));
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        shadowOf(post).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(album).getResultIntent());
    }

    /** Takes a photo: the camera writes a picture where the screen asked and answers OK. */
    private static void takePhoto(Activity post) throws Exception {
        choose(post, R.id.take_pic);
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(post).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        Uri out = started.intent.getParcelableExtra("output");
        writePicture(new File(out.getPath()), Color.rgb(200, 120, 40));
        shadowOf(post).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
    }

    private static File albumPhoto(String name) throws Exception {
        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/" + name);
        writePicture(f, Color.rgb(60, 140, 90));
        return f;
    }

    private static void writePicture(File f, int color) throws Exception {
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    // ---- checks ----

    private static Map<String, Object> entry(String id) throws Exception {
        return server.store().one("SELECT * FROM LOVE_HELP WHERE ID = ?", id);
    }

    private static void assertStored(String type, String name, String contact, String phone, String price, int photos)
            throws Exception {
        Map<String, Object> e = server.store().one("SELECT * FROM LOVE_HELP WHERE COMMODITY_NAME = ?", name);
        assertNotNull(e);
        assertEquals(type, e.get("CONTENT_TYPE"));
        assertEquals(contact, e.get("CONTACT_NAME"));
        assertEquals(phone, e.get("CONTACT_TELEPHONE"));
        assertEquals(price, e.get("PRICE"));
        List<Map<String, Object>> files = server.store().rows("SELECT FILE_PATH FROM ATTACHMENT WHERE OWNER_ID = ?", e.get("ID"));
        assertEquals(photos, files.size());
        for (Map<String, Object> f : files) {
            byte[] b = server.files().get((String) f.get("FILE_PATH"));
            assertNotNull(b);
            assertNotNull(android.graphics.BitmapFactory.decodeByteArray(b, 0, b.length));
        }
    }

    private static NewLoveHelpActivity assertFirstOnBoard(String name, int tab) throws Exception {
        NewLoveHelpActivity board = openBoard();
        click(board.findViewById(tab));
        waitFor(() -> rows(board) != null && rows(board).getCount() > 0
                && name.equals(text(row(board, 0), R.id.title_tv)), 10000);
        assertNotNull(board.storeListData.get(0).get("PATH"));
        return board;
    }

    // ---- waiting ----

    /** A tap once the main looper has run what is queued (ButterKnife drops a tap while its last one is pending). */
    private static void click(View v) {
        idle();
        armClicks();
        v.performClick();
    }
}
