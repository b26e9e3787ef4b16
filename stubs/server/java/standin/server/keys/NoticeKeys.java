/*
 * Stand-in back-end: the notices (通知公告) sent to the logged-in user,
 * marking one read, its files, the join / not-join answer and the written feedback with its documents
 * (uploaded by UploadKeys with UPLOADID = the R_READER_ID answered here).
 */
package standin.server.keys;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.server.Area;
import standin.server.Call;
import standin.server.Registry;
import standin.server.Reply;

public final class NoticeKeys implements Area {

    @Override
    public void register(Registry keys) {
        keys.on("proc_getmessage_list_client", NoticeKeys::list);
        keys.on("proc_update_message_reader_client", NoticeKeys::read);
        keys.on("proc_get_message_attachment", NoticeKeys::files);
        keys.on("proc_modify_message_feedback", NoticeKeys::answer);
        keys.on("proc_modify_message_feedback_2", NoticeKeys::feedback);
        keys.on("proc_get_message_attachment_2", NoticeKeys::feedbackFiles);
    }

    /**
     * D1: one page (QPAGENO, QPAGERECORDNUM) of the notices sent to USER_ID of company COM_ID, newest
     * first, no newer than the anchor LASTCREATTIME, titles filtered by INFOTITLE; LISTSTATE "0" the
     * unread ones, "2" the read ones, otherwise all. Row 0 carries TOTALPAGE; "01" when page 1 is empty.
     */
    static Reply list(Call call) throws SQLException {
        String where = " FROM MESSAGE_SHARE S JOIN MESSAGE M ON M.ID = S.MESSAGE_ID"
                + " WHERE S.USER_ID = ? AND M.COM_ID = ? AND M.TITLE LIKE ? AND M.CREAT_TIME <= ?";
        List<Object> args = new ArrayList<>();
        args.add(call.str("USER_ID"));
        args.add(call.str("COM_ID"));
        args.add("%" + call.str("INFOTITLE") + "%");
        args.add(call.str("LASTCREATTIME"));
        if ("0".equals(call.str("LISTSTATE")) || "2".equals(call.str("LISTSTATE"))) {
            where += " AND S.IS_READED = ?";
            args.add("0".equals(call.str("LISTSTATE")) ? "F" : "T");
        }
        long total = call.db().count("SELECT COUNT(*)" + where, args.toArray());
        List<Object> pageArgs = new ArrayList<>(args);
        pageArgs.add(call.pageSize());
        pageArgs.add(call.offset());
        List<Map<String, Object>> rows = call.db().rows("SELECT S.ID AS \"id\", M.TITLE AS \"title\", M.TYPE AS \"type\","
                + " M.CREAT_TIME AS \"creatTime\", M.AUTHOR AS \"author\", M.CONTENT AS \"content\", M.EXP_TIME AS \"expTime\","
                + " S.IS_READED AS \"isreaded\", S.IS_FEEDBACK AS \"is_feedback\", S.FEEDBACK AS \"feedback\","
                + " S.NOT_FEEDBACK_REMARK AS \"not_feedback_remark\", M.EXP_FLAG1 AS \"Exp_Flag1\", M.EXP_FLAG2 AS \"Exp_Flag2\","
                + " CASE WHEN EXISTS (SELECT 1 FROM ATTACHMENT A WHERE A.OWNER_ID = M.ID) THEN 'T' ELSE 'F' END AS \"isHaveAttach\""
                + where + " ORDER BY M.CREAT_TIME DESC, S.ID DESC LIMIT ? OFFSET ?", pageArgs.toArray());
        if (rows.isEmpty()) {
            return call.pageNo() == 1 ? Reply.fail("01", "没有通知公告") : Reply.list(rows);
        }
        rows.get(0).put("TOTALPAGE", (total + call.pageSize() - 1) / call.pageSize());
        return Reply.list(rows);
    }

    /** D2: marks the user's notice shareId read. */
    static Reply read(Call call) throws SQLException {
        if (call.db().update("UPDATE MESSAGE_SHARE SET IS_READED = 'T', READ_TIME = COALESCE(READ_TIME, CURRENT_TIMESTAMP)"
                + " WHERE ID = ? AND USER_ID = ?", call.str("shareId"), call.userId()) == 0) {
            return Reply.fail("01", "没有这条通知");
        }
        return Reply.obj(new LinkedHashMap<>());
    }

    /** D3: the files of the notice that the user's share upinfoId is of. */
    static Reply files(Call call) throws SQLException {
        return Reply.list(call.db().rows("SELECT A.ANNXDESC AS ATTACHMENTNAME, A.FILE_PATH AS ATTACHMENTPATH"
                + " FROM ATTACHMENT A JOIN MESSAGE_SHARE S ON A.OWNER_ID = S.MESSAGE_ID WHERE S.ID = ? AND S.USER_ID = ?"
                + " ORDER BY A.CREATE_TIME, A.ID", call.str("upinfoId"), call.userId()));
    }

    /** D4: the answer to notice SHAREID: flag 0 join, flag 1 not join with the reason Q_FEEDBACK_REMARK. */
    static Reply answer(Call call) throws SQLException {
        int flag = call.num("flag", -1);
        String reason = call.str("Q_FEEDBACK_REMARK");
        if (flag == 1 && reason.trim().isEmpty()) {
            return Reply.fail("01", "请输入不参加原因");
        }
        if (call.db().update("UPDATE MESSAGE_SHARE SET JOIN_FLAG = ?, NOT_FEEDBACK_REMARK = ? WHERE ID = ? AND USER_ID = ?",
                String.valueOf(flag), flag == 1 ? reason : null, call.str("SHAREID"), call.userId()) == 0) {
            return Reply.fail("01", "没有这条通知");
        }
        return Reply.obj(new LinkedHashMap<>());
    }

    /**
     * D5: the written feedback Q_FEEDBACK_REMARK on notice SHAREID; data.R_READER_ID is the share,
     * which owns the documents uploaded next. ("01" counts as accepted in the app, so a refusal is "99".)
     */
    static Reply feedback(Call call) throws SQLException {
        String shareId = call.str("SHAREID");
        if (call.db().update("UPDATE MESSAGE_SHARE SET IS_FEEDBACK = 'T', FEEDBACK = ?, FEEDBACK_TIME = CURRENT_TIMESTAMP"
                + " WHERE ID = ? AND USER_ID = ?", call.str("Q_FEEDBACK_REMARK"), shareId, call.userId()) == 0) {
            return Reply.fail("99", "没有这条通知");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("R_READER_ID", shareId);
        return Reply.obj(data);
    }

    /** D6: the documents of the user's written feedback on share upinfoId. */
    static Reply feedbackFiles(Call call) throws SQLException {
        return Reply.list(call.db().rows("SELECT A.ANNXDESC AS ATTACHMENTNAME, A.FILE_PATH AS ATTACHMENTPATH"
                + " FROM ATTACHMENT A JOIN MESSAGE_SHARE S ON A.OWNER_ID = S.ID WHERE S.ID = ? AND S.USER_ID = ?"
                + " ORDER BY A.CREATE_TIME, A.ID", call.str("upinfoId"), call.userId()));
    }
}
