/*
 * Stand-in for the back-end's database: an in-memory H2 store built at start from
 * stubs/server/resources/schema.sql and seed.sql, then each area's own sql/<AreaClass>.sql. Values always go in as
 * parameters.
 */
package standin.server;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicLong;

import org.h2.tools.RunScript;

public final class Store {
    private final Connection conn;
    private final AtomicLong ids = new AtomicLong(System.currentTimeMillis());

    Store(String... scripts) throws Exception {
        // the driver itself, not DriverManager: under Robolectric the test's class loaders differ
        conn = new org.h2.Driver().connect("jdbc:h2:mem:standin" + System.nanoTime() + ";DB_CLOSE_DELAY=-1", new Properties());
        for (String script : scripts) {
            run(script);
        }
    }

    /** Runs a script of stubs/server/resources if it is there (an area's own tables and rows). */
    synchronized void run(String script) throws Exception {
        try (InputStream in = Store.class.getResourceAsStream("/" + script)) {
            if (in != null) {
                RunScript.execute(conn, new InputStreamReader(in, StandardCharsets.UTF_8));
            }
        }
    }

    /** Rows of a query; keys are the column labels (quote an alias to keep lower case, e.g. AS "file"). */
    public synchronized List<Map<String, Object>> rows(String sql, Object... params) throws SQLException {
        try (PreparedStatement ps = prepare(sql, params); ResultSet rs = ps.executeQuery()) {
            ResultSetMetaData md = rs.getMetaData();
            List<Map<String, Object>> rows = new ArrayList<>();
            while (rs.next()) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    Object v = rs.getObject(i);
                    if (v != null) {
                        row.put(md.getColumnLabel(i), v);
                    }
                }
                rows.add(row);
            }
            return rows;
        }
    }

    /** The first row of a query, or null. */
    public Map<String, Object> one(String sql, Object... params) throws SQLException {
        List<Map<String, Object>> rows = rows(sql, params);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** A single number (e.g. a COUNT(*)). */
    public synchronized long count(String sql, Object... params) throws SQLException {
        try (PreparedStatement ps = prepare(sql, params); ResultSet rs = ps.executeQuery()) {
            rs.next();
            return rs.getLong(1);
        }
    }

    /** INSERT / UPDATE / DELETE; returns the number of rows changed. */
    public synchronized int update(String sql, Object... params) throws SQLException {
        try (PreparedStatement ps = prepare(sql, params)) {
            return ps.executeUpdate();
        }
    }

    /** A new unique id for inserted rows (digits, as the app's ids are). */
    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    private PreparedStatement prepare(String sql, Object... params) throws SQLException {
        PreparedStatement ps = conn.prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
            ps.setObject(i + 1, params[i]);
        }
        return ps;
    }
}
