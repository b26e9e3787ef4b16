/*
 * Shows one user's location track for a single day on an AMap map. init reads the user ID and date
 * from the launching intent, sets up the map and asks TrackRecoredAmapAdapter for track data under
 * KEY_1. receivePubDataMap handles the result stored under that key: it adds one marker per point,
 * joins the points with a textured dotted polyline and fits the camera to them. Each marker title
 * packs three ';'-separated fields, which the info-window methods split back out for the bubble.
 * The MapView receives the activity's lifecycle calls, and the progress dialog is created once and
 * reused.
 */
package com.android.fpvis.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.android.fpvis.presenter.TrackRecoredAmapAdapter;
import com.android.hjx.rxjava.activity.BaseActivity;
import com.android.hjx.rxjava.bean.GenericParadigm;
import com.android.hjx.rxjava.bean.PubData;
import com.android.hjx.rxjava.bean.PubDataList;
import com.android.hjx.rxjava.view.BaseDataView;
import com.android.zhfp.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own map listener, info-window adapter and data view, so map events and
 * request results all arrive at this instance.
 */
public class TrackRecoredAmapActivity extends BaseActivity implements AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter, AMap.OnMapClickListener, BaseDataView {


    @Bind(R.id.mapview)
    MapView mapview;
    @Bind(R.id.btn_back)
    Button btnBack;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.btn_next_record)
    Button btnNextRecord;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.big_layout)
    LinearLayout bigLayout;
    @Bind(R.id.small_layout)
    LinearLayout smallLayout;
    @Bind(R.id.container)
    RelativeLayout container;

    UiSettings mUiSettings;

    AMap amap;
    View popView;
    /**
     * Holds the marker whose info window was last built or clicked. onMapClick uses it to close
     * the open bubble.
     */
    Marker curShowWindowMarker;
    CustomProgressDialog dialog;

    /**
     * Polyline textures: custom1 is texture index 0, used for stays at or below the threshold, and
     * custom2 is index 1.
     */
    BitmapDescriptor custom1 = BitmapDescriptorFactory.fromResource(R.drawable.line_fc);
    BitmapDescriptor custom2 = BitmapDescriptorFactory.fromResource(R.drawable.line_sc);
    BitmapDescriptor startMark = BitmapDescriptorFactory.fromResource(R.drawable.start_point);
    BitmapDescriptor endMark = BitmapDescriptorFactory.fromResource(R.drawable.end_point);
    /**
     * lessMinMark marks stays of up to 15 minutes, fifteenMinMark 16–30, thirtyMinMark 31–60 and
     * oneHourMark anything above 60, so each name gives the lower bound of its range.
     */
    BitmapDescriptor lessMinMark = BitmapDescriptorFactory.fromResource(R.drawable.pic_point);
    BitmapDescriptor oneHourMark = BitmapDescriptorFactory.fromResource(R.drawable.one_hour);
    BitmapDescriptor fifteenMinMark = BitmapDescriptorFactory.fromResource(R.drawable.fifteen_minute);
    BitmapDescriptor thirtyMinMark = BitmapDescriptorFactory.fromResource(R.drawable.thirty_minute);

    List<Map<String, Object>> mapList;
    TrackRecoredAmapAdapter trackRecoredAmapAdapter;
    /**
     * The request key passed to getTrackInfos, which receivePubDataMap looks up again; both places
     * must use the same value.
     */
    static final String KEY_1 = "GET_USER_TRACK";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // MapView needs the saved state passed on here, along with the onResume, onPause and
        // onDestroy calls below, to manage its map.
        mapview.onCreate(savedInstanceState);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_track_recored_amap;
    }

    @Override
    protected void init() {
        titleText.setText("地图轨迹");
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        btnNext.setVisibility(View.INVISIBLE);
        //获取地图实例对象 关键点
        initMap();
        Intent intent = getIntent();
        // The intent must carry a Serializable map under DATA_MAP with non-null RUSERID and
        // LOCATIONDATE entries; otherwise the toString calls throw and init fails.
        Map<String, Object> trackdata = (Map<String, Object>) intent.getSerializableExtra("DATA_MAP");
        String qUserId = trackdata.get("RUSERID").toString();
        String qDate = trackdata.get("LOCATIONDATE").toString();
        // The adapter is created after initMap so amap exists by the time receivePubDataMap adds
        // markers.
        trackRecoredAmapAdapter = new TrackRecoredAmapAdapter(getContext(), this).common();
        trackRecoredAmapAdapter.getTrackInfos(qUserId, qDate, KEY_1);

    }

    @OnClick({R.id.big_layout, R.id.btn_back, R.id.small_layout})
    public void onClick(View view) {
        // The two zoom layouts replace the built-in zoom controls that initMap hides, and btn_back
        // closes the screen.
        switch (view.getId()) {
            case R.id.big_layout:
                amap.animateCamera(CameraUpdateFactory.zoomIn());
                break;
            case R.id.small_layout:
                amap.animateCamera(CameraUpdateFactory.zoomOut());
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapview.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapview.onPause();
    }


    @Override
    protected void onDestroy() {
        // Dismissing the dialog first stops its window from outliving the activity.
        if (dialog != null)
            dialog.dismiss();
        mapview.onDestroy();
        super.onDestroy();
    }

    void initMap() {
        // The null check means the listeners and UI settings are applied only once per map
        // instance.
        if (amap == null) {
            amap = mapview.getMap();
            amap.setInfoWindowAdapter(this);
            amap.setOnInfoWindowClickListener(this);
            amap.setOnMapClickListener(this);
            amap.setOnMarkerClickListener(this);
            mUiSettings = amap.getUiSettings();//实例化UiSettings类对象
            mUiSettings.setZoomControlsEnabled(false);  //隐藏缩放按钮
            mUiSettings.setMyLocationButtonEnabled(false); //隐藏定位按钮
            mUiSettings.setScaleControlsEnabled(false);//隐藏比例尺
        }


    }

    /**
     * Builds a new bubble view for each marker. The title, packed as COL3;stay;COL7, is split on
     * ';', and the views are filled only when there are exactly three parts. Each part is appended
     * after any text the layout already holds, and the stay goes through change first. For
     * example, the title "A;75;B" shows A, the result of change for 75 minutes (1 hour 15
     * minutes), and B.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        curShowWindowMarker = marker;
        popView = getLayoutInflater().inflate(R.layout.overlay_pop_loc_info, null);
        TextView map_bubbleTitle = (TextView) popView.findViewById(R.id.map_bubbleTitle);
        TextView map_bubbleText = (TextView) popView.findViewById(R.id.map_bubbleText);
        TextView map_bubbleDesc = (TextView) popView.findViewById(R.id.map_bubbleDesc);
        String[] infos = marker.getTitle().split(";");
        // A COL3 or COL7 value that contains ';' produces more than three parts, so the bubble
        // shows only its layout text.
        if (infos != null && infos.length == 3) {
            map_bubbleTitle.append(infos[0]);
            map_bubbleText.append(change(infos[1]));
            map_bubbleDesc.append(infos[2]);
        }
        return popView;
    }

    /**
     * Builds the same bubble as getInfoWindow, so both adapter paths show the same content.
     */
    @Override
    public View getInfoContents(Marker marker) {
        curShowWindowMarker = marker;
        popView = getLayoutInflater().inflate(R.layout.overlay_pop_loc_info, null);
        TextView map_bubbleTitle = (TextView) popView.findViewById(R.id.map_bubbleTitle);
        TextView map_bubbleText = (TextView) popView.findViewById(R.id.map_bubbleText);
        TextView map_bubbleDesc = (TextView) popView.findViewById(R.id.map_bubbleDesc);
        String[] infos = marker.getTitle().split(";");
        if (infos != null && infos.length == 3) {
            map_bubbleTitle.append(infos[0]);
            map_bubbleText.append(change(infos[1]));
            map_bubbleDesc.append(infos[2]);
        }
        return popView;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        curShowWindowMarker = marker;

    }

    @Override
    public void onMapClick(LatLng point) {
        // Tapping empty map closes the bubble of the last marker, if it is still showing.
        if (curShowWindowMarker != null && curShowWindowMarker.isInfoWindowShown()) {
            curShowWindowMarker.hideInfoWindow();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the click to the map's default handling; this method only records
        // the marker.
        curShowWindowMarker = marker;
        return false;
    }

    /**
     * Splits a minute count into hours and minutes: "75" gives fc 1 and sc 15, so the
     * hour-and-minute form is used, while "45" gives fc 0, so only minutes are shown. The input
     * must parse as an integer, and the titles built here always put the int bet in this slot.
     */
    String change(String min) {
        int ori = Integer.valueOf(min);
        int fc = ori / 60;
        int sc = ori % 60;

        return fc == 0 ? sc + "分钟" : fc + "小时" + sc + "分钟";
    }


    @Override
    public void receivePubDataMap(Map<String, PubData> pubDataMap) {
        // Each of three failures shows its own toast: the key is missing, the entry is null or its
        // code is not "00", or LIST is empty or absent.
        Boolean flag = pubDataMap.containsKey(KEY_1);

        if (flag) {
            PubData pubData = pubDataMap.get(KEY_1);

            if (pubData != null && "00".equals(pubData.getCode())) {

                int freq;//停留时间 畅通点
                if (mapList != null)
                    mapList.clear();
                // LIST holds one map per track point, in order. In each row, COL1 and COL2 must be
                // numeric latitude and longitude strings.
                mapList = (List<Map<String, Object>>) pubData.getData().get("LIST");
                if (mapList != null && mapList.size() > 0) {
                    // COL8 of the first row sets the stay threshold for the whole track. If it is
                    // absent the threshold is 0, so any positive stay uses the second texture.
                    if (mapList.get(0).get("COL8") == null)
                        freq = 0;
                    else
                        freq = Integer.valueOf(mapList.get(0).get("COL8").toString());

                    // builder collects every point so the camera can fit the whole track. points
                    // and index both grow by one entry per row, which the polyline's texture index
                    // list requires.
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    List<BitmapDescriptor> customList = new ArrayList<BitmapDescriptor>();
                    customList.add(custom1);
                    customList.add(custom2);
                    List<LatLng> points = new ArrayList<LatLng>();//多点集合
                    List<Integer> index = new ArrayList<Integer>();
                    for (int i = 0; i < mapList.size(); i++) {

                        double lat = Double.valueOf(mapList.get(i).get("COL1").toString());
                        double lng = Double.valueOf(mapList.get(i).get("COL2").toString());
                        LatLng inLl = new LatLng(lat, lng);
                        builder = builder.include(inLl);
                        points.add(inLl);//所有的点集合 关键点//连点成线
                        int bet;
                        // COL4 is the stay length, which change formats as minutes in the bubble;
                        // if it is absent the stay counts as 0.
                        if (mapList.get(i).get("COL4") == null)
                            bet = 0;
                        else
                            bet = Integer.valueOf(mapList.get(i).get("COL4").toString());
                        if (i < mapList.size()) {
                            // With freq 10, a bet of 25 adds index 1, so this point's segment uses
                            // custom2; a bet of 10 adds 0 and uses custom1.
                            if (bet <= freq) {//畅通点
                                index.add(Integer.valueOf(0));
                            } else {
                                index.add(Integer.valueOf(1));
                            }
                        }
                        // The first row always gets the start icon and the last row the end icon,
                        // whatever their stay. A one-row list gets only the start marker, because
                        // i == 0 is checked first.
                        if (i == 0) {//开始点
                            MarkerOptions ooA = new MarkerOptions().position(inLl).icon(startMark).anchor(0.5f, 1).draggable(false);
                            // Title rows need COL3 and COL7 to be non-null, or toString
                            // throws.
                            ooA.title(mapList.get(i).get("COL3").toString() + ";" + bet + ";" + mapList.get(i).get("COL7").toString());
                            amap.addMarker(ooA);
                        } else if (i == mapList.size() - 1) {  //末尾点
                            MarkerOptions ooA = new MarkerOptions().position(inLl).icon(endMark).anchor(0.5f, 0.9f).draggable(false);
                            ooA.title(mapList.get(i).get("COL3").toString() + ";" + bet + ";" + mapList.get(i).get("COL7").toString());
                            amap.addMarker(ooA);
                        } else {
                            MarkerOptions ooA = null;
                            // Middle points pick an icon by stay: a bet of 20 gives
                            // fifteenMinMark, 45 gives thirtyMinMark and 90 gives oneHourMark.
                            // Stays of 15 or less get an almost transparent marker at alpha 0.1.
                            // The four branches cover every int, so ooA is always set.
                            if (bet <= 15) {
                                ooA = new MarkerOptions().position(inLl).icon(lessMinMark).anchor(0.5f, 1).draggable(false).alpha(0.1f);
                            } else if (bet <= 30) {
                                ooA = new MarkerOptions().position(inLl).icon(fifteenMinMark).anchor(0.5f, 0.9f).draggable(false);
                            } else if (bet <= 60) {
                                ooA = new MarkerOptions().position(inLl).icon(thirtyMinMark).anchor(0.5f, 0.9f).draggable(false);
                            } else if (bet > 60) {
                                ooA = new MarkerOptions().position(inLl).icon(oneHourMark).anchor(0.5f, 0.9f).draggable(false);
                            }
                            // The title joins COL3, the stay and COL7 with ';', the format that
                            // getInfoWindow splits apart.
                            ooA.title(mapList.get(i).get("COL3").toString() + ";" + bet + ";" + mapList.get(i).get("COL7").toString());
                            amap.addMarker(ooA);
                        }

                    }

                    // Fits the camera to the bounds of all points, with 50 pixels of padding.
                    amap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
                    PolylineOptions ooPolyline = new PolylineOptions().width(25).setDottedLine(true).
                            addAll(points).setCustomTextureList(customList).setCustomTextureIndex(index);
                    amap.addPolyline(ooPolyline);

                } else {
                    Toast("用户当日轨迹数据为空！");
                }
            } else {
                Toast("查询当日轨迹网络通讯失败！");
            }
        } else {
            Toast("查询当日轨迹网络通讯异常！");
        }
    }


    @Override
    public void receivePubDataListMap(Map<String, PubDataList> pubDataMap) {
    }

    @Override
    public void receiveGenericParadigm(GenericParadigm genericParadigm) {
    }

    /**
     * A network failure closes any progress dialog before the error is reported.
     */
    @Override
    public void netWorkError() {
        if (dialog != null)
            dialog.dismiss();
        Toast("网络请求出错！");
    }

    @Override
    public void hideProgress() {
        if (dialog != null)
            dialog.dismiss();
    }

    @Override
    public void showProgress() {
        // The dialog is created on the first call and reused afterwards, so repeated show and hide
        // cycles share one instance.
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(getActivity());
        }
        dialog.show();
    }
}
