/*
 * Stand-in back-end: the fund payment inquiry: the search options, the
 * members of the poor household records that match a search with what was paid to them, and one
 * household's members with each payment. Households, members and regions are PovertyKeys' tables;
 * the payments are sql/CapitalKeys.sql's FUND_GRANT.
 */
package standin.server.keys;

import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.server.Area;
import standin.server.Call;
import standin.server.Registry;
import standin.server.Reply;

public final class CapitalKeys implements Area {
    /** The poverty state of a household record (F) as the screens name it. */
    private static final String SFTP = "CASE WHEN F.RETURNED = '1' THEN '已返贫' WHEN F.STATE = '1' THEN '已脱贫' ELSE '未脱贫' END";
    /** A member (M) of a household record (F) in village V of town T, with the payments to the member and to the household. */
    private static final String MEMBER = "SELECT M.XM, M.ZJH AS ID_NO, " + SFTP + " AS SFTP, M.GX, T.NAME || V.NAME AS REGION_NAME,"
            + " (SELECT COALESCE(SUM(G.QACCOUNT), 0) FROM FUND_GRANT G JOIN POOR_MEMBER X ON X.ID = G.MEMBER_ID"
            + " WHERE X.FAMILY_ID = F.ID) AS ALLGRANT,"
            + " (SELECT COALESCE(SUM(G.QACCOUNT), 0) FROM FUND_GRANT G WHERE G.MEMBER_ID = M.ID) AS SIMPLEGRANT,"
            + " (SELECT COUNT(*) FROM FUND_GRANT G WHERE G.MEMBER_ID = M.ID) AS HELPCOUNT";
    private static final String FROM = " FROM POOR_MEMBER M JOIN POOR_FAMILY F ON F.ID = M.FAMILY_ID"
            + " JOIN POOR_REGION V ON V.ID = F.VILLAGE_ID JOIN POOR_REGION T ON T.ID = V.PARENT_ID";

    @Override
    public void register(Registry keys) {
        keys.on("ANDROID_CUSTOM_VERSION_CLIENT.GET_SEARCH_LIST", CapitalKeys::options);
        keys.on("ANDROID_CUSTOM_VERSION_CLIENT.GET_POOR_LIST", CapitalKeys::members);
        keys.on("ANDROID_CUSTOM_VERSION_CLIENT.GET_FAMILY_GRANT_DETAIL", CapitalKeys::family);
    }

    /**
     * K1: the towns (REGION_LEVEL "4") and villages ("5", UP_REGION_ID its town), and the causes,
     * poverty states and years that the household records have.
     */
    static Reply options(Call call) throws SQLException {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("REGION_LIST", call.db().rows("SELECT ID, NAME AS REGION_NAME,"
                + " CASE WHEN PARENT_ID IS NULL THEN '4' ELSE '5' END AS REGION_LEVEL, PARENT_ID AS UP_REGION_ID,"
                + " ID AS REGION_CODE FROM POOR_REGION ORDER BY ID"));
        data.put("ZPYY_LIST", call.db().rows("SELECT DISTINCT ZPYY AS ATTR_VALUE FROM POOR_FAMILY WHERE ZPYY IS NOT NULL ORDER BY ATTR_VALUE"));
        data.put("SFTP_LIST", call.db().rows("SELECT DISTINCT " + SFTP + " AS ATTR_VALUE FROM POOR_FAMILY F ORDER BY ATTR_VALUE"));
        data.put("YEAR_LIST", call.db().rows("SELECT DISTINCT QYEAR AS ATTR_VALUE FROM POOR_FAMILY ORDER BY ATTR_VALUE DESC"));
        return Reply.obj(data);
    }

    /**
     * K2: one page of the members of the household records of a year, region (village or town),
     * state and cause whose name and id number hold QNAME and QID_NO; row 0 carries TOTALPAGE and
     * TOTALCOUNT (numbers); "01" when nothing matches. An empty filter matches all.
     */
    static Reply members(Call call) throws SQLException {
        String where = FROM + " WHERE (? = '' OR F.QYEAR = ?) AND (? = '' OR V.ID = ? OR T.ID = ?)"
                + " AND (? = '' OR " + SFTP + " = ?) AND (? = '' OR F.ZPYY = ?) AND M.XM LIKE ? AND M.ZJH LIKE ?";
        String year = call.str("QYEAR");
        String region = call.str("QREGION_ID");
        Object[] args = {year, year, region, region, region, call.str("QSFTP"), call.str("QSFTP"),
                call.str("QZPYY"), call.str("QZPYY"), "%" + call.str("QNAME") + "%", "%" + call.str("QID_NO") + "%"};
        long total = call.db().count("SELECT COUNT(*)" + where, args);
        Object[] paged = new Object[args.length + 2];
        System.arraycopy(args, 0, paged, 0, args.length);
        paged[args.length] = call.pageSize();
        paged[args.length + 1] = call.offset();
        List<Map<String, Object>> rows = call.db().rows(MEMBER + where
                + " ORDER BY T.SORT_NO, V.SORT_NO, F.ID, M.SORT_NO LIMIT ? OFFSET ?", paged);
        if (rows.isEmpty()) {
            return Reply.fail("01", "未查到相关扶贫对象");
        }
        rows.get(0).put("TOTALPAGE", (total + call.pageSize() - 1) / call.pageSize());
        rows.get(0).put("TOTALCOUNT", total);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("LIST", rows);
        return Reply.obj(data);
    }

    /**
     * K3: the household record of year QYEAR that has the member QID_NO: its members (the one asked
     * for expanded, ISSHOW 1) and, in DETAIL_LIST, every payment to them; "01" when there is none.
     */
    static Reply family(Call call) throws SQLException {
        Map<String, Object> family = call.db().one("SELECT F.ID FROM POOR_MEMBER M JOIN POOR_FAMILY F ON F.ID = M.FAMILY_ID"
                + " WHERE M.ZJH = ? AND F.QYEAR = ?", call.str("QID_NO"), call.str("QYEAR"));
        if (family == null) {
            return Reply.fail("01", "未获取到本年度该贫困户信息");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("LIST", call.db().rows(MEMBER + ", M.XB,"
                + " CAST(CAST(F.QYEAR AS INT) - CAST(SUBSTRING(M.ZJH, 7, 4) AS INT) AS VARCHAR) AS NL,"
                + " CASE WHEN EXISTS (SELECT 1 FROM FUND_GRANT G WHERE G.MEMBER_ID = M.ID) THEN 'T' ELSE 'F' END AS GRANTFLAG,"
                + " F.ZPYY, CASE WHEN M.ZJH = ? THEN 1 ELSE 0 END AS ISSHOW"
                + FROM + " WHERE F.ID = ? ORDER BY M.SORT_NO", call.str("QID_NO"), family.get("ID")));
        data.put("DETAIL_LIST", call.db().rows("SELECT M.ZJH AS ID_NO, G.QTIME, CAST(G.QACCOUNT AS VARCHAR) AS QACCOUNT,"
                + " G.QPURPOSE, G.QSOURCE FROM FUND_GRANT G JOIN POOR_MEMBER M ON M.ID = G.MEMBER_ID WHERE M.FAMILY_ID = ?"
                + " ORDER BY G.QTIME, G.ID", family.get("ID")));
        return Reply.obj(data);
    }
}
