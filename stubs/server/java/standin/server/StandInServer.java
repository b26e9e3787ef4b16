/*
 * Stand-in for the app's back-end: one HTTP server on port 80 for all the app's
 * hosts (the JVM hosts file maps them to one loopback address: stubs/server/hosts, or the one
 * build/prepare.sh writes for each build folder so that parallel builds don't share a port). It answers
 *  - POST <any host>/pubpost.do: the encrypted data channel (api.example) and upgrade channel
 *    (upgrade.example): handshake, sessions, sqlKey dispatch to the areas;
 *  - GET/HEAD "/": the reachability probes (app.example, upgrade-server.example, ...);
 *  - GET of an area's page (update.xml, the APKs) or of any other path: the file hosts' files (FileStore),
 *    404 for a path that they do not hold;
 *  - POST <any host>/upload: multipart file upload (log files);
 *  - POST of an area's REST path (the LBS reverse geocoding): JSON in, JSON out.
 * The tests and the start command call start().
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class StandInServer {
    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz23456789";

    private static StandInServer instance;

    private final HttpServer http;
    private final Store store;
    private final Registry keys = new Registry();
    private final FileStore files = new FileStore();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final AtomicInteger handshakes = new AtomicInteger();
    private final Map<String, Map<String, Object>> received = new ConcurrentHashMap<>();
    private final String cryptogram;
    private volatile int dayOffset;
    private volatile boolean keyMismatch;

    private StandInServer() throws Exception {
        cryptogram = readConfig().getProperty("cryptogram");
        store = new Store("schema.sql", "seed.sql");
        for (Area area : ServiceLoader.load(Area.class)) {
            store.run("sql/" + area.getClass().getSimpleName() + ".sql");
            area.register(keys);
        }
        files.placeholders(store);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("api.example"), 80), 50);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Starts the server once per JVM; later calls return the running one. */
    public static synchronized StandInServer start() {
        if (instance == null) {
            try {
                instance = new StandInServer();
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server could not start on port 80 of " + "api.example", e);
            }
        }
        return instance;
    }

    /** The store, for tests that check what a request changed. */
    public Store store() {
        return store;
    }

    /** The file hosts' files, e.g. for areas that take uploads. */
    public FileStore files() {
        return files;
    }

    /** Forgets every transport session: the next request gets msgCode "80" and must handshake again. */
    public void forgetSessions() {
        sessions.clear();
    }

    /** Number of handshakes accepted so far. */
    public int handshakes() {
        return handshakes.get();
    }

    /** The parameters of the last request of a sqlKey, for tests that check what the app sent (e.g. the login's push ids). */
    public Map<String, Object> received(String sqlKey) {
        return received.get(sqlKey);
    }

    /** Moves the server's calendar by some days (0 = today), e.g. to make the client's day key wrong. */
    public void setDayOffset(int days) {
        dayOffset = days;
    }

    /** While on, every request of a session is answered "81", as if the session keys of the two sides differed. */
    public void setKeyMismatch(boolean on) {
        keyMismatch = on;
    }

    private LocalDate today() {
        return LocalDate.now().plusDays(dayOffset);
    }

    private String dayKey(LocalDate day) {
        return Wire.dayKey(cryptogram, day.format(DateTimeFormatter.BASIC_ISO_DATE));
    }

    /** The app's config file (src/main/assets/config.properties), or the file -Dstandin.config names. */
    private static Properties readConfig() throws IOException {
        Properties p = new Properties();
        try (Reader r = new InputStreamReader(java.nio.file.Files.newInputStream(
                Paths.get(System.getProperty("standin.config", "src/main/assets/config.properties"))), StandardCharsets.UTF_8)) {
            p.load(r);
        }
        return p;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if ("POST".equals(method) && path.endsWith("/pubpost.do")) {
                String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
                String str = "";
                for (String pair : body.split("&")) {
                    if (pair.startsWith("str=")) {
                        str = URLDecoder.decode(pair.substring(4), "UTF-8");
                    }
                }
                send(ex, 200, "text/plain;charset=UTF-8", pubpost(str).getBytes(StandardCharsets.UTF_8));
            } else if ("POST".equals(method) && path.endsWith("/upload")) {
                upload(ex);
                send(ex, 200, "application/json;charset=UTF-8", "{\"code\":\"00\",\"msg\":\"ok\"}".getBytes(StandardCharsets.UTF_8));
            } else if ("POST".equals(method) && keys.rest(path) != null) {
                String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
                send(ex, 200, "application/json;charset=UTF-8", keys.rest(path).handle(body, store));
            } else if ("/".equals(path)) {
                send(ex, 200, "text/plain;charset=UTF-8", "ok\n".getBytes(StandardCharsets.UTF_8));
            } else if (keys.page(path) != null) {
                byte[] page = keys.page(path).handle(path, store);
                send(ex, page == null ? 404 : 200, FileStore.contentType(path), page == null ? new byte[0] : page);
            } else {
                byte[] file = files.get(path);
                send(ex, file == null ? 404 : 200, FileStore.contentType(path), file == null ? new byte[0] : file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(status, -1);
        } else {
            ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    /** One pubpost.do request: the form field str in, the one-line reply text out. */
    private synchronized String pubpost(String str) throws Exception {
        LocalDate today = today();
        String cipher = str;
        if (str.startsWith("{")) {
            // OPER.NAME "9": {"A": mixed cipher, "B": base64 chunk}
            Map<String, Object> frame = GSON.fromJson(str, new TypeToken<Map<String, Object>>() {
            }.getType());
            cipher = (String) frame.get("A");
            if (cipher == null) {
                return errorFrame(dayKey(today), "99", "分段上传报文中没有请求报文");
            }
        }
        if (cipher.length() == 32) {
            // handshake: AES(yyMMdd, day key); the client's day may differ from ours by one
            for (int d = 0; d <= 7; d++) {
                for (int sign : d == 0 ? new int[]{1} : new int[]{-1, 1}) {
                    LocalDate day = today.plusDays(sign * d);
                    String key = dayKey(day);
                    String plain = Wire.decrypt(cipher, key);
                    if (plain != null && plain.equals(day.format(DateTimeFormatter.ofPattern("yyMMdd")))) {
                        return handshake(plain, key, day, d);
                    }
                }
            }
        }
        List<String> parts = Wire.split(cipher);
        if (parts == null || parts.size() != 2) {
            return errorFrame(dayKey(today), "99", "无法识别的请求报文");
        }
        Session s = sessions.get(parts.get(0));
        if (s == null) {
            return errorFrame(dayKey(today), "80", "会话不存在，请重新建立会话");
        }
        if (s.day.isBefore(today.minusDays(1))) {
            sessions.remove(s.sid);
            return errorFrame(dayKey(s.day), "82", "会话密钥已过期");
        }
        String json = Wire.decrypt(parts.get(1), s.tkey);
        if (json == null || keyMismatch) {
            return errorFrame(dayKey(s.day), "81", "会话密钥不符");
        }
        Map<String, Object> params = GSON.fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
        Call call = new Call(params, s, store);
        String sessionId = call.str("sessionId");
        if (!sessionId.isEmpty()) {
            Map<String, Object> login = store.one("SELECT USER_ID FROM LOGIN_SESSION WHERE SESSION_ID = ?", sessionId);
            if (login != null) {
                call.bindUser((String) login.get("USER_ID"));
            }
        }
        Reply reply = dispatch(call);
        return Wire.encrypt("[" + reply.json(call.isList()) + "]", s.tkey);
    }

    private String handshake(String plain, String key, LocalDate day, int daysOff) throws Exception {
        if (daysOff > 1) {
            return Wire.encrypt("{\"msgCode\":\"91\",\"content\":\"客户端日期与服务器不符，日期密钥无效\"}", key);
        }
        String sid = random(20);
        String tkeyBase = random(15);
        sessions.put(sid, new Session(sid, tkeyBase + plain.charAt(5), day));
        handshakes.incrementAndGet();
        return Wire.encrypt(Wire.mix(sid, tkeyBase), key);
    }

    private Reply dispatch(Call call) {
        String key = "nosql".equals(call.str("sqlType")) && call.params().get("interfaceConfig") instanceof Map
                ? Call.text(((Map<?, ?>) call.params().get("interfaceConfig")).get("interfaceName"))
                : call.str("sqlKey");
        received.put(key, call.params());
        Registry.Handler h = keys.handler(key);
        Reply reply;
        if (h == null) {
            reply = Reply.fail("99", "替身服务器没有这个sqlKey: " + key);
        } else {
            try {
                reply = h.handle(call);
            } catch (Exception e) {
                e.printStackTrace();
                reply = Reply.fail("99", "服务器处理出错: " + e);
            }
        }
        System.out.println("[stand-in] " + key + " OPER.NAME=" + call.oper() + " -> " + reply.code());
        return reply;
    }

    private static String errorFrame(String key, String msgCode, String content) throws Exception {
        Map<String, Object> m = new java.util.LinkedHashMap<>();
        m.put("msgCode", msgCode);
        m.put("content", content);
        return Wire.encrypt("[" + GSON.toJson(m) + "]", key);
    }

    private static String random(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(LETTERS.charAt(RANDOM.nextInt(LETTERS.length())));
        }
        return sb.toString();
    }

    /** Multipart form upload: every part with a file name is stored under upload/<name>. */
    private void upload(HttpExchange ex) throws IOException {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int b = type.indexOf("boundary=");
        byte[] body = readAll(ex.getRequestBody());
        if (b < 0) {
            throw new IOException("not a multipart upload");
        }
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(b + 9).replace("\"", "");
        int stored = 0;
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            int name = part.indexOf("filename=\"");
            if (headEnd < 0 || name < 0 || name > headEnd) {
                continue;
            }
            String fileName = part.substring(name + 10, part.indexOf('"', name + 10));
            String content = part.substring(headEnd + 4, part.length() - 2);
            files.put("upload/" + fileName, content.getBytes(StandardCharsets.ISO_8859_1));
            stored++;
        }
        if (stored == 0) {
            throw new IOException("no file in the upload");
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
