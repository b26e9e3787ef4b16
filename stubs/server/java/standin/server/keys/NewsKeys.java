/*
 * Stand-in back-end: the home banner, the news lists, a tab's banner
 * and the browse count of an opened article.
 */
package standin.server.keys;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import standin.server.Area;
import standin.server.Call;
import standin.server.Registry;
import standin.server.Reply;

public final class NewsKeys implements Area {

    @Override
    public void register(Registry keys) {
        keys.on("sql_main_fp_dynamic_images_all", NewsKeys::bannerAll);
        keys.on("sql_fp_dynamic_list_client", NewsKeys::list);
        keys.on("sql_main_fp_dynamic_images", NewsKeys::banner);
        keys.on("sql_fp_dynamic_brow_incre", NewsKeys::browse);
    }

    /** B1: the company's banner news that have a picture, newest first. */
    static Reply bannerAll(Call call) throws SQLException {
        return Reply.list(call.db().rows("SELECT ID, PATH, MESSAGE_ITEM, MESSAGE_CONTENT FROM NEWS"
                + " WHERE COM_ID = ? AND IS_BANNER = '1' AND PATH IS NOT NULL ORDER BY DATE_TIME DESC, ID DESC",
                call.str("q_com_id")));
    }

    /**
     * B2: one page of a tab's news (in_type), titles filtered by in_key, newest first; "01" when
     * the page has no rows (nothing found, or a page past the last).
     */
    static Reply list(Call call) throws SQLException {
        String where = " FROM NEWS WHERE COM_ID = ? AND IN_TYPE = ? AND MESSAGE_ITEM LIKE ?";
        Object[] args = {call.str("q_com_id"), call.str("in_type"), "%" + call.str("in_key") + "%"};
        long total = call.db().count("SELECT COUNT(*)" + where, args);
        List<Map<String, Object>> rows = call.db().rows("SELECT ID, PATH, STATE, MESSAGE_ITEM, MESSAGE_CONTENT, DATE_TIME,"
                + " BROWSE_TIMES, EMPLOYEE_NAME" + where + " ORDER BY DATE_TIME DESC, ID DESC LIMIT ? OFFSET ?",
                args[0], args[1], args[2], call.pageSize(), call.offset());
        if (rows.isEmpty()) {
            return Reply.fail("01", "没有更多资讯");
        }
        return Reply.page(rows, total, call);
    }

    /** B3: a tab's (in_type) news that have a picture, newest first. */
    static Reply banner(Call call) throws SQLException {
        return Reply.list(call.db().rows("SELECT ID, PATH, MESSAGE_ITEM, MESSAGE_CONTENT FROM NEWS"
                + " WHERE COM_ID = ? AND IN_TYPE = ? AND PATH IS NOT NULL ORDER BY DATE_TIME DESC, ID DESC",
                call.str("q_com_id"), call.str("in_type")));
    }

    /** B4: one more browse of the article q_id (absent when opened from a banner: nothing counted). */
    static Reply browse(Call call) throws SQLException {
        if (call.db().update("UPDATE NEWS SET BROWSE_TIMES = BROWSE_TIMES + 1 WHERE ID = ?", call.str("q_id")) == 0) {
            return Reply.fail("01", "没有这条资讯");
        }
        return Reply.obj(Collections.singletonMap("BROWSE_TIMES",
                call.db().one("SELECT BROWSE_TIMES FROM NEWS WHERE ID = ?", call.str("q_id")).get("BROWSE_TIMES")));
    }
}
