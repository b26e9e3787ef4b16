/*
 * Stand-in back-end: writing help-visit logs (帮扶日志) and the three
 * log lists (the user's own, all users', the administrator's by region and year). The logs are the
 * rows of PovertyKeys' HELP_VISIT_LOG (whose household and team tabs, E1-E3, show them too); the
 * objects a log may name are the households paired with the user (HELP_PAIR, the login users being
 * helping staff of HELP_STAFF under their user ids) or villages (POOR_REGION). A log's files are
 * rows of the shared ATTACHMENT table (OWNER_ID = log ID), added by sql_upload_picorvideo_client.
 */
package standin.server.keys;

import java.sql.SQLException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.server.Area;
import standin.server.Call;
import standin.server.Registry;
import standin.server.Reply;

public final class HelpLogKeys implements Area {

    /** The first picture and the kind of file come from the log's files when it has some. */
    private static final String ROW = "SELECT L.ID, L.INFO_TITLE, L.MESSAGE_CONTENT, L.LOG_TYPE AS ATTR_VALUE_NAME,"
            + " L.PERSONNAMES, L.CREATE_TIME, S.NAME AS EMPLOYEENAME, L.LATITUDE, L.LONGITUDE, L.LOC_DESC,"
            + " COALESCE((SELECT A.FILE_PATH FROM ATTACHMENT A WHERE A.OWNER_ID = L.ID AND " + ext("jpg|png")
            + " ORDER BY A.CREATE_TIME, A.ID LIMIT 1), L.PATH) AS PATH,"
            + " CASE WHEN EXISTS (SELECT 1 FROM ATTACHMENT A WHERE A.OWNER_ID = L.ID AND " + ext("jpg|png") + ") THEN '1'"
            + " WHEN EXISTS (SELECT 1 FROM ATTACHMENT A WHERE A.OWNER_ID = L.ID AND " + ext("3gp") + ") THEN '2'"
            + " WHEN EXISTS (SELECT 1 FROM ATTACHMENT A WHERE A.OWNER_ID = L.ID AND " + ext("amr|mp3") + ") THEN '3'"
            + " ELSE L.STATE END AS STATE"
            + " FROM HELP_VISIT_LOG L JOIN HELP_STAFF S ON S.ID = L.EMP_ID";

    @Override
    public void register(Registry keys) {
        keys.on("sql_fp_person_list", HelpLogKeys::persons);
        keys.on("sql_get_help_region_list", HelpLogKeys::regions);
        keys.on("proc_infohelp_upload_client", HelpLogKeys::upload);
        keys.on("sql_infohelp_historylist_client2", call -> history(call, true));
        keys.on("sql_infohelp_historylist_client", call -> history(call, false));
        keys.on("FP_POWER_CLIENT_2.QUERY_ADMIN_HELPING_LOGS", HelpLogKeys::adminLogs);
    }

    private static String ext(String exts) {
        return "REGEXP_LIKE(A.FILE_PATH, '\\.(" + exts + ")$', 'i')";
    }

    /** E8: the householders paired with the logged-in user whose name or phone holds key. */
    static Reply persons(Call call) throws SQLException {
        if (call.userId() == null) {
            return Reply.fail("-1", "未登录或会话已失效");
        }
        String like = "%" + call.str("key") + "%";
        return Reply.list(call.db().rows("SELECT F.ID, F.HZXM AS LOGIN_NAME, F.SJHM AS TERMINAL_CODE, F.PATH"
                + " FROM HELP_PAIR P JOIN POOR_FAMILY F ON F.ID = P.FAMILY_ID"
                + " WHERE P.EMP_ID = ? AND (F.HZXM LIKE ? OR F.SJHM LIKE ?) ORDER BY F.ID",
                call.userId(), like, like));
    }

    /** E9: the villages whose name holds key (LOGIN_NAME the village, TERMINAL_CODE its town). */
    static Reply regions(Call call) throws SQLException {
        if (call.userId() == null) {
            return Reply.fail("-1", "未登录或会话已失效");
        }
        return Reply.list(call.db().rows("SELECT R.ID, R.NAME AS LOGIN_NAME, T.NAME AS TERMINAL_CODE"
                + " FROM POOR_VILLAGE V JOIN POOR_REGION R ON R.ID = V.ID JOIN POOR_REGION T ON T.ID = R.PARENT_ID"
                + " WHERE R.NAME LIKE ? ORDER BY T.SORT_NO, R.SORT_NO", "%" + call.str("key") + "%"));
    }

    /**
     * E7: stores the user's log about the objects IDS ("id#id", households or villages): the first
     * household (if any) and the first object's village place it, PERSONNAMES lists them all. The
     * app sends the longitude as lat and the latitude as lon. data.PROJECTID is the new log's id,
     * the owner of the files uploaded next.
     */
    static Reply upload(Call call) throws SQLException {
        if (call.userId() == null) {
            return Reply.fail("-1", "未登录或会话已失效");
        }
        if (call.db().count("SELECT COUNT(*) FROM HELP_STAFF WHERE ID = ?", call.userId()) == 0) {
            return Reply.fail("01", "当前用户不是帮扶干部");
        }
        String title = call.str("in_title").trim();
        String content = call.str("in_content").trim();
        if (title.isEmpty() || content.isEmpty()) {
            return Reply.fail("01", "标题和内容不能为空");
        }
        List<Map<String, Object>> objects = new ArrayList<>();
        for (String id : call.str("IDS").split("#")) {
            Map<String, Object> o = call.db().one("SELECT ID, HZXM AS NAME, VILLAGE_ID, QYEAR, 'F' AS KIND FROM POOR_FAMILY WHERE ID = ?"
                    + " UNION ALL SELECT R.ID, R.NAME, R.ID, NULL, 'V' FROM POOR_REGION R JOIN POOR_VILLAGE V ON V.ID = R.ID"
                    + " WHERE R.ID = ?", id, id);
            if (o == null) {
                return Reply.fail("01", "帮扶对象不存在: " + id);
            }
            objects.add(o);
        }
        Map<String, Object> family = null;
        StringBuilder names = new StringBuilder();
        for (Map<String, Object> o : objects) {
            if (family == null && "F".equals(o.get("KIND"))) {
                family = o;
            }
            names.append(names.length() == 0 ? "" : ",").append(o.get("NAME"));
        }
        LocalDateTime now = LocalDateTime.now();
        String logId = call.db().newId();
        call.db().update("INSERT INTO HELP_VISIT_LOG (ID, EMP_ID, FAMILY_ID, VILLAGE_ID, QYEAR, INFO_TITLE, MESSAGE_CONTENT,"
                        + " LOG_TYPE, PERSONNAMES, CREATE_TIME, LATITUDE, LONGITUDE, LOC_DESC) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                logId, call.userId(), family == null ? null : family.get("ID"), objects.get(0).get("VILLAGE_ID"),
                family == null ? String.valueOf(now.getYear()) : family.get("QYEAR"), title, content, "结对帮扶",
                names.toString(), now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")),
                number(call.str("lon")), number(call.str("lat")), call.str("addr"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("PROJECTID", logId);
        return Reply.obj(data);
    }

    /**
     * E6 (own = true, the user's own logs) and E5 (all users' logs): one page of the logs whose
     * title or content holds key, written between in_start_time and in_end_time (yyyyMMdd, each
     * optional), newest first.
     */
    static Reply history(Call call, boolean own) throws SQLException {
        if (call.userId() == null) {
            return Reply.fail("-1", "未登录或会话已失效");
        }
        StringBuilder where = new StringBuilder(" WHERE (L.INFO_TITLE LIKE ? OR L.MESSAGE_CONTENT LIKE ?)");
        List<Object> args = new ArrayList<>();
        args.add("%" + call.str("key") + "%");
        args.add("%" + call.str("key") + "%");
        if (own) {
            where.append(" AND L.EMP_ID = ?");
            args.add(call.userId());
        }
        String start = day(call.str("in_start_time"));
        String end = day(call.str("in_end_time"));
        if (start != null) {
            where.append(" AND LEFT(L.CREATE_TIME, 10) >= ?");
            args.add(start);
        }
        if (end != null) {
            where.append(" AND LEFT(L.CREATE_TIME, 10) <= ?");
            args.add(end);
        }
        long total = call.db().count("SELECT COUNT(*) FROM HELP_VISIT_LOG L" + where, args.toArray());
        args.add(call.pageSize());
        args.add(call.offset());
        return Reply.page(call.db().rows(ROW + where + " ORDER BY L.CREATE_TIME DESC, L.ID DESC LIMIT ? OFFSET ?",
                args.toArray()), total, call);
    }

    /**
     * E4: the administrator's view: one page (Q_PAGENO, Q_PAGERECORDNUM) of all logs of help year
     * Q_YEAR about a village of region Q_REGION_ID (the village or its town) whose title or content
     * holds Q_KEY (each filter optional); data.TOTALCOUNT counts them all.
     */
    static Reply adminLogs(Call call) throws SQLException {
        if (call.userId() == null) {
            return Reply.fail("-1", "未登录或会话已失效");
        }
        String where = " JOIN POOR_REGION R ON R.ID = L.VILLAGE_ID WHERE (L.INFO_TITLE LIKE ? OR L.MESSAGE_CONTENT LIKE ?)"
                + " AND (? = '' OR L.QYEAR = ?) AND (? = '' OR R.ID = ? OR R.PARENT_ID = ?)";
        String key = "%" + call.str("Q_KEY") + "%";
        String year = call.str("Q_YEAR");
        String region = call.str("Q_REGION_ID");
        Object[] args = {key, key, year, year, region, region, region};
        long total = call.db().count("SELECT COUNT(*) FROM HELP_VISIT_LOG L" + where, args);
        int size = Math.max(call.num("Q_PAGERECORDNUM", 10), 1);
        int offset = (Math.max(call.num("Q_PAGENO", 1), 1) - 1) * size;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("TOTALCOUNT", String.valueOf(total));
        data.put("LIST", call.db().rows(ROW + where + " ORDER BY L.CREATE_TIME DESC, L.ID DESC LIMIT ? OFFSET ?",
                key, key, year, year, region, region, region, size, offset));
        return Reply.obj(data);
    }

    /** yyyyMMdd as the logs' yyyy-MM-dd, or null when absent or not a date. */
    private static String day(String yyyyMMdd) {
        try {
            return yyyyMMdd.isEmpty() ? null : LocalDate.parse(yyyyMMdd, DateTimeFormatter.BASIC_ISO_DATE).toString();
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static Double number(String s) {
        try {
            return s.isEmpty() ? null : Double.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
