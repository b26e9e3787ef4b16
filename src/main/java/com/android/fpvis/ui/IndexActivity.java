/*
 * Serves as the start screen: it clears cached location records, schedules two repeating location
 * broadcasts, starts Baidu push, configures the upgrade library and then checks the network
 * through LoginPresenter. The presenter reports back through netWorkInfos and loginInfo. Code "00"
 * leads to login and then an upgrade check for the stored user; code "01" leads straight to an
 * anonymous upgrade check. Both checks post their result to the handler (what 4 or 5), which
 * starts a background download, asks the user through MyDialog, or moves on to FirstScActivity and
 * finishes. The version fields carry the offered version from isUpdate to recClick.
 */
package com.android.fpvis.ui;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.android.fpvis.R;
import com.android.fpvis.presenter.LoginPresenter;
import com.android.fpvis.presenter.VersionCheckingPresenter;
import com.android.fpvis.view.LoginView;
import com.android.hjx.locamap.entity.ConnectChangeDataBean;
import com.android.hjx.locamap.entity.RefreshAutoLocBean;
import com.android.hjx.rxjava.activity.BaseActivity;
import com.android.hjx.rxupgrade.UpgradeInit;
import com.android.hjx.rxupgrade.bean.PubData;
import com.android.hjx.rxupgrade.service.UpgradeService;
import com.android.zhfp.view.CustomProgressDialog;
import com.android.zhfp.view.MyDialog;
import com.baidu.android.pushservice.PushManager;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.lorroza.cus.client.pub.entity.UserInfo;
import com.lorroza.cus.client.pub.util.Config;
import com.lorroza.cus.client.pub.util.CrashApplication;
import com.lorroza.cus.client.pub.util.DatabaseHelper;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * 首页
 */
public class IndexActivity extends BaseActivity implements MyDialog.Receive,LoginView{
	Context ctx;
	/**
	 * Created lazily by showProgress and reused; hideProgress and netWorkError dismiss it without
	 * clearing the reference.
	 */
	CustomProgressDialog dialog = null;
	LoginPresenter loginPresenter;
	String url;
	/**
	 * Counts retries after a "99" network result; it starts at 0 and is never reset.
	 */
	int connect_count;//连接尝试次数
	/**
	 * Loaded from the local database in init; its user name is passed to the signed upgrade check
	 * after a successful login.
	 */
	UserInfo user_info;

	/**
	 * Hold the offered version while the update dialog is open, so recClick can start the matching
	 * download; they stay null unless the prompt path ran.
	 */
	String versionName,versionCode,filePath;
	/**
	 * Built with the no-argument constructor, so messages run on the looper of the thread that
	 * creates the activity. UpgradeInit.checkUpgrade posts its PubData here with what 4 for the
	 * anonymous check and what 5 for the signed one.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 4:
					hideProgress();
					PubData vp = (PubData) msg.obj;
					// Only code "00" counts as success; a null result or any other code shows an
					// error toast and still continues to FirstScActivity.
					if (vp!=null&&"00".equals(vp.getCode())) {
						Map<String, Object> data = vp.getData();
						List<Map<String,Object>> firstMaps = (List<Map<String, Object>>) data.get("LIST");
						if(EmptyUtils.isNotEmpty(firstMaps)){
							Iterator<Map<String, Object>> iterator = firstMaps.iterator();
							// Every branch inside the loop ends with break, which leaves the while
							// loop, so only the first LIST entry is ever examined.
							while(iterator.hasNext()){
								Map<String,Object> mapInn = iterator.next();
								String version_name_in = mapInn.get("VERSION_NAME").toString();
								String auto_download = mapInn.get("AUTO_DOWNLOAD").toString();
								String is_intranet = mapInn.get("IS_INTRANET").toString();
								String versiondesc = mapInn.get("VERSION_DESC").toString();
								String backups_path = mapInn.get("BACKUPS_PATH").toString();
								String version_code_in = mapInn.get("VERSION_CODE").toString();
								String file_path = mapInn.get("FILE_PATH").toString();
								// An update is offered only when compareVersion ranks the server's
								// VERSION_CODE above the installed version name; otherwise the app
								// simply continues.
								if(VersionCheckingPresenter.compareVersion(version_code_in, AppUtils.getAppVersionName())>0){
									if("1".equals(auto_download)){
										// With downloadInNet on, the download starts on any
										// network; otherwise only when Wi-Fi is available. In both
										// cases the user moves on without a prompt.
										if(UpgradeInit.downloadInNet){
											startDownload(version_name_in, version_code_in, file_path);
										}else{
											if(NetworkUtils.isWifiAvailable()){
												startDownload(version_name_in, version_code_in, file_path);
											}
										}
										Intent i = new Intent(IndexActivity.this,
												FirstScActivity.class);
										startActivity(i);
										IndexActivity.this.finish();
										break;
									}else{
										// The dialog answers asynchronously through recClick, so
										// the target version is stored in fields before it is
										// shown.
										versionName = version_name_in;
										versionCode = version_code_in;
										filePath = file_path;
										isUpdate(versiondesc);
										break;
									}
								}else{
									Intent i = new Intent(IndexActivity.this,
											FirstScActivity.class);
									startActivity(i);
									IndexActivity.this.finish();
									break;
								}
							}
						}else {
							Toast.makeText(IndexActivity.this,"版本检测信息为空",Toast.LENGTH_LONG).show();
							Intent i = new Intent(IndexActivity.this,
									FirstScActivity.class);
							startActivity(i);
							IndexActivity.this.finish();
						}
					}else{
						Toast.makeText(IndexActivity.this,"版本检测异常",Toast.LENGTH_LONG).show();
						Intent i = new Intent(IndexActivity.this,
								FirstScActivity.class);
						startActivity(i);
						IndexActivity.this.finish();
					}
					break;
				// Same flow as case 4 for the signed check, plus the IS_UPDATE flag. The break at
				// the forced-update branch leaves the switch, because the surrounding if is not a
				// loop.
				case 5:
					hideProgress();
					PubData vp_s = (PubData) msg.obj;
					if (vp_s!=null&&"00".equals(vp_s.getCode())) {
						Map<String, Object> data_s = vp_s.getData();
						List<Map<String,Object>> firstMaps_s = (List<Map<String, Object>>) data_s.get("LIST");
						if(EmptyUtils.isNotEmpty(firstMaps_s)){
							Iterator<Map<String, Object>> iterator_s = firstMaps_s.iterator();
							// 只处理第一条版本信息
							if(iterator_s.hasNext()){
								Map<String,Object> mapInn = iterator_s.next();
								String version_name_in = mapInn.get("VERSION_NAME").toString();
								String auto_download = mapInn.get("AUTO_DOWNLOAD").toString();
								String is_intranet = mapInn.get("IS_INTRANET").toString();
								String versiondesc = mapInn.get("VERSION_DESC").toString();
								String backups_path = mapInn.get("BACKUPS_PATH").toString();
								String version_code_in = mapInn.get("VERSION_CODE").toString();
								String file_path = mapInn.get("FILE_PATH").toString();
								String is_update = mapInn.get("IS_UPDATE").toString();
								if(VersionCheckingPresenter.compareVersion(version_code_in, AppUtils.getAppVersionName())>0){
									// A forced update ("1") starts the download regardless of
									// network type and skips navigation, so the user stays on this
									// screen.
									if("1".equals(is_update)){
										Toast.makeText(IndexActivity.this,"请先安装更新客户端",Toast.LENGTH_LONG).show();
										startDownload(version_name_in, version_code_in, file_path);
										break;
									}
									if("1".equals(auto_download)){
										if(UpgradeInit.downloadInNet){
											startDownload(version_name_in, version_code_in, file_path);
										}else{
											if(NetworkUtils.isWifiAvailable()){
												startDownload(version_name_in, version_code_in, file_path);
											}
										}
										Intent i = new Intent(IndexActivity.this,
												FirstScActivity.class);
										startActivity(i);
										IndexActivity.this.finish();
									}else{
										versionName = version_name_in;
										versionCode = version_code_in;
										filePath = file_path;
										isUpdate(versiondesc);
									}
								}else{
									Intent i = new Intent(IndexActivity.this,
											FirstScActivity.class);
									startActivity(i);
									IndexActivity.this.finish();
								}
							}

						}else {
							// Unlike case 4, an empty version list moves on without a toast.
							Intent i = new Intent(IndexActivity.this,
									FirstScActivity.class);
							startActivity(i);
							IndexActivity.this.finish();
						}
					}else{
						Toast.makeText(IndexActivity.this,"版本检测异常",Toast.LENGTH_LONG).show();
						Intent i = new Intent(IndexActivity.this,
								FirstScActivity.class);
						startActivity(i);
						IndexActivity.this.finish();
					}
					break;
				default:break;
			}
		};
	};
	@Override
	protected int getLayoutId() {
		return R.layout.index;
	}

	@Override
	protected void init() {

		ctx = getContext();
		bindAlarmAndPush();
		// The cryptogram value from the app config is handed to the upgrade library builder.
		String aec = Config.getConfigInfo(CrashApplication.getAppContext(), "cryptogram");
		new UpgradeInit.Builder()
				.setInnerAddress("")
				.setCryptogram(aec)
				.downloadInNet(true)
				.setSmallIcon(R.drawable.desk_icon)
				.setBigIcon(R.drawable.desk_icon)
				.setVersionKey("YOUR_VERSION_KEY")
				.setInstallAppName("lafp.apk")
				.autoInstall(false)
				.builder();

		DatabaseHelper dbhelper = new DatabaseHelper(ctx);
		user_info = dbhelper.getUserInfo();
		url = "http://upgrade-server.example/";
		loginPresenter = new LoginPresenter(ctx).addListener(this);
		// The result arrives later in netWorkInfos, which drives the rest of the startup.
		loginPresenter.checkNetWork(url,false);
	}
	void bindAlarmAndPush(){
		// Both LitePal tables are emptied on each start, before the alarms are registered again.
		DataSupport.deleteAll(ConnectChangeDataBean.class);
		DataSupport.deleteAll(RefreshAutoLocBean.class);
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		// The first location broadcast fires 10 seconds from now and then every 10 minutes.
		long triggerAtTime = System.currentTimeMillis() + 10000;
		long interval = 10 * 60 * 1000;
		PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, new Intent("com.android.jacg.service.LOC_RECEVIER"), 0);
		am.setRepeating(AlarmManager.RTC_WAKEUP, triggerAtTime, interval, pendingIntent);

		// Request code 4 differs from the 0 above, so the system keeps a second PendingIntent.
		// With the same action and request code it would match the first one, and this alarm would
		// replace it.
		pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 4, new Intent("com.android.jacg.service.LOC_RECEVIER"), 0);
		int time_h = 0; // 小时偏移
		int time_m = 5; // 第5分钟
		int time_s = 0; // 整秒

		// Example: at 14:37:20 the calendar becomes 14:05:00 of the same hour, which is already
		// past, so the system fires it at once and then every 30 minutes.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.HOUR, time_h);
		c.set(Calendar.MINUTE, time_m);
		c.set(Calendar.SECOND, time_s);
		long next = c.getTimeInMillis();
		am.setRepeating(AlarmManager.RTC_WAKEUP, next, 30*60000L, pendingIntent);
		BindPush();
	}

	/**
	 * 百度推送绑定帐号
	 */
	public void BindPush() {
		ApplicationInfo appInfo = null;
		try {
			appInfo = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The push API key is read from the application's manifest meta-data entry "api_key".
		String apiKey = appInfo.metaData.getString("api_key");
		PushManager.startWork(getApplicationContext(),
				0,
				apiKey);

	}
	@Override
	public void netWorkInfos(String code) {
		if("00".equals(code)){
			loginPresenter.login();
		}else if("01".equals(code)){
			showProgress();
			getUnsignedUpgrade();
			// Sets the zoom animation used for the next activity transition.
			overridePendingTransition(R.anim.screen_zoom_in, R.anim.screen_zoom_out);
		}else if ("99".equals(code)) {
			// Example: after the first "99" the count goes 0→1, then 1→2 and 2→3. The fourth
			// failure finds 3, so four checks run before the closing dialog.
			if(connect_count < 3){
				connect_count++;
				loginPresenter.checkNetWork(url,false);
			}else{
				Dialog dialogobj = new AlertDialog.Builder(getActivity())
						.setTitle("网络链接状况").setMessage("网络链接不正常，请您检查是否开启网络!")
						.setPositiveButton("关闭", new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialog, int which) {
								IndexActivity.this.finish();

							}

						}).create();
				dialogobj.show();
			}
		}
	}

	@Override
	public void loginInfo(String code) {
		if("00".equals(code)){
			//登录成功
			showProgress();
			// A successful login moves on to the user-specific upgrade check; its result arrives
			// in the handler as what 5.
			getSignedUpgrade(user_info.getUserName());
			overridePendingTransition(R.anim.screen_zoom_in, R.anim.screen_zoom_out);
		}else if("01".equals(code)){
			//用户密码错误
			Toast("用户名或密码错误!");
			startActivityByIntent(ctx, Loading.class, true);
		}else if("02".equals(code)){
			//需要修改密码
			Toast("需要修改密码了！");
			startActivityByIntent(ctx, FirstScActivity.class, true);
		}else if("99".equals(code)){
			//系统网络通讯异常
			Toast("网络通讯异常,请与管理员联系！");
		}
	}

	@Override
	public void netWorkError() {
		if(dialog!=null)
			dialog.dismiss();
		Toast("网络请求出错！");
	}

	@Override
	public void hideProgress() {
		if(dialog!=null)
			dialog.dismiss();
	}

	@Override
	public void showProgress() {
		// The dialog is built once per activity and shown again on later calls.
		if(dialog==null)
			dialog = CustomProgressDialog.createDialog(getActivity());
		dialog.show();
	}

	private void getUnsignedUpgrade(){
		// The anonymous check posts its result to the handler with what 4.
		UpgradeInit.checkUpgrade(handler,4);
	}
	private void getSignedUpgrade(String emp_id){
		// The signed check passes the user name and posts its result to the handler with what 5.
		UpgradeInit.checkUpgrade(emp_id, handler, 5);
	}
	/**
	 * 开启后台下载
	 *
	 * @param title
	 * @param vc
	 * @param url
	 */
	private void startDownload(String title, String vc, String url) {
		// The download runs in UpgradeService. The APK URL, the notification title and the version
		// code are passed as intent extras.
		Intent i = new Intent(Utils.getContext(), UpgradeService.class);
		i.putExtra("apkUrl", url);
		i.putExtra("notifiTitle", title);
		i.putExtra("versionCode", vc);
		startService(i);
	}
	void isUpdate(String msg) {
		// The server's VERSION_DESC is shown above the question, and this activity receives the
		// answer through recClick.
		MyDialog dialog = new MyDialog(this,
				R.style.Theme_dialog, "应用更新", msg+"\n"+"您需要更新新版本吗？",
				"确定更新", "取消更新",null);
		dialog.setCallfuc(this);
		dialog.show();
	}
	@Override
	public void recClick(String title, int type, Map<String, Object> msg) {
		// Only the update dialog is handled here. Type 0 starts the download with the stored
		// version fields, and any answer then continues to FirstScActivity.
		if ("应用更新".equals(title)) {
			if (type == 0) {
				startDownload(versionName, versionCode, filePath);
			}
			Intent i = new Intent(this,
					FirstScActivity.class);
			startActivity(i);
			IndexActivity.this.finish();
		}
	}
}
