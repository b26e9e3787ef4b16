/*
 * Runs a location-stamped sign-in screen: a live clock, up to nine photos, a tracked device
 * location and a submit through SignInPresenter. Location fixes arrive as EventBus events that
 * fill addr, lat, lng and the address text. The lifecycle methods register and unregister the bus
 * and start or stop location together. Sign checks for a location and at least one photo, then
 * calls the presenter. Its reply reaches receivePubDataMap, which passes the returned id, photo
 * paths and addr to commitDocumentData. A background thread posts the time to a main-thread
 * handler each second until onDestroy clears state.
 */
package com.android.fpvis.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.android.fpvis.presenter.SignInPresenter;
import com.android.fpvis.util.CommonUpLoadDocUtil;
import com.android.hjx.locamap.bean.AMapLocationEvent;
import com.android.hjx.locamap.util.LocAmapUtil;
import com.android.hjx.rxjava.bean.GenericParadigm;
import com.android.hjx.rxjava.bean.PubData;
import com.android.hjx.rxjava.bean.PubDataList;
import com.android.hjx.rxjava.utils.SPUtil;
import com.android.hjx.rxjava.view.BaseDataView;
import com.android.hjx.rxlog.bean.LogType;
import com.android.zhfp.view.CustomProgressDialog;
import com.blankj.utilcode.util.LogUtils;
import com.lorroza.cus.client.pub.entity.extend.Picture;
import com.lorroza.cus.client.pub.util.Config;
import com.lorroza.cus.client.pub.util.DatabaseHelper;
import com.lorroza.cus.client.pub.util.DateStr;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 驻村签到
 */
public class SignInActivity extends CommonActivity implements View.OnClickListener,
		BGASortableNinePhotoLayout.Delegate, BaseDataView {

	/**
	 * Sent with every sign-in request and looked up again in receivePubDataMap, so the reply is
	 * found under the same key.
	 */
	final static String KEY_1 = "sign_in";

	/**
	 * 拍照requestCode
	 */
	final static int REQUEST_CODE_CHOOSE_PHOTO = 1;
	/**
	 * 预览照片requestCode
	 */
	final static int REQUEST_CODE_PHOTO_PREVIEW = 2;

	/**
	 * Request code for the history screen; coming back from it clears the form through clearData
	 * whatever result it returns.
	 */
	final static int REQUEST_GO=4;
	
	DatabaseHelper mDbHelper;
	/**
	 * Created in initData and used by initGpsAndLoc, onClick, onResume, onPause and onDestroy, so
	 * none of those may run before initData.
	 */
	LocAmapUtil loc;
	// 时钟线程运行状态
	volatile boolean state = true;

	/**
	 * Set only when a fix arrives with a non-empty address, and passed to commitDocumentData after
	 * a successful sign-in.
	 */
	String addr;
	// 纬度
	String lat;
	// 经度
	String lng;
	// 驻村签到presenter
	SignInPresenter signInPresenter;

	// 签到拍照本地图片集合
	ArrayList<String> mZipPicFromLocal = new ArrayList<String>();
	// 拍照图片布局
	BGASortableNinePhotoLayout mPhotosSnpl;
	@Bind(R.id.remark_edit)
	EditText remarkEdit;
	@Bind(R.id.sign_btn)
	Button signBtn;
	CommonUpLoadDocUtil mMyLoadPicUtil = null;
	/**
	 * Handed to commitDocumentData together with the photo paths, and emptied by clearData.
	 */
	List<Picture> message = new ArrayList<Picture>();

	@Bind(R.id.title_text)
	TextView titleText;

	@Bind(R.id.purpose_text)
	TextView purposeText;

	@Bind(R.id.btn_back)
	Button btnBack;

	@Bind(R.id.btn_search)
	Button btnSearch;

	ActionBar actionBar;

	// 加载框
	CustomProgressDialog dialog;
	/**
	 * 打开GPS
	 */
	static final int REQUEST_GPS_SETTING = 0;

	@Bind(R.id.btn_next)
	Button btnNext;

	@Bind(R.id.currentdate)
	TextView currentdate;

	@Bind(R.id.time_logo)
	ImageView timeLogo;

	@Bind(R.id.quxiang_logo)
	ImageView quxiangLogo;

	@Bind(R.id.purpose_layout)
	RelativeLayout purposeLayout;

	@Bind(R.id.remark_layout)
	RelativeLayout remarkLayout;

	@Bind(R.id.remark_logo)
	ImageView remarkLogo;

	@Bind(R.id.snpl_moment_add_photos)
	BGASortableNinePhotoLayout snplMomentAddPhotos;

	@Bind(R.id.search_btn)
	Button searchBtn;

	@Override
	protected int getLayoutId() {
		return R.layout.sign_in;
	}

	@Override
	protected void initView() {
		// Binding must come first because titleText and the other annotated fields are used right
		// below.
		ButterKnife.bind(this);

		titleText.setText("驻村签到");

		// Looks up the same id that fills snplMomentAddPhotos.
		mPhotosSnpl = (BGASortableNinePhotoLayout) bindViewId(R.id.snpl_moment_add_photos);
		// The cap of nine is the limit that choicePhotoWrapper and the preview both read through
		// getMaxItemCount.
		mPhotosSnpl.setMaxItemCount(9);
		mPhotosSnpl.setEditable(true);
		mPhotosSnpl.setSortable(true);
		mPhotosSnpl.setPlusEnable(true);
		mPhotosSnpl.setDelegate(this);

		// Starts the clock thread, which runs until onDestroy sets state to false.
		getcurrentdate();
	}

	@Override
	protected void initData() {
		mDbHelper = new DatabaseHelper(SignInActivity.this);
		// Registering before location starts lets the first AMapLocationEvent be delivered;
		// onResume then sees the registration and skips its own start.
		EventBus.getDefault().register(this);
		LogUtils.i(LogType.LEVEL_FC, "EventBus register");

		// 获取位置
		loc = LocAmapUtil.initLocation(SignInActivity.this);
		showToast("开始每15秒刷新一次位置！");

		// The net_loc preference chooses between the "high" mode, started with no GPS check, and
		// the GPS path, which may first ask the user to turn GPS on.
		boolean flag = (boolean) SPUtil.get(SignInActivity.this, "net_loc",
				false);
		if (flag) {
			// 每15秒连续定位一次
			loc.startLocation("high", 15000);
		} else {
			initGpsAndLoc();
		}

		signInPresenter = new SignInPresenter(this, this).common();
		
		// The null check keeps one helper instance if initData runs again on this object.
		if (mMyLoadPicUtil == null) {
			mMyLoadPicUtil = CommonUpLoadDocUtil.getInstance(mRootHandler,
					SignInActivity.this);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void receiveAMapLocationEvent(AMapLocationEvent event) {
		// Only events with code 0 are handled; any other code leaves addr, lat, lng and the
		// address text unchanged.
		if (event.getCode() == 0) {
			LogUtils.i(LogType.LEVEL_FC, event.getDesc());
			String locationType = "";
			// 定位类型
			switch (event.getaMapLocation().getLocationType()) {
			// Known location types get a label; any other type, such as 3 or 7, leaves
			// locationType empty.
			case 0:
				locationType = "定位失败";
				break;
			case 1:
				locationType = "GPS定位";
				break;
			case 2:
				locationType = "前次定位";
				break;
			case 4:
				locationType = "缓存定位";
				break;
			case 5:
				locationType = "Wifi定位";
				break;
			case 6:
				locationType = "基站定位";
				break;
			case 8:
				locationType = "离线定位";
				break;
			default:
				break;
			}
			// A label gets a leading comma so it can follow the accuracy inside the brackets; an
			// empty label adds nothing.
			if (!"".equals(locationType)) {
				locationType = "," + locationType;
			} else {
				locationType = "";
			}

			// 获取定位信息
			String address = event.getaMapLocation().getAddress();
			// A null or empty address skips the whole update, so lat and lng change only together
			// with addr and the on-screen text.
			if (address != null && !"".equals(address)) {
				addr = address + "(精度:" + event.getaMapLocation().getAccuracy()
						+ "米" + locationType + "," + DateStr.yyyymmddMIStr()
						+ ")";
				lat = String.valueOf(event.getaMapLocation().getLatitude());

				lng = String.valueOf(event.getaMapLocation().getLongitude());

				purposeText.setText(addr);
			}
		}
	}

	/**
	 * 随机生成一个范围内的纬度和经度
	 */
	void generateDoubleRange() {
		// nextDouble gives a value in [0, 1) that is scaled into each range; for 0.5 the longitude
		// is 0.5 × 0.06 + 115.3389 = 115.3689 and the latitude 0.5 × 0.04 + 28.8399 = 28.8599.
		double lngMin = 115.3389;
		double lngMax = 115.3989;
		Random random = new Random();
		lng = String.valueOf(random.nextDouble() * (lngMax - lngMin) + lngMin);

		double latMin = 28.8399;
		double latMax = 28.8799;
		random = new Random();
		lat = String.valueOf(random.nextDouble() * (latMax - latMin) + latMin);
	}

	/**
	 * 清空数据
	 */
	@Override
	protected void clearData() {

		purposeText.setText("");
		remarkEdit.setText("");

		if (message.size() > 0) {
			message.clear();
		}

		// Emptying this list makes the sign check refuse until new photos are chosen.
		mZipPicFromLocal.clear();
		mPhotosSnpl.removeAllViews();
	}

	@Override
	public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout,
			View view, int position, ArrayList<String> models) {
		choicePhotoWrapper();
	}

	@Override
	public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout,
			View view, int position, String model, ArrayList<String> models) {
		mPhotosSnpl.removeItem(position);
	}

	@Override
	public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view,
			int position, String model, ArrayList<String> models) {
		// The current list is passed as both the full and the selected list, and the preview
		// starts at the tapped position; its result replaces the layout's data in
		// onActivityResult.
		startActivityForResult(BGAPhotoPickerPreviewActivity
				.newIntent(SignInActivity.this, mPhotosSnpl.getMaxItemCount(),
						models, models, position, false),
				REQUEST_CODE_PHOTO_PREVIEW);
	}

	// 拍照
	private void choicePhotoWrapper() {
		File takePhotoDir = new File(Config.FILEPATH);
		// Only free slots can be picked: with 3 photos shown the picker allows 9 - 3 = 6 more.
		startActivityForResult(BGAPhotoPickerActivity.newIntent(this, takePhotoDir,
				mPhotosSnpl.getMaxItemCount() - mPhotosSnpl.getItemCount(), null,
				false), REQUEST_CODE_CHOOSE_PHOTO);
	}

	@OnClick({ R.id.btn_back, R.id.purpose_text, R.id.remark_edit, R.id.search_btn,
			R.id.sign_btn })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.search_btn:
			startActivityForResult(new Intent(this,SignInHistoryActivity.class), REQUEST_GO);
			break;
		case R.id.btn_back:
			finish();
			break;
		case R.id.purpose_text:
			boolean flag = (boolean) SPUtil.get(SignInActivity.this, "net_loc",
					false);
			if (flag) {
				// 每15秒连续定位一次
				loc.startLocation("high", 15000);
			} else {
				initGpsAndLoc();
			}
			break;
		case R.id.sign_btn:
			// A fix with both coordinates at 0.0 is refused; if no fix has come yet, lat is null,
			// this test passes, and the empty-address check below stops the request instead.
			if ("0.0".equals(lat) && "0.0".equals(lng)) {
				showToast("定位失败，请重新定位！");
				return;
			}

			if ("".equals(purposeText.getText().toString())) {
				showToast("地理位置不能为空，请等待定位结果！");
				return;
			}

			if (mZipPicFromLocal.size() <= 0) {
				showToast("请拍照或选择照片！");
				return;
			}

			// Only the remark, coordinates and displayed address go to the presenter now; the
			// photos are sent later from receivePubDataMap, once the server returns an id.
			signInPresenter.signIn(remarkEdit.getText().toString(), lat, lng,
					purposeText.getText().toString(), KEY_1);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A pick counts only with RESULT_OK; new images are appended and mZipPicFromLocal is
		// replaced by the layout's full list.
		if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
			mPhotosSnpl.addMoreData(BGAPhotoPickerActivity.getSelectedImages(data));
			ArrayList<String> mPicListFromLocal = mPhotosSnpl.getData();
			mZipPicFromLocal = mPicListFromLocal;
		} else if (requestCode == REQUEST_CODE_PHOTO_PREVIEW) {
			// The preview result replaces the whole list rather than appending to it.
			mPhotosSnpl.setData(BGAPhotoPickerPreviewActivity.getSelectedImages(data));
			ArrayList<String> mPicListFromLocal = mPhotosSnpl.getData();
			mZipPicFromLocal = mPicListFromLocal;
		} else if (requestCode == REQUEST_GPS_SETTING) {
			// Returning from system settings checks GPS again in onResume, so the dialog reappears
			// while it stays off; here it runs only if onPause did not already release location.
			if (EventBus.getDefault().isRegistered(this)) {
				initGpsAndLoc();
			}
		} else if(requestCode == REQUEST_GO){
			clearData();
		}
	}

	private void initGpsAndLoc() {
		LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Only the GPS provider is checked; network location being on doesn't satisfy this test.
		boolean ok = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
		if (!ok) {
			showToast("请打开GPS");
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setMessage("请打开GPS");
			dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface paramDialogInterface,
						int paramInt) {
					// 转到手机设置界面，用户设置GPS
					Intent intent = new Intent(
							Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					// The settings screen returns under REQUEST_GPS_SETTING, handled in
					// onActivityResult.
					startActivityForResult(intent, REQUEST_GPS_SETTING);
				}
			});

			dialog.setNeutralButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface paramDialogInterface,
						int paramInt) {
					paramDialogInterface.dismiss();
					// Declining closes the sign-in screen itself, not just the dialog.
					finish();
				}
			});
			dialog.show();
		} else {
			showToast("GPS已打开，开始定位！");
			// 每15秒连续定位一次
			loc.startLocation("gps", 15000);
		}
	}

	/**
	 * Created with the no-argument constructor while the activity is built on the main thread, so
	 * handleMessage runs there and may update currentdate.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			case 0:
				String currentdateStr = (String) msg.obj;
				currentdate.setText(currentdateStr);
				break;

			default:
				break;
			}
		}

	};

	// 时间
	void getcurrentdate() {

		Thread timeThread = new Thread() {// 新建一个线程
			public void run() {

				// state is volatile, so the false written by onDestroy on the main thread is seen
				// here; the loop ends after at most one more sleep and post.
				while (state) {// 状态
					try {
						sleep(1000);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					Date dt = new Date();// 得到当前系统时间

					// A new formatter each tick keeps SimpleDateFormat, which is not thread-safe,
					// confined to this thread.
					SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
					String date = sdf.format(dt);
					handler.sendMessage(handler.obtainMessage(100, date));// 发往handler处理

					// Only messages with what set to 0 reach the clock text in handleMessage.
					Message msg = handler.obtainMessage();
					msg.obj = date;
					msg.what = 0;
					handler.sendMessage(msg);
				}
			}
		};
		timeThread.start();// 开始
	}

	@Override
	public void receivePubDataMap(Map<String, PubData> maps) {
		Boolean check = maps.containsKey(KEY_1);
		if (check) {
			PubData pubData = maps.get(KEY_1);
			// Success needs code "00" and a non-empty data map; any other reply under this key
			// ends here with no toast.
			if ("00".equals(pubData.getCode())
					&& pubData.getData().size() > 0) {
				String timeCardId = "";
				if (pubData.getData().get("R_TIMECARD_ID") != null) {
					timeCardId = pubData.getData().get("R_TIMECARD_ID")
							.toString();
				}
				// A missing or empty R_TIMECARD_ID counts as a failed sign-in even when the code
				// is "00".
				if (!"".equals(timeCardId)) {
					commitDocumentData(mMyLoadPicUtil, mZipPicFromLocal,
							timeCardId, message, mDbHelper, addr);
				} else {
					showToast("签到失败！");
				}
			}
		} else {
			showToast("网络通讯出错！");
		}
	}

	@Override
	public void receivePubDataListMap(Map<String, PubDataList> maps) {

	}

	@Override
	public void receiveGenericParadigm(GenericParadigm entityParadigm) {

	}

	@Override
	public void netWorkError() {
		// dialog exists only after showProgress has run, so this path and hideProgress both check
		// for null.
		if (dialog != null) {
			dialog.dismiss();
		}
		showToast("网络请求出错！");
	}

	@Override
	public void hideProgress() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public void showProgress() {
		// Created on the first call and reused on every later one.
		if (dialog == null) {
			dialog = CustomProgressDialog.createDialog(this);
		}
		dialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The first resume after initData finds the bus registered and only logs; after onPause
		// has unregistered it, this re-registers and restarts location in the mode net_loc
		// selects.
		Boolean check = EventBus.getDefault().isRegistered(this);
		if (!check) {
			EventBus.getDefault().register(this);
			LogUtils.i(LogType.LEVEL_FC, "EventBus register onResume");
			showToast("开始每15秒刷新一次位置！");
			boolean flag = (boolean) SPUtil.get(SignInActivity.this, "net_loc",
					false);
			if (flag) {
				// 每15秒连续定位一次
				loc.startLocation("high", 15000);
			} else {
				initGpsAndLoc();
			}
		} else {
			LogUtils.i(LogType.LEVEL_FC, "EventBus has register onResume");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Location and event delivery stop whenever the screen leaves the foreground, so no fix
		// updates addr while paused.
		EventBus.getDefault().unregister(this);
		LogUtils.i(LogType.LEVEL_FC, "EventBus unregister onPause");
		loc.stopLocation();
		showToast("停止定位！");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 停止时钟线程
		state = false;
		// onPause normally unregisters first, so this branch runs only if the activity is
		// destroyed while still registered; the check keeps it from unregistering twice.
		Boolean check = EventBus.getDefault().isRegistered(this);
		if (check) {
			EventBus.getDefault().unregister(this);
			LogUtils.i(LogType.LEVEL_FC, "EventBus unregister onDestroy");
			loc.stopLocation();
			showToast("停止定位！");
		} else {
			LogUtils.i(LogType.LEVEL_FC, "EventBus has unregister onDestroy");
		}
	}
}
