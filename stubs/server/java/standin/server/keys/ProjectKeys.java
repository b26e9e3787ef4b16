/*
 * Stand-in back-end: the three-level project types, the projects by
 * name, type and year, a project's progress reports by stage with their files, and a new progress
 * report. A report may only be of a stage the project's status allows (the stages the app offers);
 * a start report (00) puts the project in construction (01), a construction (01), completion (02) or
 * acceptance (03) report sets that stage, a payment request (04) leaves the status as it is. Paid
 * funds (ZJBFQK) are the sum of the payment requests, the remaining funds
 * (SYZJ) the arranged funds less that sum. The flat type list (sql_get_attr_info PAR_PROJECT_TYPE)
 * is served by PovertyKeys from rows of ProjectKeys.sql.
 */
package standin.server.keys;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.server.Area;
import standin.server.Call;
import standin.server.Registry;
import standin.server.Reply;
import standin.server.Store;

public final class ProjectKeys implements Area {
    /** Stages a project of each status may report. */
    private static final Map<String, List<String>> NEXT = new LinkedHashMap<>();

    static {
        NEXT.put("00", Arrays.asList("00"));
        NEXT.put("01", Arrays.asList("01", "02", "04"));
        NEXT.put("02", Arrays.asList("03", "04"));
        NEXT.put("03", Arrays.asList("04"));
    }

    @Override
    public void register(Registry keys) {
        keys.on("FP_PROJECT_CLIENT.PROJECT_TYPE_INFOS", ProjectKeys::types);
        keys.on("FP_PROJECT_CLIENT.PROJECT_PROGRESS_LIST", ProjectKeys::projects);
        keys.on("FP_PROJECT_CLIENT.PROJECT_PROGRESS_DETAIL_LIST", ProjectKeys::reports);
        keys.on("FP_PROJECT_CLIENT.ADD_PROGRESS", ProjectKeys::addReport);
    }

    /** L1: the first, second and third level of the types; IS_LEAF "0" when a type has children. */
    static Reply types(Call call) throws SQLException {
        String cols = "SELECT T.ID, T.TYPE_NAME, T.PARENT_ID, CASE WHEN EXISTS (SELECT 1 FROM PROJECT_TYPE C"
                + " WHERE C.PARENT_ID = T.ID) THEN '0' ELSE '1' END AS IS_LEAF FROM PROJECT_TYPE T";
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("LIST_FC", call.db().rows(cols + " WHERE T.PARENT_ID IS NULL ORDER BY T.SORT_NO"));
        data.put("LIST_SC", call.db().rows(cols + " JOIN PROJECT_TYPE P ON P.ID = T.PARENT_ID"
                + " WHERE P.PARENT_ID IS NULL ORDER BY P.SORT_NO, T.SORT_NO"));
        data.put("LIST_TC", call.db().rows(cols + " JOIN PROJECT_TYPE P ON P.ID = T.PARENT_ID"
                + " JOIN PROJECT_TYPE G ON G.ID = P.PARENT_ID WHERE G.PARENT_ID IS NULL ORDER BY G.SORT_NO, P.SORT_NO, T.SORT_NO"));
        return Reply.obj(data);
    }

    /**
     * L2: one page of the projects whose name holds Q_PROJ_NAME, of the type Q_PROJ_TYPE or one
     * under it ("" any) and of the year Q_YEAR (its digits: the year picker sends the year's label,
     * e.g. "2017年"; "" any), newest first.
     */
    static Reply projects(Call call) throws SQLException {
        String type = call.str("Q_PROJ_TYPE");
        String year = call.str("Q_YEAR").replaceAll("\\D", "");
        String where = " FROM PROJECT P JOIN PROJECT_TYPE T ON T.ID = P.TYPE_ID LEFT JOIN PROJECT_TYPE U ON U.ID = T.PARENT_ID"
                + " WHERE P.MC LIKE ? AND (? = '' OR T.ID = ? OR T.PARENT_ID = ? OR U.PARENT_ID = ?) AND (? = '' OR P.QYEAR = ?)";
        Object[] args = {"%" + call.str("Q_PROJ_NAME") + "%", type, type, type, type, year, year};
        List<Object> page = new ArrayList<>(Arrays.asList(args));
        page.add(call.pageSize());
        page.add(call.offset());
        List<Map<String, Object>> rows = call.db().rows("SELECT P.ID, P.MC, P.YSZJE, P.APZJ, P.USER_NAME, P.CREATE_DATE, P.PATH,"
                + " (SELECT COUNT(*) FROM PROJECT_PROGRESS R WHERE R.PROJECT_ID = P.ID) AS DETAIL_SUM,"
                + " (SELECT COALESCE(SUM(R.QKJE), 0) FROM PROJECT_PROGRESS R WHERE R.PROJECT_ID = P.ID AND R.XMJD = '04') AS ZJBFQK,"
                + " P.PROGRESS_STATUS, COALESCE((SELECT R.XMJD FROM PROJECT_PROGRESS R WHERE R.PROJECT_ID = P.ID"
                + " ORDER BY R.CREATE_TIME DESC, R.ID DESC LIMIT 1), '00') AS PROGRESS_STATUS_SUB"
                + where + " ORDER BY P.CREATE_DATE DESC, P.ID DESC LIMIT ? OFFSET ?", page.toArray());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("TOTALCOUNT", String.valueOf(call.db().count("SELECT COUNT(*)" + where, args)));
        data.put("LIST", rows);
        return Reply.obj(data);
    }

    /**
     * L3: one page of the project's (Q_PROJ_ID) reports of the stage Q_PROJ_STATUS, newest first,
     * each with the project's remaining funds (SYZJ) and its persons ("name#title#phone,..."); PLIST
     * holds the files of the listed reports (DETAIL_ID = the report's ID).
     */
    static Reply reports(Call call) throws SQLException {
        String project = call.str("Q_PROJ_ID");
        String where = " FROM PROJECT_PROGRESS R WHERE R.PROJECT_ID = ? AND R.XMJD = ?";
        Object[] args = {project, call.str("Q_PROJ_STATUS")};
        List<Map<String, Object>> rows = call.db().rows("SELECT R.ID, R.XMJD, R.USER_NAME,"
                + " FORMATDATETIME(R.CREATE_TIME, 'yyyy-MM-dd HH:mm') AS CREATE_TIME_STR,"
                + " COALESCE(R.REPORT_DATE, FORMATDATETIME(R.CREATE_TIME, 'yyyy-MM-dd')) AS REPORT_TIME_STR, R.SGDW,"
                + " (SELECT MIN(A.FILE_PATH) FROM ATTACHMENT A WHERE A.OWNER_ID = R.ID AND (LOWER(A.FILE_PATH) LIKE '%.png'"
                + " OR LOWER(A.FILE_PATH) LIKE '%.jpg')) AS PATH, R.ACOUNT_NAME, R.ACOUNT_NUM, COALESCE(R.QKJE, 0) AS ZJBFQK,"
                + " (SELECT LISTAGG(N.NAME || '#' || N.TITLE || '#' || N.PHONE, ',') WITHIN GROUP (ORDER BY N.SORT_NO)"
                + " FROM PROJECT_PROGRESS_PERSON N WHERE N.PROGRESS_ID = R.ID) AS PERSONS"
                + where + " ORDER BY R.CREATE_TIME DESC, R.ID DESC LIMIT ? OFFSET ?", args[0], args[1], call.pageSize(), call.offset());
        double remaining = remaining(call.db(), project);
        List<Object> ids = new ArrayList<>();
        StringBuilder marks = new StringBuilder();
        for (Map<String, Object> row : rows) {
            row.put("SYZJ", remaining);
            ids.add(row.get("ID"));
            marks.append(marks.length() == 0 ? "?" : ", ?");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("TOTALCOUNT", String.valueOf(call.db().count("SELECT COUNT(*)" + where, args)));
        data.put("LIST", rows);
        data.put("PLIST", ids.isEmpty() ? new ArrayList<>() : call.db().rows("SELECT OWNER_ID AS DETAIL_ID, FILE_PATH AS \"file\","
                + " ANNXDESC FROM ATTACHMENT WHERE OWNER_ID IN (" + marks + ") ORDER BY CREATE_TIME, ID", ids.toArray()));
        return Reply.obj(data);
    }

    /**
     * L4: a report of the logged-in user on project PROJECTID at stage XMJD with that stage's
     * fields; "01" when the stage is not the project's next or a field is missing or wrong.
     * data.QID owns the report's photos and document (UploadKeys).
     */
    static Reply addReport(Call call) throws SQLException {
        Map<String, Object> user = call.user();
        if (user == null) {
            return Reply.fail("-1", "未登录或会话已失效");
        }
        String project = call.str("PROJECTID");
        String stage = call.str("XMJD");
        Map<String, Object> p = call.db().one("SELECT PROGRESS_STATUS FROM PROJECT WHERE ID = ?", project);
        if (p == null) {
            return Reply.fail("01", "项目不存在");
        }
        String status = (String) p.get("PROGRESS_STATUS");
        if (!NEXT.getOrDefault(status, Collections.<String>emptyList()).contains(stage)) {
            return Reply.fail("01", "项目当前阶段不能上报该进度");
        }
        String date = "";
        String unit = null;
        Double amount = null;
        String payee = null;
        String account = null;
        List<String[]> persons = new ArrayList<>();
        switch (stage) {
            case "00":
                date = call.str("KGSJ");
                unit = call.str("DW");
                persons = persons(call.str("arr"));
                if (unit.isEmpty() || persons == null) {
                    return Reply.fail("01", "请填写施工单位和责任人");
                }
                break;
            case "02":
                date = call.str("JGSJ");
                break;
            case "03":
                date = call.str("YSSJ");
                persons = persons(call.str("ysr"));
                if (persons == null) {
                    return Reply.fail("01", "请填写验收人");
                }
                break;
            case "04":
                date = call.str("QKSJ");
                payee = call.str("SKZHM");
                account = call.str("SKZH");
                try {
                    amount = Double.valueOf(call.str("QKJE"));
                } catch (NumberFormatException e) {
                    return Reply.fail("01", "请款金额不正确");
                }
                if (amount <= 0 || amount > remaining(call.db(), project)) {
                    return Reply.fail("01", "请款金额超限");
                }
                if (payee.isEmpty() || account.isEmpty()) {
                    return Reply.fail("01", "请填写收款账户");
                }
                break;
            default:
                break;
        }
        if (!"01".equals(stage) && !date.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return Reply.fail("01", "日期不正确");
        }
        String id = call.db().newId();
        call.db().update("INSERT INTO PROJECT_PROGRESS (ID, PROJECT_ID, XMJD, USER_ID, USER_NAME, REPORT_DATE, SGDW, QKJE,"
                + " ACOUNT_NAME, ACOUNT_NUM) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", id, project, stage, user.get("ID"),
                user.get("NAME"), date.isEmpty() ? null : date, unit, amount, payee, account);
        for (int i = 0; i < persons.size(); i++) {
            call.db().update("INSERT INTO PROJECT_PROGRESS_PERSON (PROGRESS_ID, SORT_NO, NAME, TITLE, PHONE) VALUES (?, ?, ?, ?, ?)",
                    id, i + 1, persons.get(i)[0], persons.get(i)[1], persons.get(i)[2]);
        }
        if (!"04".equals(stage)) {
            call.db().update("UPDATE PROJECT SET PROGRESS_STATUS = ? WHERE ID = ?", "00".equals(stage) ? "01" : stage, project);
        }
        return Reply.obj(Collections.singletonMap("QID", id));
    }

    /** "name#title#phone,..." as rows of three; null when empty or a row lacks a part. */
    private static List<String[]> persons(String text) {
        List<String[]> rows = new ArrayList<>();
        for (String item : text.split(",")) {
            String[] parts = item.split("#");
            if (parts.length != 3 || parts[0].trim().isEmpty() || parts[1].trim().isEmpty() || parts[2].trim().isEmpty()) {
                return null;
            }
            rows.add(parts);
        }
        return rows;
    }

    /** The project's arranged funds less its payment requests (万元). */
    private static double remaining(Store db, String project) throws SQLException {
        Map<String, Object> r = db.one("SELECT P.APZJ - (SELECT COALESCE(SUM(R.QKJE), 0) FROM PROJECT_PROGRESS R"
                + " WHERE R.PROJECT_ID = P.ID AND R.XMJD = '04') AS SYZJ FROM PROJECT P WHERE P.ID = ?", project);
        return r == null ? 0 : ((Number) r.get("SYZJ")).doubleValue();
    }
}
