/*
 * Turns a camera photo file or a picked image Uri into a processed JPEG on disk and returns its
 * path. Settings come from DatabaseHelper.queryImageAttr for the user's telephone: attr[0] and
 * attr[1] are parsed as target sizes, and attr[2] gives a level that defaults to 0. Each entry
 * method decodes with MediaStore. If that runs out of memory, it decodes again from the Uri's path
 * at quarter size. The watermark variants then hand the bitmap to SizeReduction, which draws a
 * text mark, may rescale, overwrites the target file and recycles the bitmaps. The other variants
 * only rescale and re-encode.
 */
package com.lorroza.cus.client.pub.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * Only static methods and no fields, so nothing is shared between calls and they can run in any
 * order.
 */
public class PhotoViewList {
	/**
	 * 拍照后的操作
	 *
	 *
	 */
	public static String onActivityResult(DatabaseHelper databasehelper, File PHOTO_DIR, String picname, String flag, Activity activity, String addr) {
		String picDir = null;
		// There is no default settings array here, so getUserInfo() must not return null.
		String[] attr = databasehelper.queryImageAttr(databasehelper.getUserInfo().getTelphone());
        int ziplevel = 0;

		// ziplevel stays 0 unless a non-empty third entry exists. For example, {"480","640","2"}
		// gives 2. A non-numeric entry throws NumberFormatException.
		if(attr!=null&&attr.length>2&&!"".equals(attr[2])){
			ziplevel = Integer.parseInt(attr[2]);
		}

		if((picname==null)||("".equals(picname))){
			picname = databasehelper.getPicturename(flag);
		}
		picDir = PHOTO_DIR + "/"+ picname;
		File file = new File(PHOTO_DIR, picname);
		// A missing file still yields a non-null path, even though nothing was written.
		if (!file.exists()) {
			return picDir;
		}
        Uri uri = Uri.fromFile(file);
		Bitmap bitmapOriginal = null;

		try {
			bitmapOriginal = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), uri);

			// Canvas drawing in SizeReduction needs a mutable bitmap, so the decoded one is copied
			// as ARGB_8888.
			bitmapOriginal = bitmapOriginal.copy(Bitmap.Config.ARGB_8888, true);  
			SizeReduction(activity, ziplevel, picDir, attr, bitmapOriginal, addr);
		}catch(OutOfMemoryError e){
			// This catch also covers an OutOfMemoryError raised inside SizeReduction, so the whole
			// watermark and write is redone from the smaller decode. inSampleSize 4 quarters each
			// side: 4000x3000 decodes to 1000x750, which is 1/16 of the pixels.
			System.gc();  
			BitmapFactory.Options opts = new BitmapFactory.Options();  
			opts.inSampleSize = 4;  
			opts.inPurgeable = true;
			opts.inInputShareable = true;

			bitmapOriginal = BitmapFactory.decodeFile(uri.getPath(), opts);  
			bitmapOriginal = bitmapOriginal.copy(Bitmap.Config.ARGB_8888, true);  
			SizeReduction(activity, ziplevel, picDir, attr, bitmapOriginal, addr);
		}catch (FileNotFoundException e) {
			// FileNotFoundException must be caught before IOException, its superclass. A null
			// return tells the caller the photo was not processed.
			picDir = null;
			e.printStackTrace();
		} catch (IOException e) {
			picDir = null;
			e.printStackTrace();
		}
		return picDir;
	}
	/**
	 * Same flow as the overload above, but with no address, so the mark holds only the
	 * DateStr.datetimeStr2() string.
	 */
	public static String onActivityResult(DatabaseHelper databasehelper, File PHOTO_DIR, String picname, String flag, Activity activity) {
		String picDir = null;
		String[] attr = databasehelper.queryImageAttr(databasehelper.getUserInfo().getTelphone());
        int ziplevel = 0;

		if(attr!=null&&attr.length>2&&!"".equals(attr[2])){
			ziplevel = Integer.parseInt(attr[2]);
		}

		if((picname==null)||("".equals(picname))){
			picname = databasehelper.getPicturename(flag);
		}
		picDir = PHOTO_DIR + "/"+ picname;
		File file = new File(PHOTO_DIR, picname);
		if (!file.exists()) {
			return picDir;
		}
        Uri uri = Uri.fromFile(file);
		Bitmap bitmapOriginal = null;

		try {
			bitmapOriginal = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), uri);

			bitmapOriginal = bitmapOriginal.copy(Bitmap.Config.ARGB_8888, true);
			SizeReduction(activity, ziplevel, picDir, attr, bitmapOriginal, null);
		}catch(OutOfMemoryError e){
			System.gc();
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inSampleSize = 4;
			opts.inPurgeable = true;
			opts.inInputShareable = true;

			bitmapOriginal = BitmapFactory.decodeFile(uri.getPath(), opts);
			bitmapOriginal = bitmapOriginal.copy(Bitmap.Config.ARGB_8888, true);
			SizeReduction(activity, ziplevel, picDir, attr, bitmapOriginal, null);
		}catch (FileNotFoundException e) {
			picDir = null;
			e.printStackTrace();
		} catch (IOException e) {
			picDir = null;
			e.printStackTrace();
		}
		return picDir;
	}
	/**
	 * Draws the mark onto the bitmap, writes it as JPEG to picDir (replacing any file there) and
	 * recycles the bitmaps. The caller must not use bitmapOriginal afterwards. A null bitmap
	 * writes nothing.
	 */
	public static void SizeReduction(Context activity,int ziplevel, String picDir, String[] attr, Bitmap bitmapOriginal, String addr) {
		if (ziplevel == 0) {
			if (bitmapOriginal != null && !bitmapOriginal.isRecycled()) {
				int rate = 100;
				int w = bitmapOriginal.getWidth();
				int h = bitmapOriginal.getHeight();

				// The mark is drawn in place on bitmapOriginal, which is why callers pass a
				// mutable copy.
				Canvas canvas = new Canvas(bitmapOriginal);
				Resources resources = activity.getResources();
				float scale = resources.getDisplayMetrics().density;
				TextPaint textPaint = new TextPaint();

				String mark = DateStr.datetimeStr2();
				if (addr != null && addr.length() > 0) {
					mark = mark + " " + addr;
				}
				textPaint.setColor(0xffff956e);
				Typeface font = Typeface.create("宋体", Typeface.NORMAL);
				textPaint.setTypeface(font);
				// At level 0 the text size is a fixed 30 px, whatever the image size.
				textPaint.setTextSize(30);
				// The text wraps at 80% of the width and is shifted 10% in, leaving equal side
				// margins. For example, w=1000 gives an 800 px wide block at x=100, y=20.
				StaticLayout layout = new StaticLayout(mark, textPaint,
						(int) (w * 0.8), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F,
						true);
				// save/restore keeps the translate from affecting later drawing on this canvas.
				canvas.save(31);
				canvas.translate((int) (w * 0.1), 20);
				layout.draw(canvas);
				canvas.restore();

				try {
					FileOutputStream localFileOutputStream = new FileOutputStream(
							picDir);

					if (bitmapOriginal != null) {
						// Level 0 keeps full resolution and uses JPEG quality 100.
						bitmapOriginal.compress(Bitmap.CompressFormat.JPEG,
								rate, localFileOutputStream);
					}
					localFileOutputStream.close();
					if (bitmapOriginal != null && !bitmapOriginal.isRecycled()) {
						bitmapOriginal.recycle();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else if (ziplevel != 0) {
			// Level 1 maps to quality 100 and level 2 to 95. Any other non-zero value, including
			// negatives, maps to 80.
			int rate = 0;
			if (ziplevel == 1) {
				rate = 100;
			} else if (ziplevel == 2) {
				rate = 95;
			} else {
				rate = 80;
			}
			// A non-zero level only comes from attr[2], so attr has at least three entries here.
			// attr[0] and attr[1] must be numeric, because NumberFormatException is not caught.
			if (bitmapOriginal != null) {
				try {
					int w =bitmapOriginal.getWidth();
					// ww keeps the source width for scaling the text size after w is overwritten.
					int ww = w;
					int h = bitmapOriginal.getHeight();
					int width = Integer.parseInt(attr[0]);
					int height = Integer.parseInt(attr[1]);
					// 短边缩放到配置宽度，保持原图比例
					if (w > h) {
						double p = (w* 1.0) / h;
						w = (int) (width * p);
						h = width;
					} else {
						double p = (h* 1.0) / w;
						w = width;
						h =(int) (width * p) ;
					}
					// For example, with width 480, a 4000x3000 source gives p≈1.333 and becomes
					// 640x480. A 3000x4000 source becomes 480x640. A square source takes the else
					// branch and becomes 480x480.
					Bitmap bmp = Bitmap.createScaledBitmap(bitmapOriginal, w,
							h, true);

					Canvas canvas = new Canvas(bmp);
					Resources resources = activity.getResources();
					float scale = resources.getDisplayMetrics().density;
					TextPaint textPaint = new TextPaint();

					String mark = DateStr.datetimeStr2();
					if (addr != null && addr.length() > 0) {
						mark = mark + " " + addr;
					}
					textPaint.setColor(0xffff956e);
					Typeface font = Typeface.create("宋体", Typeface.NORMAL);
					textPaint.setTypeface(font);
					// 根据原图大小设置水印大小
					float pec = (float)(width*3)/ww;
					// For example, width 480 and ww 4000 give pec 0.36, so the text is 10.8 px.
					textPaint.setTextSize(30*pec);
					// The wrap width and offset use the configured short side, not the scaled long
					// side.
					StaticLayout layout = new StaticLayout(mark, textPaint,
							(int) (width * 0.8), Layout.Alignment.ALIGN_NORMAL, 1.0F,
							0.0F, true);
					canvas.save(31);
					canvas.translate((int) (width * 0.1), 20);
					layout.draw(canvas);
					canvas.restore();
					FileOutputStream localFileOutputStream = new FileOutputStream(
							picDir);

					if (bmp != null) {
						bmp.compress(Bitmap.CompressFormat.JPEG, rate,
								localFileOutputStream);
					}
					localFileOutputStream.close();
					if (bmp != null && !bmp.isRecycled()) {
						bmp.recycle();
					}

					// The scaled copy is a separate bitmap from the source, so both are recycled.
					if (bitmapOriginal != null&&!bitmapOriginal.isRecycled()) {
						bitmapOriginal.recycle();
					}

				}  catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Like onActivityResult, but with no mark. It rescales and re-encodes the camera file in
	 * place, and returns the path, or null when decoding or writing failed.
	 */
	public static String onActivityResult_without_water(
			DatabaseHelper databasehelper, File PHOTO_DIR, String picname,
			String flag, Activity activity) {
		String picDir = null;

		String[] attr;
		if (databasehelper.getUserInfo() == null) {
			// With no user, the defaults give level 1 (quality 100) and scale the short side to
			// 320.
			attr = new String[] { "320", "480", "1" };
		} else {
			attr = databasehelper.queryImageAttr(databasehelper.getUserInfo().getTelphone());
		}

		int ziplevel = 0;

		if (attr != null && attr.length > 2 && !"".equals(attr[2])) {
			ziplevel = Integer.parseInt(attr[2]);
		}

		if ((picname == null) || ("".equals(picname))) {
			picname = databasehelper.getPicturename(flag);
		}
		picDir = PHOTO_DIR + "/" + picname;
		File file = new File(PHOTO_DIR, picname);
		if (!file.exists()) {
			return picDir;
		}
		Uri uri = Uri.fromFile(file);
		Bitmap bitmapOriginal = null;

		try {
			// No copy is made because nothing is drawn, so an immutable bitmap is enough.
			bitmapOriginal = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), uri);
		} catch (OutOfMemoryError e) {
			System.gc();
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inSampleSize = 4;
			opts.inPurgeable = true;
			opts.inInputShareable = true;

			bitmapOriginal = BitmapFactory.decodeFile(uri.getPath(), opts);
		} catch (FileNotFoundException e) {
			picDir = null;
			e.printStackTrace();
		} catch (IOException e) {
			picDir = null;
			e.printStackTrace();
		}

		// At level 0 the file on disk is left untouched and only the decoded bitmap is freed.
		if (ziplevel == 0) {
			if (bitmapOriginal != null && !bitmapOriginal.isRecycled()) {
				bitmapOriginal.recycle();
			}
		} else if (ziplevel != 0) {
			int rate = 0;
			if (ziplevel == 1) {
				rate = 100;
			} else if (ziplevel == 2) {
				rate = 95;
			} else {
				rate = 80;
			}
			if (bitmapOriginal != null) {
				try {
					int w = bitmapOriginal.getWidth();
					int h = bitmapOriginal.getHeight();
					int width = Integer.parseInt(attr[0]);
					int height = Integer.parseInt(attr[1]);

					// Same short-side scaling that keeps the aspect ratio as in SizeReduction.
					if (w > h) {
						double p = (w * 1.0) / h;
						w = (int) (width * p);
						h = width;
					} else {
						double p = (h * 1.0) / w;
						w = width;
						h = (int) (width * p);
					}
					Bitmap bmp = Bitmap.createScaledBitmap(bitmapOriginal, w,
							h, true);

					FileOutputStream localFileOutputStream = new FileOutputStream(
							picDir);

					if (bmp != null) {
						bmp.compress(Bitmap.CompressFormat.JPEG, rate,
								localFileOutputStream);
					}
					localFileOutputStream.close();
					if (bmp != null && !bmp.isRecycled()) {
						bmp.recycle();
					}

					if (bitmapOriginal != null
							&& !bitmapOriginal.isRecycled()) {
						bitmapOriginal.recycle();
					}
				} catch (IOException e) {
					// A failed write reports null even though the decode succeeded.
					picDir = null;
					e.printStackTrace();
				}
			}
		}
		return picDir;
	}

	/**
	 * 打开已有图片的操作
	 *
	 *
	 */
	public static String onActivityResult_Loc(Uri uri,
			DatabaseHelper databasehelper, File PHOTO_DIR, Context activity) {
		// Writes the image behind uri to a new file in PHOTO_DIR, without a mark, and returns that
		// path. It returns null when there is no bitmap at level 0 or a write fails.
		String picDir = null;
		String[] attr;
		if (databasehelper.getUserInfo() == null) {
			attr = new String[] { "320", "480", "1" };
		} else {
			attr = databasehelper.queryImageAttr(databasehelper.getUserInfo()
					.getTelphone());
		}

		int ziplevel = 0;

		if (attr != null && attr.length > 2 && !"".equals(attr[2])) {
			ziplevel = Integer.parseInt(attr[2]);
		}

		// A random UUID name means each call creates a new file and never overwrites an earlier
		// pick.
		String picname = UUID.randomUUID().toString() + ".png";

		Bitmap bitmapOriginal = null;

		try {
			// Reading through the content resolver lets this take content Uris as well as file
			// Uris.
			bitmapOriginal = MediaStore.Images.Media.getBitmap(activity.getContentResolver(),
					uri);
		} catch (OutOfMemoryError e) {
			System.gc();
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inSampleSize = 4;
			opts.inPurgeable = true;
			opts.inInputShareable = true;

			bitmapOriginal = BitmapFactory.decodeFile(uri.getPath(), opts);
		} catch (FileNotFoundException e) {
			picDir = null;
			e.printStackTrace();
		} catch (IOException e) {
			picDir = null;
			e.printStackTrace();
		}

		// Level 0 re-encodes at quality 100 with no scaling.
		if (ziplevel == 0) {
			if (bitmapOriginal != null) {
				try {
					picDir = PHOTO_DIR + "/" + picname;
					FileOutputStream localFileOutputStream = new FileOutputStream(
							picDir);

					if (bitmapOriginal != null) {
						bitmapOriginal.compress(Bitmap.CompressFormat.JPEG,
								100, localFileOutputStream);
					}
					localFileOutputStream.close();
					if (bitmapOriginal != null && !bitmapOriginal.isRecycled()) {
						bitmapOriginal.recycle();
					}
				} catch (IOException e) {
					picDir = null;
					e.printStackTrace();
				}
			}
		} else if (ziplevel != 0) {
			picDir = PHOTO_DIR + "/" + picname;
			int rate = 0;
			if (ziplevel == 1) {
				rate = 100;
			} else if (ziplevel == 2) {
				rate = 95;
			} else {
				rate = 80;
			}
			if (bitmapOriginal != null) {
				try {
					picDir = PHOTO_DIR + "/" + picname;
					int w = bitmapOriginal.getWidth();
					int h = bitmapOriginal.getHeight();
					int width = Integer.parseInt(attr[0]);
					int height = Integer.parseInt(attr[1]);

					// This forces a fixed box and does not keep the aspect ratio. With the
					// defaults 320/480, 4000x3000 becomes 480x320 and 3000x4000 becomes 320x480,
					// so a 4:3 photo is stretched to 3:2.
					if (w > h) {
						w = height;
						h = width;
					} else {
						w = width;
						h = height;
					}

					Bitmap bmp = Bitmap.createScaledBitmap(bitmapOriginal, w,
							h, true);

					FileOutputStream localFileOutputStream = new FileOutputStream(
							picDir);

					if (bmp != null) {
						bmp.compress(Bitmap.CompressFormat.JPEG, rate,
								localFileOutputStream);
					}
					localFileOutputStream.close();
					if (bmp != null && !bmp.isRecycled()) {
						bmp.recycle();
					}

					if (bitmapOriginal != null
							&& !bitmapOriginal.isRecycled()) {
						bitmapOriginal.recycle();
					}
				} catch (IOException e) {
					picDir = null;
					e.printStackTrace();
				}
			}
		}
		return picDir;
	}

	/**
	 * Copies the image behind uri to a new UUID-named file with the mark and address, through
	 * SizeReduction. It returns the new path, or null when decoding threw an IOException.
	 */
	public static String onActivityResult_LocWater(Uri uri, DatabaseHelper databasehelper, File PHOTO_DIR, Context activity, String addr) {
		String picDir = null;

		String[] attr;
		if (databasehelper.getUserInfo() == null) {
			attr = new String[] { "320", "480", "1" };
		} else {
			attr = databasehelper.queryImageAttr(databasehelper.getUserInfo().getTelphone());
		}

		int ziplevel = 0;

		if (attr != null && attr.length > 2 && !"".equals(attr[2])) {
			ziplevel = Integer.parseInt(attr[2]);
		}

		String picname = UUID.randomUUID().toString() + ".png";
		// The path is fixed before decoding because SizeReduction writes to it.
		picDir = PHOTO_DIR + "/" + picname;

		Bitmap bitmapOriginal = null;

		try {
			bitmapOriginal = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), uri);
			// A mutable copy is needed because SizeReduction draws on the bitmap in place.
			bitmapOriginal = bitmapOriginal.copy(Bitmap.Config.ARGB_8888, true);

			SizeReduction(activity, ziplevel, picDir, attr, bitmapOriginal, addr);
		} catch (OutOfMemoryError e) {
			// Same quarter-size fallback as the camera methods, but it decodes from uri.getPath().
			System.gc();
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inSampleSize = 4;
			opts.inPurgeable = true;
			opts.inInputShareable = true;

			bitmapOriginal = BitmapFactory.decodeFile(uri.getPath(), opts);
			bitmapOriginal = bitmapOriginal.copy(Bitmap.Config.ARGB_8888, true);
			SizeReduction(activity, ziplevel, picDir, attr, bitmapOriginal, addr);
		} catch (FileNotFoundException e) {
			picDir = null;
			e.printStackTrace();
		} catch (IOException e) {
			picDir = null;
			e.printStackTrace();
		}
		return picDir;
	}
}
