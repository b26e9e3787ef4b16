package com.lorroza.cus.client.pub.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 网络图片加载：在后台线程下载图片（先查内存缓存，再查目录中的文件缓存），
 * 下载完成后回到界面线程显示到 ImageView。列表行复用时只显示该行最后请求的图片。
 */
public class ImageLoader {
    /** 缩略图短边的最小尺寸 */
    private static final int THUMB_SIZE = 300;

    private static final ExecutorService executorService = Executors.newFixedThreadPool(5, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "ImageLoader");
            t.setDaemon(true);
            return t;
        }
    });

    private static final LruCache<String, Bitmap> memoryCache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    private final Context context;
    private final File cacheDir;
    private final int stubId;
    private final boolean original;
    private final boolean background;

    /**
     * @param context    上下文
     * @param cacheDir   图片文件缓存目录
     * @param stubId     加载完成前显示的图片资源，0 为不显示
     * @param original   true 显示原图，false 缩小采样作缩略图
     * @param background true 图片设为 ImageView 的背景，false 设为图片内容
     */
    public ImageLoader(Context context, String cacheDir, int stubId, boolean original, boolean background) {
        this.context = context.getApplicationContext();
        this.cacheDir = new File(cacheDir);
        this.cacheDir.mkdirs();
        this.stubId = stubId;
        this.original = original;
        this.background = background;
    }

    /**
     * 显示网络图片
     */
    public void DisplayImage(String url, ImageView imageView, Activity activity) {
        imageViews.put(imageView, url);
        Bitmap bitmap = memoryCache.get(key(url));
        if (bitmap != null) {
            show(imageView, bitmap);
            return;
        }
        if (stubId != 0) {
            if (background) {
                imageView.setBackgroundResource(stubId);
            } else {
                imageView.setImageResource(stubId);
            }
        }
        executorService.execute(new PhotoLoader(url, imageView, activity));
    }

    private String key(String url) {
        return (original ? "o:" : "t:") + url;
    }

    private void show(ImageView imageView, Bitmap bitmap) {
        if (background) {
            imageView.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }

    /** 该 ImageView 已被复用去显示别的图片 */
    private boolean imageViewReused(ImageView imageView, String url) {
        String tag = imageViews.get(imageView);
        return tag == null || !tag.equals(url);
    }

    /**
     * 取图片：文件缓存中有则直接读取，否则下载到缓存目录再读取
     */
    private Bitmap getBitmap(String url) {
        File f = new File(cacheDir, String.valueOf(url.hashCode()));
        Bitmap b = decode(f);
        if (b != null) {
            return b;
        }
        HttpURLConnection conn = null;
        File tmp = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream is = conn.getInputStream();
            tmp = File.createTempFile("img", ".tmp", cacheDir);
            OutputStream os = new FileOutputStream(tmp);
            try {
                byte[] buf = new byte[4096];
                int n;
                while ((n = is.read(buf)) != -1) {
                    os.write(buf, 0, n);
                }
            } finally {
                os.close();
                is.close();
            }
            if (!tmp.renameTo(f)) {
                tmp.delete();
            }
            b = decode(f);
            if (b == null) {
                f.delete();
            }
            return b;
        } catch (IOException e) {
            e.printStackTrace();
            if (tmp != null) {
                tmp.delete();
            }
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private Bitmap decode(File f) {
        if (!f.isFile()) {
            return null;
        }
        if (original) {
            return BitmapFactory.decodeFile(f.getAbsolutePath());
        }
        return ImageUtil.decodeFile(f.getAbsolutePath(), THUMB_SIZE);
    }

    private class PhotoLoader implements Runnable {
        private final String url;
        private final ImageView imageView;
        private final Activity activity;

        PhotoLoader(String url, ImageView imageView, Activity activity) {
            this.url = url;
            this.imageView = imageView;
            this.activity = activity;
        }

        @Override
        public void run() {
            if (imageViewReused(imageView, url)) {
                return;
            }
            final Bitmap bmp = getBitmap(url);
            if (bmp == null) {
                return;
            }
            memoryCache.put(key(url), bmp);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!imageViewReused(imageView, url)) {
                        show(imageView, bmp);
                    }
                }
            });
        }
    }
}
