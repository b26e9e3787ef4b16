/*
 * Stand-in back-end: the upgrade checks of the upgrade
 * channel and the version file update.xml.
 */
package standin.server.keys;

import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.server.Area;
import standin.server.Call;
import standin.server.Registry;
import standin.server.Reply;
import standin.server.Store;

public final class UpgradeKeys implements Area {
    private static final String COLUMNS = "VERSION_NAME, AUTO_DOWNLOAD, IS_INTRANET, VERSION_DESC, BACKUPS_PATH,"
            + " VERSION_CODE, FILE_PATH, IS_UPDATE";

    @Override
    public void register(Registry keys) {
        keys.on("UPGRADE_PKS.GET_UNSIGN_UPGRADE", UpgradeKeys::unsigned);
        keys.on("UPGRADE_PKS.GET_SIGNED_UPGRADE", UpgradeKeys::signed);
        keys.page("update.xml", (path, store) -> updateXml(store));
    }

    /** The newest release of the app named by Q_VERSION_KEY, as data.LIST. */
    static Reply unsigned(Call call) throws SQLException {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("LIST", call.db().rows("SELECT " + COLUMNS + " FROM UPGRADE_VERSION WHERE VERSION_KEY = ?"
                + " ORDER BY RELEASE_TIME DESC LIMIT 1", call.str("Q_VERSION_KEY")));
        return Reply.obj(data);
    }

    /** As unsigned, for a known user (Q_EMP_ID: the user's name, phone or id). */
    static Reply signed(Call call) throws SQLException {
        String emp = call.str("Q_EMP_ID");
        if (call.db().count("SELECT COUNT(*) FROM USERS WHERE NAME = ? OR PHONE = ? OR ID = ?", emp, emp, emp) == 0) {
            return Reply.fail("01", "用户不存在: " + emp);
        }
        return unsigned(call);
    }

    /** update.xml: the newest release; the APK is served by path on upgrade.example. */
    static byte[] updateXml(Store store) throws SQLException {
        Map<String, Object> v = store.one("SELECT " + COLUMNS
                + " FROM UPGRADE_VERSION ORDER BY RELEASE_TIME DESC LIMIT 1");
        return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<update><version>" + v.get("VERSION_CODE")
                + "</version><url>http://upgrade.example/" + v.get("FILE_PATH") + "</url><description>"
                + v.get("VERSION_DESC") + "</description><upgrade>" + v.get("IS_UPDATE") + "</upgrade></update>\n")
                .getBytes(StandardCharsets.UTF_8);
    }
}
