/*
 * Stand-in for the back-end's file and image hosts: a file is served by its
 * path. The hosts hold the files that the store's rows name (each path in a text column, or in a
 * comma-separated list of them, made at start as a small plain placeholder: an image for picture
 * names, an HTML page for .html, text otherwise) and the files uploaded; any other path is not found.
 */
package standin.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class FileStore {
    /** A relative file path (folders, a name with an extension), alone or as the path of an http address. */
    private static final Pattern PATH = Pattern.compile("(?:http://[^/\\s]+/)?([\\w-]+(?:/[\\w.-]+)+\\.\\w+)");

    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private byte[] png;

    /** Stores a file under its relative path, e.g. "images/attachment/2017/8/25/a.png". */
    public void put(String path, byte[] content) {
        files.put(normalize(path), content);
    }

    /** The file stored under this path, or null. */
    public byte[] get(String path) {
        return files.get(normalize(path));
    }

    /** Makes a placeholder for each file path that a text value of the store names. */
    void placeholders(Store store) throws Exception {
        for (Map<String, Object> column : store.rows("SELECT TABLE_NAME, COLUMN_NAME FROM INFORMATION_SCHEMA.COLUMNS"
                + " WHERE TABLE_SCHEMA = 'PUBLIC' AND DATA_TYPE IN ('CHARACTER VARYING', 'CHARACTER')")) {
            for (Map<String, Object> row : store.rows("SELECT DISTINCT \"" + column.get("COLUMN_NAME") + "\" AS V FROM \""
                    + column.get("TABLE_NAME") + "\"")) {
                for (String value : String.valueOf(row.get("V")).split(",")) {
                    Matcher m = PATH.matcher(value.trim());
                    if (m.matches() && !files.containsKey(m.group(1))) {
                        files.put(m.group(1), placeholder(m.group(1)));
                    }
                }
            }
        }
    }

    private byte[] placeholder(String path) throws IOException {
        String ext = extension(path);
        if (ext.matches("png|jpg|jpeg|gif|bmp")) {
            return placeholderImage();
        }
        if (ext.matches("html?")) {
            return ("<html><head><meta charset=\"UTF-8\"><title>" + path + "</title></head><body><p>"
                    + path + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        }
        return ("stand-in file " + path + "\n").getBytes(StandardCharsets.UTF_8);
    }

    static String contentType(String path) {
        switch (extension(path)) {
            case "png":
                return "image/png";
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "html":
            case "htm":
                return "text/html;charset=UTF-8";
            case "xml":
                return "text/xml;charset=UTF-8";
            case "apk":
                return "application/vnd.android.package-archive";
            default:
                return "application/octet-stream";
        }
    }

    static String extension(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
    }

    static String normalize(String path) {
        String p = path.replace('\\', '/');
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return p;
    }

    private synchronized byte[] placeholderImage() throws IOException {
        if (png == null) {
            BufferedImage img = new BufferedImage(32, 24, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(0xB0C4DE));
            g.fillRect(0, 0, 32, 24);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
        }
        return png;
    }
}
