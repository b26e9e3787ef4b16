/*
 * Stand-in back-end: village sign-in and its history, the staff
 * list with their positions and one day's track, the automatic position upload (trace log and last
 * position), and the LBS reverse geocoding (POST .../parseLatiLongToAddress), which names a position
 * by the nearest known place.
 */
package standin.server.keys;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.server.Area;
import standin.server.Call;
import standin.server.Registry;
import standin.server.Reply;
import standin.server.Store;

public final class SignInTrackKeys implements Area {
    private static final Gson GSON = new Gson();
    /** A sign-in within this distance (metres) of a village is normal. */
    private static final double SIGN_RADIUS = 1000;
    /** Stays longer than this (minutes) are drawn as stops on the track (COL8). */
    private static final int STAY_THRESHOLD = 15;

    @Override
    public void register(Registry keys) {
        keys.on("ANDROID_CLIENT_PKS.IN_VILLAGE_SIGN", SignInTrackKeys::sign);
        keys.on("ANDROID_CLIENT_PKS.IN_VILLAGE_LIST", SignInTrackKeys::signList);
        keys.on("FP_TRACE_CLIENT.USER_TRACE_INFO", SignInTrackKeys::staff);
        keys.on("FP_TRACE_CLIENT.QUERY_PERSON_TRACE_LIST", SignInTrackKeys::traceList);
        keys.on("FP_TRACE_CLIENT.QUERY_PERSON_TRACE_MAP", SignInTrackKeys::traceMap);
        keys.on("sql_get_autoserno_list", SignInTrackKeys::autoSerno);
        keys.on("JACG_FC_PKS.ADD_LOCATION_SERNO", SignInTrackKeys::addLocation);
        keys.on("handleUploadLocinfo", SignInTrackKeys::uploadLocinfo);
        keys.rest("/lbs/ws/rest/sample/parseLatiLongToAddress", SignInTrackKeys::geocode);
    }

    /**
     * M1: stores the logged-in user's sign-in at Q_LAT/Q_LNG (WGS-84); DIRECTION is the nearest
     * place, VALID_STATUS 1 when that is a village within 1000 m. data.R_TIMECARD_ID owns the photos.
     */
    static Reply sign(Call call) throws SQLException {
        if (call.userId() == null) {
            return Reply.fail("-1", "未登录或会话已失效");
        }
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(call.str("Q_LAT"));
            lng = Double.parseDouble(call.str("Q_LNG"));
        } catch (NumberFormatException e) {
            return Reply.fail("01", "签到坐标不正确");
        }
        Map<String, Object> place = nearest(call.db(), lat, lng);
        boolean valid = "1".equals(place.get("IS_VILLAGE")) && (Double) place.get("DISTANCE") <= SIGN_RADIUS;
        String id = call.db().newId();
        call.db().update("INSERT INTO VILLAGE_SIGN (ID, USER_ID, REASON, DIRECTION, ADDRESS, LATITUDE, LONGITUDE,"
                + " VALID_STATUS) VALUES (?, ?, ?, ?, ?, ?, ?, ?)", id, call.userId(), call.str("Q_REASON"),
                place.get("NAME"), call.str("Q_ADDR"), lat, lng, valid ? 1 : 0);
        return Reply.obj(Collections.singletonMap("R_TIMECARD_ID", id));
    }

    /**
     * M2: one page of the user's sign-ins, newest first; Q_STATE "" all, "1" normal, "0" abnormal;
     * "01" when the page has no rows.
     */
    static Reply signList(Call call) throws SQLException {
        if (call.userId() == null) {
            return Reply.fail("-1", "未登录或会话已失效");
        }
        String state = call.str("Q_STATE");
        String where = " FROM VILLAGE_SIGN WHERE USER_ID = ? AND (? = '' OR VALID_STATUS = ?)";
        Object[] args = {call.userId(), state, "".equals(state) ? -1 : call.num("Q_STATE", -1)};
        List<Map<String, Object>> rows = call.db().rows("SELECT ID AS LOG_ID, FORMATDATETIME(SIGN_TIME, 'yyyyMMdd') AS DATE_VALID,"
                + " FORMATDATETIME(SIGN_TIME, 'HH:mm') AS HOUR_MIN, REASON, DIRECTION, ADDRESS, LATITUDE, LONGITUDE, VALID_STATUS"
                + where + " ORDER BY SIGN_TIME DESC, ID DESC LIMIT ? OFFSET ?",
                args[0], args[1], args[2], call.pageSize(), call.offset());
        if (rows.isEmpty()) {
            return Reply.fail("01", "没有签到记录");
        }
        return Reply.obj(page(rows, call.db().count("SELECT COUNT(*)" + where, args)));
    }

    /**
     * M3: one page of the company's staff (COM_ID) whose name holds Q_EMP_NAME: ROWV0 id, ROWV1
     * name, ROWV2 phone, ROWV3 department, LOG_COUNT their positions.
     */
    static Reply staff(Call call) throws SQLException {
        String where = " FROM USERS U WHERE U.COMP_ID = ? AND U.NAME LIKE ?";
        Object[] args = {call.str("COM_ID"), "%" + call.str("Q_EMP_NAME") + "%"};
        List<Map<String, Object>> rows = call.db().rows("SELECT U.ID AS ROWV0, U.NAME AS ROWV1, U.PHONE AS ROWV2,"
                + " (SELECT D.DEPT_NAME FROM STAFF_DEPT D WHERE D.USER_ID = U.ID) AS ROWV3,"
                + " (SELECT COUNT(*) FROM LOCATION_LOG L WHERE L.USER_ID = U.ID) AS LOG_COUNT"
                + where + " ORDER BY U.ID LIMIT ? OFFSET ?", args[0], args[1], call.pageSize(), call.offset());
        return Reply.obj(page(rows, call.db().count("SELECT COUNT(*)" + where, args)));
    }

    /** M4: one page of a person's (QUSERID) positions from QSTARTDATE (yyyyMMdd, "" = all), newest first. */
    static Reply traceList(Call call) throws SQLException {
        String start = call.str("QSTARTDATE");
        String where = " FROM LOCATION_LOG WHERE USER_ID = ? AND (? = '' OR LOCATION_TIME >= PARSEDATETIME(?, 'yyyyMMdd'))";
        Object[] args = {call.str("QUSERID"), start, "".equals(start) ? "19700101" : start};
        List<Map<String, Object>> rows = call.db().rows("SELECT FORMATDATETIME(LOCATION_TIME, 'yyyy-MM-dd') AS LOCATIONDATE,"
                + " FORMATDATETIME(LOCATION_TIME, 'yyyy-MM-dd HH:mm:ss') AS LOCATIONTIME, LBS_TYPE AS LBSTYPE,"
                + " LOC_DESC AS LOCDESC, USER_ID AS RUSERID" + where + " ORDER BY LOCATION_TIME DESC, ID DESC LIMIT ? OFFSET ?",
                args[0], args[1], args[2], call.pageSize(), call.offset());
        return Reply.obj(page(rows, call.db().count("SELECT COUNT(*)" + where, args)));
    }

    /**
     * M5: a person's positions of one day (QDATE yyyy-MM-dd) in time order: COL1 lat, COL2 lng,
     * COL3 place, COL4 minutes until the next position, COL5/COL6 from/to, COL7 the time span,
     * COL8 (first row) the stay threshold.
     */
    static Reply traceMap(Call call) throws SQLException {
        List<Map<String, Object>> points = call.db().rows("SELECT LATITUDE, LONGITUDE, LOC_DESC, LOCATION_TIME"
                + " FROM LOCATION_LOG WHERE USER_ID = ? AND FORMATDATETIME(LOCATION_TIME, 'yyyy-MM-dd') = ?"
                + " ORDER BY LOCATION_TIME, ID", call.str("QUSERID"), call.str("QDATE"));
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            Map<String, Object> p = points.get(i);
            Timestamp from = (Timestamp) p.get("LOCATION_TIME");
            Timestamp to = i + 1 < points.size() ? (Timestamp) points.get(i + 1).get("LOCATION_TIME") : from;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("COL1", p.get("LATITUDE"));
            row.put("COL2", p.get("LONGITUDE"));
            row.put("COL3", p.get("LOC_DESC") == null ? "" : p.get("LOC_DESC"));
            row.put("COL4", String.valueOf((to.getTime() - from.getTime()) / 60000));
            row.put("COL5", hm.format(from));
            row.put("COL6", hm.format(to));
            row.put("COL7", hm.format(from) + "-" + hm.format(to));
            if (i == 0) {
                row.put("COL8", String.valueOf(STAY_THRESHOLD));
            }
            rows.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("LIST", rows);
        return Reply.obj(data);
    }

    /** M7: the user's (Q_USER_ID) automatic-position serial numbers that are on. */
    static Reply autoSerno(Call call) throws SQLException {
        return Reply.list(call.db().rows("SELECT SERNO, USER_ID, BEGIN_DATE FROM AUTO_LOC_SERNO"
                + " WHERE USER_ID = ? AND STATE = '1' ORDER BY SERNO", call.str("Q_USER_ID")));
    }

    /** M6: stores one automatic position (GCJ-02) of Q_TERMINAL_CODE taken at Q_LOCATION_TIME (yyyyMMddHHmmss). */
    static Reply addLocation(Call call) throws SQLException {
        Timestamp time;
        try {
            time = new Timestamp(new SimpleDateFormat("yyyyMMddHHmmss").parse(call.str("Q_LOCATION_TIME")).getTime());
        } catch (ParseException e) {
            return Reply.fail("01", "定位时间不正确");
        }
        String id = call.db().newId();
        call.db().update("INSERT INTO LOCATION_LOG (ID, USER_ID, LATITUDE, LONGITUDE, LOC_DESC, BUSSNESS_TYPE, LBS_TYPE,"
                + " LOCATION_TIME) VALUES (?, ?, ?, ?, ?, ?, ?, ?)", id, call.str("Q_TERMINAL_CODE"),
                Double.parseDouble(call.str("Q_LATITUDE")), Double.parseDouble(call.str("Q_LONGITUDE")),
                call.str("Q_LOC_DESC"), call.str("Q_BUSSNESS_TYPE"), "B17".equals(call.str("Q_BUSSNESS_TYPE")) ? "自动定位" : "位置上报", time);
        return Reply.obj(Collections.singletonMap("R_ID", id));
    }

    /** M8 (nosql): keeps USER_ID_STR's last reported position (LATITUDE_DOU/LONGITUDE_DOU), named by the nearest place. */
    static Reply uploadLocinfo(Call call) throws SQLException {
        Map<?, ?> conf = (Map<?, ?>) call.params().get("interfaceConfig");
        double lat = ((Number) conf.get("LATITUDE_DOU")).doubleValue();
        double lng = ((Number) conf.get("LONGITUDE_DOU")).doubleValue();
        call.db().update("MERGE INTO LAST_POSITION (USER_ID, LATITUDE, LONGITUDE, LOC_DESC, REPORT_TIME)"
                + " KEY (USER_ID) VALUES (?, ?, ?, ?, CURRENT_TIMESTAMP)", String.valueOf(conf.get("USER_ID_STR")), lat, lng,
                describe(nearest(call.db(), lat, lng)));
        return Reply.obj(Collections.singletonMap("USER_ID", String.valueOf(conf.get("USER_ID_STR"))));
    }

    /** Reverse geocoding: {longitude, latitude, coordtype} in, {code, msg, address} out: the nearest place's address. */
    static byte[] geocode(String body, Store store) throws SQLException {
        Map<String, Object> geo = GSON.fromJson(body, new TypeToken<Map<String, Object>>() {
        }.getType());
        Map<String, Object> reply = new LinkedHashMap<>();
        try {
            double lat = Double.parseDouble(String.valueOf(geo.get("latitude")));
            double lng = Double.parseDouble(String.valueOf(geo.get("longitude")));
            reply.put("code", "00");
            reply.put("msg", "ok");
            reply.put("address", describe(nearest(store, lat, lng)));
        } catch (NumberFormatException | NullPointerException e) {
            reply.put("code", "01");
            reply.put("msg", "经纬度不正确");
        }
        return GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
    }

    /** The known place nearest to a position, with its DISTANCE in metres. */
    private static Map<String, Object> nearest(Store store, double lat, double lng) throws SQLException {
        Map<String, Object> best = null;
        for (Map<String, Object> p : store.rows("SELECT NAME, ADDRESS, IS_VILLAGE, LATITUDE, LONGITUDE FROM PLACE")) {
            p.put("DISTANCE", distance(lat, lng, (Double) p.get("LATITUDE"), (Double) p.get("LONGITUDE")));
            if (best == null || (Double) p.get("DISTANCE") < (Double) best.get("DISTANCE")) {
                best = p;
            }
        }
        return best;
    }

    private static String describe(Map<String, Object> place) {
        return place.get("ADDRESS") + "附近";
    }

    /** Great-circle distance in metres. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** data of a paged proc reply: LIST and TOTALCOUNT (an integer string). */
    private static Map<String, Object> page(List<Map<String, Object>> rows, long total) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("LIST", rows);
        data.put("TOTALCOUNT", String.valueOf(total));
        return data;
    }
}
