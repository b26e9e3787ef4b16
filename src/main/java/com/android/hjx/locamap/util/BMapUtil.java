/*
 * Static map helpers: render a view into a bitmap, convert degrees to and from spherical Mercator
 * meters, shift coordinates between two lat/lon systems with a fixed offset formula, and measure
 * ground distance. Array results put latitude first, except lonLat2Mercator and Mercator2lonLat,
 * which put x (longitude) first.
 */
package com.android.hjx.locamap.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.location.Location;
import android.view.View;

@SuppressLint("NewApi")
public class BMapUtil {

	public static final double NORTH_POLE = 90;
	public static final double SOUTH_POLE = -90;
	public static final double DATELINE = 180;
	public static final double LON_RANGE = 360.0;

	public static final transient double wgs84_earthEquatorialRadiusMeters_D = 6378137;
	public static final transient double HALF_PI_D = Math.PI / 2;

	private static final double x_pi = 3.14159265358979324 * 3000.0 / 180.0;
	static double M_PI = 3.14159265358979324;
	private static double latfac = 6378137.0;
	private static double lonfac = 6378137.0;
	/**
	 * 将视图转换为图片
	 */
	public static Bitmap getBitmapFromView(View v) {

		// Dropping the old cache makes the bitmap reflect current content. The returned bitmap
		// belongs to the view's drawing cache and is cleared on the next call for the same view.
		v.destroyDrawingCache();

		// Unspecified specs let the view take its natural size, which becomes the layout and
		// bitmap size.
		v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

		v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());

		v.setDrawingCacheEnabled(true);

		Bitmap bmp = v.getDrawingCache(true);

		return bmp;

	}

	public static double[] lonLat2Mercator(double lon, double lat) {

		double[] xy = new double[2];

		// Example: longitude 180 gives x = 20037508.342789, and latitude 0 gives log(tan 45°) = 0,
		// so y is 0.
		double x = lon * 20037508.342789 / 180;

		double y = Math.log(Math.tan((90 + lat) * M_PI / 360)) / (M_PI / 180);

		y = y * 20037508.34789 / 180;

		xy[0] = x;

		xy[1] = y;

		return xy;

	}

	public static double[] Mercator2lonLat(double mercatorX, double mercatorY) {

		double[] xy = new double[2];

		double x = mercatorX / 20037508.34 * 180;

		double y = mercatorY / 20037508.34 * 180;

		y = 180 / M_PI * (2 * Math.atan(Math.exp(y * M_PI / 180)) - M_PI / 2);

		xy[0] = x;

		xy[1] = y;

		return xy;

	}

	public static double[] fromgcjtobd09(double mlat, double mlng) {

		double x = mlng;
		double y = mlat;
		// Input and output are both latitude then longitude. The small sine and cosine terms plus
		// the 0.0065/0.006 offsets make the shift, and fromdb09togcj undoes them by subtracting
		// the offsets first.
		double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
		double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);

		double bd_lon = z * Math.cos(theta) + 0.0065;
		double bd_lat = z * Math.sin(theta) + 0.006;
		double bd_x[] = { bd_lat, bd_lon };
		return bd_x;
	}

	public static double[] fromdb09togcj(double mlat, double mlng) {
		double x = mlng - 0.0065;
		double y = mlat - 0.006;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
		double gg_lon = z * Math.cos(theta);
		double gg_lat = z * Math.sin(theta);
		double gcj_x[] = { gg_lat, gg_lon };
		return gcj_x;
	}

	public static double[] getgcjfromwgs(double wgs_lat, double wgs_lon) {
		wgs_lat = normalizeLatitude(wgs_lat);
		wgs_lon = wrapLongitude(wgs_lon);

		double latrad = Math.toRadians(wgs_lat);
		double lonrad = Math.toRadians(wgs_lon);

		// The result is spherical Mercator meters on radius 6378137, latitude first. For longitude
		// 180, lon_m = 6378137 × π ≈ 20037508.34, and getwgsfromgcj inverts this.
		double lat_m = latfac * Math.log(Math.tan((HALF_PI_D + latrad) / 2));
		double lon_m = lonfac * lonrad;
		double[] x = { lat_m, lon_m };
		return x;
	}

	public static double[] getwgsfromgcj(double lat_m, double lon_m) {

		double latrad = 2 * Math.atan(Math.exp(lat_m / latfac)) - HALF_PI_D;
		double lonrad = lon_m / lonfac;

		double lat = normalizeLatitude(Math.toDegrees(latrad));
		double lon = wrapLongitude(Math.toDegrees(lonrad));
		double[] x = { lat, lon };
		return x;
	}

	/**
	 * Make sure longitude is between 180 and -180
	 */
	private static double wrapLongitude(double lon) {
		if (lon < -DATELINE || lon > DATELINE) {
			// Example: 190 gives 370 % 360 = 10, then 10 − 180 = −170. −190 gives −10, since Java
			// keeps the sign, then −10 + 180 = 170. Exactly ±180 is left unchanged.
			lon = (lon + DATELINE) % LON_RANGE;
			if (lon < 0) {
				lon += DATELINE;
			} else {
				lon += -DATELINE;
			}
		}
		return lon;
	}

	/**
	 * Valid latitude ranges from -90 to 90
	 */
	private static double normalizeLatitude(double lat) {
		if (lat > NORTH_POLE) {
			lat = NORTH_POLE;
		}
		if (lat < SOUTH_POLE) {
			lat = SOUTH_POLE;
		}
		return lat;
	}

	/**
	 * 计算两点的距离
	 */
	public static double getDistance(double lat1, double lon1,
			double lat2, double lon2) {
		// Location.distanceBetween writes the distance in meters as a float into results[0].
		float[] results = new float[1];
		Location.distanceBetween(lat1, lon1, lat2, lon2,
				results);
		return results[0];
	}
}
