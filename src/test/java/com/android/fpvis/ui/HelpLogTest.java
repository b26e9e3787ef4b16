package com.android.fpvis.ui;

import static com.android.fpvis.ui.ScreenWait.idle;
import static com.android.fpvis.ui.ScreenWait.settle;
import static com.android.fpvis.ui.ScreenWait.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.fpvis.StandInTestBase;
import com.android.hjx.locamap.util.LocAmapUtil;
import com.android.hjx.rxjava.bean.Page;
import com.android.hjx.rxjava.bean.PubDataList;
import com.android.hjx.rxjava.utils.SPUtil;
import com.android.zhfp.service.ItaService;
import com.lorroza.cus.client.pub.entity.PubData;
import com.lorroza.cus.client.pub.service.PubCommonServiceImpl;
import com.lorroza.cus.client.pub.util.DatabaseHelper;
import com.lorroza.cus.client.pub.view.XListView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * Help-visit logs. Writing one with persons, dictation, photo, recording,
 * video and place; drafts; the user's own, all users' and the administrator's log lists; one
 * record with its files, audio and video players and its place on the map.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpLogTest extends StandInTestBase {
    static final String STAFF = "13800000002";
    static final String ADMIN = "13800000001";
    static final String DAY = "yyyy-MM-dd";

    @Before
    public void device() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 80000, 80000);
        Robolectric.setupContentProvider(CameraMediaStore.class, "media");
    }

    @Test
    public void logWithPersonsDictationPhotoRecordingVideoAndPlaceIsUploaded() throws Exception {
        logIn(STAFF);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocAmapUtil.initLocation(RuntimeEnvironment.getApplication()).destoryLocation(); // a fresh client for this app
        HelpInfoActivity screen = (HelpInfoActivity) open(menu(HelpInfoActivity.class));
        giveFix(screen, 28.6831, 115.8582);

        // the title dictated through ItaService, the content typed
        ItaService dictation = startDictation(screen);
        screen.titleEdit.setText("入户走访");
        click(screen.titleVoice);
        speak(dictation, "王桂花家");
        assertEquals("入户走访王桂花家", screen.titleEdit.getText().toString());
        screen.contentEdit.setText("送去慰问品，了解老人的病情和用药。");

        pickPersons(screen, "王桂花", "赵德明");
        assertEquals("王桂花,赵德明", screen.objectText.getText().toString());
        takePhoto(screen);
        byte[] voice = record(screen, 3);
        byte[] video = recordVideo(screen);
        waitFor(() -> screen.fileList.getAdapter().getCount() == 3);

        click(screen.uploadBtn);
        waitFor(() -> "数据上报成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", screen.titleEdit.getText().toString());

        Map<String, Object> log = server.store().one("SELECT * FROM HELP_VISIT_LOG WHERE INFO_TITLE = ?", "入户走访王桂花家");
        assertEquals("1002", log.get("EMP_ID"));
        assertEquals("送去慰问品，了解老人的病情和用药。", log.get("MESSAGE_CONTENT"));
        assertEquals(28.6831, (Double) log.get("LATITUDE"), 0.02);
        assertEquals(115.8582, (Double) log.get("LONGITUDE"), 0.02);
        assertEquals("王桂花,赵德明", log.get("PERSONNAMES"));
        assertEquals("2017002", log.get("FAMILY_ID"));
        Map<String, byte[]> files = files(log.get("ID"));
        assertEquals(3, files.size());
        for (Map.Entry<String, byte[]> f : files.entrySet()) {
            assertTrue(f.getKey(), f.getKey().startsWith(uploadFolder()));
            if (f.getKey().endsWith(".png")) {
                assertNotNull(android.graphics.BitmapFactory.decodeByteArray(f.getValue(), 0, f.getValue().length));
            } else {
                assertTrue(Arrays.equals(f.getKey().endsWith(".amr") ? voice : video, f.getValue()));
            }
        }
        assertEquals("3", server.store().one("SELECT ANNXDESC FROM ATTACHMENT WHERE OWNER_ID = ? AND FILE_PATH LIKE '%.amr'",
                log.get("ID")).get("ANNXDESC"));
    }

    @Test
    public void uploadChecksToastInTheCodesOrderAndARefusedUploadIsKeptAsADraft() throws Exception {
        logIn(STAFF);
        long logs = server.store().count("SELECT COUNT(*) FROM HELP_VISIT_LOG");
        HelpInfoActivity screen = (HelpInfoActivity) open(menu(HelpInfoActivity.class));
        click(screen.uploadBtn);
        assertEquals("请输入帮扶标题！", ShadowToast.getTextOfLatestToast());
        screen.titleEdit.setText("村委会座谈");
        screen.typeText.setText(""); // the type list only folds; the default type stands unless cleared
        click(screen.uploadBtn);
        assertEquals("请选择类型！", ShadowToast.getTextOfLatestToast());
        screen.typeText.setText("结对帮扶");
        click(screen.uploadBtn);
        assertEquals("请选择帮扶对象！", ShadowToast.getTextOfLatestToast());

        // the person picker refuses an empty choice
        click(screen.objectText);
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        InfoHelp_PerChsActivity picker = (InfoHelp_PerChsActivity) open(started.intent);
        waitFor(() -> picker.listview.getAdapter() != null && picker.listview.getAdapter().getCount() == 3);
        click(picker.buttonOk);
        assertEquals("至少选取1个人员！", ShadowToast.getTextOfLatestToast());
        click(picker.chooseAll);
        click(picker.buttonOk);
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("王桂花,赵德明,钱开元", screen.objectText.getText().toString());

        click(screen.uploadBtn);
        assertEquals("请输入帮扶内容！", ShadowToast.getTextOfLatestToast());
        screen.contentEdit.setText("座谈");
        screen.titleEdit.setText(repeat('题', 100));
        click(screen.uploadBtn);
        assertEquals("标题超过限定长度(100字)!", ShadowToast.getTextOfLatestToast());
        screen.titleEdit.setText(repeat('题', 99));
        screen.contentEdit.setText(repeat('文', 500));
        click(screen.uploadBtn);
        assertEquals("内容超过限定长度(500字)!", ShadowToast.getTextOfLatestToast());
        settle(500);
        assertEquals(logs, server.store().count("SELECT COUNT(*) FROM HELP_VISIT_LOG"));

        // the server refuses the transport session: the log is offered as a draft (是)
        screen.contentEdit.setText("座谈");
        server.forgetSessions();
        server.setDayOffset(3);
        try {
            click(screen.uploadBtn);
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.mydialog_title) != null);
        } finally {
            server.setDayOffset(0);
        }
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("失败提示", ((TextView) offer.findViewById(R.id.mydialog_title)).getText().toString());
        click(offer.findViewById(R.id.mydialog_ok));
        assertEquals("保存草稿成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(repeat('题', 99), new DatabaseHelper(screen).getdraftlist().get(0).getTitle());
        assertEquals(logs, server.store().count("SELECT COUNT(*) FROM HELP_VISIT_LOG"));
    }

    @Test
    public void selectAllInThePersonPickerReopenedOnAChoiceChoosesEveryPerson() throws Exception {
        logIn(STAFF);
        HelpInfoActivity screen = (HelpInfoActivity) open(menu(HelpInfoActivity.class));
        pickPersons(screen, "钱开元");
        assertEquals("钱开元", screen.objectText.getText().toString());

        click(screen.objectText);
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        InfoHelp_PerChsActivity picker = (InfoHelp_PerChsActivity) open(started.intent);
        waitFor(() -> picker.listview.getAdapter() != null && texts(picker.listview, R.id.itemname).size() == 3);
        click(picker.chooseAll);
        click(picker.buttonOk);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("王桂花,赵德明,钱开元", screen.objectText.getText().toString());
    }

    @Test
    public void draftListsOpensUploadsAndLeavesTheBoxOrIsDeletedAfterTheConfirm() throws Exception {
        logIn(STAFF);
        HelpInfoActivity screen = (HelpInfoActivity) open(menu(HelpInfoActivity.class));
        screen.titleEdit.setText("核对低保名单");
        screen.contentEdit.setText("与村干部核对钱开元家低保材料。");
        pickPersons(screen, "钱开元");
        takePhoto(screen);
        click(screen.saveBtn);
        assertEquals("保存草稿成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("", screen.titleEdit.getText().toString());
        screen.titleEdit.setText("待删除的草稿");
        click(screen.saveBtn);

        click(screen.draftBtn);
        InfoHelp_Draftlist_Activity box = (InfoHelp_Draftlist_Activity) open(shadowOf(screen).getNextStartedActivity());
        assertEquals(Arrays.asList("待删除的草稿", "核对低保名单"), texts(box.draftlists, R.id.analy_pf_tv));

        // the older draft opens for editing and is uploaded from there, with a photo taken and a village picked in it
        box.draftlists.performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult edit = shadowOf(box).getNextStartedActivityForResult();
        InfoHelp_DraftActivity draft = (InfoHelp_DraftActivity) open(edit.intent);
        assertEquals("核对低保名单", draft.titleEdit.getText().toString());
        assertEquals("钱开元", draft.objectText.getText().toString());
        waitFor(() -> draft.fileList.getAdapter().getCount() == 1);
        takePhoto(draft);
        waitFor(() -> draft.fileList.getAdapter().getCount() == 2);
        click(draft.objectText);
        ShadowActivity.IntentForResult chosen = shadowOf(draft).getNextStartedActivityForResult();
        InfoHelp_PerChsActivity picker = (InfoHelp_PerChsActivity) open(chosen.intent);
        waitFor(() -> picker.listview.getAdapter() != null && texts(picker.listview, R.id.itemname).contains("上坪村"));
        click(row(picker.listview, texts(picker.listview, R.id.itemname).indexOf("上坪村")).findViewById(R.id.check));
        click(picker.buttonOk);
        shadowOf(draft).receiveResult(chosen.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("上坪村", draft.objectText.getText().toString());
        ItaService dictation = startDictation(draft);
        click(draft.contentVoice);
        speak(dictation, "材料齐全。");
        assertEquals("与村干部核对钱开元家低保材料。材料齐全。", draft.contentEdit.getText().toString());
        click(draft.uploadBtn);
        waitFor(draft::isFinishing);
        assertEquals("数据上报成功！", ShadowToast.getTextOfLatestToast());
        Map<String, Object> log = server.store().one("SELECT * FROM HELP_VISIT_LOG WHERE INFO_TITLE = ?", "核对低保名单");
        assertEquals("与村干部核对钱开元家低保材料。材料齐全。", log.get("MESSAGE_CONTENT"));
        assertEquals("上坪村", log.get("PERSONNAMES"));
        Map<String, byte[]> files = files(log.get("ID"));
        assertEquals(2, files.size());
        for (String path : files.keySet()) {
            assertTrue(path, path.startsWith(uploadFolder()));
        }

        // back in the box, which lists the other draft
        shadowOf(box).receiveResult(edit.intent, shadowOf(draft).getResultCode(), null);
        assertEquals(Collections.singletonList("待删除的草稿"), texts(box.draftlists, R.id.analy_pf_tv));

        // a long press on it, then 删除 in the confirm
        box.draftlists.getOnItemLongClickListener().onItemLongClick(box.draftlists, null, 0, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.findViewById(R.id.mydialog_ok));
        assertEquals(0, box.draftlists.getAdapter().getCount());
        assertEquals(0, new DatabaseHelper(box).getdraftlist().size());
    }

    @Test
    public void aVoiceNoteRecordedInADraftCountsItsSecondsAndTheClosedDraftHearsNoMoreDictation() throws Exception {
        logIn(STAFF);
        HelpInfoActivity screen = (HelpInfoActivity) open(menu(HelpInfoActivity.class));
        screen.titleEdit.setText("入户走访记录");
        click(screen.saveBtn);
        click(screen.draftBtn);
        InfoHelp_Draftlist_Activity box = (InfoHelp_Draftlist_Activity) open(shadowOf(screen).getNextStartedActivity());
        box.draftlists.performItemClick(null, 0, 0);
        ActivityController<InfoHelp_DraftActivity> opened = Robolectric.buildActivity(InfoHelp_DraftActivity.class,
                shadowOf(box).getNextStartedActivityForResult().intent).setup();
        InfoHelp_DraftActivity draft = opened.get();
        record(draft, 2);
        waitFor(() -> draft.fileList.getAdapter().getCount() == 1);
        opened.pause().stop().destroy();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("action.voicesend"))
                .contains(draft.voiceBroadcastReceiver));
    }

    @Test
    public void myLogsByKeywordAndDatesAndAStartAfterTheEndIsRefused() throws Exception {
        logIn(STAFF);
        InfoHelp_HistoryList_Activity list = openMyLogs();
        String today = day(0);
        assertEquals(titles("SELECT INFO_TITLE FROM HELP_VISIT_LOG WHERE EMP_ID = '1002' AND LEFT(CREATE_TIME, 10) = ?"
                + " ORDER BY CREATE_TIME DESC, ID DESC LIMIT 8", today), listed(list.storeListData));
        assertTrue(list.storeListData.size() >= 2);

        // the calendar refuses a start after the end and an end before the start
        pickDate(list, list.startTimeKey, day(1));
        assertEquals("开始时间不能大于结束时间！ ", ShadowToast.getTextOfLatestToast());
        assertEquals(today, list.startTimeKey.getText().toString());
        pickDate(list, list.endTimeKey, day(-1));
        assertEquals("结束时间不能小于开始时间！ ", ShadowToast.getTextOfLatestToast());
        assertEquals(today, list.endTimeKey.getText().toString());
        pickDate(list, list.startTimeKey, day(-3));
        assertEquals(day(-3), list.startTimeKey.getText().toString());
        click(list.timeSearch);
        waitFor(() -> listed(list.storeListData).equals(titles("SELECT INFO_TITLE FROM HELP_VISIT_LOG WHERE EMP_ID = '1002'"
                + " AND LEFT(CREATE_TIME, 10) BETWEEN ? AND ? ORDER BY CREATE_TIME DESC, ID DESC LIMIT 8", day(-3), today)));
        assertTrue(list.storeListData.size() >= 4);

        // a keyword within a month of 2017
        list.startTimeKey.setText("2017-09-01");
        list.endTimeKey.setText("2017-09-30");
        list.editTextKey.setText("学费");
        click(list.searchbtn);
        waitFor(() -> listed(list.storeListData).equals(Collections.singletonList("王桂花家学费落实")));
        View row = row(list.sharelists, 0);
        assertEquals("2017-09-22", text(row, R.id.date_tv));
        assertEquals("王桂花", text(row, R.id.obj_tv));
        assertEquals("李秀英", text(row, R.id.user_tv));
    }

    @Test
    public void myLogsKeepTheirRowsWhenASearchLoadOrRefreshAnswersSuccessWithoutAList() throws Exception {
        logIn(STAFF);
        InfoHelp_HistoryList_Activity list = openMyLogs();
        List<String> shown = listed(list.storeListData);
        for (String key : Arrays.asList("searchData", "onLoadMore", "onRefresh")) {
            PubDataList reply = new PubDataList();
            reply.setCode("00");
            Page page = new Page();
            page.setPageCount("1");
            reply.setPage(page);
            reply.setSendMap(Collections.<String, Object>singletonMap("rxKey", key));
            list.receivePubDataListMap(Collections.singletonMap(key, reply));
            assertEquals(key, shown, listed(list.storeListData));
        }
    }

    @Test
    public void aRecordShowsItsTextPersonsPlaceAndFilesAndImagesOpenInTheViewer() throws Exception {
        InfoHistoryActivity record = openRecord("走访王桂花家");
        assertEquals("走访王桂花家", text(record, R.id.analy_pf_tv));
        assertEquals("了解孩子上学情况，讲解雨露计划助学政策。", text(record, R.id.analy_tv));
        assertEquals("王桂花", text(record, R.id.obj_tv));
        assertEquals("李秀英", text(record, R.id.user_tv));
        assertEquals("青石镇青石村下组", text(record, R.id.addr_tv));
        waitFor(() -> record.fileList.getAdapter() != null && record.fileList.getAdapter().getCount() == 3);
        assertEquals(Arrays.asList("images/attachment/2017/8/25/7201-1.jpg", "images/attachment/2017/8/25/7201-2.amr",
                "images/attachment/2017/8/25/7201-3.3gp"), column(record.list_map, "file"));

        click(fileRow(record, 0).findViewById(R.id.photo));
        Intent viewer = shadowOf(record).getNextStartedActivity();
        assertEquals(ImagePhotoViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("images/attachment/2017/8/25/7201-1.jpg",
                ((List<Map<String, Object>>) viewer.getSerializableExtra("data")).get(0).get("url"));
        assertEquals(0, viewer.getIntExtra("postion", -1));
    }

    @Test
    public void aRecordsAudioDownloadsAndPlaysWithPauseSkipAndRestart() throws Exception {
        InfoHistoryActivity record = openRecord("走访王桂花家");
        File audio = downloaded(record, "7201-2.amr");
        click(fileRow(record, 1).findViewById(R.id.recordlayout));
        Intent toPlayer = shadowOf(record).getNextStartedActivity();
        assertEquals(audio.getPath(), toPlayer.getStringExtra("path"));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        RecordPlayActivity player = (RecordPlayActivity) open(toPlayer);
        assertEquals("00:05", text(player, R.id.time));
        assertTrue(player.mp.isPlaying());
        idleFor(1000);
        waitFor(() -> "00:01".equals(text(player, R.id.times)));
        click(player.playStopBtn);
        assertFalse(player.mp.isPlaying());
        int at = player.mp.getCurrentPosition();
        click(player.forwardBtn);
        assertEquals(at + 2000, player.mp.getCurrentPosition());
        click(player.retreatBtn);
        assertEquals(at, player.mp.getCurrentPosition());
        click(player.resetBtn);
        assertEquals(0, player.mp.getCurrentPosition());
        assertTrue(player.mp.isPlaying());
    }

    @Test
    public void aRecordsVideoDownloadsAndPlays() throws Exception {
        InfoHistoryActivity record = openRecord("走访王桂花家");
        File video = downloaded(record, "7201-3.3gp");
        click(fileRow(record, 2).findViewById(R.id.video));
        Intent toPlayer = shadowOf(record).getNextStartedActivity();
        VideoPlayActivity player = (VideoPlayActivity) open(toPlayer);
        assertEquals(video.getPath(), shadowOf(player.videoView).getVideoPath());
        shadowOf(player.videoView).getOnPreparedListener().onPrepared(new android.media.MediaPlayer());
        assertTrue(player.isplay);
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(player.videoView).getCurrentVideoState());
    }

    @Test
    public void anAudioTheFileHostDoesNotHoldIsNeitherKeptNorMarkedDownloaded() throws Exception {
        server.store().update("INSERT INTO ATTACHMENT (ID, OWNER_ID, FILE_PATH, ANNXDESC) VALUES ('7390', '7201', ?, '4')",
                "images/attachment/2017/8/25/7201-lost.amr");
        try {
            InfoHistoryActivity record = openRecord("走访王桂花家");
            waitFor(() -> record.fileList.getAdapter() != null && record.fileList.getAdapter().getCount() == 4);
            int at = column(record.list_map, "file").indexOf("images/attachment/2017/8/25/7201-lost.amr");
            waitFor(() -> "1".equals(record.list_map.get(1).get("state"))); // 7201-2.amr is in
            settle(1000);
            assertEquals(null, record.list_map.get(at).get("state"));
            assertFalse(new File(InfoHistoryActivity.GUIDE_PATH, "7201-lost.amr").exists());
        } finally {
            server.store().update("DELETE FROM ATTACHMENT WHERE ID = '7390'");
        }
    }

    @Test
    public void aRecordsPlaceOpensOnTheMapWithItsMarker() throws Exception {
        InfoHistoryActivity record = openRecord("走访王桂花家");
        click(record.addrVw);
        MapDisplayActivity map = (MapDisplayActivity) open(shadowOf(record).getNextStartedActivity());
        assertEquals("青石镇青石村下组", text(map, R.id.itemaddress_text));
        // the marker is added at the record's place (AMap draws nothing here, and the screen would
        // have failed on showInfoWindow had addMarker given none)
        assertEquals(28.6831, map.latitude, 1e-6);
        assertEquals(115.8582, map.longitude, 1e-6);
    }

    @Test
    public void adminSearchListsAllUsersLogsAndPages() throws Exception {
        logIn(ADMIN);
        InfoHistoryAdminActivity admin = (InfoHistoryAdminActivity) open(menu(InfoHistoryAdminActivity.class));
        waitFor(() -> !admin.storeListData.isEmpty());
        assertEquals(titles("SELECT INFO_TITLE FROM HELP_VISIT_LOG WHERE LEFT(CREATE_TIME, 10) = ?"
                + " ORDER BY CREATE_TIME DESC, ID DESC LIMIT 8", day(0)), listed(admin.storeListData));
        assertTrue(new java.util.HashSet<>(column(admin.storeListData, "EMPLOYEENAME")).size() > 1); // several writers

        admin.startTimeKey.setText("2017-01-01");
        admin.endTimeKey.setText("2017-12-31");
        click(admin.timeSearch);
        List<String> year = titles("SELECT INFO_TITLE FROM HELP_VISIT_LOG WHERE CREATE_TIME LIKE '2017-%'"
                + " ORDER BY CREATE_TIME DESC, ID DESC");
        assertTrue(year.size() > 8);
        waitFor(() -> listed(admin.storeListData).equals(year.subList(0, 8)));
        assertTrue(footerShown(admin.sharelists));
        click(footer(admin.sharelists));
        waitFor(() -> listed(admin.storeListData).equals(year));
        assertFalse(footerShown(admin.sharelists));
    }

    @Test
    public void adminLogsByYearKeywordAndRegionPageByFiveAndTheRegionIsRefusedForRoleTag2() throws Exception {
        logIn(ADMIN);
        InfoHistoryAdmin_save_Activity admin = (InfoHistoryAdmin_save_Activity) open(menu(InfoHistoryAdmin_save_Activity.class));
        String logs = "SELECT INFO_TITLE FROM HELP_VISIT_LOG L JOIN POOR_REGION R ON R.ID = L.VILLAGE_ID WHERE L.QYEAR = '2017'";
        String order = " ORDER BY L.CREATE_TIME DESC, L.ID DESC";
        List<String> year = titles(logs + order);
        assertTrue(year.size() > 10);
        assertEquals("2017", admin.searchTv.getText().toString());
        waitFor(() -> listed(admin.storeListData).equals(year.subList(0, 5)));
        PovertyObjectTest.showsRows(admin.poorvillagelists);
        click(footer(admin.poorvillagelists));
        waitFor(() -> listed(admin.storeListData).equals(year.subList(0, 10)));

        admin.editTextKey.setText("光伏");
        click(admin.searchbtn);
        List<String> solar = titles(logs + " AND (L.INFO_TITLE LIKE '%光伏%' OR L.MESSAGE_CONTENT LIKE '%光伏%')" + order);
        assertFalse(solar.isEmpty());
        waitFor(() -> listed(admin.storeListData).equals(solar));
        assertFalse(footerShown(admin.poorvillagelists));

        click(admin.villageVw);
        assertEquals("该账户未开通此功能!", ShadowToast.getTextOfLatestToast());

        // an account with a region filter (ROLE_TAG 1) picks 青石镇 / 青石村
        logIn(STAFF);
        InfoHistoryAdmin_save_Activity staff = (InfoHistoryAdmin_save_Activity) open(menu(InfoHistoryAdmin_save_Activity.class));
        waitFor(() -> staff.mCityPicker != null && !staff.storeListData.isEmpty());
        click(staff.villageVw);
        Dialog picker = ShadowDialog.getLatestDialog();
        click(button(picker.getWindow().getDecorView(), "确定"));
        assertEquals("青石村", staff.villageTv.getText().toString());
        click(staff.searchbtn);
        List<String> village = titles(logs + " AND L.VILLAGE_ID = '10101'" + order);
        assertTrue(village.size() >= 2);
        waitFor(() -> listed(staff.storeListData).equals(village.subList(0, Math.min(5, village.size()))));
    }

    // ---- steps ----

    /** Logs the user in over the data channel and keeps him as LoginPresenter does. */
    @SuppressWarnings("unchecked")
    static void logIn(String phone) {
        Map<String, Object> req = new HashMap<>();
        req.put("terinalCode", phone);
        req.put("Qpassword", "123456");
        req.put("sqlType", "proc");
        req.put("sqlKey", "proc_login_lafp_client");
        PubData pd = new PubCommonServiceImpl().login(req);
        Map<String, Object> u = ((List<Map<String, Object>>) pd.getData().get("LIST")).get(0);
        SPUtil.put(RuntimeEnvironment.getApplication(), "user_option", "ROLE_TAG", ((Double) u.get("ROLE_TAG")).intValue());
        SPUtil.put(RuntimeEnvironment.getApplication(), "user_option", "YEAR_CODE", u.get("YEAR_CODE"));
        new DatabaseHelper(RuntimeEnvironment.getApplication()).delUser((String) u.get("QEMPID"));
        new DatabaseHelper(RuntimeEnvironment.getApplication()).insertUser((String) u.get("QEMPID"),
                (String) u.get("QCOMPID"), phone, "123456", (String) u.get("QROLETYPE"), "320", "480",
                (String) u.get("QZIPLEVEL"), (String) u.get("QLOCTYPE"), pd.getSessionId(), (String) u.get("QNAME"));
    }

    static Intent menu(Class<? extends Activity> cls) {
        return new Intent().setClassName("com.android.fpvis", cls.getName());
    }

    /** Starts an Activity with the intent as Android delivers it (through a parcel). */
    static Activity open(Intent started) throws Exception {
        Activity a = ScreenWait.open(started);
        idle();
        return a;
    }

    /** The GPS gives a fix (seven satellites) once the location SDK listens; waits until the screen has its place. */
    static void giveFix(HelpInfoActivity screen, double lat, double lon) throws Exception {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setAccuracy(8);
        fix.setAltitude(46);
        fix.setSpeed(0.4f);
        fix.setBearing(90);
        Bundle satellites = new Bundle();
        satellites.putInt("satellites", 7);
        fix.setExtras(satellites);
        long end = System.currentTimeMillis() + 30000;
        while (screen.lat == null) {
            assertTrue("no location fix", System.currentTimeMillis() < end);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(fix);
            idleFor(200);
            Thread.sleep(100);
        }
    }

    /** ItaService as the screen started it. */
    static ItaService startDictation(Activity screen) {
        Intent started = ScreenWait.service(ItaService.class);
        assertEquals(ItaService.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildService(ItaService.class, started).create().get();
    }

    /** The recognizer hears the words; the service sends them back to the screen. */
    static void speak(ItaService dictation, String words) {
        idle();
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Collections.singletonList(words)));
        ((ShadowSpeechRecognizer) Shadow.extract(recognizer)).triggerOnResults(results);
        idle();
    }

    /** Chooses persons by name in InfoHelp_PerChsActivity and hands its answer back. */
    static void pickPersons(HelpInfoActivity screen, String... names) throws Exception {
        click(screen.objectText);
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("0", started.intent.getStringExtra("in_type"));
        InfoHelp_PerChsActivity picker = (InfoHelp_PerChsActivity) open(started.intent);
        waitFor(() -> picker.listview.getAdapter() != null && picker.listview.getAdapter().getCount() > 0);
        List<String> shown = texts(picker.listview, R.id.itemname);
        for (String name : names) {
            int at = shown.indexOf(name);
            assertTrue(name, at >= 0);
            click(picker.listview.getAdapter().getView(at, null, picker.listview).findViewById(R.id.check));
        }
        click(picker.buttonOk);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    /** The camera writes a picture where the screen asked and answers OK. */
    static void takePhoto(Activity screen) throws Exception {
        click(screen.findViewById(R.id.photo_btn));
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        Uri out = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File f = new File(out.getPath());
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(200, 120, 40));
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        idle();
    }

    /** Records for some seconds on a log or draft screen: the microphone fills the recorder's file; then 停止. */
    static byte[] record(Activity screen, int seconds) throws Exception {
        click((View) field(screen, "voiceBtn"));
        Field path = com.lorroza.cus.client.pub.util.RecordPlayList.class.getDeclaredField("path");
        path.setAccessible(true);
        byte[] sound = new byte[150 * 1024]; // two chunks
        for (int i = 0; i < sound.length; i++) {
            sound[i] = (byte) (i * 7);
        }
        Files.write(new File((String) path.get(field(screen, "record"))).toPath(), sound);
        String shown = String.format("00:%02d", seconds);
        TextView time = (TextView) field(screen, "time");
        for (int i = 0; i < 40 && !shown.equals(time.getText().toString()); i++) {
            idleFor(500);
        }
        assertEquals(shown, time.getText().toString());
        click((View) field(screen, "stopBtn"));
        return sound;
    }

    static Object field(Activity screen, String name) throws Exception {
        Field f = screen.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(screen);
    }

    /** The camera app records a video (320x240, 2 s) and answers with its media-store entry. */
    static byte[] recordVideo(HelpInfoActivity screen) throws Exception {
        click(screen.videoBtn);
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, started.intent.getAction());
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        File taken = new File(dir, "VID_0001.3gp");
        byte[] video = ("3gp video " + System.nanoTime()).getBytes("UTF-8");
        Files.write(taken.toPath(), video);
        CameraMediaStore.video = taken.getPath();
        List<String> before = Arrays.asList(dir.list());
        screen.onActivityResult(started.requestCode, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/video/media/1")));
        for (String name : dir.list()) { // the screen's copy: the codec gives its thumbnail
            if (!before.contains(name)) {
                String copy = new File(dir, name).getPath();
                ShadowMediaMetadataRetriever.addMetadata(copy, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
                ShadowMediaMetadataRetriever.addMetadata(copy, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
                ShadowMediaMetadataRetriever.addMetadata(copy, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
                Bitmap frame = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
                ShadowMediaMetadataRetriever.addFrame(copy, 1000000L, frame);
            }
        }
        idle();
        return video;
    }

    /** The device's media store: files it scans keep their file Uri; it holds the one video the camera recorded. */
    public static class CameraMediaStore extends ContentProvider {
        static String video;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA});
            c.addRow(new Object[]{1, video});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "video/3gpp";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** 帮扶日志 → 查询: the user's own logs. */
    static InfoHelp_HistoryList_Activity openMyLogs() throws Exception {
        HelpInfoActivity screen = (HelpInfoActivity) open(menu(HelpInfoActivity.class));
        click(screen.searchBtn);
        InfoHelp_HistoryList_Activity list = (InfoHelp_HistoryList_Activity) open(shadowOf(screen).getNextStartedActivity());
        waitFor(() -> list.adapter != null);
        return list;
    }

    /** Opens the staff member's record of today with this title from his log list. */
    static InfoHistoryActivity openRecord(String title) throws Exception {
        logIn(STAFF);
        InfoHelp_HistoryList_Activity list = openMyLogs();
        waitFor(() -> listed(list.storeListData).contains(title));
        int at = listed(list.storeListData).indexOf(title);
        click(row(list.sharelists, at).findViewById(R.id.main_vw));
        return (InfoHistoryActivity) open(shadowOf(list).getNextStartedActivity());
    }

    /** Waits until the record screen has downloaded the file into its folder. */
    static File downloaded(InfoHistoryActivity record, String name) throws Exception {
        waitFor(() -> record.fileList.getAdapter() != null && record.fileList.getAdapter().getCount() == 3);
        File f = new File(InfoHistoryActivity.GUIDE_PATH, name);
        int at = column(record.list_map, "file").indexOf(
                column(record.list_map, "file").stream().filter(s -> s.endsWith(name)).findFirst().get());
        waitFor(() -> f.exists() && "1".equals(record.list_map.get(at).get("state")));
        return f;
    }

    /** Taps a day in the calendar the date field opens. */
    static void pickDate(InfoHelp_HistoryList_Activity screen, TextView field, String day) throws Exception {
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
        assertTrue(screen.theDialog.isShowing());
        Object calendar = screen.dialogView;
        Field listener = com.squareup.timessquare.CalendarPickerView.class.getDeclaredField("dateListener");
        listener.setAccessible(true);
        ((com.squareup.timessquare.CalendarPickerView.OnDateSelectedListener) listener.get(calendar))
                .onDateSelected(new SimpleDateFormat(DAY, Locale.CHINA).parse(day));
        idle();
    }

    // ---- reading the screens and the store ----

    static View fileRow(InfoHistoryActivity record, int i) {
        View row = record.fileList.getChildAt(i);
        return row != null ? row : record.fileList.getAdapter().getView(i, null, record.fileList);
    }

    static ListAdapter rows(ListView list) {
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    static View row(ListView list, int i) {
        return rows(list).getView(i, null, list);
    }

    static List<String> texts(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows(list).getCount(); i++) {
            texts.add(text(row(list, i), id));
        }
        return texts;
    }

    /** The load-more footer of an XListView. */
    static ViewGroup footer(XListView list) {
        HeaderViewListAdapter a = (HeaderViewListAdapter) list.getAdapter();
        return (ViewGroup) a.getView(a.getCount() - 1, null, list);
    }

    static boolean footerShown(XListView list) {
        return footer(list).getChildAt(0).getVisibility() == View.VISIBLE;
    }

    static View button(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = button(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static List<String> listed(List<Map<String, Object>> rows) {
        return column(rows, "INFO_TITLE");
    }

    static List<String> column(List<Map<String, Object>> rows, String key) {
        List<String> values = new ArrayList<>();
        for (Map<String, Object> r : rows) {
            values.add(String.valueOf(r.get(key)));
        }
        return values;
    }

    static List<String> column(String sql, String key, Object... args) throws Exception {
        return column(server.store().rows(sql, args), key);
    }

    static List<String> titles(String sql, Object... args) throws Exception {
        return column(sql, "INFO_TITLE", args);
    }

    /** The stored files of a log by path. */
    static Map<String, byte[]> files(Object logId) throws Exception {
        Map<String, byte[]> files = new HashMap<>();
        for (String path : column("SELECT FILE_PATH FROM ATTACHMENT WHERE OWNER_ID = ?", "FILE_PATH", logId)) {
            files.put(path, server.files().get(path));
        }
        return files;
    }

    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat(DAY, Locale.CHINA).format(c.getTime());
    }

    /** Today's folder of uploaded files: images/attachment/<year>/<month from 1>/<day>/. */
    static String uploadFolder() {
        return "images/attachment/" + new SimpleDateFormat("yyyy/M/d", Locale.CHINA).format(Calendar.getInstance().getTime()) + "/";
    }

    static String repeat(char c, int n) {
        char[] s = new char[n];
        Arrays.fill(s, c);
        return new String(s);
    }

    // ---- waiting ----

    static void click(View v) {
        v.performClick();
        idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        ScreenWait.waitFor(done, 20000);
    }
}
