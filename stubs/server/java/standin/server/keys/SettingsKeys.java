/*
 * Stand-in back-end: the password change, suggestions,
 * the client's exception reports, and the APK files of the upgrade rows (GET upgrade.example/<FILE_PATH>).
 */
package standin.server.keys;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.server.Area;
import standin.server.Call;
import standin.server.Registry;
import standin.server.Reply;
import standin.server.Store;

public final class SettingsKeys implements Area {
    /** Size of the filler that makes a served APK big enough to show download progress. */
    private static final int APK_FILLER = 256 * 1024;
    /** Time stamp of the zip entries, so that an APK is the same bytes on every request. */
    private static final long APK_TIME = 1483228800000L;

    @Override
    public void register(Registry keys) {
        keys.on("proc_update_password_client", SettingsKeys::password);
        keys.on("sql_feedback_upload_client", SettingsKeys::feedback);
        keys.on("sys_save_exception_info_sql", SettingsKeys::exception);
        keys.page(".apk", SettingsKeys::apk);
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** A3: data.Qcode "0" when the phone and old password don't match a user, else "1" and the new password is set. */
    static Reply password(Call call) throws SQLException {
        if (call.str("newpassword").isEmpty()) {
            return Reply.fail("99", "新密码不能为空");
        }
        int changed = call.db().update("UPDATE USERS SET PASSWORD = ?, NEED_NEW_PWD = '0' WHERE PHONE = ? AND PASSWORD = ?",
                call.str("newpassword"), call.str("terinalCode"), call.str("oldpassword"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("Qcode", changed == 0 ? "0" : "1");
        return Reply.obj(data).msg(changed == 0 ? "原密码错误" : "密码修改成功");
    }

    /** A4: stores a suggestion (type, status, content) of the session's user; empty text is refused. */
    static Reply feedback(Call call) throws SQLException {
        if (call.str("content").trim().isEmpty()) {
            return Reply.fail("99", "反馈内容为空");
        }
        String id = call.db().newId();
        call.db().update("INSERT INTO FEEDBACK (ID, USER_ID, TYPE, STATUS, CONTENT, CREATE_TIME) VALUES (?, ?, ?, ?, ?, ?)",
                id, call.userId(), call.str("type"), call.str("status"), call.str("content"), now());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("ID", id);
        return Reply.obj(data);
    }

    /** A5: stores a client exception report; one that names no user, exception or stack trace is refused ("99"). */
    static Reply exception(Call call) throws SQLException {
        if (call.str("QUSER_ID").isEmpty() || call.str("QEXCEPTION_CLASS").isEmpty()
                || call.str("QEXCEPTION_DETAIL_INFO").isEmpty()) {
            return Reply.fail("99", "异常信息不完整，未保存");
        }
        String id = call.db().newId();
        String line = call.str("QEXCEPTION_HAPPEN_LINENUMBER");
        call.db().update("INSERT INTO EXCEPTION_INFO (ID, HAPPEND_FROM, PHONE_TYPE, OS_VERSION, EXCEPTION_CLASS,"
                        + " HAPPEND_CLASS, HAPPEND_METHOD, LINE_NUMBER, DETAIL_INFO, USER_ID, COMPANY_ID, CLIENT_TIME,"
                        + " VERSION_NUMBER, CREATE_TIME) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                id, call.str("QEXCEPTION_HAPPEND_FROM"), call.str("QEXCEPTION_PHONE_TYPE"), call.str("QOS_VERSION"),
                call.str("QEXCEPTION_CLASS"), call.str("QEXCEPTION_HAPPEND_CLASS"), call.str("QEXCEPTION_HAPPEND_METHOD"),
                line.isEmpty() ? null : call.num("QEXCEPTION_HAPPEN_LINENUMBER", 0), call.str("QEXCEPTION_DETAIL_INFO"),
                call.str("QUSER_ID"), call.str("QCOMPANY_ID"), call.str("QCREATEDATETIME"),
                call.str("QEXCEPTION_VERSION_NUMBER"), now());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("ID", id);
        return Reply.obj(data);
    }

    /**
     * The APK of an upgrade row, by its FILE_PATH or BACKUPS_PATH: a zip holding the row's version and
     * a filler (the same bytes on every request); null (not found) for an unknown path.
     */
    static byte[] apk(String path, Store store) throws Exception {
        String p = path.startsWith("/") ? path.substring(1) : path;
        Map<String, Object> v = store.one("SELECT ID, VERSION_NAME, VERSION_CODE FROM UPGRADE_VERSION"
                + " WHERE FILE_PATH = ? OR BACKUPS_PATH = ?", p, p);
        if (v == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(entry("assets/version.txt"));
            zip.write(("versionName=" + v.get("VERSION_NAME") + "\nversionCode=" + v.get("VERSION_CODE") + "\n")
                    .getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(entry("classes.dex"));
            byte[] filler = new byte[APK_FILLER];
            new Random(((Number) v.get("ID")).longValue()).nextBytes(filler);
            zip.write(filler);
        }
        return out.toByteArray();
    }

    private static ZipEntry entry(String name) {
        ZipEntry e = new ZipEntry(name);
        e.setTime(APK_TIME);
        return e;
    }
}
