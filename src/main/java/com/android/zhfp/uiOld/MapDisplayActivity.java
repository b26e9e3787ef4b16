/*
 * Shows one location from the intent's "map" extra on an AMap map as a marker, with an info window
 * that displays its address and two buttons that zoom in and out. When the address contains ";", a
 * number taken from the part after it is used as an accuracy radius. That radius picks the zoom
 * level and is drawn as a circle around the marker. Without the extra, the map opens on fixed
 * coordinates with no marker. The MapView lifecycle calls are forwarded from the activity's own
 * lifecycle methods.
 */
package com.android.zhfp.uiOld;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.android.zhfp.ui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * init() registers this activity as the info-window adapter and the map-click listener.
 */
public class MapDisplayActivity extends Activity implements
		AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter,
		AMap.OnMapClickListener {
	private AMap amap;
	private MapView mapView;
	private double latitude, longitude;
	private TextView itemaddress_text, title_tv;
	private Button back, next_page;
	private LinearLayout biglayout, smalllayout;
	private UiSettings mUiSettings;
	public View popView;
	private String addr, compId, userId;
	/**
	 * Region records with LATITUDE, LONGITUDE and RADIUS keys, read by printregion().
	 */
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	Circle circle;
	private View mMidview;
	private Intent intent;
	private Map<String, Object> map;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_display);
		mMidview = findViewById(R.id.title_view);
		title_tv = (TextView) mMidview.findViewById(R.id.title_text);
		title_tv.setText("地图显示");
		back = (Button) mMidview.findViewById(R.id.btn_back);
		next_page = (Button) mMidview.findViewById(R.id.btn_search);
		next_page.setVisibility(View.GONE);
		Button btn_next = (Button) mMidview.findViewById(R.id.btn_search);
		View addItem = mMidview.findViewById(R.id.btn_next);
		addItem.setVisibility(View.GONE);
		btn_next.setVisibility(View.GONE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mapView = (MapView) findViewById(R.id.employeecurlocation);
		// 设置显示属性
		mapView.onCreate(savedInstanceState);// 此方法必须重写
		itemaddress_text = (TextView) findViewById(R.id.itemaddress_text);
		init();
		biglayout = (LinearLayout) findViewById(R.id.big_layout);
		smalllayout = (LinearLayout) findViewById(R.id.small_layout);
		// 放大
		biglayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				amap.getCameraPosition();
				amap.getMaxZoomLevel();
				amap.getMinZoomLevel();
				// moveCamera applies one zoom step at once, without animation.
				amap.moveCamera(CameraUpdateFactory.zoomIn());
			}
		});
		// 缩小
		smalllayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				amap.getCameraPosition();
				amap.getMaxZoomLevel();
				amap.getMinZoomLevel();
				amap.moveCamera(CameraUpdateFactory.zoomOut());
			}
		});
		// getExtras() must not return null here; the map is expected to hold Double latitude and
		// longitude and an addr value.
		map=(Map<String, Object>)getIntent().getExtras().getSerializable("map");
		if (map != null) {
			if (mapView != null) {
				// A missing coordinate becomes 0.
				latitude = map.get("latitude") == null ? 0 : (Double) map.get("latitude");
				longitude = map.get("longitude") == null ? 0 : (Double) map.get("longitude");
				addr = map.get("addr") == null ? "未找到地点名称" : map.get("addr").toString();
				MarkerOptions markerOption = new MarkerOptions();
				LatLng point = new LatLng(latitude, longitude);
				markerOption.position(point);
				markerOption.draggable(true);
				markerOption.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.ui_mark_2));
				// showInfoWindow calls back into getInfoWindow and render(), which read addr, so
				// addr has to be set before this line.
				amap.addMarker(markerOption).showInfoWindow();
				amap.moveCamera(CameraUpdateFactory.changeLatLng(point));
				// Default zoom; the radius ladder below overrides it when a positive radius is
				// found.
				amap.moveCamera(CameraUpdateFactory.zoomTo(17));
				if (addr.indexOf(";") == -1) {
					itemaddress_text.setText(addr);
				}else{
					// The limit of -1 keeps trailing empty strings, so part[1] exists whenever ";"
					// is present, for example "abc;" gives ["abc", ""].
					String[] part = addr.split(";", -1);
					itemaddress_text.setText(addr);
					String partTwo = part[1];
					// When all three words are present, the text is cut to start at "精度", so the
					// first number found is the one after it, for example "GPS定位结果 精度35.5" gives
					// "精度35.5".
					if (partTwo.indexOf("定位结果") > -1 && partTwo.indexOf("GPS") > -1 && partTwo.indexOf("精度") > -1) {
						partTwo = partTwo.substring(partTwo.indexOf("精度"));
					}
					// Matches an optional sign, digits and an optional fraction, or a fraction
					// with a leading dot, and only the first match is used. With no match the
					// radius is 0.0, so no zoom change and no circle.
					Matcher mat = Pattern.compile(
							"[-\\+]?\\d+(\\.\\d*)?|\\.\\d+").matcher(partTwo);
					if (mat.find()) {
						partTwo = mat.group();
					} else {
						partTwo = "0.0";
					}
					double radius = Double.parseDouble(partTwo);
					// Radius to zoom: below 75 gives 19, 75–150 gives 18, 300–600 gives 16,
					// 600–1200 gives 15, 1200–2400 gives 14, and 2400 or more gives 13. A radius
					// from 150 up to 300 matches no branch and keeps zoom 17; 500 gives 16.
					if (radius > 0) {
						if (75 > radius) {
							amap.moveCamera(CameraUpdateFactory.zoomTo(19));
						} else if (150 > radius && radius >= 75) {
							amap.moveCamera(CameraUpdateFactory.zoomTo(18));
						} else if (600 > radius && radius >= 300) {
							amap.moveCamera(CameraUpdateFactory.zoomTo(16));
						} else if (1200 > radius && radius >= 600) {
							amap.moveCamera(CameraUpdateFactory.zoomTo(15));
						} else if (2400 > radius && radius >= 1200) {
							amap.moveCamera(CameraUpdateFactory.zoomTo(14));
						} else if (radius >= 2400) {
							amap.moveCamera(CameraUpdateFactory.zoomTo(13));
						}
						// Translucent dark circle centred on the marker, using the parsed radius
						// as-is.
						circle = amap.addCircle(new CircleOptions().center(point)
								.radius(radius)
								.strokeColor(Color.argb(40, 1, 1, 1))
								.fillColor(Color.argb(50, 1, 1, 1))
								.strokeWidth(2));
					}	
				}
			}
		} else {
			if (mapView != null) {
				// No extra: the view is centred on a fixed point at zoom 15 with no marker added.
				LatLng marker = new LatLng(28.68, 115.89);
				amap.moveCamera(CameraUpdateFactory.changeLatLng(marker));
				amap.moveCamera(CameraUpdateFactory.zoomTo(15));
			}
		}
	}

	// 初始化地图设置
	private void init() {
		// The null check keeps a second call from fetching the map and registering the listeners
		// again.
		if (amap == null) {
			amap = mapView.getMap();
			amap.setInfoWindowAdapter(this);
			amap.setOnMapClickListener(this);
			mUiSettings = amap.getUiSettings();
			mUiSettings.setZoomControlsEnabled(false);
			mUiSettings.setMyLocationButtonEnabled(false);
			mUiSettings.setScaleControlsEnabled(false);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public void onMapClick(LatLng arg0) {
	}

	@Override
	public View getInfoContents(Marker marker) {
		// Both adapter methods inflate the same layout. Because getInfoWindow returns a view, AMap
		// uses it as the whole window.
		popView = getLayoutInflater().inflate(R.layout.overlay_pop_ms_new,
				null);
		render(marker, popView);
		return popView;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		popView = getLayoutInflater().inflate(R.layout.overlay_pop_ms_new,
				null);
		render(marker, popView);
		return popView;
	}

	@Override
	public void onInfoWindowClick(Marker arg0) {
	}

	@Override
	public boolean onMarkerClick(Marker arg0) {
		return false;
	}
	public SpannableString addicon(String spannableString) {
		Drawable d = getResources().getDrawable(R.drawable.icon_pop_position);
		// Fixed 50 by 50 pixel bounds; the span covers the whole string, so the single space
		// passed in by render() is drawn as the icon.
		d.setBounds(0, 0, 50, 50);
		ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
		SpannableString spannable = new SpannableString(spannableString);
		spannable.setSpan(span, 0, spannableString.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}

	// 填充信息窗口内容
	private void render(Marker marker, View view) {
		// Reads from the popView field rather than the view parameter; both callers assign popView
		// first, so they are the same view.
		TextView titleTv = (TextView) popView.findViewById(R.id.map_bubbleTitle);
		TextView snippetTv = (TextView) popView.findViewById(R.id.map_bubbleText);
		titleTv.setText("");
		snippetTv.setText("");
		// The title stays blank, the snippet is the position icon followed by addr, and the
		// next-page row is hidden.
		snippetTv.append(addicon(" "));
		snippetTv.append(addr);
		LinearLayout next_layout=(LinearLayout) popView.findViewById(R.id.next_layout);
		next_layout.setVisibility(View.GONE);
	}

	// 绘制区域圆圈
	private void printregion() {
		// RADIUS is stored as a String and parsed with Integer.valueOf; missing values become 0.
		for (int i = 0; i < list.size(); i++) {
			double latitude = list.get(i).get("LATITUDE") == null ? 0 : (Double) list
					.get(i).get("LATITUDE");
			double longitude = list.get(i).get("LONGITUDE") == null ? 0 : (Double) list
					.get(i).get("LONGITUDE");
			int radius = list.get(i).get("RADIUS") == null ? 0 : Integer
					.valueOf((String) list.get(i).get("RADIUS"));
			LatLng point = new LatLng(latitude, longitude);
			amap.addCircle(new CircleOptions().center(point).radius(radius)
					.strokeColor(Color.argb(50, 5, 123, 215))
					.fillColor(Color.argb(50, 8, 147, 255)).strokeWidth(1));
		}
	}
}
