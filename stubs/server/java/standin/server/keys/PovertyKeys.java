/*
 * Stand-in back-end: the county overview, the poor
 * villages and households with a household's file (members, living conditions, measures, helpers,
 * help logs), the helping units, the pairing helpers and the village work teams, and the region and
 * year pickers. One store (sql/PovertyKeys.sql) serves them all; every count is counted from it.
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
import standin.server.Store;

public final class PovertyKeys implements Area {
    /** A household record as the lists send it to the household's file. */
    private static final String FAMILY = "SELECT F.ID, F.QYEAR, F.HZXM, F.ZPYY, F.PKHSX, F.JTDZ, F.PATH, F.SJHM,"
            + " (SELECT COUNT(*) FROM POOR_MEMBER M WHERE M.FAMILY_ID = F.ID AND M.ZXSZK = '因贫辍学') AS YINPIN_NUM,"
            + " F.KHYH, F.YHZH, F.QTZPYY";
    /** A help log with its writer. */
    private static final String LOG = "SELECT L.ID, L.INFO_TITLE, L.MESSAGE_CONTENT, L.LOG_TYPE AS ATTR_VALUE_NAME,"
            + " L.PERSONNAMES, L.CREATE_TIME, S.NAME AS EMPLOYEENAME, L.LATITUDE, L.LONGITUDE, L.LOC_DESC, L.PATH, L.STATE";
    /** A village (R = its region row) in the region asked for: the village itself or its town; "" = all. */
    private static final String IN_REGION = " AND (? = '' OR R.ID = ? OR R.PARENT_ID = ?)";
    /** A household record (F) of the year asked for; "" = every year. */
    private static final String IN_YEAR = " AND (? = '' OR F.QYEAR = ?)";

    @Override
    public void register(Registry keys) {
        keys.on("sql_get_com_area", PovertyKeys::areas);
        keys.on("sql_get_attr_info", PovertyKeys::attrs);
        keys.on("FP_POOR_GENERAL.QUERY_INFO_POOR_COUNTRY", PovertyKeys::county);
        keys.on("FP_POWER_CLIENT.QUERY_LIST_POOR_VILLAGE", PovertyKeys::villages);
        keys.on("proc_user_poor_family_tc", PovertyKeys::families);
        keys.on("FP_POWER_CLIENT.FP_SINGLE_POOR_FAMILY", PovertyKeys::family);
        keys.on("proc_poor_family_members", PovertyKeys::members);
        keys.on("proc_production_living", PovertyKeys::production);
        keys.on("proc_enjoy_list", PovertyKeys::measures);
        keys.on("proc_enjoy_detail_list", PovertyKeys::measureDetail);
        keys.on("proc_helping_members", PovertyKeys::helpers);
        keys.on("proc_helping_logs", call -> logs(call, "L.FAMILY_ID = ?", call.str("QFAMILYID")));
        keys.on("FP_POWER_CLIENT.QUERY_HELPING_LOGS", call -> logs(call, "L.EMP_ID IN (SELECT EMP_ID FROM HELP_GROUP_MEMBER"
                + " WHERE GROUP_ID = ?) AND (? = '' OR L.VILLAGE_ID = ?)", call.str("QTEAMID"), call.str("QVILLAGEID"), call.str("QVILLAGEID")));
        keys.on("FP_POWER_CLIENT.QUERY_HELPING_DEPT_LOGS", call -> logs(call, "L.EMP_ID IN (SELECT EMP_ID FROM HELP_GROUP_MEMBER"
                + " WHERE GROUP_ID = ?) AND (? = '' OR L.VILLAGE_ID = ?)", call.str("Q_HELPING_DEPT_ID"), call.str("QVILLAGEID"), call.str("QVILLAGEID")));
        keys.on("FP_POWER_CLIENT.FP_WORKTEAM_LIST", call -> groups(call, "T", call.str("QWORKTEAMNAME")));
        keys.on("FP_POWER_CLIENT.FP_HELPING_DEPT_LIST", call -> groups(call, "U", call.str("QHELPINGDEPTNAME")));
        keys.on("FP_POWER_CLIENT.FP_WORKTEAM_DETAIL", PovertyKeys::groupMembers);
        keys.on("FP_POWER_CLIENT.FP_MEMBER_FAMILY_LIST", PovertyKeys::pairHelpers);
        keys.on("FP_POWER_CLIENT.FP_MEMBER_FAMILY_DETAIL", PovertyKeys::pairFamilies);
    }

    /** I1: one row a town; REGION_INFOS is "<town id>#全部,<village id>#<name>,...". */
    static Reply areas(Call call) throws SQLException {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> town : call.db().rows("SELECT ID, NAME FROM POOR_REGION WHERE PARENT_ID IS NULL ORDER BY SORT_NO")) {
            StringBuilder infos = new StringBuilder(town.get("ID") + "#全部");
            for (Map<String, Object> v : call.db().rows("SELECT ID, NAME FROM POOR_REGION WHERE PARENT_ID = ? ORDER BY SORT_NO", town.get("ID"))) {
                infos.append(',').append(v.get("ID")).append('#').append(v.get("NAME"));
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("REGION_NAME", town.get("NAME"));
            row.put("REGION_INFOS", infos.toString());
            rows.add(row);
        }
        return Reply.list(rows);
    }

    /** I2: the values of the picker Q_ATTR_CODE names. */
    static Reply attrs(Call call) throws SQLException {
        return Reply.list(call.db().rows("SELECT \"VALUE\", TEXT FROM QUERY_ATTR WHERE ATTR_CODE = ? ORDER BY SORT_NO",
                call.str("Q_ATTR_CODE")));
    }

    /** G2: the county with its villages' households and people, and the poor households and people of the year. */
    static Reply county(Call call) throws SQLException {
        String year = call.str("year");
        return Reply.obj(data(call.db().rows("SELECT C.COUNTY_NAME, C.REMARKC, C.IMAGES AS \"IMAGEPATH$IMG\","
                        + " (SELECT SUM(FAMILY_NUM) FROM POOR_VILLAGE) AS FAMILY_NUM, (SELECT SUM(PERSON_NUM) FROM POOR_VILLAGE) AS PERSON_NUM,"
                        + " (SELECT COUNT(*) FROM POOR_FAMILY F WHERE 1 = 1" + IN_YEAR + ") AS PF,"
                        + " (SELECT COUNT(*) FROM POOR_MEMBER M JOIN POOR_FAMILY F ON F.ID = M.FAMILY_ID WHERE 1 = 1" + IN_YEAR + ") AS PFM"
                        + " FROM POOR_COUNTY C", year, year, year, year), null));
    }

    /**
     * G1: one page of the (not) poor villages of a region whose name has the key, with their poor
     * households and people of the year; POORS / POORS_NUM add those up over every matching village.
     */
    static Reply villages(Call call) throws SQLException {
        String year = call.str("year");
        String where = " FROM POOR_VILLAGE V JOIN POOR_REGION R ON R.ID = V.ID WHERE (? = '' OR V.IS_POOR = ?)"
                + " AND R.NAME LIKE ?" + IN_REGION;
        Object[] args = {call.str("isPoor"), call.str("isPoor"), "%" + call.str("village") + "%",
                call.str("region_id"), call.str("region_id"), call.str("region_id")};
        String families = " FROM POOR_FAMILY F WHERE F.VILLAGE_ID = V.ID" + IN_YEAR;
        String people = " FROM POOR_MEMBER M JOIN POOR_FAMILY F ON F.ID = M.FAMILY_ID WHERE F.VILLAGE_ID = V.ID" + IN_YEAR;
        List<Map<String, Object>> rows = call.db().rows("SELECT V.ID, R.NAME AS VILLAGE_NAME, V.VILLAGE_ADDR, V.FAMILY_NUM,"
                + " V.PERSON_NUM, (SELECT COUNT(*)" + people + ") AS PFM_COUNT, (SELECT COUNT(*)" + families + ") AS PF_COUNT,"
                + " V.PATH, V.REMARKC,"
                + " (SELECT LISTAGG(G.NAME, ',') WITHIN GROUP (ORDER BY G.ID) FROM HELP_GROUP G WHERE G.KIND = 'T'"
                + " AND G.VILLAGE_ID = V.ID AND (? = '' OR G.QYEAR = ?)) AS TEAMS_NAME,"
                + " (SELECT LISTAGG(D.NAME, ',') WITHIN GROUP (ORDER BY G.ID) FROM HELP_GROUP G JOIN HELP_DEPT D ON D.ID = G.DEPT_ID"
                + " WHERE G.KIND = 'U' AND G.VILLAGE_ID = V.ID AND (? = '' OR G.QYEAR = ?)) AS DEPTS_NAME"
                + where + " ORDER BY R.PARENT_ID, R.SORT_NO LIMIT ? OFFSET ?",
                join(join(new Object[]{year, year, year, year, year, year, year, year}, args), call.pageSize(), call.offset()));
        Map<String, Object> data = data(rows, call.db().count("SELECT COUNT(*)" + where, args));
        data.put("POORS", String.valueOf(call.db().count("SELECT COUNT(*)" + where.replace("FROM POOR_VILLAGE V",
                "FROM POOR_FAMILY F JOIN POOR_VILLAGE V ON V.ID = F.VILLAGE_ID") + IN_YEAR, join(args, year, year))));
        data.put("POORS_NUM", String.valueOf(call.db().count("SELECT COUNT(*)" + where.replace("FROM POOR_VILLAGE V",
                "FROM POOR_MEMBER M JOIN POOR_FAMILY F ON F.ID = M.FAMILY_ID JOIN POOR_VILLAGE V ON V.ID = F.VILLAGE_ID")
                + IN_YEAR, join(args, year, year))));
        return Reply.obj(data);
    }

    /**
     * F1: one page of the household records of a year and region whose householder has the key, in
     * the state asked for (QSTATE "0" not yet out of poverty, "1" out); COUNTLIST counts households
     * and people of all states (NDJS), out (YTP), not out (WTP) and fallen back (FP).
     */
    static Reply families(Call call) throws SQLException {
        String where = " FROM POOR_FAMILY F JOIN POOR_REGION R ON R.ID = F.VILLAGE_ID WHERE F.HZXM LIKE ?" + IN_YEAR + IN_REGION;
        Object[] args = {"%" + call.str("QUSERNAME") + "%", call.str("QYEAR"), call.str("QYEAR"),
                call.str("QREGION"), call.str("QREGION"), call.str("QREGION")};
        Map<String, Object> counts = new LinkedHashMap<>();
        counts.put("NDJS", households(call.db(), where, args));
        counts.put("YTP", households(call.db(), where + " AND F.STATE = '1'", args));
        counts.put("WTP", households(call.db(), where + " AND F.STATE = '0'", args));
        counts.put("FP", households(call.db(), where + " AND F.RETURNED = '1'", args));
        String inState = where + " AND (? = '' OR F.STATE = ?)";
        Object[] stateArgs = join(args, call.str("QSTATE"), call.str("QSTATE"));
        Map<String, Object> data = data(call.db().rows(FAMILY + inState + " ORDER BY F.ID LIMIT ? OFFSET ?",
                join(stateArgs, call.pageSize(), call.offset())), call.db().count("SELECT COUNT(*)" + inState, stateArgs));
        data.put("COUNTLIST", new ArrayList<>(Arrays.asList(counts)));
        return Reply.obj(data);
    }

    /** "<households>户/<people>人" of the household records a WHERE clause picks. */
    private static String households(Store db, String where, Object[] args) throws SQLException {
        return db.count("SELECT COUNT(*)" + where, args) + "户/"
                + db.count("SELECT COUNT(*) FROM POOR_MEMBER WHERE FAMILY_ID IN (SELECT F.ID" + where + ")", args) + "人";
    }

    /** F8: one household record as data.LIST[0]. */
    static Reply family(Call call) throws SQLException {
        return Reply.obj(data(call.db().rows(FAMILY + " FROM POOR_FAMILY F WHERE F.ID = ?" + IN_YEAR,
                call.str("QFAMILYID"), call.str("QYEAR"), call.str("QYEAR")), null));
    }

    /** F3: the members of a household record. */
    static Reply members(Call call) throws SQLException {
        return Reply.list(call.db().rows("SELECT M.XM, M.XB, M.ZJH, M.GX, M.MZ, M.WHCD, M.ZXSZK, M.JKQK, M.LDNL, M.WGZK, M.WGSJ,"
                        + " M.XNH, M.JMYL, M.XSDBZC FROM POOR_MEMBER M JOIN POOR_FAMILY F ON F.ID = M.FAMILY_ID WHERE F.ID = ?"
                        + IN_YEAR + " ORDER BY M.SORT_NO",
                call.str("QFAMILYID"), call.str("QYEAR"), call.str("QYEAR")));
    }

    /** F4: the living and production conditions of a household record; "01" when none were taken. */
    static Reply production(Call call) throws SQLException {
        List<Map<String, Object>> rows = call.db().rows("SELECT P.* FROM POOR_PRODUCTION P JOIN POOR_FAMILY F ON F.ID = P.FAMILY_ID"
                + " WHERE F.ID = ?" + IN_YEAR, call.str("QFAMILYID"), call.str("QYEAR"), call.str("QYEAR"));
        return rows.isEmpty() ? Reply.fail("01", "没有生产生活条件信息") : Reply.list(rows);
    }

    /**
     * F5: every kind of measure with how many of it the household record got (detail_sum), the
     * latest date and batch, and the householder's name and id number.
     */
    static Reply measures(Call call) throws SQLException {
        String ofKind = " FROM POOR_ENJOY E WHERE E.FAMILY_ID = F.ID AND E.MEASURES_TYPE = K.CODE";
        return Reply.list(call.db().rows("SELECT K.TITLE AS \"title\", K.CODE AS \"measures_type\", F.QYEAR,"
                        + " (SELECT COUNT(*)" + ofKind + ") AS \"detail_sum\","
                        + " (SELECT E.ENJOY_DATE" + ofKind + " ORDER BY E.ENJOY_DATE DESC LIMIT 1) AS \"date\","
                        + " (SELECT E.BATCH" + ofKind + " ORDER BY E.ENJOY_DATE DESC LIMIT 1) AS \"batch\","
                        + " F.HZXM AS \"hzxm\", (SELECT M.ZJH FROM POOR_MEMBER M WHERE M.FAMILY_ID = F.ID AND M.GX = '户主') AS \"zjh\""
                        + " FROM POOR_MEASURE K CROSS JOIN POOR_FAMILY F WHERE F.ID = ?" + IN_YEAR + " ORDER BY K.SORT_NO",
                call.str("QFAMILYID"), call.str("QYEAR"), call.str("QYEAR")));
    }

    /** F6: what a household record got of one kind of measure, and the columns (TYPE_LIST) that kind shows. */
    static Reply measureDetail(Call call) throws SQLException {
        Map<String, Object> data = data(call.db().rows("SELECT E.TITLE AS \"title\", E.BATCH, E.ENJOY_DATE, E.AMOUNT, E.CONTENT,"
                        + " E.DEPT_NAME FROM POOR_ENJOY E JOIN POOR_FAMILY F ON F.ID = E.FAMILY_ID WHERE F.ID = ?"
                        + " AND E.MEASURES_TYPE = ?" + IN_YEAR + " ORDER BY E.ENJOY_DATE",
                call.str("QFAMILYID"), call.str("QMEASURESTYPE"), call.str("QYEAR"), call.str("QYEAR")), null);
        data.put("TYPE_LIST", call.db().rows("SELECT EXP_FLAG1, EXP_FLAG2 FROM POOR_MEASURE_COL WHERE MEASURES_TYPE = ?"
                + " ORDER BY SORT_NO", call.str("QMEASURESTYPE")));
        return Reply.obj(data);
    }

    /** F7: the helpers paired with a household record. */
    static Reply helpers(Call call) throws SQLException {
        return Reply.list(call.db().rows("SELECT S.NAME AS EMPLOYEE_NAME, D.DWLSGX, S.PHONE AS TERMINAL_CODE,"
                + " D.NAME AS DEPARTMENT_NAME FROM HELP_PAIR P JOIN HELP_STAFF S ON S.ID = P.EMP_ID"
                + " JOIN HELP_DEPT D ON D.ID = S.DEPT_ID WHERE P.FAMILY_ID = ? ORDER BY S.ID", call.str("QFAMILYID")));
    }

    /**
     * E1-E3: one page of the help logs a condition picks (of a household, or of a group's members in
     * a village), of the year, with the key in title or text, written between Q_START_TIME and
     * Q_END_TIME (yyyyMMdd, both days included; "" = open), newest first.
     */
    static Reply logs(Call call, String who, Object... whoArgs) throws SQLException {
        String day = "REPLACE(LEFT(L.CREATE_TIME, 10), '-', '')";
        String key = "%" + call.str("QKEY") + "%";
        String where = " FROM HELP_VISIT_LOG L JOIN HELP_STAFF S ON S.ID = L.EMP_ID WHERE " + who
                + " AND (? = '' OR L.QYEAR = ?) AND (L.INFO_TITLE LIKE ? OR L.MESSAGE_CONTENT LIKE ?)"
                + " AND (? = '' OR " + day + " >= ?) AND (? = '' OR " + day + " <= ?)";
        Object[] args = join(whoArgs, call.str("QYEAR"), call.str("QYEAR"), key, key,
                call.str("Q_START_TIME"), call.str("Q_START_TIME"), call.str("Q_END_TIME"), call.str("Q_END_TIME"));
        return Reply.obj(data(call.db().rows(LOG + where + " ORDER BY L.CREATE_TIME DESC, L.ID DESC LIMIT ? OFFSET ?",
                join(args, call.pageSize(), call.offset())), call.db().count("SELECT COUNT(*)" + where, args)));
    }

    /**
     * H1, H2: one page of the village work teams (kind "T") or helping units (kind "U") of a year and
     * region whose name has the key (shape W).
     */
    static Reply groups(Call call, String kind, String name) throws SQLException {
        String where = " FROM HELP_GROUP G LEFT JOIN HELP_DEPT D ON D.ID = G.DEPT_ID JOIN POOR_VILLAGE V ON V.ID = G.VILLAGE_ID"
                + " JOIN POOR_REGION R ON R.ID = G.VILLAGE_ID WHERE G.KIND = ? AND COALESCE(G.NAME, D.NAME) LIKE ?"
                + " AND (? = '' OR G.QYEAR = ?)" + IN_REGION;
        Object[] args = {kind, "%" + name + "%", call.str("QYEAR"), call.str("QYEAR"),
                call.str("QREGIONID"), call.str("QREGIONID"), call.str("QREGIONID")};
        return Reply.obj(data(call.db().rows("SELECT G.ID, G.QYEAR AS YEAR_STR, G.VILLAGE_ID, COALESCE(G.NAME, D.NAME) AS \"title_name\","
                        + " R.NAME AS \"village_name_right\","
                        + " CASE V.IS_POOR WHEN '1' THEN '贫困村' ELSE '非贫困村' END AS \"village_bottom_name_right\""
                        + where + " ORDER BY G.QYEAR DESC, G.ID LIMIT ? OFFSET ?", join(args, call.pageSize(), call.offset())),
                call.db().count("SELECT COUNT(*)" + where, args)));
    }

    /** H3: one page of the members of a team or of a unit's group (Q_WORK_TEAM_ID is either's ID). */
    static Reply groupMembers(Call call) throws SQLException {
        String where = " FROM HELP_GROUP_MEMBER GM JOIN HELP_STAFF S ON S.ID = GM.EMP_ID JOIN HELP_DEPT D ON D.ID = S.DEPT_ID"
                + " WHERE GM.GROUP_ID = ?";
        String group = call.str("Q_WORK_TEAM_ID");
        return Reply.obj(data(call.db().rows("SELECT S.NAME AS \"name_right\", GM.POST AS \"captain\", S.SEX AS \"sex_right\","
                        + " S.PHONE AS \"tel_number\", D.NAME AS \"unit_right\", S.ID AS EMPID" + where
                        + " ORDER BY GM.SORT_NO LIMIT ? OFFSET ?", group, call.pageSize(), call.offset()),
                call.db().count("SELECT COUNT(*)" + where, group)));
    }

    /**
     * H4: one page of the helpers whose name has the key and who are paired with households of the
     * year and region, with their unit, and the work team they are in that year and its village.
     */
    static Reply pairHelpers(Call call) throws SQLException {
        String where = " FROM HELP_STAFF S JOIN HELP_DEPT D ON D.ID = S.DEPT_ID JOIN HELP_PAIR P ON P.EMP_ID = S.ID"
                + " JOIN POOR_FAMILY F ON F.ID = P.FAMILY_ID JOIN POOR_REGION R ON R.ID = F.VILLAGE_ID WHERE S.NAME LIKE ?"
                + IN_YEAR + IN_REGION;
        Object[] args = {"%" + call.str("QNAME") + "%", call.str("QYEAR"), call.str("QYEAR"),
                call.str("QREGIONID"), call.str("QREGIONID"), call.str("QREGIONID")};
        String team = " FROM HELP_GROUP G JOIN HELP_GROUP_MEMBER GM ON GM.GROUP_ID = G.ID JOIN POOR_REGION TV ON TV.ID = G.VILLAGE_ID"
                + " WHERE G.KIND = 'T' AND GM.EMP_ID = H.EMPID AND G.QYEAR = H.QYEAR";
        String helpers = "SELECT DISTINCT S.ID AS EMPID, S.NAME, S.POSITION, S.SEX, S.PHONE, D.NAME AS DEPT_NAME, F.QYEAR" + where;
        return Reply.obj(data(call.db().rows("SELECT H.NAME AS \"title_name\", H.POSITION, H.SEX, H.PHONE AS TERMINAL_CODE, H.DEPT_NAME,"
                        + " (SELECT MIN(G.NAME)" + team + ") AS WORKTEM_NAME, (SELECT MIN(TV.NAME)" + team + ") AS VILLAGE_NAME,"
                        + " H.EMPID, H.QYEAR FROM (" + helpers + ") H ORDER BY H.QYEAR DESC, H.EMPID LIMIT ? OFFSET ?",
                join(args, call.pageSize(), call.offset())), call.db().count("SELECT COUNT(*) FROM (" + helpers + ")", args)));
    }

    /** H5: one page of the household records a helper is paired with in the year. */
    static Reply pairFamilies(Call call) throws SQLException {
        String where = " FROM HELP_PAIR P JOIN POOR_FAMILY F ON F.ID = P.FAMILY_ID WHERE P.EMP_ID = ?" + IN_YEAR;
        Object[] args = {call.str("QUSERID"), call.str("QYEAR"), call.str("QYEAR")};
        String head = " FROM POOR_MEMBER M WHERE M.FAMILY_ID = F.ID AND M.GX = '户主'";
        return Reply.obj(data(call.db().rows("SELECT F.ID, F.HZXM, (SELECT COUNT(*) FROM POOR_MEMBER M WHERE M.FAMILY_ID = F.ID)"
                        + " AS FAM_MEMBERS, (SELECT M.XB" + head + ") AS SEX, F.JTDZ, F.SJHM, F.YHZH, (SELECT M.WHCD" + head + ") AS WHCD,"
                        + " F.PKHSX" + where + " ORDER BY F.ID LIMIT ? OFFSET ?", join(args, call.pageSize(), call.offset())),
                call.db().count("SELECT COUNT(*)" + where, args)));
    }

    /** An object reply's data: LIST, and TOTALCOUNT as an integer string when a total is given. */
    private static Map<String, Object> data(List<Map<String, Object>> rows, Long total) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("LIST", rows);
        if (total != null) {
            data.put("TOTALCOUNT", String.valueOf(total));
        }
        return data;
    }

    private static Object[] join(Object[] first, Object... more) {
        Object[] all = Arrays.copyOf(first, first.length + more.length);
        System.arraycopy(more, 0, all, first.length, more.length);
        return all;
    }
}
