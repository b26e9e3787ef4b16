/*
 * Stand-in back-end: the statistics screens. Every figure is counted
 * from the households of PovertyKeys.sql (one record a household and year, with its members and the
 * measures it got), so it agrees with the household lists: the distribution by region, the
 * attributes, education and health, the causes, the measures reaching households and the yearly
 * out-of-poverty status. Without up_region a statistic covers the county and lists its towns
 * (out_level "3": a row opens the town); the _next keys cover the town up_region and list its
 * villages (out_level "4"). sql/StatisticsKeys.sql holds only the colours and order of the values.
 */
package standin.server.keys;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.server.Area;
import standin.server.Call;
import standin.server.Registry;
import standin.server.Reply;
import standin.server.Store;

public final class StatisticsKeys implements Area {
    private static final String KEY = "FP_POOR_CLIENT_COUNT.";
    /** Household records (F) of a region: its own (a village) or its villages' (a town). */
    private static final String IN_REGION = " AND F.VILLAGE_ID IN (SELECT ID FROM POOR_REGION WHERE ID = ? OR PARENT_ID = ?)";
    private static final String FAMILIES = "SELECT COUNT(*) FROM POOR_FAMILY F WHERE F.QYEAR = ?";
    private static final String MEMBERS = "SELECT COUNT(*) FROM POOR_MEMBER M JOIN POOR_FAMILY F ON F.ID = M.FAMILY_ID WHERE F.QYEAR = ?";

    @Override
    public void register(Registry keys) {
        keys.on(KEY + "poor_data_count", call -> distribution(call, null));
        keys.on(KEY + "poor_data_count_next", call -> distribution(call, call.str("up_region")));
        keys.on(KEY + "poor_data_csdh_count", call -> measures(call, null));
        keys.on(KEY + "poor_data_csdh_count_next", call -> measures(call, call.str("up_region")));
        keys.on(KEY + "poor_data_ndtj_count", call -> yearly(call, null));
        keys.on(KEY + "poor_data_ndtj_count_next", call -> yearly(call, call.str("up_region")));
        keys.on(KEY + "poor_data_pksx_count", StatisticsKeys::attributes);
        keys.on(KEY + "poor_data_zpyy_count", StatisticsKeys::causes);
    }

    /**
     * J1/J2: LIST a row a part (POOR_COUNT households and PERSON_NUM members of the latest year,
     * PERCENT its share of the scope's households); total_num the scope's households.
     */
    static Reply distribution(Call call, String up) throws SQLException {
        Store db = call.db();
        Map<String, Object> data = scope(db, up);
        if (data == null) {
            return Reply.fail("01", "没有统计信息");
        }
        String year = latestYear(db);
        List<Map<String, Object>> rows = new ArrayList<>();
        long total = 0;
        for (Map<String, Object> part : parts(db, up)) {
            Object id = part.get("ID");
            long households = db.count(FAMILIES + IN_REGION, year, id, id);
            Map<String, Object> row = region(part);
            row.put("POOR_COUNT", String.valueOf(households));
            row.put("PERSON_NUM", String.valueOf(db.count(MEMBERS + IN_REGION, year, id, id)));
            rows.add(row);
            total += households;
        }
        for (Map<String, Object> row : rows) {
            row.put("PERCENT", percent(Long.parseLong((String) row.get("POOR_COUNT")), total));
        }
        data.put("LIST", rows);
        data.put("total_num", String.valueOf(total));
        return Reply.obj(data);
    }

    /**
     * J3/J4: CSDH_LIST a row a part: TOTAL_COUNT households of the latest year not yet out of
     * poverty, ACC_COUNT those of them that got a measure, PERCENT the latter's share; total_num the
     * scope's households not yet out of poverty.
     */
    static Reply measures(Call call, String up) throws SQLException {
        Store db = call.db();
        Map<String, Object> data = scope(db, up);
        if (data == null) {
            return Reply.fail("01", "没有统计信息");
        }
        String year = latestYear(db);
        String poor = FAMILIES + " AND F.STATE = '0'" + IN_REGION;
        List<Map<String, Object>> rows = new ArrayList<>();
        long total = 0;
        for (Map<String, Object> part : parts(db, up)) {
            Object id = part.get("ID");
            long households = db.count(poor, year, id, id);
            long reached = db.count(poor + " AND EXISTS (SELECT 1 FROM POOR_ENJOY E WHERE E.FAMILY_ID = F.ID)", year, id, id);
            Map<String, Object> row = region(part);
            row.put("TOTAL_COUNT", String.valueOf(households));
            row.put("ACC_COUNT", String.valueOf(reached));
            row.put("PERCENT", percent(reached, households));
            rows.add(row);
            total += households;
        }
        data.put("CSDH_LIST", rows);
        data.put("total_num", String.valueOf(total));
        return Reply.obj(data);
    }

    /**
     * J5/J6: NDTJ_LIST, for every year (newest first) a header row (in_type "0", date) and a row a
     * part with its households and members not yet out of poverty (POOR_), out (NO_POOR_) and all
     * (ALL_POOR_); total_num the scope's households of the latest year.
     */
    static Reply yearly(Call call, String up) throws SQLException {
        Store db = call.db();
        Map<String, Object> data = scope(db, up);
        if (data == null) {
            return Reply.fail("01", "没有统计信息");
        }
        List<Map<String, Object>> parts = parts(db, up);
        List<Map<String, Object>> rows = new ArrayList<>();
        long total = 0;
        boolean latest = true;
        for (Map<String, Object> y : db.rows("SELECT DISTINCT QYEAR FROM POOR_FAMILY ORDER BY QYEAR DESC")) {
            Object year = y.get("QYEAR");
            Map<String, Object> header = new LinkedHashMap<>();
            header.put("in_type", "0");
            header.put("date", year + "年");
            rows.add(header);
            for (Map<String, Object> part : parts) {
                Object id = part.get("ID");
                Map<String, Object> row = region(part);
                row.put("in_type", "1");
                long households = db.count(FAMILIES + IN_REGION, year, id, id);
                row.put("POOR_COUNT", String.valueOf(db.count(FAMILIES + " AND F.STATE = '0'" + IN_REGION, year, id, id)));
                row.put("NO_POOR_COUNT", String.valueOf(db.count(FAMILIES + " AND F.STATE = '1'" + IN_REGION, year, id, id)));
                row.put("ALL_POOR_COUNT", String.valueOf(households));
                row.put("POOR_PERSON_COUNT", String.valueOf(db.count(MEMBERS + " AND F.STATE = '0'" + IN_REGION, year, id, id)));
                row.put("NO_POOR_PERSON_COUNT", String.valueOf(db.count(MEMBERS + " AND F.STATE = '1'" + IN_REGION, year, id, id)));
                row.put("ALL_POOR_PERSON_COUNT", String.valueOf(db.count(MEMBERS + IN_REGION, year, id, id)));
                rows.add(row);
                if (latest) {
                    total += households;
                }
            }
            latest = false;
        }
        data.put("NDTJ_LIST", rows);
        data.put("total_num", String.valueOf(total));
        return Reply.obj(data);
    }

    /**
     * J8: the county's households of the latest year by attribute (PKSX_LIST), and their members by
     * education (WHCD_LIST) and health (JKQK_LIST), in the order of STAT_ATTR.
     */
    static Reply attributes(Call call) throws SQLException {
        Store db = call.db();
        Map<String, Object> data = scope(db, null);
        String year = latestYear(db);
        String order = "COALESCE(MIN(A.SORT_NO), 999), V";
        data.put("total_num", String.valueOf(db.count(FAMILIES, year)));
        data.put("PKSX_LIST", tally(db, "PKHSX", "F.PKHSX", "POOR_FAMILY F", order, year));
        data.put("WHCD_LIST", tally(db, "WHCD", "M.WHCD", "POOR_MEMBER M JOIN POOR_FAMILY F ON F.ID = M.FAMILY_ID", order, year));
        data.put("JKQK_LIST", tally(db, "JKQK", "M.JKQK", "POOR_MEMBER M JOIN POOR_FAMILY F ON F.ID = M.FAMILY_ID", order, year));
        return Reply.obj(data);
    }

    /** J7: ZYPP_LIST, the county's households of the latest year by main cause, the most frequent first. */
    static Reply causes(Call call) throws SQLException {
        Store db = call.db();
        Map<String, Object> data = scope(db, null);
        String year = latestYear(db);
        data.put("total_num", String.valueOf(db.count(FAMILIES, year)));
        data.put("ZYPP_LIST", tally(db, "ZPYY", "F.ZPYY", "POOR_FAMILY F", "COUNT(*) DESC, COALESCE(MIN(A.SORT_NO), 999), V", year));
        return Reply.obj(data);
    }

    /** Rows ATTR_VALUE_NAME, DATA_COUNT (integer text) and FLAG (when STAT_ATTR has it) of one value's counts. */
    private static List<Map<String, Object>> tally(Store db, String kind, String value, String from, String order, String year)
            throws SQLException {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : db.rows("SELECT " + value + " AS V, COUNT(*) AS N, MIN(A.FLAG) AS FLAG FROM " + from
                + " LEFT JOIN STAT_ATTR A ON A.KIND = ? AND A.NAME = " + value
                + " WHERE F.QYEAR = ? AND " + value + " <> '' GROUP BY " + value + " ORDER BY " + order, kind, year)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("ATTR_VALUE_NAME", r.get("V"));
            row.put("DATA_COUNT", String.valueOf(r.get("N")));
            if (r.get("FLAG") != null) {
                row.put("FLAG", r.get("FLAG"));
            }
            rows.add(row);
        }
        return rows;
    }

    /** total_name and out_level of the county (up null) or of the region up; null when up is unknown. */
    private static Map<String, Object> scope(Store db, String up) throws SQLException {
        Map<String, Object> data = new LinkedHashMap<>();
        if (up == null) {
            Map<String, Object> county = db.one("SELECT COUNTY_NAME FROM POOR_COUNTY ORDER BY ID");
            data.put("total_name", county == null ? "" : county.get("COUNTY_NAME"));
            data.put("out_level", "3");
            return data;
        }
        Map<String, Object> region = db.one("SELECT NAME FROM POOR_REGION WHERE ID = ?", up);
        if (region == null) {
            return null;
        }
        data.put("total_name", region.get("NAME"));
        data.put("out_level", "4");
        return data;
    }

    /** The parts a statistic lists: the towns of the county (up null) or the villages of the town up. */
    private static List<Map<String, Object>> parts(Store db, String up) throws SQLException {
        return up == null ? db.rows("SELECT ID, NAME FROM POOR_REGION WHERE PARENT_ID IS NULL ORDER BY SORT_NO")
                : db.rows("SELECT ID, NAME FROM POOR_REGION WHERE PARENT_ID = ? ORDER BY SORT_NO", up);
    }

    private static Map<String, Object> region(Map<String, Object> part) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("REGION_NAME", part.get("NAME"));
        row.put("REGION_ID", part.get("ID"));
        return row;
    }

    /** The newest year of the household records ("" when there are none). */
    private static String latestYear(Store db) throws SQLException {
        Map<String, Object> y = db.one("SELECT MAX(QYEAR) AS Y FROM POOR_FAMILY");
        return y == null || y.get("Y") == null ? "" : (String) y.get("Y");
    }

    /** part of whole in percent with up to two decimals, e.g. "44.44%", "100%"; "0%" when whole is 0. */
    static String percent(long part, long whole) {
        if (whole == 0) {
            return "0%";
        }
        return BigDecimal.valueOf(part * 100).divide(BigDecimal.valueOf(whole), 2, RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString() + "%";
    }
}
