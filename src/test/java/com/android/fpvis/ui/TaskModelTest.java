package com.android.fpvis.ui;

import static com.android.fpvis.ui.ScreenWait.column;
import static com.android.fpvis.ui.ScreenWait.idle;
import static com.android.fpvis.ui.ScreenWait.open;
import static com.android.fpvis.ui.ScreenWait.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.fpvis.StandInTestBase;
import com.lorroza.cus.client.pub.view.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The assessment tasks (测评任务) of field staff 13800000002: list by state, fill and submit a form, view a submitted one. */
public class TaskModelTest extends StandInTestBase {
    private static final String USER = "1002";

    @Before
    public void logIn() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ScreenWait.logIn("13800000002");
    }

    @Test
    public void theUsersTasksListByStateAndPageToTheEnd() throws Exception {
        TaskModelListActivity list = openTasks();
        List<String> todo = column(tasks(0), "TASK_ITEM");
        assertTrue(todo.size() > 8);
        ScreenWait.until(() -> todo.subList(0, 8).equals(shown(list)));
        footer(list).performClick(); // 查看更多
        ScreenWait.until(() -> todo.equals(shown(list)));
        assertEquals(View.GONE, ((ViewGroup) footer(list)).getChildAt(0).getVisibility()); // last page

        list.findViewById(R.id.tab_right).performClick(); // state "1": done
        List<String> done = column(tasks(1), "TASK_ITEM");
        assertTrue(done.size() >= 2);
        ScreenWait.until(() -> done.equals(shown(list)));
    }

    @Test
    public void aTaskToDoIsFilledAndSubmittedAndItsAnswersAreStored() throws Exception {
        Map<String, Object> task = tasks(0).get(0);
        assertEquals("901", task.get("MODEL_ID"));
        TaskModelListActivity list = openTasks();
        TaskModelListDetailActivity detail = (TaskModelListDetailActivity) openRow(list, 0);
        assertEquals(task.get("TASK_ITEM"), text(detail, R.id.taskname));
        assertEquals(task.get("HZXM"), text(detail, R.id.taskobj));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.button_process).getVisibility()); // 处理
        assertEquals(View.GONE, detail.findViewById(R.id.detail_btn).getVisibility());

        detail.findViewById(R.id.button_process).performClick();
        TaskModelInfoActivity form = (TaskModelInfoActivity) open(ScreenWait.next(detail));
        ScreenWait.until(() -> submit(form) != null);
        assertEquals(fieldNames("901"), titles(form));
        EditText income = all(form.findViewById(R.id.ScrollView), EditText.class).get(0);
        income.requestFocus();
        income.setText("年收入约1.3万元");
        choose(form, "基本满意");
        choose(form, "产业扶持");
        choose(form, "危房改造");
        submit(form).performClick();

        ScreenWait.until(form::isFinishing);
        assertEquals("测评上报成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        Map<String, Object> now = server.store().one("SELECT STATE, DATA_ID FROM TASK WHERE ID = ?", task.get("ID"));
        assertEquals(1, ((Number) now.get("STATE")).intValue());
        assertEquals("家庭收入情况=年收入约1.3万元, 对帮扶工作是否满意=基本满意, 享受的帮扶措施=产业扶持;危房改造",
                String.join(", ", answers((String) now.get("DATA_ID"))));
    }

    @Test
    public void aSubmittedTaskShowsItsAnswersReadOnly() throws Exception {
        Map<String, Object> task = tasks(1).get(0);
        TaskModelListActivity list = openTasks();
        list.findViewById(R.id.tab_right).performClick();
        ScreenWait.until(() -> column(tasks(1), "TASK_ITEM").equals(shown(list)));
        TaskModelListDetailActivity detail = (TaskModelListDetailActivity) openRow(list, 0);
        assertEquals(task.get("TASK_ITEM"), text(detail, R.id.taskname));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.detail_btn).getVisibility()); // 详情
        assertEquals(View.GONE, detail.findViewById(R.id.button_process).getVisibility());

        detail.findViewById(R.id.detail_btn).performClick();
        TaskModelHistoryInfoActivity history = (TaskModelHistoryInfoActivity) open(ScreenWait.next(detail));
        ScreenWait.until(() -> ((ViewGroup) history.findViewById(R.id.ScrollView)).getChildCount() > 0);
        assertEquals(answers((String) task.get("DATA_ID")), shownAnswers(history));
        for (CompoundButton b : all(history.findViewById(R.id.ScrollView), CompoundButton.class)) {
            assertFalse(b.isEnabled());
        }
    }

    @Test
    public void requiredFieldsAreAskedForAndNothingIsSentWithoutThem() throws Exception {
        Map<String, Object> task = tasks(0).get(0);
        Intent process = new Intent(RuntimeEnvironment.getApplication(), TaskModelInfoActivity.class)
                .putExtra("id", (String) task.get("MODEL_ID")).putExtra("taskResultId", (String) task.get("ID"))
                .putExtra("taskItem", (String) task.get("TASK_ITEM")).putExtra("tasktime", (String) task.get("TASK_TIME"));
        TaskModelInfoActivity form = Robolectric.buildActivity(TaskModelInfoActivity.class, process).setup().get();
        ScreenWait.until(() -> submit(form) != null);
        List<Map<String, Object>> required = server.store().rows("SELECT FIELD_NAME, FIELD_TYPE FROM TASK_MODEL_FIELD"
                + " WHERE MODEL_ID = ? AND IS_ALL = '1' ORDER BY INDEX_ORDER", task.get("MODEL_ID"));
        assertTrue(required.size() >= 2);

        submit(form).performClick();
        assertEquals("请选择" + required.get(0).get("FIELD_NAME"), ShadowToast.getTextOfLatestToast());
        EditText first = all(form.findViewById(R.id.ScrollView), EditText.class).get(0);
        first.requestFocus();
        first.setText("已填写");
        idle();
        submit(form).performClick();
        assertEquals("请选择" + required.get(1).get("FIELD_NAME"), ShadowToast.getTextOfLatestToast());
        idle();
        assertFalse(form.isFinishing());
        assertEquals(0, ((Number) server.store().one("SELECT STATE FROM TASK WHERE ID = ?", task.get("ID")).get("STATE")).intValue());
    }

    @Test
    public void anExpiredLoginGetsNoTasks() throws Exception {
        server.store().update("DELETE FROM LOGIN_SESSION WHERE USER_ID = ?", USER);
        server.forgetSessions(); // a new transport session, which only the expired login could bind to the user
        Intent menu = new Intent().setClassName("com.android.fpvis", TaskModelListActivity.class.getName());
        TaskModelListActivity list = Robolectric.buildActivity(TaskModelListActivity.class, menu).setup().get();
        ScreenWait.until(() -> "未获取到测评任务列表哦！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, shown(list).size());
    }

    // ---- screens ----

    /** The task list as the server menu opens it (tab "0", to do). */
    private static TaskModelListActivity openTasks() throws Exception {
        Intent menu = new Intent().setClassName("com.android.fpvis", TaskModelListActivity.class.getName());
        menu.putExtra("title", "测评任务");
        TaskModelListActivity list = Robolectric.buildActivity(TaskModelListActivity.class, menu).setup().get();
        ScreenWait.until(() -> shown(list).size() > 0);
        return list;
    }

    /** Taps row n of the list and opens the task screen it starts. */
    private static Activity openRow(TaskModelListActivity list, int n) throws Exception {
        XListView rows = (XListView) list.findViewById(R.id.sharelists);
        rows.performItemClick(rows.getAdapter().getView(n + 1, null, rows), n + 1, n + 1); // after the header
        return open(ScreenWait.next(list));
    }

    /** Opens a started screen with its intent as the system delivers it (parcelled). */
    private static ListAdapter rows(TaskModelListActivity list) {
        ListAdapter a = ((XListView) list.findViewById(R.id.sharelists)).getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** The task names the list shows, in order. */
    private static List<String> shown(TaskModelListActivity list) {
        List<String> names = new ArrayList<>();
        ListAdapter a = rows(list);
        for (int i = 0; a != null && i < a.getCount(); i++) {
            names.add(text(a.getView(i, null, (XListView) list.findViewById(R.id.sharelists)), R.id.itemname).replace("测评名称:", ""));
        }
        return names;
    }

    /** The list's "查看更多" footer. */
    private static View footer(TaskModelListActivity list) {
        XListView rows = (XListView) list.findViewById(R.id.sharelists);
        return rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows);
    }

    /** The form's "上  报" button, once the form is built. */
    private static Button submit(TaskModelInfoActivity form) {
        for (Button b : all(form.findViewById(R.id.ScrollView), Button.class)) {
            if ("上  报".equals(b.getText().toString())) {
                return b;
            }
        }
        return null;
    }

    /** Taps the option (radio or box) with this text. */
    private static void choose(Activity form, String option) {
        for (CompoundButton b : all(form.findViewById(R.id.ScrollView), CompoundButton.class)) {
            if (option.equals(b.getText().toString())) {
                b.performClick();
                return;
            }
        }
        throw new AssertionError(option + " is not offered");
    }

    /** The field titles of a form, in order. */
    private static List<String> titles(Activity form) {
        List<String> titles = new ArrayList<>();
        for (LinearLayout field : fields(form)) {
            titles.add(((TextView) field.getChildAt(0)).getText().toString().trim());
        }
        return titles;
    }

    /** "title=answer" of each answered field a read-only form shows (options: the checked ones joined with ';'). */
    private static List<String> shownAnswers(Activity form) {
        List<String> answers = new ArrayList<>();
        for (LinearLayout field : fields(form)) {
            String answer;
            if (field.getChildAt(1) instanceof RadioGroup || field.getChildAt(1) instanceof LinearLayout) {
                List<String> checked = new ArrayList<>();
                for (CompoundButton b : all(field, CompoundButton.class)) {
                    if (b.isChecked()) {
                        checked.add(b.getText().toString());
                    }
                }
                answer = String.join(";", checked);
            } else {
                answer = ((TextView) field.getChildAt(1)).getText().toString().trim();
            }
            if (!answer.isEmpty()) {
                answers.add(((TextView) field.getChildAt(0)).getText().toString().trim() + "=" + answer);
            }
        }
        return answers;
    }

    /** The blocks of a built form, one a field (title first), without the trailing button or hidden block. */
    private static List<LinearLayout> fields(Activity form) {
        ViewGroup all = (ViewGroup) ((ViewGroup) ((ViewGroup) form.findViewById(R.id.ScrollView)).getChildAt(0)).getChildAt(0);
        List<LinearLayout> fields = new ArrayList<>();
        for (int i = 0; i < all.getChildCount(); i++) {
            View v = all.getChildAt(i);
            if (v.getVisibility() == View.VISIBLE && ((ViewGroup) v).getChildAt(0) instanceof TextView
                    && !(((ViewGroup) v).getChildAt(0) instanceof Button)) {
                fields.add((LinearLayout) v);
            }
        }
        return fields;
    }

    private static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    // ---- store ----

    /** The user's tasks in a state, newest first. */
    private static List<Map<String, Object>> tasks(int state) throws Exception {
        return server.store().rows("SELECT T.*, F.HZXM FROM TASK T LEFT JOIN POOR_FAMILY F ON F.ID = T.FAMILY_ID"
                + " WHERE T.USER_ID = ? AND T.STATE = ? ORDER BY T.TASK_TIME DESC, T.ID DESC", USER, state);
    }

    private static List<String> fieldNames(String model) throws Exception {
        return column(server.store().rows("SELECT FIELD_NAME FROM TASK_MODEL_FIELD WHERE MODEL_ID = ? ORDER BY INDEX_ORDER", model),
                "FIELD_NAME");
    }

    /** "field=answer" of the stored answers of a data id, in field order. */
    private static List<String> answers(String dataId) throws Exception {
        List<String> answers = new ArrayList<>();
        for (Map<String, Object> r : server.store().rows("SELECT F.FIELD_NAME, V.FIELD_VALUE FROM TASK_DATA_VALUE V"
                + " JOIN TASK_MODEL_FIELD F ON F.ID = V.FIELD_ID WHERE V.DATA_ID = ? ORDER BY F.INDEX_ORDER", dataId)) {
            answers.add(r.get("FIELD_NAME") + "=" + r.get("FIELD_VALUE"));
        }
        return answers;
    }
}
