/*
 * Stand-in back-end: the attachment list of an owner (information item,
 * help log, sign-in, love-help item, village ...). The files themselves are served by path on the
 * file hosts (FileStore).
 */
package standin.server.keys;

import java.sql.SQLException;

import standin.server.Area;
import standin.server.Call;
import standin.server.Registry;
import standin.server.Reply;

public final class AttachmentKeys implements Area {

    @Override
    public void register(Registry keys) {
        keys.on("sql_fp_attachment_list", AttachmentKeys::list);
    }

    /** P2: rows {file, ANNXDESC} of the owner in_id, in upload order (none: an empty list). */
    static Reply list(Call call) throws SQLException {
        return Reply.list(call.db().rows("SELECT FILE_PATH AS \"file\", ANNXDESC FROM ATTACHMENT WHERE OWNER_ID = ?"
                + " ORDER BY CREATE_TIME, ID", call.str("in_id")));
    }
}
