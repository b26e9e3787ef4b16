/*
 * Stand-in back-end: one decrypted request as a handler sees it: the request map (numbers arrive
 * as Double), the OPER.NAME, the transport session and the user bound to it.
 */
package standin.server;

import java.sql.SQLException;
import java.util.Map;

public final class Call {
    private final Map<String, Object> params;
    private final Session session;
    private final Store store;

    Call(Map<String, Object> params, Session session, Store store) {
        this.params = params;
        this.session = session;
        this.store = store;
    }

    public Map<String, Object> params() {
        return params;
    }

    /** A request value as text: "" when absent, 1.0 as "1", 102400.0 as "102400". */
    public String str(String key) {
        return text(params.get(key));
    }

    /** A request value as a number (1, 1.0 and "1" are the same); def when absent or not a number. */
    public int num(String key, int def) {
        return number(params.get(key), def);
    }

    /** OPER.NAME as text: "0" object, "1" list, "2" update, "8" login, "9" file chunk. */
    public String oper() {
        return str("OPER.NAME");
    }

    /** True when the client parses the reply as a list (OPER.NAME "1"). */
    public boolean isList() {
        return "1".equals(oper());
    }

    public Store db() {
        return store;
    }

    /** Id of the user bound to this session (by login or by the request's sessionId), or null. */
    public String userId() {
        return session.userId;
    }

    /** The bound user's row of table USERS, or null. */
    public Map<String, Object> user() throws SQLException {
        return session.userId == null ? null : store.one("SELECT * FROM USERS WHERE ID = ?", session.userId);
    }

    /** Binds a user to this session (login). */
    public void bindUser(String userId) {
        session.userId = userId;
    }

    /** Page number asked for: page.currentPage (sql convention) or QPAGENO (proc convention), from 1. */
    public int pageNo() {
        Object page = params.get("page");
        int n = page instanceof Map ? number(((Map<?, ?>) page).get("currentPage"), 1) : num("QPAGENO", 1);
        return Math.max(n, 1);
    }

    /** Rows per page: page.pageRecordCount or QPAGERECORDNUM, 10 when not sent. */
    public int pageSize() {
        Object page = params.get("page");
        int n = page instanceof Map ? number(((Map<?, ?>) page).get("pageRecordCount"), 10) : num("QPAGERECORDNUM", 10);
        return Math.max(n, 1);
    }

    /** Row offset of the page asked for (for LIMIT ? OFFSET ?). */
    public int offset() {
        return (pageNo() - 1) * pageSize();
    }

    static String text(Object v) {
        if (v == null) {
            return "";
        }
        if (v instanceof Double && ((Double) v) == Math.rint((Double) v) && !((Double) v).isInfinite()) {
            return String.valueOf(((Double) v).longValue());
        }
        return v.toString();
    }

    private static int number(Object v, int def) {
        try {
            return (int) Double.parseDouble(text(v).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
