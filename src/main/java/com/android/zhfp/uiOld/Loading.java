/*
 * Login screen that checks whether the service can be reached, then either logs in automatically
 * with stored credentials or shows the login form. All background work posts to one Handler under
 * three message codes: 0 for the reachability result, 1 for the login reply and 2 for the device
 * identifier. This keeps every view update on the main thread. A login always runs as button or
 * auto-login, then getIMSI on a worker thread, then code 2, then login(), then code 1. A
 * successful reply stores the user in the local database and the role and year in the
 * "user_option" preferences, then finishes with result -1 (Activity.RESULT_OK).
 */
package com.android.zhfp.uiOld;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.zhfp.ui.R;
import com.android.zhfp.view.CustomProgressDialog;
import com.lorroza.cus.client.pub.entity.PubData;
import com.lorroza.cus.client.pub.entity.UserInfo;
import com.lorroza.cus.client.pub.service.PubCommonServiceImpl;
import com.lorroza.cus.client.pub.util.CommUtil;
import com.lorroza.cus.client.pub.util.Config;
import com.lorroza.cus.client.pub.util.DatabaseHelper;
import com.lorroza.cus.client.pub.util.NetworkTool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登陆页面
 */
public class Loading extends Activity {
	private LinearLayout bg_layout, content_layout;
	private TextView findpwd_text;
	private EditText phone_edit, pwd_edit;
	private Button login_btn;
	private CheckBox islogin_check;
	private CustomProgressDialog Dialog = null;// 进度条
	private String phoneStr, passwordStr, imsi, url;
	public String type;
	private DatabaseHelper dbhelper;
	private UserInfo user_info;
	private int connect_count;
	public Handler handler;

	/**
	 * Only an inserted text equal to exactly one space is replaced by an empty string; returning
	 * null keeps any other input unchanged, so pasted text with spaces among other characters
	 * still gets through.
	 */
	private InputFilter filter = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			return source.equals(" ") ? "" /*
											 * return an empty string to filter
											 * out spaces
											 */
					: null;
		}
	}; // 定义过滤器，用来过滤输入的空格
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Created before the layout is set, so it already exists when checknetwork() at the end of
		// onCreate starts posting to it.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:// 网络连接有效性检查返回
					String state = (String) msg.obj;
					// "00" is the success value from NetworkTool.isUserable_URL; any other value
					// goes to the retry branch.
					if ("00".equals(state)) {
						SharedPreferences sp = getSharedPreferences(
								"user_option", Context.MODE_PRIVATE);
						boolean islogin = sp.getBoolean("islogin", false);
						// dbhelper is only assigned here, so case 1 and start() rely on a
						// successful reachability check having come first.
						dbhelper = new DatabaseHelper(Loading.this);
						user_info = dbhelper.getUserInfo();
						// With auto-login on and a stored user, the form stays untouched and the
						// stored phone and password go straight into the IMSI and login chain.
						if (islogin) {// 是否自动登录
							if (user_info != null) {
								phoneStr = user_info.getTelphone();
								passwordStr = user_info.getUserpwd();
								getIMSI();
							} else {
								content_layout.setVisibility(View.VISIBLE);
							}
						} else {
							if (user_info != null) {
								phone_edit.setText(user_info.getTelphone());
							}
							content_layout.setVisibility(View.VISIBLE);
						}
					} else {
						// connect_count starts at 0, so the URL is checked at most four times
						// before the dialog appears; its only button closes the activity.
						if (connect_count < 3) {
							connect_count += 1;
							checknetwork(url);
						} else {
							Dialog d=new AlertDialog.Builder(Loading.this).setTitle("网络链接状况")
									.setMessage("网络链接不正常，请您检查是否开启网络!")
									.setPositiveButton("关闭",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
													finish();

												}
											}).create();
							d.show();
						}
					}
					break;
				case 1:
					// The auto-login path never creates the progress dialog, so it can still be
					// null here.
					if (Dialog != null) {
						Dialog.dismiss();// 消除对话框
					}
					PubData data = (PubData) msg.obj;
					List<Map<String, Object>> list = (List<Map<String, Object>>) data
							.getData().get("LIST");
					// An empty list or a missing QCODE counts as a communication failure and
					// brings the form back.
					if (list == null || list.size() < 1
							|| list.get(0).get("QCODE") == null) {
						Toast.makeText(Loading.this, "网络通讯异常,请与管理员联系！",
								Toast.LENGTH_LONG).show();
						content_layout.setVisibility(View.VISIBLE);
					} else {
						if ("1".equals((String) list.get(0).get("QCODE"))) {
							String year_code = (String) list.get(0).get(
									"YEAR_CODE");
							// ROLE_TAG arrives as a Double and is truncated, for example 2.0
							// becomes 2.
							double role = (Double) list.get(0).get("ROLE_TAG");
							int role_tag = (int) role;
							String uid = (String) list.get(0).get("QEMPID");
							String cid = (String) list.get(0).get("QCOMPID");
							String roletype = (String) list.get(0).get(
									"QROLETYPE");
							String loctype = (String) list.get(0)
									.get("QLOCTYPE");
							String width = (String) list.get(0).get("QWIDTH");
							String heigth = (String) list.get(0).get("QHEIGHT");
							// If either dimension is "0", both are replaced, so the stored size is
							// always a complete 320 by 480 pair.
							if (width.equals("0") || heigth.equals("0")) {
								width = "320";
								heigth = "480";
							}
							SharedPreferences sp = getSharedPreferences(
									"user_option", Context.MODE_PRIVATE);
							sp.edit().putInt("ROLE_TAG", role_tag).commit();
							sp.edit().putString("YEAR_CODE", year_code)
									.commit();
							String ziplevel = (String) list.get(0)
									.get("QZIPLEVEL");

							String name = (String) list.get(0).get("QNAME");
							// Deleting before inserting leaves one stored row per uid; the session
							// id from the reply is saved with it.
							dbhelper.delUser(uid);
							dbhelper.insertUser(uid, cid, phoneStr,
									passwordStr, roletype, width, heigth,
									ziplevel, loctype, data.getSessionId(),
									name);
							setResult(-1);
							finish();
						}
						else if ("0".equals((String) list.get(0).get("QCODE"))) {
							Toast.makeText(Loading.this, "用户名或密码错误!",
									Toast.LENGTH_LONG).show();
							content_layout.setVisibility(View.VISIBLE);
						}
						else if ("2".equals((String) list.get(0).get("QCODE"))) {
							// QCODE "2" sends the user to FirstScActivity through start() instead
							// of completing the login.
							Toast.makeText(Loading.this, "需要修改密码了！",
									Toast.LENGTH_LONG).show();
							start();
						}
					}
					break;
				case 2:// 获取imsi
					// This local variable hides the imsi field; both hold the same value that
					// getIMSI() posted.
					String imsi = (String) msg.obj;
					login(phoneStr, passwordStr, imsi);
					break;
				}
			}
		};
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading);
		bg_layout = (LinearLayout) findViewById(R.id.bg_layout);
		content_layout = (LinearLayout) findViewById(R.id.content_layout);
		findpwd_text = (TextView) findViewById(R.id.findpwd_text);
		phone_edit = (EditText) findViewById(R.id.phone_edit);
		pwd_edit = (EditText) findViewById(R.id.pwd_edit);
	    login_btn = (Button) findViewById(R.id.login_btn);
		islogin_check = (CheckBox) findViewById(R.id.islogin_check);
		url = "http://pubservice.example/PubService.ws?wsdl";
		// The "type" extra decides which screen the back key opens.
		type = getIntent().getStringExtra("type");
		phone_edit.setFilters(new InputFilter[] { filter });
		pwd_edit.setFilters(new InputFilter[] { filter });

		findpwd_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});
		login_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				phoneStr = phone_edit.getText().toString();
				passwordStr = pwd_edit.getText().toString();
				// Only fully empty fields are rejected; the input filter already stops single
				// spaces from being typed.
				if ("".equals(phoneStr)) {
					Toast.makeText(Loading.this, "用户名不能为空！", Toast.LENGTH_LONG)
							.show();
				} else if ("".equals(passwordStr)) {
					Toast.makeText(Loading.this, "密码不能为空！", Toast.LENGTH_LONG)
							.show();
				} else {
					// The dialog is dismissed in handler case 1 when the login reply arrives.
					Dialog = CustomProgressDialog.createDialog(Loading.this);
					Dialog.show();
					getIMSI();
				}
			}
		});
		// The choice is written to preferences immediately and read back at handler case 0 on the
		// next launch.
		islogin_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				SharedPreferences sp = getSharedPreferences("user_option",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				if (isChecked) {

					editor.putBoolean("islogin", true);
					editor.commit();
				} else {

					editor.putBoolean("islogin", false);
					editor.commit();
				}
			}
		});

		checknetwork(url);
	}

	/**
	 * Runs the URL check off the main thread and returns its string result as message code 0.
	 */
	public void checknetwork(final String urlStr) {
		new Thread() {
			public void run() {
				String flag = NetworkTool.isUserable_URL(urlStr);
				Message msg = handler.obtainMessage();
				msg.obj = flag;
				msg.what = 0;
				handler.sendMessage(msg);
			}

		}.start();

	}

	/**
	 * 登录方法
	 */

	@SuppressWarnings("unchecked")
	private void login(String phone, String pwd, String imsi) {
		// Push channel and user ids come from "push_info" preferences and default to "00000" when
		// they are absent.
		SharedPreferences sp = getApplicationContext().getSharedPreferences(
				"push_info", Context.MODE_PRIVATE);
		String channelId = sp.getString("channelId", "00000");
		String pushId = sp.getString("userId", "00000");
		String osversion = Config.getOsVersion();
		String device = Config.getDeviceType();
		Map<String, Object> resMap = new HashMap<String, Object>();
		resMap.put("terinalCode", phone);
		resMap.put("Qpassword", pwd);
		resMap.put("imsi", imsi);
		resMap.put("deviceType", device);
		resMap.put("osVersion", osversion);
		resMap.put("versionName", Config.getAppName(this));
		resMap.put("locversioncode",
				Config.getConfigInfo(this, "PINYIN") + Config.getVersionCode(this));
		resMap.put("versionStyle", "1");
		resMap.put("versionType", "apk");
		// The same identifier is sent both as imsi and as deviceId.
		resMap.put("deviceId", imsi);
		resMap.put("channelId", channelId);
		resMap.put("pushId", pushId);
		resMap.put("sysType", "3");
		resMap.put("sqlType", "proc");
		resMap.put("sqlKey", "proc_login_lafp_client");
		PubCommonServiceImpl service = new PubCommonServiceImpl();
		// The handler and code 1 are passed along, and handler case 1 expects the reply as
		// PubData.
		service.login(resMap, handler, 1);
	}

	public void start() {
		// Uses the dbhelper assigned in handler case 0 before it opens FirstScActivity and closes
		// this screen.
		dbhelper.delUser("");
		Intent i = new Intent(this, FirstScActivity.class);
		startActivity(i);
		finish();
	}
	/**
	 * 获取唯一标示，使用imsi，获取失败时使用默认值
	 * 
	 */
	public void getIMSI() {
		new Thread(){
			public void run() {
				imsi = CommUtil.getIMSI(Loading.this);
				// A null or empty identifier falls back to "aa", so login() always receives a
				// non-empty value.
				if (imsi == null) {
					imsi = "aa";
				} else {
					if (imsi.length() <= 0) {
						imsi = "aa";
					}
				}
				Message msg = handler.obtainMessage();
				msg.obj = imsi;
				msg.what = 2;
				handler.sendMessage(msg);
			};
		}.start();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Type "1" opens FirstScActivity and type "2" opens SetingListActivity; for any other type
		// the activity just closes. In every case the key is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ("1".equals(type)) {
				Intent i = new Intent(Loading.this, FirstScActivity.class);
				startActivity(i);
			} else if ("2".equals(type)) {
				Intent i = new Intent(Loading.this, SetingListActivity.class);
				startActivity(i);
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
