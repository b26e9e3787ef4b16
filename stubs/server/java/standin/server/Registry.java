/*
 * Stand-in back-end: the table of sqlKey handlers (and of the few GET paths an area serves, such
 * as update.xml) that the areas fill at start.
 */
package standin.server;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Registry {
    /** Answers one request of the data or upgrade channel. */
    public interface Handler {
        Reply handle(Call call) throws Exception;
    }

    /** Answers a GET whose path ends with the registered name; returns the body, or null (404). */
    public interface Page {
        byte[] handle(String path, Store store) throws Exception;
    }

    /** Answers a POST whose path ends with the registered name (a REST call): request body in, reply body out. */
    public interface Rest {
        byte[] handle(String body, Store store) throws Exception;
    }

    private final Map<String, Handler> handlers = new LinkedHashMap<>();
    private final Map<String, Page> pages = new LinkedHashMap<>();
    private final Map<String, Rest> rests = new LinkedHashMap<>();

    /** Registers the handler of a sqlKey (for sqlType "nosql": of an interfaceConfig.interfaceName). */
    public void on(String sqlKey, Handler handler) {
        if (handlers.put(sqlKey, handler) != null) {
            throw new IllegalStateException("sqlKey registered twice: " + sqlKey);
        }
    }

    /** Registers a GET path ending, e.g. "update.xml". */
    public void page(String pathEnd, Page page) {
        pages.put(pathEnd, page);
    }

    /** Registers a POST path ending, e.g. "/lbs/ws/rest/sample/parseLatiLongToAddress". */
    public void rest(String pathEnd, Rest rest) {
        rests.put(pathEnd, rest);
    }

    Rest rest(String path) {
        for (Map.Entry<String, Rest> e : rests.entrySet()) {
            if (path.endsWith(e.getKey())) {
                return e.getValue();
            }
        }
        return null;
    }

    Handler handler(String sqlKey) {
        return handlers.get(sqlKey);
    }

    Page page(String path) {
        for (Map.Entry<String, Page> e : pages.entrySet()) {
            if (path.endsWith(e.getKey())) {
                return e.getValue();
            }
        }
        return null;
    }
}
