package com.android.fpvis.ui;

import static com.android.fpvis.ui.ScreenWait.idle;
import static com.android.fpvis.ui.ScreenWait.open;
import static com.android.fpvis.ui.ScreenWait.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.fpvis.StandInTestBase;
import com.android.fpvis.view.UploadFileView;
import com.lorroza.cus.client.pub.view.XListView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The notices of field staff 13800000002: list, read and answer, written feedback with documents, feedback given. */
public class NoticeTest extends StandInTestBase {
    private static final String USER = "1002";

    @Before
    public void logIn() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ScreenWait.logIn("13800000002");
    }

    @Test
    public void listShowsTheUsersNoticesNewestFirstAndPagesOnToTheEnd() throws Exception {
        List<String> all = titles("");
        assertTrue(all.size() > 8);
        MessageListActivity list = openList();
        assertEquals(all.subList(0, 8), shown(list));
        assertEquals(View.VISIBLE, ((ViewGroup) footer(list)).getChildAt(0).getVisibility());

        footer(list).performClick(); // 查看更多
        ScreenWait.until(() -> shown(list).size() == all.size());
        assertEquals(all, shown(list));
        assertEquals(View.GONE, ((ViewGroup) footer(list)).getChildAt(0).getVisibility()); // last page
    }

    @Test
    public void tabsAndKeywordFilterTheListAndNoMatchIsToasted() throws Exception {
        MessageListActivity list = openList();
        list.findViewById(R.id.tab_left).performClick(); // "0": unread
        List<String> unread = titles(" AND S.IS_READED = 'F'");
        assertTrue(unread.size() >= 2);
        ScreenWait.until(() -> unread.equals(shown(list)));

        list.findViewById(R.id.tab_right).performClick(); // "2": read
        List<String> read = titles(" AND S.IS_READED = 'T'");
        assertTrue(read.size() >= 2);
        ScreenWait.until(() -> read.equals(shown(list)));

        ((EditText) list.findViewById(R.id.editText_key)).setText("通报");
        idle();
        list.findViewById(R.id.searchbtn).performClick();
        List<String> found = titles(" AND S.IS_READED = 'T' AND M.TITLE LIKE '%通报%'");
        assertEquals(1, found.size());
        ScreenWait.until(() -> found.equals(shown(list)));

        ((EditText) list.findViewById(R.id.editText_key)).setText("没有这个标题");
        idle();
        list.findViewById(R.id.searchbtn).performClick();
        ScreenWait.until(() -> "未获取到数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, shown(list).size());
    }

    @Test
    public void openingAnUnreadNoticeMarksItReadListsItsFilesAndJoinIsRecorded() throws Exception {
        reset("5101");
        MessageInfoActivity info = openNotice("5101");
        ScreenWait.until(() -> info.download.getAdapter() != null);
        assertEquals("T", share("5101").get("IS_READED"));
        List<Map<String, Object>> files = server.store().rows("SELECT ANNXDESC FROM ATTACHMENT WHERE OWNER_ID = '5001'"
                + " ORDER BY CREATE_TIME, ID");
        assertEquals(2, info.download.getAdapter().getCount());
        for (int i = 0; i < files.size(); i++) {
            assertEquals(files.get(i).get("ANNXDESC"), text(info.download.getAdapter().getView(i, null, info.download), R.id.text));
        }

        info.findViewById(R.id.join).performClick();
        ScreenWait.until(() -> "提交参加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", share("5101").get("JOIN_FLAG"));
        assertEquals("参加", ((TextView) info.findViewById(R.id.feedback)).getText().toString());
    }

    @Test
    public void aDownloadedAttachmentOpensFromItsRowWithoutADownloadAgain() throws Exception {
        reset("5101");
        String agenda = "images/attachment/2017/8/26/5001-agenda.doc";
        String reply = "images/attachment/2017/8/26/5001-reply.xls";
        byte[] agendaBytes = server.files().get(agenda);
        byte[] replyBytes = server.files().get(reply);
        server.store().update("UPDATE ATTACHMENT SET FILE_PATH = ? WHERE ID = '5902'", reply.replace('/', '\\'));
        try {
            MessageInfoActivity info = openNotice("5101");
            ScreenWait.until(() -> info.download.getAdapter() != null);
            // a row with a back-slash path, tapped again after its download
            assertArrayEquals(replyBytes, opened(info, 1));
            server.files().put(reply, "新版回执".getBytes("UTF-8"));
            assertArrayEquals(replyBytes, opened(info, 1));

            // 下载全部附件, then the row of a file it fetched
            info.findViewById(R.id.btn1).performClick();
            ScreenWait.until(() -> {
                Intent started = shadowOf(info).getNextStartedActivity();
                return started != null && started.getData().getPath().endsWith("/5001-agenda.doc");
            });
            server.files().put(agenda, "新版议程".getBytes("UTF-8"));
            assertArrayEquals(agendaBytes, opened(info, 0));
        } finally {
            server.store().update("UPDATE ATTACHMENT SET FILE_PATH = ? WHERE ID = '5902'", reply);
            server.files().put(agenda, agendaBytes);
            server.files().put(reply, replyBytes);
        }
    }

    /** Taps an attachment row of the notice and reads the file that the viewer is started on. */
    private static byte[] opened(MessageInfoActivity info, int row) throws Exception {
        info.download.getAdapter().getView(row, null, info.download).findViewById(R.id.linearLayout_item).performClick();
        return Files.readAllBytes(new File(ScreenWait.next(info).getData().getPath()).toPath());
    }

    @Test
    public void declineAsksForAReasonAndAnEmptyOneIsRefused() throws Exception {
        reset("5105");
        MessageInfoActivity info = openNotice("5105");
        idle();
        info.findViewById(R.id.notjoin).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("不报名原因", ((TextView) ask.findViewById(R.id.mydialog_title)).getText().toString()); // Exp_Flag1 报名
        ask.findViewById(R.id.mydialog_ok).performClick();
        assertEquals("请输入不参加原因", ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals(null, share("5105").get("JOIN_FLAG"));

        info.findViewById(R.id.notjoin).performClick();
        ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.mydialog_edit)).setText("培训当天在村里入户");
        ask.findViewById(R.id.mydialog_ok).performClick();
        ScreenWait.until(() -> "提交不参加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", share("5105").get("JOIN_FLAG"));
        assertEquals("培训当天在村里入户", share("5105").get("NOT_FEEDBACK_REMARK"));
    }

    @Test
    public void writtenFeedbackWithTwoDocumentsIsStoredByteForByte() throws Exception {
        reset("5102");
        File plan = document("工作计划.docx", 250000); // three chunks
        File note = document("说明.txt", 3000);
        MessageInfoActivity info = openNotice("5102");
        assertEquals("提交反馈", ((TextView) info.findViewById(R.id.btn_submit)).getText().toString());
        MessageInfoFeedbackActivity form = (MessageInfoFeedbackActivity) openFrom(info, R.id.btn_submit);
        pick(form, plan);
        pick(form, note);
        assertEquals(2, form.downloadList.getAdapter().getCount());
        form.feedbackEt.setText("已组织村民学习，参会回执见附件。");
        idle();
        form.findViewById(R.id.btn_submit).performClick();
        ScreenWait.until(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        Map<String, Object> s = share("5102");
        assertEquals("T", s.get("IS_FEEDBACK"));
        assertEquals("已组织村民学习，参会回执见附件。", s.get("FEEDBACK"));
        List<Map<String, Object>> stored = server.store().rows("SELECT FILE_PATH, ANNXDESC FROM ATTACHMENT"
                + " WHERE OWNER_ID = '5102' ORDER BY CREATE_TIME, ID");
        assertEquals(2, stored.size());
        assertEquals("工作计划.docx", stored.get(0).get("ANNXDESC"));
        assertArrayEquals(Files.readAllBytes(plan.toPath()), server.files().get((String) stored.get(0).get("FILE_PATH")));
        assertEquals("说明.txt", stored.get(1).get("ANNXDESC"));
        assertArrayEquals(Files.readAllBytes(note.toPath()), server.files().get((String) stored.get(1).get("FILE_PATH")));
    }

    @Test
    public void aDocumentOfWholeChunksIsStoredOnceByteForByte() throws Exception {
        reset("5102");
        File roll = document("花名册.xlsx", 2 * 102400); // exactly two chunks
        MessageInfoFeedbackActivity form = (MessageInfoFeedbackActivity) openFrom(openNotice("5102"), R.id.btn_submit);
        pick(form, roll);
        form.feedbackEt.setText("花名册见附件。");
        idle();
        form.findViewById(R.id.btn_submit).performClick();
        ScreenWait.until(form::isFinishing);

        List<Map<String, Object>> stored = server.store().rows("SELECT FILE_PATH, ANNXDESC FROM ATTACHMENT"
                + " WHERE OWNER_ID = '5102'");
        assertEquals(1, stored.size());
        assertEquals("花名册.xlsx", stored.get(0).get("ANNXDESC"));
        assertArrayEquals(Files.readAllBytes(roll.toPath()), server.files().get((String) stored.get(0).get("FILE_PATH")));
    }

    @Test
    public void feedbackFormRefusesEmptyTextIgnoresATwicePickedFileAndResendsAChunkTheServerRejects() throws Exception {
        reset("5104");
        File plan = document("进度表.xlsx", 150000); // two chunks
        MessageInfoFeedbackActivity form = (MessageInfoFeedbackActivity) openFrom(openNotice("5104"), R.id.btn_submit);
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入反馈意见", ShadowToast.getTextOfLatestToast());
        pick(form, plan);
        pick(form, plan);
        assertEquals(1, form.downloadList.getAdapter().getCount());

        // the file changes after its first chunk went: the server finds the MD5 wrong and answers "04"
        final int[] sent = new int[1];
        form.uploadFilePresenter.addListener(new UploadFileView() {
            public void uploadFileResult(String result, String desc) {
                form.uploadFileResult(result, desc);
            }

            public void changeProgress(String progress) {
                document("进度表.xlsx", 150000);
                form.changeProgress(progress);
            }

            public void showProgress() {
                sent[0]++;
                form.showProgress();
            }

            public void hideProgress() {
                form.hideProgress();
            }

            public void netWorkError() {
                form.netWorkError();
            }
        });
        form.feedbackEt.setText("进度表已更新。");
        idle();
        form.findViewById(R.id.btn_submit).performClick();
        ScreenWait.until(() -> "当前网络不稳定,数据传输失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2 + 3, sent[0]); // two chunks, then the last one three times more
        assertFalse(form.isFinishing());
        assertEquals(0, server.store().count("SELECT COUNT(*) FROM ATTACHMENT WHERE OWNER_ID = '5104'"));
    }

    @Test
    public void givenFeedbackShowsItsTextAndDocumentsWhichDownloadAndOpen() throws Exception {
        byte[] content = "九月考勤情况说明：9月12日、13日在乡里参加培训。".getBytes("UTF-8");
        server.files().put("images/attachment/2017/8/24/5103-note.docx", content);
        MessageInfoActivity info = openNotice("5103");
        assertEquals("查看反馈", ((TextView) info.findViewById(R.id.btn_submit)).getText().toString());
        MessageInfoFeedbackedActivity given = (MessageInfoFeedbackedActivity) openFrom(info, R.id.btn_submit);
        assertEquals(share("5103").get("FEEDBACK"), given.feedbackEt.getText().toString());
        ScreenWait.until(() -> given.downloadList.getAdapter() != null);
        assertEquals(2, given.downloadList.getAdapter().getCount());
        View first = given.downloadList.getAdapter().getView(0, null, given.downloadList);
        assertEquals("考勤情况说明.docx", text(first, R.id.text));

        first.findViewById(R.id.linearLayout_item).performClick();
        Intent view = ScreenWait.next(given);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        File opened = new File(view.getData().getPath());
        assertEquals("5103-note.docx", opened.getName());
        assertArrayEquals(content, Files.readAllBytes(opened.toPath()));
    }

    // ---- screens ----

    /** The notice list as the server menu opens it. */
    private static MessageListActivity openList() throws Exception {
        Intent menu = new Intent().setClassName("com.android.fpvis", MessageListActivity.class.getName());
        menu.putExtra("title", "通知公告");
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, menu).setup().get();
        ScreenWait.until(() -> shown(list).size() > 0);
        return list;
    }

    /** Taps the list row of the notice sent as shareId and opens the detail screen it starts. */
    private static MessageInfoActivity openNotice(String shareId) throws Exception {
        MessageListActivity list = openList();
        String title = (String) server.store().one("SELECT M.TITLE FROM MESSAGE_SHARE S JOIN MESSAGE M ON M.ID = S.MESSAGE_ID"
                + " WHERE S.ID = ?", shareId).get("TITLE");
        int at = shown(list).indexOf(title);
        assertTrue(at >= 0);
        XListView rows = (XListView) list.findViewById(R.id.sharelists);
        rows.performItemClick(rows.getAdapter().getView(at + 1, null, rows), at + 1, at + 1); // after the header
        return (MessageInfoActivity) open(shadowOf(list).getNextStartedActivity());
    }

    /** Clicks a button of a screen and opens the screen it starts. */
    private static Activity openFrom(Activity screen, int button) throws Exception {
        idle();
        screen.findViewById(button).performClick();
        return open(shadowOf(screen).getNextStartedActivity());
    }

    /** Opens a started screen with its intent as the system delivers it (parcelled). */
    /** "上传" opens OpenFileDialog on the storage root; taps the file in it. */
    private static void pick(MessageInfoFeedbackActivity form, File file) {
        idle();
        form.findViewById(R.id.btn_upload).performClick();
        ListView files = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertNotNull(files);
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            if (file.getName().equals(((Map<?, ?>) files.getAdapter().getItem(i)).get("name"))) {
                files.performItemClick(files.getAdapter().getView(i, null, files), i, i);
                return;
            }
        }
        throw new AssertionError(file.getName() + " is not offered");
    }

    private static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static ListAdapter rows(MessageListActivity list) {
        ListAdapter a = ((XListView) list.findViewById(R.id.sharelists)).getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** The titles the list shows, in order. */
    private static List<String> shown(MessageListActivity list) {
        List<String> titles = new ArrayList<>();
        ListAdapter a = rows(list);
        for (int i = 0; a != null && i < a.getCount(); i++) {
            titles.add(text(a.getView(i, null, (XListView) list.findViewById(R.id.sharelists)), R.id.itemname));
        }
        return titles;
    }

    /** The list's "查看更多" footer. */
    private static View footer(MessageListActivity list) {
        XListView rows = (XListView) list.findViewById(R.id.sharelists);
        return rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows);
    }

    /** A document of the given size with random bytes in the storage root (OpenFileDialog's first folder). */
    private static File document(String name, int size) {
        byte[] b = new byte[size];
        new Random().nextBytes(b);
        File f = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(b);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return f;
    }

    // ---- store ----

    /** Titles of the user's notices matching the extra condition, newest first. */
    private static List<String> titles(String condition) throws Exception {
        List<String> titles = new ArrayList<>();
        for (Map<String, Object> r : server.store().rows("SELECT M.TITLE FROM MESSAGE_SHARE S JOIN MESSAGE M ON M.ID = S.MESSAGE_ID"
                + " WHERE S.USER_ID = ?" + condition + " ORDER BY M.CREAT_TIME DESC, S.ID DESC", USER)) {
            titles.add((String) r.get("TITLE"));
        }
        return titles;
    }

    private static Map<String, Object> share(String id) throws Exception {
        return server.store().one("SELECT * FROM MESSAGE_SHARE WHERE ID = ?", id);
    }

    /** Puts a notice back as sent: unread, unanswered, no feedback. */
    private static void reset(String shareId) throws Exception {
        server.store().update("UPDATE MESSAGE_SHARE SET IS_READED = 'F', READ_TIME = NULL, JOIN_FLAG = NULL,"
                + " NOT_FEEDBACK_REMARK = NULL, IS_FEEDBACK = 'F', FEEDBACK = 'N', FEEDBACK_TIME = NULL WHERE ID = ?", shareId);
        server.store().update("DELETE FROM ATTACHMENT WHERE OWNER_ID = ?", shareId);
    }
}
