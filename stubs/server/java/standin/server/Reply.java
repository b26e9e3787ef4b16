/*
 * Stand-in back-end: one answer in the app's reply shapes: an object reply
 * {"code","msg","sessionId","data":{...}} or a list reply {"code","msg","page":{...},"data":[...]}.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Reply {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private String code = "00";
    private String msg = "ok";
    private String sessionId;
    private Map<String, Object> page;
    private Object data;

    private Reply() {
    }

    /** Success with an object: {"code":"00","data":{...}}. */
    public static Reply obj(Map<String, Object> data) {
        Reply r = new Reply();
        r.data = data;
        return r;
    }

    /** Success with rows, no paging. */
    public static Reply list(List<Map<String, Object>> rows) {
        Reply r = new Reply();
        r.data = rows;
        return r;
    }

    /** Success with one page of rows; page.pageCount is an integer string. */
    public static Reply page(List<Map<String, Object>> rows, long total, Call call) {
        Reply r = list(rows);
        int size = call.pageSize();
        r.page = new LinkedHashMap<>();
        r.page.put("currentPage", String.valueOf(call.pageNo()));
        r.page.put("pageRecordCount", String.valueOf(size));
        r.page.put("pageCount", String.valueOf((total + size - 1) / size));
        r.page.put("recordCount", String.valueOf(total));
        return r;
    }

    /** A failure or refusal: "01" no data, "-1" not logged in, "99" general failure, ... */
    public static Reply fail(String code, String msg) {
        Reply r = new Reply();
        r.code = code;
        r.msg = msg;
        return r;
    }

    public Reply msg(String msg) {
        this.msg = msg;
        return this;
    }

    public Reply sessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    String code() {
        return code;
    }

    /** The JSON text; a list request always gets an array as data, an object request an object or null. */
    String json(boolean list) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("sessionId", sessionId);
        m.put("page", page);
        if (list) {
            m.put("data", data instanceof List ? data : new ArrayList<>());
        } else {
            m.put("data", data instanceof Map ? data : null);
        }
        return GSON.toJson(m);
    }
}
