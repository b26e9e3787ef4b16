/*
 * Stand-in for the back-end's file and image hosts (server.md §4.4, §4.5): files put here (uploads)
 * are served by path; any other path gets a small plain placeholder (an image for picture names,
 * an HTML page for .html, text otherwise), always with its Content-Length.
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

import javax.imageio.ImageIO;

public final class FileStore {
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private byte[] png;

    /** Stores a file under its relative path, e.g. "images/attachment/2017/8/25/a.png". */
    public void put(String path, byte[] content) {
        files.put(normalize(path), content);
    }

    /**
     * A stored file: by its path (an embedded "http://host/" prefix and "images/attachment/"
     * are ignored, as the app sometimes sends them twice), else by its file name; null if none.
     */
    public byte[] get(String path) {
        String p = normalize(path);
        String bare = p.startsWith("images/attachment/") ? p.substring("images/attachment/".length()) : p;
        for (String candidate : new String[]{p, bare, "images/attachment/" + bare}) {
            if (files.containsKey(candidate)) {
                return files.get(candidate);
            }
        }
        String name = p.substring(p.lastIndexOf('/') + 1);
        for (Map.Entry<String, byte[]> e : files.entrySet()) {
            if (e.getKey().endsWith("/" + name) || e.getKey().equals(name)) {
                return e.getValue();
            }
        }
        return null;
    }

    /** The stored file, or a placeholder fitting the path's extension. */
    byte[] serve(String path) throws IOException {
        byte[] b = get(path);
        if (b != null) {
            return b;
        }
        String ext = extension(path);
        if (ext.matches("png|jpg|jpeg|gif|bmp")) {
            return placeholderImage();
        }
        if (ext.matches("html?")) {
            return ("<html><head><meta charset=\"UTF-8\"><title>" + normalize(path) + "</title></head><body><p>"
                    + normalize(path) + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        }
        return ("stand-in file " + normalize(path) + "\n").getBytes(StandardCharsets.UTF_8);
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
        int http = p.lastIndexOf("http://");
        if (http >= 0) {
            p = p.substring(http + "http://".length());
            p = p.substring(p.indexOf('/') + 1);
        }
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
