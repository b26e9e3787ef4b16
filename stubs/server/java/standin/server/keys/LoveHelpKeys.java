/*
 * Stand-in back-end: the love-help board (needs 01, donations 02,
 * goods with price 03), its views and likes, and new posts.
 */
package standin.server.keys;

import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.server.Area;
import standin.server.Call;
import standin.server.Registry;
import standin.server.Reply;

public final class LoveHelpKeys implements Area {

    @Override
    public void register(Registry keys) {
        keys.on("get_love_help_list", LoveHelpKeys::list);
        keys.on("add_Love_Help", LoveHelpKeys::add);
        keys.on("Read_Love_Help", LoveHelpKeys::read);
    }

    /**
     * N1: one page of a tab's entries (in_type), newest first; PATH is the entry's first photo,
     * NUMS how often the asking device (in_device_name) liked it, DATE_INTERVAL the days since publishing.
     */
    static Reply list(Call call) throws SQLException {
        String type = call.str("in_type");
        long total = call.db().count("SELECT COUNT(*) FROM LOVE_HELP WHERE CONTENT_TYPE = ?", type);
        return Reply.page(call.db().rows("SELECT L.ID, L.COMMODITY_NAME, L.PRICE, L.REMARK, L.BROWSE_TIMES,"
                + " L.PRAISE_TIMES, L.STATE, L.CONTACT_NAME, L.CONTACT_TELEPHONE,"
                + " DATEDIFF('DAY', L.PUBLISH_TIME, CURRENT_TIMESTAMP) AS DATE_INTERVAL,"
                + " (SELECT A.FILE_PATH FROM ATTACHMENT A WHERE A.OWNER_ID = L.ID ORDER BY A.CREATE_TIME, A.ID LIMIT 1) AS PATH,"
                + " (SELECT COUNT(*) FROM LOVE_HELP_PRAISE P WHERE P.LOVE_HELP_ID = L.ID AND P.DEVICE = ?) AS NUMS"
                + " FROM LOVE_HELP L WHERE L.CONTENT_TYPE = ? ORDER BY L.PUBLISH_TIME DESC, L.ID DESC LIMIT ? OFFSET ?",
                call.str("in_device_name"), type, call.pageSize(), call.offset()), total, call);
    }

    /** N2: stores a new entry of type v_comtent_type; data.out_id is its id, the owner of its photos. */
    static Reply add(Call call) throws SQLException {
        String type = call.str("v_comtent_type");
        if (!type.matches("0[123]")) {
            return Reply.fail("01", "信息类型不正确");
        }
        String id = call.db().newId();
        call.db().update("INSERT INTO LOVE_HELP (ID, CONTENT_TYPE, COMMODITY_NAME, REMARK, PRICE, CONTACT_NAME,"
                + " CONTACT_TELEPHONE) VALUES (?, ?, ?, ?, ?, ?, ?)", id, type, call.str("v_commodity_name"),
                call.str("v_remark"), "03".equals(type) ? call.str("v_price") : null, call.str("v_contact_name"),
                call.str("v_contact_telephone"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("out_id", id);
        return Reply.obj(data);
    }

    /**
     * N3: in_type "1" counts one more view of entry in_id; "2" a like of the device device_type,
     * counted once per device ("01" when the device has liked it already).
     */
    static Reply read(Call call) throws SQLException {
        String id = call.str("in_id");
        if (call.db().count("SELECT COUNT(*) FROM LOVE_HELP WHERE ID = ?", id) == 0) {
            return Reply.fail("01", "信息不存在");
        }
        if ("2".equals(call.str("in_type"))) {
            String device = call.str("device_type");
            if (call.db().count("SELECT COUNT(*) FROM LOVE_HELP_PRAISE WHERE LOVE_HELP_ID = ? AND DEVICE = ?", id, device) > 0) {
                return Reply.fail("01", "已经点过赞了");
            }
            call.db().update("INSERT INTO LOVE_HELP_PRAISE (LOVE_HELP_ID, DEVICE) VALUES (?, ?)", id, device);
            call.db().update("UPDATE LOVE_HELP SET PRAISE_TIMES = PRAISE_TIMES + 1 WHERE ID = ?", id);
        } else {
            call.db().update("UPDATE LOVE_HELP SET BROWSE_TIMES = BROWSE_TIMES + 1 WHERE ID = ?", id);
        }
        return Reply.obj(new LinkedHashMap<>());
    }
}
