/*
 * Stand-in back-end: the information columns (扶贫资讯, 政策法规,
 * 专项扶贫), an item's read count and the recording of a read.
 */
package standin.server.keys;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import standin.server.Area;
import standin.server.Call;
import standin.server.Registry;
import standin.server.Reply;

public final class InfoColumnKeys implements Area {

    private static final String ROW = "SELECT ID, PATH, STATE, MESSAGE_ITEM, MESSAGE_CONTENT, DATE_TIME, BROWSE_TIMES, EMPLOYEE_NAME";

    @Override
    public void register(Registry keys) {
        keys.on("sql_main_fp_message_client_type", InfoColumnKeys::banner);
        keys.on("sql_fp_message_list_client", InfoColumnKeys::list);
        keys.on("sql_fp_read_times_list", InfoColumnKeys::readTimes);
        keys.on("proc_read_time_client", InfoColumnKeys::read);
    }

    /** C1: the column's (in_type) items of the company that have a picture, newest first. */
    static Reply banner(Call call) throws SQLException {
        return Reply.list(call.db().rows(ROW + " FROM FP_MESSAGE WHERE COM_ID = ? AND IN_TYPE = ? AND PATH IS NOT NULL"
                + " ORDER BY DATE_TIME DESC, ID DESC", call.str("COM_ID"), call.str("in_type")));
    }

    /**
     * C2: one page of a column's items, titles filtered by key, of the company COM_ID (every
     * company when it is ""), newest first; "01" when the page has no rows.
     */
    static Reply list(Call call) throws SQLException {
        String where = " FROM FP_MESSAGE WHERE IN_TYPE = ? AND (? = '' OR COM_ID = ?) AND MESSAGE_ITEM LIKE ?";
        Object[] args = {call.str("in_type"), call.str("COM_ID"), call.str("COM_ID"), "%" + call.str("key") + "%"};
        long total = call.db().count("SELECT COUNT(*)" + where, args);
        List<Map<String, Object>> rows = call.db().rows(ROW + where + " ORDER BY DATE_TIME DESC, ID DESC LIMIT ? OFFSET ?",
                args[0], args[1], args[2], args[3], call.pageSize(), call.offset());
        if (rows.isEmpty()) {
            return Reply.fail("01", "没有更多资讯");
        }
        return Reply.page(rows, total, call);
    }

    /** C3: the item's read count, [{READER_TIMES}] (no row for an unknown item). */
    static Reply readTimes(Call call) throws SQLException {
        return Reply.list(call.db().rows("SELECT BROWSE_TIMES AS READER_TIMES FROM FP_MESSAGE WHERE ID = ?",
                call.str("in_message_id")));
    }

    /** C4: records one read of the item; answers its new count. */
    static Reply read(Call call) throws SQLException {
        if (call.db().update("UPDATE FP_MESSAGE SET BROWSE_TIMES = BROWSE_TIMES + 1 WHERE ID = ?", call.str("in_message_id")) == 0) {
            return Reply.fail("01", "没有这条资讯");
        }
        return readTimes(call);
    }
}
