package com.lorroza.cus.client.pub.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具：读取本地图片、圆角处理、拍照后压缩。
 */
public class ImageUtil {

    /**
     * 读取本地图片，按屏幕宽度的一半缩小采样以节省内存；读取失败返回 null
     */
    public static Bitmap getbitmap(Context context, String path) {
        int reqSize = context.getResources().getDisplayMetrics().widthPixels / 2;
        return decodeFile(path, reqSize);
    }

    /**
     * 把图片四角裁成半径为 pixels 的圆角
     */
    public static Bitmap roundCorners(Bitmap bitmap, int pixels) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(new RectF(rect), pixels, pixels, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * 拍照后的处理：压缩级别为 0 时保留原图，否则按宽高缩小（不放大）并以级别对应的质量
     * （1:100，2:95，其它:80）重新保存为 JPEG，覆盖原文件。
     *
     * @return 照片路径，照片不存在或处理失败时返回 null
     */
    public static String onActivityResult(File dir, String fileName, int ziplevel, int width, int height,
                                          Activity activity) {
        File file = new File(dir, fileName);
        if (!file.exists()) {
            return null;
        }
        String path = file.getAbsolutePath();
        if (ziplevel == 0) {
            return path;
        }
        int rate;
        if (ziplevel == 1) {
            rate = 100;
        } else if (ziplevel == 2) {
            rate = 95;
        } else {
            rate = 80;
        }
        Bitmap bitmap = decodeFile(path, Math.max(width, height));
        if (bitmap == null) {
            return null;
        }
        // 短边不超过 width，长边不超过 height
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int shortSide = Math.min(w, h);
        int longSide = Math.max(w, h);
        double scale = Math.min(1.0, Math.min(width * 1.0 / shortSide, height * 1.0 / longSide));
        Bitmap bmp = bitmap;
        if (scale < 1.0) {
            bmp = Bitmap.createScaledBitmap(bitmap, (int) (w * scale), (int) (h * scale), true);
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, rate, out);
        } catch (IOException e) {
            e.printStackTrace();
            path = null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bmp != bitmap) {
                bmp.recycle();
            }
            bitmap.recycle();
        }
        return path;
    }

    /**
     * 按 2 的幂缩小采样读取图片，使短边不小于 reqSize
     */
    static Bitmap decodeFile(String path, int reqSize) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        if (reqSize > 0) {
            while (Math.min(opts.outWidth, opts.outHeight) / (sample * 2) >= reqSize) {
                sample *= 2;
            }
        }
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }
}
