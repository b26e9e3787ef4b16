package com.android.fpvis.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import com.android.fpvis.StandInTestBase;
import com.android.zhfp.service.TtsService;
import com.polites.android.GestureImageView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/** Information columns and an item, its picture full-screen, its attachment downloaded and opened. */
public class PovertyMessageTest extends StandInTestBase {

    static PovertyMessageNewActivity open(String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PovertyMessageNewActivity.class).putExtra("title", title);
        return Robolectric.buildActivity(PovertyMessageNewActivity.class, intent).setup().get();
    }

    static PovertyMessageFragment tab(PovertyMessageNewActivity a, int position) {
        return (PovertyMessageFragment) a.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
    }

    /** The newest item of column 领导之窗 (001), as the store has it. */
    static Map<String, Object> newestLeaderItem() throws Exception {
        return server.store().one("SELECT * FROM FP_MESSAGE WHERE IN_TYPE = '001' ORDER BY DATE_TIME DESC, ID DESC LIMIT 1");
    }

    /** 扶贫资讯 from the menu, then a tap on the first row of its first column: the item's detail. */
    static PovertyMessageDetailActivity openNewestLeaderItem() throws Exception {
        PovertyMessageNewActivity columns = open("扶贫资讯");
        PovertyMessageFragment first = tab(columns, 0);
        ScreenWait.until(() -> FpDynamicTest.rows(first.sharelists).size() == 3);
        assertTrue(FpDynamicTest.firstRowShown(first.sharelists));
        FpDynamicTest.rows(first.sharelists).get(0).findViewById(R.id.item).performClick();
        Intent toDetail = ScreenWait.next(columns);
        assertEquals(PovertyMessageDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        PovertyMessageDetailActivity detail = Robolectric.buildActivity(PovertyMessageDetailActivity.class, toDetail).setup().get();
        ScreenWait.until(() -> detail.download.getAdapter() != null);
        return detail;
    }

    @Test
    public void columnsListTheirItemsAndAnItemShowsItsTextAttachmentsAndReadCountAndIsReadAloud() throws Exception {
        PovertyMessageNewActivity columns = open("扶贫资讯");
        assertEquals(Arrays.asList("领导之窗", "工作动态", "党建+扶贫"), FpDynamicTest.tabTitles(columns.indicator));
        ScreenWait.until(() -> FpDynamicTest.rows(tab(columns, 1).sharelists).size() == 2);
        assertEquals(Arrays.asList("全县扶贫干部业务培训班开班", "第三季度扶贫工作推进情况通报"),
                FpDynamicTest.rowTitles(tab(columns, 1).sharelists));

        Map<String, Object> item = newestLeaderItem();
        int before = (Integer) item.get("BROWSE_TIMES");
        PovertyMessageDetailActivity detail = openNewestLeaderItem();
        assertEquals("领导之窗", detail.titleText.getText().toString());
        assertEquals(item.get("MESSAGE_ITEM"), detail.title.getText().toString());
        assertEquals(item.get("MESSAGE_CONTENT"), detail.content.getText().toString());
        assertEquals(item.get("EMPLOYEE_NAME"), detail.person.getText().toString());
        assertEquals(View.VISIBLE, detail.image.getVisibility());
        // the read is recorded, and the count shown is the store's
        ScreenWait.until(() -> detail.time.getText().toString().equals("时间:" + item.get("DATE_TIME") + "   访问:" + (before + 1)));
        assertEquals(before + 1, server.store().one("SELECT BROWSE_TIMES FROM FP_MESSAGE WHERE ID = ?", item.get("ID")).get("BROWSE_TIMES"));
        assertEquals(server.store().count("SELECT COUNT(*) FROM ATTACHMENT WHERE OWNER_ID = ?", item.get("ID")),
                detail.download.getAdapter().getCount());
        assertTrue(ScreenWait.hasRoom(detail.download)); // under the picture, in the body that scrolls
        assertEquals("文档1", ((TextView) detail.download.getAdapter().getView(0, null, detail.download).findViewById(R.id.text)).getText().toString());

        // 朗读: the screen hands the text to TtsService, the button's broadcast makes it speak
        Intent toTts = ScreenWait.service(TtsService.class);
        assertEquals(TtsService.class.getName(), toTts.getComponent().getClassName());
        Robolectric.buildService(TtsService.class, toTts).create().startCommand(0, 1);
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        detail.btnNext.performClick();
        assertEquals("暂停", detail.btnNext.getTag());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tts.getSpokenTextList().contains(item.get("MESSAGE_CONTENT")));
        assertEquals("张建国", tts.getLastSpokenText());
        assertEquals("朗读", detail.btnNext.getTag()); // action.readersend: read to the end
    }

    @Test
    public void aSingleColumnHasNoTabsAndLoadMoreEndsAtTheLastPage() throws Exception {
        PovertyMessageNewActivity policy = open("政策法规");
        assertEquals(View.GONE, policy.indicator.getVisibility());
        assertEquals(1, policy.viewPager.getAdapter().getCount());
        ScreenWait.until(() -> FpDynamicTest.rows(tab(policy, 0).sharelists).size() == 2);
        assertFalse(FpDynamicTest.footerShown(tab(policy, 0).sharelists));

        PovertyMessageFragment leaders = tab(open("扶贫资讯"), 0);
        ScreenWait.until(() -> FpDynamicTest.rows(leaders.sharelists).size() == 3);
        assertTrue(FpDynamicTest.footerShown(leaders.sharelists));
        FpDynamicTest.footer(leaders.sharelists).performClick();
        FpDynamicTest.footer(leaders.sharelists).performClick();
        ScreenWait.until(() -> FpDynamicTest.rows(leaders.sharelists).size() == 4
                && "已经是最后一页！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(FpDynamicTest.footerShown(leaders.sharelists));

        leaders.editTextKey.setText("县委");
        leaders.searchbtn.performClick();
        ScreenWait.until(() -> FpDynamicTest.rows(leaders.sharelists).size() == 1);
        assertEquals(Arrays.asList("县委书记深入贫困村调研脱贫攻坚工作"), FpDynamicTest.rowTitles(leaders.sharelists));
    }

    @Test
    public void tappingThePictureShowsTheServersImage() throws Exception {
        PovertyMessageDetailActivity detail = openNewestLeaderItem();
        detail.image.performClick();
        Intent toViewer = ScreenWait.next(detail);
        assertEquals(ImagePhotoViewActivity.class.getName(), toViewer.getComponent().getClassName());
        ImagePhotoViewActivity viewer = Robolectric.buildActivity(ImagePhotoViewActivity.class, toViewer).setup().get();
        GestureImageView image = viewer.pageViews.get(1).findViewById(R.id.image);
        ScreenWait.until(() -> image.getDrawable() != null);
        assertEquals(1, viewer.vpContains.getCurrentItem());
        // the stand-in's placeholder for the pictures that its data names is 32 x 24
        assertEquals(32, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void tappingAnAttachmentDownloadsItAndOpensItByType() throws Exception {
        Map<String, Object> attachment = server.store().one("SELECT FILE_PATH FROM ATTACHMENT WHERE OWNER_ID = ? ORDER BY CREATE_TIME, ID",
                newestLeaderItem().get("ID"));
        byte[] served = "调研报告正文".getBytes(StandardCharsets.UTF_8);
        server.files().put((String) attachment.get("FILE_PATH"), served);
        PovertyMessageDetailActivity detail = openNewestLeaderItem();
        detail.download.getAdapter().getView(0, null, detail.download).findViewById(R.id.linearLayout_item).performClick();
        ScreenWait.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("文件下载成功"));
        Intent view = ScreenWait.next(detail);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/msword", view.getType());
        assertArrayEquals(served, Files.readAllBytes(new File(view.getData().getPath()).toPath()));

        // the saved file opens again without a download; with no app for it, the screen says so
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        detail.download.getAdapter().getView(0, null, detail.download).findViewById(R.id.linearLayout_item).performClick();
        ScreenWait.until(() -> "请检查是否安装打开文件的工具！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anAttachmentThatTheFileHostDoesNotHoldFailsToDownload() throws Exception {
        server.store().update("INSERT INTO ATTACHMENT (ID, OWNER_ID, FILE_PATH, ANNXDESC) VALUES ('4090', ?, ?, 'lost')",
                newestLeaderItem().get("ID"), "images/attachment/2017/8/26/lost.doc");
        try {
            PovertyMessageDetailActivity detail = openNewestLeaderItem();
            int last = detail.download.getAdapter().getCount() - 1;
            detail.download.getAdapter().getView(last, null, detail.download).findViewById(R.id.linearLayout_item).performClick();
            ScreenWait.until(() -> "网络请求出错！".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server.store().update("DELETE FROM ATTACHMENT WHERE ID = '4090'");
        }
    }
}
