package com.android.fpvis.ui;

import static com.android.fpvis.ui.HelpLogTest.click;
import static com.android.fpvis.ui.HelpLogTest.footer;
import static com.android.fpvis.ui.HelpLogTest.logIn;
import static com.android.fpvis.ui.HelpLogTest.rows;
import static com.android.fpvis.ui.HelpLogTest.uploadFolder;
import static com.android.fpvis.ui.PovertyObjectTest.showsRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.android.fpvis.StandInTestBase;
import com.android.hjx.locamap.bean.AMapLocationEvent;
import com.android.hjx.locamap.bean.Gps;
import com.android.hjx.locamap.util.LocAmapUtil;
import com.android.hjx.locamap.util.PositionUtil;
import com.lorroza.cus.client.pub.util.Config;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Village sign-in, its history, staff tracks on the map and the timed position upload. */
public class SignInTrackTest extends StandInTestBase {

    private Application app;
    private LocationManager locationManager;
    /** The screens a test opened; closed after it. */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /** The last location event the test saw (while registered on the EventBus). */
    private volatile AMapLocationEvent gpsFix;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new File(Config.FILEPATH).mkdirs();
        // the AMap client is a static singleton: a previous test's one listens to that test's LocationManager
        LocAmapUtil.initLocation(app).destoryLocation();
    }

    /** A fix as the AMap client reports it (GCJ-02; the app's AMapLocationEvent turns it into WGS-84). */
    private static AMapLocation fix(double lat, double lng, String address) {
        AMapLocation loc = new AMapLocation(LocationManager.GPS_PROVIDER);
        loc.setLatitude(lat);
        loc.setLongitude(lng);
        loc.setAccuracy(10f);
        loc.setLocationType(AMapLocation.LOCATION_TYPE_GPS);
        loc.setAddress(address);
        return loc;
    }

    /** A fix of the GPS receiver, as the device's LocationManager gives it to the AMap client. */
    private void simulateGps(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(12f);
        l.setAltitude(40);
        Bundle extras = new Bundle();
        extras.putInt("satellites", 8);
        l.setExtras(extras);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).simulateLocation(l);
    }

    private static File photo(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** Opens the photo picker on a gallery of these pictures, ticks them all and taps its submit button. */
    private static Activity pick(Intent picker, File... pictures) throws Exception {
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
                MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
                for (File f : pictures) {
                    c.addRow(new Object[]{f.getPath()});
                }
                return c;
            }

            public boolean onCreate() {
                return true;
            }

            public String getType(Uri uri) {
                return null;
            }

            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            public int delete(Uri uri, String where, String[] args) {
                return 0;
            }

            public int update(Uri uri, ContentValues values, String where, String[] args) {
                return 0;
            }
        });
        Activity chooser = ScreenWait.open(picker);
        ViewGroup grid = (ViewGroup) chooser.findViewById(R.id.rv_photo_picker_content);
        ScreenWait.until(() -> grid.getChildCount() > pictures.length); // the camera cell, then the pictures
        for (int i = 1; i <= pictures.length; i++) {
            click(grid.getChildAt(i).findViewById(R.id.iv_item_photo_picker_flag));
        }
        click(chooser.findViewById(R.id.tv_photo_picker_submit));
        assertTrue(chooser.isFinishing());
        return chooser;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveAMapLocationEvent(AMapLocationEvent event) {
        gpsFix = event;
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** The next Activity the screen started, opened with its Intent as the platform hands it over (parcelled). */
    private static Intent next(Activity from, Class<?> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        Parcel parcel = Parcel.obtain();
        try {
            next.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    private <T extends Activity> T follow(Activity from, Class<T> cls) {
        return open(cls, next(from, cls));
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picker lists only files that BitmapFactory reads as images
    public void signInWithFixRemarkAndPhotosStoresTheSignInAndItsWatermarkedPhotos() throws Exception {
        logIn("13800000001");
        SignInActivity a = open(SignInActivity.class, null);
        // LocAmapUtil's AMap listener posts each fix as this event; a fix with an address needs the
        // AMap cloud (reverse geocoding), which is not reached here, so the fix is given as the listener gives it
        EventBus.getDefault().post(new AMapLocationEvent(fix(28.8693, 115.3839, "江西省示范县城关镇东山村")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.purposeText.getText().toString().startsWith("江西省示范县城关镇东山村(精度:10.0米,GPS定位,"));

        click(a.mPhotosSnpl.getChildAt(0)); // the "+" cell
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertEquals("cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity", picker.getComponent().getClassName());
        File p1 = photo("sign1.png");
        File p2 = photo("sign2.png");
        Activity chooser = pick(picker, p1, p2);
        shadowOf(a).receiveResult(picker, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals(Arrays.asList(p1.getPath(), p2.getPath()), a.mPhotosSnpl.getData());

        a.remarkEdit.setText("核实东山村危房改造");
        click(a.signBtn);
        ScreenWait.until(() -> "附件上报成功！".equals(ShadowToast.getTextOfLatestToast()));

        Map<String, Object> sign = server.store().one("SELECT * FROM VILLAGE_SIGN WHERE USER_ID = '1001' AND REASON = ?", "核实东山村危房改造");
        assertEquals(PositionUtil.gcj_To_Gps84(28.8693, 115.3839).getWgLat(), (Double) sign.get("LATITUDE"), 1e-9);
        assertTrue(((String) sign.get("ADDRESS")).startsWith("江西省示范县城关镇东山村(精度:10.0米,GPS定位,"));
        assertEquals("东山村", sign.get("DIRECTION"));
        assertEquals(1, sign.get("VALID_STATUS"));
        List<Map<String, Object>> files = server.store().rows("SELECT FILE_PATH FROM ATTACHMENT WHERE OWNER_ID = ?", sign.get("ID"));
        assertEquals(2, files.size());
        for (Map<String, Object> f : files) {
            byte[] stored = server.files().get((String) f.get("FILE_PATH"));
            assertTrue((String) f.get("FILE_PATH"), ((String) f.get("FILE_PATH")).startsWith(uploadFolder()));
            // the watermarked JPEG that PhotoViewList wrote, not the picked PNG
            assertEquals((byte) 0xFF, stored[0]);
            assertEquals((byte) 0xD8, stored[1]);
            assertFalse(Arrays.equals(Files.readAllBytes(p1.toPath()), stored));
        }
        assertEquals("", a.purposeText.getText().toString());
    }

    @Test
    public void signInWithoutAddressOrFixOrPhotoIsRefused() throws Exception {
        logIn("13800000001");
        long before = server.store().count("SELECT COUNT(*) FROM VILLAGE_SIGN");
        SignInActivity a = open(SignInActivity.class, null);
        // a GPS fix through the AMap client: it has no address here (the AMap cloud is not reached)
        EventBus.getDefault().register(this);
        try {
            long end = System.currentTimeMillis() + 20000;
            while (gpsFix == null && System.currentTimeMillis() < end) {
                simulateGps(28.8721, 115.3790);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(100);
            }
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(0, gpsFix.getCode());
        assertEquals("", gpsFix.getaMapLocation().getAddress());
        assertEquals("", a.purposeText.getText().toString());
        click(a.signBtn);
        assertEquals("地理位置不能为空，请等待定位结果！", ShadowToast.getTextOfLatestToast());

        EventBus.getDefault().post(new AMapLocationEvent(fix(0, 0, "未知地点")));
        shadowOf(Looper.getMainLooper()).idle();
        click(a.signBtn);
        assertEquals("定位失败，请重新定位！", ShadowToast.getTextOfLatestToast());

        EventBus.getDefault().post(new AMapLocationEvent(fix(28.8693, 115.3839, "江西省示范县城关镇东山村")));
        shadowOf(Looper.getMainLooper()).idle();
        click(a.signBtn);
        assertEquals("请拍照或选择照片！", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.store().count("SELECT COUNT(*) FROM VILLAGE_SIGN"));
    }

    @Test
    public void withGpsOffTheScreenOffersTheSettingsAndCancelCloses() {
        logIn("13800000001");
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        SignInActivity a = open(SignInActivity.class, null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("请打开GPS", shadowOf(dialog).getMessage().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
        a = open(SignInActivity.class, null);
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        click(dialog.getButton(DialogInterface.BUTTON_NEUTRAL));
        assertTrue(a.isFinishing());
    }

    @Test
    public void historyListsAllNormalAndAbnormalSignInsAndOneOpensWithPhotosAndPlace() throws Exception {
        logIn("13800000002");
        SignInActivity sign = open(SignInActivity.class, null);
        click(sign.searchBtn);
        SignInHistoryActivity h = follow(sign, SignInHistoryActivity.class);
        ScreenWait.until(() -> h.leftadapter != null);
        showsRows(h.listLeft);
        assertTrue(h.tabLeft.isChecked() && !h.listMid.isShown() && !h.listRight.isShown());
        long all = server.store().count("SELECT COUNT(*) FROM VILLAGE_SIGN WHERE USER_ID = '1002'");
        assertEquals(8, h.leftlist.size());
        assertEquals("20170927", h.leftlist.get(0).get("DATE_VALID"));
        click(footer(h.listLeft));
        ScreenWait.until(() -> h.leftlist.size() > 8);
        assertEquals(all, h.leftlist.size());

        click(h.tabMid);
        ScreenWait.until(() -> h.midadapter != null);
        click(h.tabRight);
        ScreenWait.until(() -> h.rightadapter != null);
        assertTrue(h.midlist.size() >= 2 && h.rightlist.size() >= 2);
        for (Map<String, Object> row : h.midlist) {
            assertEquals(1.0, row.get("VALID_STATUS"));
        }
        for (Map<String, Object> row : h.rightlist) {
            assertEquals(0.0, row.get("VALID_STATUS"));
        }
        View first = h.rightadapter.getView(0, null, h.listRight);
        assertEquals("未签到", ((TextView) first.findViewById(R.id.signresult_btn)).getText().toString());

        click(h.tabLeft);
        ScreenWait.until(() -> h.leftlist.size() == 8);
        int row = -1;
        for (int i = 0; i < h.leftlist.size(); i++) {
            if ("8009".equals(h.leftlist.get(i).get("LOG_ID"))) {
                row = i;
            }
        }
        h.listLeft.performItemClick(null, row + 1, row + 1);
        SignInDetailActivity d = follow(h, SignInDetailActivity.class);
        assertEquals("正常", d.resultSignresult.getText().toString());
        assertEquals("东山村", d.purposeSignresult.getText().toString());
        assertTrue(d.addrText.getText().toString().startsWith("江西省示范县城关镇东山村"));
        assertEquals(View.VISIBLE, d.btnOnmap.getVisibility());
        ScreenWait.until(() -> d.adapter != null);
        assertEquals(2, d.adapter.getCount());
        assertEquals(View.VISIBLE, d.adapter.getView(0, null, d.fileList).findViewById(R.id.piclayout).getVisibility());
    }

    @Test
    public void staffSearchAPersonWithoutPositionsAndOneWithPositionsByDate() throws Exception {
        logIn("13800000001");
        DepartmentPeopleActivity p = open(DepartmentPeopleActivity.class, null);
        ScreenWait.until(() -> p.list_map.size() > 0);
        showsRows(p.mListview);
        assertEquals(Math.min(8, server.store().count("SELECT COUNT(*) FROM USERS WHERE COMP_ID = '20160202154016663526100079545859'")),
                p.list_map.size());

        p.mEditTextKey.setText("王小明");
        click(p.mSearchbtn);
        ScreenWait.until(() -> p.list_map.size() == 1);
        p.mListview.performItemClick(null, 1, 1);
        assertEquals("没有位置记录", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(p).getNextStartedActivity());

        p.mEditTextKey.setText("李秀英");
        click(p.mSearchbtn);
        ScreenWait.until(() -> p.list_map.size() == 1 && "1002".equals(p.list_map.get(0).get("ROWV0")));
        p.mListview.performItemClick(null, 1, 1);
        HistoryTrackActivity h = follow(p, HistoryTrackActivity.class);
        ScreenWait.until(() -> h.mHistoryTrackListview.getAdapter() != null);
        assertEquals(8, rows(h.mHistoryTrackListview).getCount());
        View top = h.mHistoryTrackListview.getAdapter().getView(1, null, h.mHistoryTrackListview);
        assertEquals("2017-09-27", ((TextView) top.findViewById(R.id.tv_track_date)).getText().toString());
        assertEquals(View.VISIBLE, top.findViewById(R.id.date_linearlayout).getVisibility());
        String previous = "9999";
        for (int i = 0; i < rows(h.mHistoryTrackListview).getCount(); i++) {
            String time = (String) ((Map<?, ?>) rows(h.mHistoryTrackListview).getItem(i)).get("LOCATIONTIME");
            assertTrue(previous.compareTo(time) >= 0);
            previous = time;
        }
        click(footer(h.mHistoryTrackListview));
        ScreenWait.until(() -> rows(h.mHistoryTrackListview).getCount() > 8);
        assertEquals(server.store().count("SELECT COUNT(*) FROM LOCATION_LOG WHERE USER_ID = '1002'"), rows(h.mHistoryTrackListview).getCount());
    }

    @Test
    public void aDayTrackOpensOnTheMapWithAMarkerPerPointAndTheLine() throws Exception {
        logIn("13800000001");
        Map<String, Object> person = new HashMap<>();
        person.put("ROWV0", "1002");
        person.put("ROWV2", "13800000002");
        HistoryTrackActivity h = open(HistoryTrackActivity.class,
                new Intent(app, HistoryTrackActivity.class).putExtra("Data", (java.io.Serializable) person));
        ScreenWait.until(() -> h.mHistoryTrackListview.getAdapter() != null);
        int row = -1;
        for (int i = 0; i < rows(h.mHistoryTrackListview).getCount() && row < 0; i++) {
            if ("2017-09-25".equals(((Map<?, ?>) rows(h.mHistoryTrackListview).getItem(i)).get("LOCATIONDATE"))) {
                row = i;
            }
        }
        View item = h.mHistoryTrackListview.getAdapter().getView(row + 1, null, h.mHistoryTrackListview);
        click(item.findViewById(R.id.tv_map_track));
        ActivityController<TrackRecoredAmapActivity> c = Robolectric.buildActivity(TrackRecoredAmapActivity.class,
                next(h, TrackRecoredAmapActivity.class)).create();
        opened.add(c);
        TrackRecoredAmapActivity m = c.get();
        // what the screen adds to the AMap map: the wrapper's IAMap is watched before the answer is handled
        List<Object> overlays = new ArrayList<>();
        Field iamap = AMap.class.getDeclaredField("a");
        iamap.setAccessible(true);
        Object real = iamap.get(m.amap);
        iamap.set(m.amap, Proxy.newProxyInstance(iamap.getType().getClassLoader(), new Class<?>[]{iamap.getType()},
                (proxy, method, args) -> {
                    if ("addMarker".equals(method.getName()) || "addPolyline".equals(method.getName())) {
                        overlays.add(args[0]);
                    }
                    try {
                        return method.invoke(real, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                }));
        c.start().postCreate(null).resume().visible();
        ScreenWait.until(() -> m.mapList != null);

        List<Map<String, Object>> points = server.store().rows("SELECT LATITUDE, LONGITUDE, LOC_DESC FROM LOCATION_LOG"
                + " WHERE USER_ID = '1002' AND FORMATDATETIME(LOCATION_TIME, 'yyyy-MM-dd') = '2017-09-25' ORDER BY LOCATION_TIME");
        assertEquals(points.size() + 1, overlays.size());
        for (int i = 0; i < points.size(); i++) {
            MarkerOptions marker = (MarkerOptions) overlays.get(i);
            assertEquals((Double) points.get(i).get("LATITUDE"), marker.getPosition().latitude, 1e-9);
            assertEquals((Double) points.get(i).get("LONGITUDE"), marker.getPosition().longitude, 1e-9);
            assertTrue(marker.getTitle().startsWith(points.get(i).get("LOC_DESC") + ";"));
        }
        PolylineOptions line = (PolylineOptions) overlays.get(points.size());
        assertTrue(line.isDottedLine());
        assertEquals(points.size(), line.getPoints().size());
        assertEquals(new LatLng((Double) points.get(0).get("LATITUDE"), (Double) points.get(0).get("LONGITUDE")), line.getPoints().get(0));
    }

    @Test
    public void whenTheAlarmFiresTheReceiverTakesAFixAndThePositionLandsInTheStore() throws Exception {
        logIn("13800000001");
        String count = "SELECT COUNT(*) FROM LOCATION_LOG WHERE USER_ID = '1001'";
        long before = server.store().count(count);
        open(IndexActivity.class, null);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm every10min = null;
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            if (a.interval == 10 * 60 * 1000) {
                every10min = a;
            }
        }
        assertEquals("com.android.jacg.service.LOC_RECEVIER", shadowOf(every10min.operation).getSavedIntent().getAction());
        alarms.fireAlarm(every10min);

        long end = System.currentTimeMillis() + 30000;
        while (server.store().count(count) == before) {
            assertTrue("no position stored", System.currentTimeMillis() < end);
            simulateGps(28.8721, 115.3790);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
        }
        Map<String, Object> row = server.store().one("SELECT * FROM LOCATION_LOG WHERE USER_ID = '1001' ORDER BY LOCATION_TIME DESC, ID DESC");
        Gps gcj = PositionUtil.gps84_To_Gcj02(28.8721, 115.3790);
        assertEquals(gcj.getWgLat(), (Double) row.get("LATITUDE"), 1e-4);
        assertEquals(gcj.getWgLon(), (Double) row.get("LONGITUDE"), 1e-4);
        assertEquals("江西省示范县城关镇东山村附近", row.get("LOC_DESC"));
        assertEquals("B17", row.get("BUSSNESS_TYPE"));
        ScreenWait.until(() -> server.store().one("SELECT * FROM LAST_POSITION WHERE USER_ID = '1001'") != null);
        Map<String, Object> last = server.store().one("SELECT * FROM LAST_POSITION WHERE USER_ID = '1001'");
        assertEquals(28.8721, (Double) last.get("LATITUDE"), 1e-4);
        assertEquals(115.3790, (Double) last.get("LONGITUDE"), 1e-4);
    }
}
