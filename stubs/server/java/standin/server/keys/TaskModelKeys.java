/*
 * Stand-in back-end: the logged-in user's assessment tasks by state,
 * a task's form (fields and options), the submitted answers of a task (the task is then done) and
 * the answers of a done task. Its store is sql/TaskModelKeys.sql.
 */
package standin.server.keys;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.server.Area;
import standin.server.Call;
import standin.server.Registry;
import standin.server.Reply;

public final class TaskModelKeys implements Area {

    @Override
    public void register(Registry keys) {
        keys.on("sql_task_model_list_client_state", TaskModelKeys::tasks);
        keys.on("sql_model_info_client", TaskModelKeys::form);
        keys.on("sql_model_data_upload_client", TaskModelKeys::submit);
        keys.on("proc_getarchivehistoryInfo_client", TaskModelKeys::answers);
    }

    /** O1: one page of the user's tasks in state in_state ("0" to do, "1" done), newest first; "01" when the page is empty. */
    static Reply tasks(Call call) throws SQLException {
        if (call.userId() == null) {
            return Reply.fail("-1", "未登录或会话已失效");
        }
        String where = " FROM TASK T JOIN TASK_MODEL M ON M.ID = T.MODEL_ID LEFT JOIN POOR_FAMILY F ON F.ID = T.FAMILY_ID"
                + " WHERE T.USER_ID = ? AND T.STATE = ?";
        int state = call.num("in_state", -1);
        long total = call.db().count("SELECT COUNT(*)" + where, call.userId(), state);
        List<Map<String, Object>> rows = call.db().rows("SELECT T.TASK_ITEM AS \"taskItem\", T.TASK_TIME AS \"taskTime\", F.HZXM,"
                + " T.CONTENT AS \"content\", T.END_TIME AS \"taskendtime\", M.NAME AS \"modelName\", T.STATE AS \"taskstate\","
                + " T.MODEL_ID AS \"model_id\", T.ID AS \"task_result_id\", T.DATA_ID AS DATAID" + where
                + " ORDER BY T.TASK_TIME DESC, T.ID DESC LIMIT ? OFFSET ?", call.userId(), state, call.pageSize(), call.offset());
        if (rows.isEmpty()) {
            return Reply.fail("01", "没有测评任务");
        }
        return Reply.page(rows, total, call);
    }

    /**
     * O2: the fields of form in_model_id in order; a choice field's options as optionName "A;B"
     * with their numbers as optionOrder "1;2"; modelId on every row.
     */
    static Reply form(Call call) throws SQLException {
        List<Map<String, Object>> rows = call.db().rows("SELECT ID AS \"fieldId\", FIELD_NAME AS \"fieldName\","
                + " FIELD_TYPE AS \"fieldType\", IS_ALL AS \"required\", MODEL_ID AS \"modelId\" FROM TASK_MODEL_FIELD"
                + " WHERE MODEL_ID = ? ORDER BY INDEX_ORDER", call.str("in_model_id"));
        if (rows.isEmpty()) {
            return Reply.fail("01", "没有这个测评模板");
        }
        for (Map<String, Object> row : rows) {
            List<String> names = new ArrayList<>();
            List<String> orders = new ArrayList<>();
            for (Map<String, Object> o : call.db().rows("SELECT OPTION_NAME, INDEX_ORDER FROM TASK_MODEL_OPTION"
                    + " WHERE FIELD_ID = ? ORDER BY INDEX_ORDER", row.get("fieldId"))) {
                names.add((String) o.get("OPTION_NAME"));
                orders.add(String.valueOf(o.get("INDEX_ORDER")));
            }
            if (!names.isEmpty()) {
                row.put("optionName", String.join(";", names));
                row.put("optionOrder", String.join(";", orders));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("LIST", rows);
        return Reply.obj(data);
    }

    /**
     * O3: the answers (field_ids "11#13" with field_value "x#A;C") to the user's task in_task_id of
     * form in_model_id: stored under a new data id and the task is done. "01" when the task is not
     * the user's, is done already or a required field is unanswered; "99" when ids and values
     * do not pair up or name a field of another form.
     */
    static Reply submit(Call call) throws SQLException {
        if (call.userId() == null) {
            return Reply.fail("-1", "未登录或会话已失效");
        }
        String modelId = call.str("in_model_id");
        Map<String, Object> task = call.db().one("SELECT ID, STATE FROM TASK WHERE ID = ? AND USER_ID = ? AND MODEL_ID = ?",
                call.str("in_task_id"), call.userId(), modelId);
        if (task == null) {
            return Reply.fail("01", "没有这个测评任务");
        }
        if (((Number) task.get("STATE")).intValue() == 1) {
            return Reply.fail("01", "该任务已测评");
        }
        List<String> ids = Arrays.asList(call.str("field_ids").split("#", -1));
        String[] values = call.str("field_value").split("#", -1);
        if (ids.size() != values.length) {
            return Reply.fail("99", "字段与取值个数不符");
        }
        for (String id : ids) {
            if (call.db().count("SELECT COUNT(*) FROM TASK_MODEL_FIELD WHERE ID = ? AND MODEL_ID = ?", id, modelId) == 0) {
                return Reply.fail("99", "测评模板没有字段" + id);
            }
        }
        for (Map<String, Object> f : call.db().rows("SELECT ID, FIELD_NAME FROM TASK_MODEL_FIELD WHERE MODEL_ID = ? AND IS_ALL = '1'", modelId)) {
            if (!ids.contains(f.get("ID"))) {
                return Reply.fail("01", "请填写" + f.get("FIELD_NAME"));
            }
        }
        String dataId = call.db().newId();
        call.db().update("INSERT INTO TASK_DATA (ID, TASK_ID, MODEL_ID, USER_ID, TITLE, LONGITUDE, LATITUDE, CORLONGITUDE,"
                        + " CORLATITUDE, LOCDESC) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", dataId, task.get("ID"), modelId,
                call.userId(), call.str("title"), position(call, "LONGITTUDE"), position(call, "LATITUDE"),
                position(call, "CORLONGITUDE"), position(call, "CORLATITUDE"), position(call, "LOCDESC"));
        for (int i = 0; i < values.length; i++) {
            call.db().update("INSERT INTO TASK_DATA_VALUE (DATA_ID, FIELD_ID, FIELD_VALUE) VALUES (?, ?, ?)",
                    dataId, ids.get(i), values[i]);
        }
        call.db().update("UPDATE TASK SET STATE = 1, DATA_ID = ? WHERE ID = ?", dataId, task.get("ID"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("DATAID", dataId);
        return Reply.obj(data);
    }

    /** A position field as sent; the app's empty SQL literal '' (or nothing) is no position. */
    private static String position(Call call, String key) {
        String v = call.str(key);
        return "''".equals(v) || v.isEmpty() ? null : v;
    }

    /**
     * O4: the fields of form model_id with the answers of data_id (MODELFIELDLIST), the options of
     * its choice fields (FIELDOPTIONLIST) and no filters; "01" when the user has no such answers.
     */
    static Reply answers(Call call) throws SQLException {
        if (call.userId() == null) {
            return Reply.fail("-1", "未登录或会话已失效");
        }
        String modelId = call.str("model_id");
        if (call.db().count("SELECT COUNT(*) FROM TASK_DATA WHERE ID = ? AND MODEL_ID = ? AND USER_ID = ?",
                call.str("data_id"), modelId, call.userId()) == 0) {
            return Reply.fail("01", "没有这条测评记录");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("MODELFIELDLIST", call.db().rows("SELECT F.ID, F.FIELD_NAME, F.FIELD_TYPE, F.INDEX_ORDER, F.IS_ALL,"
                + " V.FIELD_VALUE AS FIELDVALUE FROM TASK_MODEL_FIELD F LEFT JOIN TASK_DATA_VALUE V ON V.FIELD_ID = F.ID"
                + " AND V.DATA_ID = ? WHERE F.MODEL_ID = ? ORDER BY F.INDEX_ORDER", call.str("data_id"), modelId));
        data.put("FIELDOPTIONLIST", call.db().rows("SELECT O.FIELD_ID AS FIELDID, O.OPTION_NAME AS OPTIONNAME,"
                + " O.INDEX_ORDER AS INDEXORDER FROM TASK_MODEL_OPTION O JOIN TASK_MODEL_FIELD F ON F.ID = O.FIELD_ID"
                + " WHERE F.MODEL_ID = ? ORDER BY F.INDEX_ORDER, O.INDEX_ORDER", modelId));
        data.put("FILTERLIST", new ArrayList<>());
        return Reply.obj(data);
    }
}
