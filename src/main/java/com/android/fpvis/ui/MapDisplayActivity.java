/*
 * Shows one location from the intent on a map, with a marker, its address and, when the address
 * text includes an accuracy figure, a shaded circle of that radius. The MapView gets the
 * activity's lifecycle calls. init sets up AMap once, then reads a serialized map extra with
 * latitude, longitude and addr. The zoom level is picked from the accuracy radius. The info window
 * adapter methods inflate a popup and render fills it with addr, so addr must be set before the
 * marker's window is drawn. The zoom layouts step the camera in and out and the back button closes
 * the screen.
 */
package com.android.fpvis.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.android.hjx.rxjava.activity.BaseActivity;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 在地图上展示地点信息
 */
public class MapDisplayActivity extends BaseActivity implements AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter, AMap.OnMapClickListener {


    Circle circle;
    double longitude;
    double latitude;
    String addr;
    Map<String, Object> map;

    View popView;

    @Bind(R.id.btn_back)
    Button btnBack;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.btn_search)
    Button btnSearch;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.employeecurlocation)
    MapView employeecurlocation;

    @Bind(R.id.big_layout)
    LinearLayout bigLayout;
    @Bind(R.id.small_layout)
    LinearLayout smallLayout;
    @Bind(R.id.itemaddress_text)
    TextView itemaddressText;
    @Bind(R.id.itemindex)
    ImageView itemindex;
    @Bind(R.id.relativeLayout_title)
    RelativeLayout relativeLayoutTitle;

    AMap amap;

    UiSettings mUiSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MapView has its own lifecycle and needs these calls forwarded. Pause and destroy go
        // to it before the activity's own calls.
        employeecurlocation.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        employeecurlocation.onResume();
    }

    @Override
    protected void onPause() {
        employeecurlocation.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        employeecurlocation.onDestroy();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.map_display;
    }


    @Override
    protected void init() {
        titleText.setText("地图显示");
        btnNext.setVisibility(View.GONE);
        btnSearch.setVisibility(View.GONE);
        // initMap assigns amap, which the code below uses, so it has to run first.
        initMap();
        map = (Map<String, Object>) getIntent().getExtras().getSerializable("map");
        if (map != null) {
            if (employeecurlocation != null) {

                // Values are cast straight to double, so they must have been stored as Double; a
                // missing key becomes 0.0, and a missing addr becomes a fixed "not found" text.
                latitude = map.get("latitude") == null ? 0.0 : (double) map.get("latitude");
                longitude = map.get("longitude") == null ? 0.0 : (double) map.get("longitude");
                addr = map.get("addr") == null ? "未找到地点名称" : map.get("addr").toString();
                MarkerOptions markerOption = new MarkerOptions();
                LatLng point = new LatLng(latitude, longitude);
                markerOption.position(point);
                markerOption.draggable(true);// 设置Marker可拖动
                markerOption
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.drawable.ui_mark_2));
                Marker marker = amap.addMarker(markerOption);
                marker.showInfoWindow();
                amap.moveCamera(CameraUpdateFactory.changeLatLng(point));
                amap.moveCamera(CameraUpdateFactory.zoomTo(17));

                // Without a ';' there is no accuracy part, so only the text is shown and the
                // default zoom of 17 stays.
                if (addr.indexOf(";") == -1) {
                    itemaddressText.setText(addr);
                    return;
                } else {
                    // Limit -1 keeps empty trailing parts, and a ';' is known to be present, so
                    // part[1] always exists.
                    String[] part = addr.split(";", -1);
                    itemaddressText.setText(addr);
                    String partTwo = part[1];
                    // For GPS results the text is cut to start at the accuracy word, so the number
                    // found next is the accuracy rather than any earlier number.
                    if (partTwo.indexOf("定位结果") > -1) {
                        if (partTwo.indexOf("GPS") > -1 && partTwo.indexOf("精度") > -1)
                            partTwo = partTwo.substring(partTwo.indexOf("精度"));
                    }
                    // 取出定位精度数值作为圆的半径
                    Pattern p = Pattern.compile("[-\\+]?\\d+(\\.\\d*)?|\\.\\d+");
                    // Takes the first signed or decimal number, e.g. "精度:35.5米" gives 35.5. No
                    // match gives 0.0, which skips the circle and keeps zoom 17.
                    Matcher mat = p.matcher(partTwo);
                    if (mat.find())
                        partTwo = mat.group();
                    else partTwo = "0.0";
                    double radius = Double.parseDouble(partTwo);
                    if (radius > 0) {
                        double distance = radius;
                        // Smaller radii zoom closer, e.g. 35.5 gives 19 and 700 gives 15. A radius
                        // from 150 up to 300 matches no branch and keeps 17.
                        if (75 > distance) {
                            amap.moveCamera(CameraUpdateFactory.zoomTo(19));
                        } else if (150 > distance && distance >= 75) {
                            amap.moveCamera(CameraUpdateFactory.zoomTo(18));
                        } else if (600 > distance && distance >= 300) {
                            amap.moveCamera(CameraUpdateFactory.zoomTo(16));
                        } else if (1200 > distance && distance >= 600) {
                            amap.moveCamera(CameraUpdateFactory.zoomTo(15));
                        } else if (2400 > distance && distance >= 1200) {
                            amap.moveCamera(CameraUpdateFactory.zoomTo(14));
                        } else if (distance >= 2400) {
                            amap.moveCamera(CameraUpdateFactory.zoomTo(13));
                        }
                        // The circle uses the same radius in map units around the marker, drawn in
                        // translucent near-black.
                        circle = amap.addCircle(new CircleOptions().center(point).radius(distance).strokeColor(Color.argb(40, 1, 1, 1)).fillColor(Color.argb(50, 1, 1, 1)).strokeWidth(2));
                    }
                }
            }
        } else {
            if (employeecurlocation != null) {
                // With no extra, the camera goes to a fixed default point (28.68, 115.89 after the
                // division) at zoom 15, with no marker.
                LatLng marker = new LatLng(2.868E7 / 1E6, 1.1589E8 / 1E6);
                amap.moveCamera(CameraUpdateFactory.changeLatLng(marker));
                amap.moveCamera(CameraUpdateFactory.zoomTo(15));
            }
        }

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
    }

    @Override
    public void onMapClick(LatLng latLng) {
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A fresh popup is inflated each time and stored in popView before render, because render
        // reads popView rather than its view parameter.
        popView = getLayoutInflater().inflate(R.layout.overlay_pop_ms_new, null);
        render(marker, popView);
        return popView;
    }

    @Override
    public View getInfoContents(Marker marker) {
        popView = getLayoutInflater().inflate(R.layout.overlay_pop_ms_new, null);
        render(marker, popView);
        return popView;
    }

    @OnClick({R.id.big_layout, R.id.btn_back, R.id.small_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.big_layout:
                // Each zoom step is one level via zoomIn or zoomOut; AMap keeps the result within
                // the map's own zoom range.
                CameraPosition cameraPosition = amap.getCameraPosition();
                float max = amap.getMaxZoomLevel();
                float min = amap.getMinZoomLevel();
                amap.moveCamera(CameraUpdateFactory.zoomIn());
                break;
            case R.id.small_layout:
                CameraPosition cameraPosition1 = amap.getCameraPosition();
                float max1 = amap.getMaxZoomLevel();
                float min1 = amap.getMinZoomLevel();
                amap.moveCamera(CameraUpdateFactory.zoomOut());
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    /**
     * 初始化地图及监听器
     */
    void initMap() {
        // The guard makes the listener and UI-control setup run only once even if initMap is
        // called again.
        if (amap == null) {
            amap = employeecurlocation.getMap();
            //设置弹出infowindows监听器
            amap.setInfoWindowAdapter(this);
            amap.setOnMapClickListener(this);
            mUiSettings = amap.getUiSettings();
            mUiSettings.setZoomControlsEnabled(false);
            mUiSettings.setMyLocationButtonEnabled(false);
            mUiSettings.setScaleControlsEnabled(false);
        }
    }

    void render(Marker marker, View view) {
        TextView titleUi = ((TextView) popView.findViewById(R.id.map_bubbleTitle));
        TextView snippetUi = ((TextView) popView.findViewById(R.id.map_bubbleText));
        //标题
        titleUi.setText("");
        //设置详细地址
        snippetUi.setText("");
        // Every marker's popup shows the same addr field, whatever marker is passed in; the
        // next_layout section is always hidden.
        snippetUi.append(addr);
        ((LinearLayout) popView.findViewById(R.id.next_layout)).setVisibility(View.GONE);
    }

}
