/*
 * Stand-in back-end: login and the user's menu.
 */
package standin.server.keys;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import standin.server.Area;
import standin.server.Call;
import standin.server.Registry;
import standin.server.Reply;

public final class LoginKeys implements Area {

    @Override
    public void register(Registry keys) {
        keys.on("proc_login_lafp_client", LoginKeys::login);
        keys.on("proc_show_menu_lafp", LoginKeys::menu);
    }

    /**
     * A1: data.LIST[0].QCODE "1" (with the user's fields, and a top-level sessionId; the user is
     * bound to the session), "0" wrong phone or password, "2" the user must set a new password.
     */
    static Reply login(Call call) throws SQLException {
        Map<String, Object> u = call.db().one("SELECT * FROM USERS WHERE PHONE = ? AND PASSWORD = ?",
                call.str("terinalCode"), call.str("Qpassword"));
        Map<String, Object> row = new LinkedHashMap<>();
        if (u == null || "1".equals(u.get("NEED_NEW_PWD"))) {
            call.bindUser(null);
            row.put("QCODE", u == null ? "0" : "2");
            return Reply.obj(list(row)).msg(u == null ? "用户名或密码错误" : "请修改初始密码");
        }
        row.put("QCODE", "1");
        row.put("QEMPID", u.get("ID"));
        row.put("QCOMPID", u.get("COMP_ID"));
        row.put("QROLETYPE", u.get("ROLE_TYPE"));
        row.put("QLOCTYPE", u.get("LOC_TYPE"));
        row.put("QWIDTH", u.get("SHOT_WIDTH"));
        row.put("QHEIGHT", u.get("SHOT_HEIGHT"));
        row.put("YEAR_CODE", u.get("YEAR_CODE"));
        row.put("ROLE_TAG", u.get("ROLE_TAG"));
        row.put("QZIPLEVEL", u.get("ZIP_LEVEL"));
        row.put("QNAME", u.get("NAME"));
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        call.db().update("INSERT INTO LOGIN_SESSION (SESSION_ID, USER_ID, DEVICE_ID) VALUES (?, ?, ?)",
                sessionId, u.get("ID"), call.str("deviceId"));
        call.bindUser((String) u.get("ID"));
        return Reply.obj(list(row)).sessionId(sessionId);
    }

    /** A2: data.OMENULIST, the menu rows of the logged-in user's role for the OS asked for. */
    static Reply menu(Call call) throws SQLException {
        Map<String, Object> u = call.user();
        if (u == null) {
            return Reply.fail("-1", "未登录或会话已失效");
        }
        List<Map<String, Object>> rows = call.db().rows("SELECT NAME, ICON, ACTNAME, STATE AS \"state\" FROM MENU"
                        + " WHERE OS_TYPE = ? AND (ROLE_TYPE IS NULL OR ROLE_TYPE = ?) ORDER BY SORT_NO",
                call.str("in_os_type"), u.get("ROLE_TYPE"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("OMENULIST", rows);
        return Reply.obj(data);
    }

    private static Map<String, Object> list(Map<String, Object> row) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("LIST", new ArrayList<>(Collections.singletonList(row)));
        return data;
    }
}
