/*
 * Builds the home screen: a rotating image banner, two short news lists and a grid of menu
 * shortcuts, and checks for and installs an app update. Content loads through a chain on the
 * main-thread handler. Banner data (what 0) triggers the first list request (what 1), which
 * triggers the second (what 2); the progress dialog shown in imagesSearch closes at the end of
 * that chain. The menu grid comes either from a server request (what 3, when a stored user exists)
 * or from four built-in entries. The update path runs on worker threads and reports to
 * handlerUpdate through arg1: 4 carries the parsed update info, 6 reports download progress, 7
 * reports completion.
 */
package com.android.zhfp.uiOld;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Xml;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.zhfp.adapter.ImageAdapter;
import com.android.zhfp.service.VersionCheckService;
import com.android.zhfp.ui.R;
import com.android.zhfp.view.CustomDialog;
import com.android.zhfp.view.CustomProgressDialog;
import com.android.zhfp.view.MyDialog;
import com.android.zhfp.view.MyListViewForScorllView;
import com.bumptech.glide.Glide;
import com.lorroza.cus.client.pub.entity.PubData;
import com.lorroza.cus.client.pub.entity.PubDataList;
import com.lorroza.cus.client.pub.entity.UpdataInfo;
import com.lorroza.cus.client.pub.entity.UserInfo;
import com.lorroza.cus.client.pub.service.PubCommonServiceImpl;
import com.lorroza.cus.client.pub.service.PublicCommonServiceImpl;
import com.lorroza.cus.client.pub.util.AdapterUtil;
import com.lorroza.cus.client.pub.util.Config;
import com.lorroza.cus.client.pub.util.DatabaseHelper;
import com.lorroza.cus.client.pub.util.ExceptionUtil;
import com.lorroza.cus.client.pub.util.ImageLoader;
import com.lorroza.cus.client.pub.util.Log;
import com.lorroza.cus.client.pub.view.MyGridView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xmlpull.v1.XmlPullParser;

public class FirstScActivity extends Activity implements MyDialog.Receive {
	private Banner mBanner;
	/**
	 * Directory under external storage that is handed to asyncImageLoader; onCreate creates it if
	 * it does not exist.
	 */
	static String GUIDE_PATH = Environment.getExternalStorageDirectory() + File.separator + "lafp" + File.separator + "lafpupload";
	ImageLoader asyncImageLoader;
	/**
	 * Entries backing the shortcut grid. Each map is read by key: ACTNAME (full activity class
	 * name), NAME (passed on as title), state and ICON. The grid click listener indexes this list
	 * by position, so it must match what the adapter was built from.
	 */
	List<Map<String, Object>> menu = new ArrayList<Map<String, Object>>();
	MyListViewForScorllView list_view_fc;
	List<Map<String, Object>> listFc = new ArrayList<Map<String, Object>>();
	MyListViewForScorllView list_view_sc;
	List<Map<String, Object>> listSc = new ArrayList<Map<String, Object>>();
	ImageButton more_btn, more_sc_btn;
	ListFcAdapter listFcAdapter;
	ListScAdapter listScAdapter;
	/**
	 * Holds the in_type last sent: "001" by listFcSearch and "002" by listScSearch.
	 */
	String LISTSTATE = "001";
	ImageAdapter adapter;
	MyGridView gridview;
	CustomProgressDialog dialog;
	FrameLayout message_view;
	LinearLayout dot_layout;
	Button setting_btn;
	DatabaseHelper db;
	Context ctx;
	/**
	 * Banner image URLs and, in images, the raw records at the same positions. A banner click at
	 * position n opens images.get(n).
	 */
	List<String> imageViews;
	List<Map<String, Object>> images;
	List<String> listTitle= new ArrayList<>();
	TextView menu_name;
	TextView item;
	UserInfo user;
	PubDataList publist;
	/**
	 * Receives the results of the asynchronous data requests, with msg.what matching the last
	 * argument passed to loadDataList or loadData.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				publist = (PubDataList) msg.obj;
				// Code "00" marks success. Only on success does the chain continue to the lists,
				// and the progress dialog stays open until case 2 closes it.
				if (publist != null && "00".equals(publist.getCode())) {
					imageViews.clear();
					images=publist.getData();
					for (int i = 0; i < publist.getData().size(); i++) {
						String url = (String) publist.getData().get(i).get("PATH");
						// Each banner record is marked STATE "1", the value the list adapters
						// treat as "has a server image", before the record can be passed to the
						// detail screen.
						publist.getData().get(i).put("STATE", "1");
						String title= (String) publist.getData().get(i).get("MESSAGE_ITEM");
						imageViews.add("http://fp-server.example/" + url);
						Log.e("首页", url);
						listTitle.add(title);
					}
					initBanner();
					listFcSearch();
				} else {
					// The chain stops here, so the dialog must be closed in this branch or it
					// would stay on screen.
					if (dialog != null)
						dialog.dismiss();
				}
				break;
			case 1:
				// Replaces listFc with the server rows and binds a new adapter. An empty or failed
				// result only shows a toast.
				PubDataList publist = (PubDataList) msg.obj;
				if ("00".equals(publist.getCode()) && publist.getData() != null && publist.getData().size() > 0) {
					listFc = publist.getData();
					listFcAdapter = new ListFcAdapter(ctx);
					list_view_fc.setAdapter(listFcAdapter);
					listFcAdapter.notifyDataSetChanged();
				} else {
					showToastNow("暂无扶贫咨询发布！");

				}
				// Called on success and on failure alike, so the second list is always requested
				// once the first one answers.
				listScSearch();
				break;
			case 2:
				// The final step of the load chain, so the progress dialog opened by imagesSearch
				// or onActivityResult is closed here.
				if (dialog != null)
					dialog.dismiss();
				PubDataList publist2 = (PubDataList) msg.obj;
				if ("00".equals(publist2.getCode()) && publist2.getData() != null && publist2.getData().size() > 0) {
					listSc = publist2.getData();
					listScAdapter = new ListScAdapter(ctx);
					list_view_sc.setAdapter(listScAdapter);
					listScAdapter.notifyDataSetChanged();
				} else {
					showToastNow("暂无扶贫政策发布！");
				}
				break;
			case 3:
				if (dialog != null)
					dialog.dismiss();
				PubData pub = (PubData) msg.obj;
				if (pub != null && "00".equals(pub.getCode()) && pub.getData() != null) {
					// The server menu arrives under the OMENULIST key of the data map and is
					// filtered and appended to menu by printGridView("0", …).
					List<Map<String, Object>> map = (List<Map<String, Object>>) pub.getData().get("OMENULIST");
					printGridView("0", map);

				}
				break;
			}
		}
	};
	TextView message;
	CustomDialog dowmTipDlg;
	/**
	 * Written by the download thread and read on the main thread in handlerUpdate case 6 to
	 * compute the percentage.
	 */
	long fileSize;
	int downLoadFileSize;
	/**
	 * Update package URL. It is set only when case 4 finds a newer version, and recClick reads it.
	 */
	String filepath;
	/**
	 * Handles update and download events keyed by arg1 rather than what. Posting Runnables to it
	 * moves UI work from worker threads onto the main thread.
	 */
	Handler handlerUpdate = new Handler() {
		public void handleMessage(Message msg) {
			// 发送方把消息类型放在 arg1 中
			switch (msg.arg1) {
			case 4:
				UpdataInfo info = (UpdataInfo) msg.obj;
				// 获取当前软件版本号

				PackageManager packageManager = getPackageManager();

				PackageInfo packInfo = null;
				try {
					packInfo = packageManager.getPackageInfo(getPackageName(), 0);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				// A newer version is one whose name ranks after the installed versionName when
				// their dot-separated parts are compared in turn. filepath is set only in that
				// case, so recClick downloads nothing unless this branch has run.
				if (compareVersion(info.getVersion(), packInfo.versionName) > 0) {
					// 有新版本，提醒更新
					isUpdate(info.getDescription());
					// 准备参数
					filepath = info.getUrl();
				}
				break;
			case 6:
				if (fileSize > 0) {
					// Multiplying by 100L keeps the product in long, so large byte counts cannot
					// overflow int. Example: 512000 of 1024000 bytes gives 51200000 / 1024000 =
					// 50, shown as 50%. The fileSize > 0 guard skips the update when HttpEntity
					// reports an unknown length, which it gives as a negative value.
					int result = (int) (downLoadFileSize * 100L / fileSize);
					message.setText("已下载" + result + "%");
				}
				break;
			case 7:
				message.setText("下载完成");
				break;
			}
		}
	};

	/**
	 * Compares two dotted version strings part by part and returns a positive value, a negative
	 * value or zero. Example: "1.10" against "1.9" gives 1 = 1, then 10 − 9 > 0, so it returns 1.
	 * A purely textual comparison would rank "1.10" below "1.9".
	 */
	private static int compareVersion(String a, String b) {
		String[] x = a.trim().split("\\.");
		String[] y = b.trim().split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			// A missing part counts as "0", so "1.2" and "1.2.0" compare equal.
			String p = i < x.length ? x[i] : "0";
			String q = i < y.length ? y[i] : "0";
			int d;
			try {
				// Subtracting longs and reducing the result to its sign avoids the overflow that
				// an int subtraction of large parts could cause.
				long diff = Long.parseLong(p.trim()) - Long.parseLong(q.trim());
				d = diff > 0 ? 1 : (diff < 0 ? -1 : 0);
			} catch (NumberFormatException e) {
				// Parts that are not numbers fall back to String.compareTo, whose result is any
				// signed int, not only −1 or 1. Example: "2a" against "2b" gives −1.
				d = p.compareTo(q);
			}
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	/**
	 * Must run after imageViews and listTitle are filled, because the banner is given those lists
	 * together with its titles. It is started only from handler case 0.
	 */
	void initBanner(){
		mBanner.setImageLoader(new MyImageLoader());
		mBanner.setImages(imageViews);
		mBanner.setBannerTitles(listTitle);
		mBanner.setDelayTime(3000);
		mBanner.setBannerStyle(5);
		mBanner.start();
	}

	/**
	 * Adapter that lets the banner library load each URL from imageViews through Glide.
	 */
	class MyImageLoader extends com.youth.banner.loader.ImageLoader{
		@Override
		public void displayImage(Context context, Object path, ImageView imageView) {
			Glide.with(FirstScActivity.this).load(path).into(imageView);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.first_sc);
		// 检测新版本
		db = new DatabaseHelper(this);
		// A non-null stored user decides which menu source and which button label are used further
		// down.
		user = db.getUserInfo();
		ctx = this;
		// Starts the separate version-check service. The in-activity check is getnewversioninfo.
		Intent it = new Intent(ctx, VersionCheckService.class);
		startService(it);
		File destDir = new File(GUIDE_PATH);
		if (!destDir.exists()) {
			destDir.mkdirs();
		}
		asyncImageLoader = new ImageLoader(ctx, GUIDE_PATH, com.android.zhfp.ui.R.drawable.img_demo, false, false);
		menu_name = (TextView) findViewById(R.id.menu_name);
		setting_btn = (Button) findViewById(R.id.setting_btn);
		dot_layout = (LinearLayout) findViewById(R.id.dot_layout);
		message_view = (FrameLayout) findViewById(R.id.message_view);
		mBanner = (Banner) findViewById(R.id.iv_top_pinkuncun_fragment);
		item = (TextView) findViewById(R.id.item);
		// Must exist before imagesSearch, because handler case 0 calls imageViews.clear() on it.
		imageViews = new ArrayList<String>();
		setting_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The button label doubles as login state. The label set when a user exists opens
				// the settings screen (request 0). The other label opens the login screen (request
				// 1), whose OK result reloads the menu in onActivityResult.
				if ("设置".equals(setting_btn.getText().toString())) {
					Intent i = new Intent(ctx, SetingListActivity.class);
					i.putExtra("type", "0");
					startActivityForResult(i, 0);
				} else {
					Intent i = new Intent(ctx, Loading.class);
					i.putExtra("type", "0");
					startActivityForResult(i, 1);
				}
			}

		});
		gridview = (MyGridView) findViewById(R.id.gridview);
		list_view_fc = (MyListViewForScorllView) findViewById(R.id.list_view_fc);
		list_view_sc = (MyListViewForScorllView) findViewById(R.id.list_view_sc);
		// Starts the banner → first list → second list load chain and shows the progress dialog.
		imagesSearch();
		initEvent();
		// Download progress dialog. Its message view is updated by handlerUpdate cases 6 and 7.
		dowmTipDlg = new CustomDialog(this);
		message = (TextView) dowmTipDlg.findViewById(R.id.message);
		message.setText("正在下载...");
		getnewversioninfo();
		// With a user, the grid is filled asynchronously from the server (handler case 3). Without
		// one, four local entries are shown at once.
		if (user != null) {
			Map<String, Object> resMap = new HashMap<String, Object>();
			resMap.put("COM_ID", "");
			resMap.put("in_os_type", "android");
			resMap.put("sqlType", "proc");
			resMap.put("sqlKey", "proc_show_menu_lafp");
			PubCommonServiceImpl publicservice = new PubCommonServiceImpl();
			publicservice.loadData(resMap, handler, 3);
			setting_btn.setText("设置");
		} else {
			setting_btn.setText("登录");
			// Built-in entries use the same keys (ICON, NAME, ACTNAME, state) as the server menu
			// rows, so printGridView and the click listener handle both alike.
			Map<String, Object> map4 = new HashMap<String, Object>();
			map4.put("ICON", "jpxm");
			map4.put("NAME", "扶贫资讯");
			map4.put("ACTNAME", "com.android.zhfp.ui.PovertyMessageNewActivity");
			map4.put("state", "009");
			menu.add(map4);
			Map<String, Object> map5 = new HashMap<String, Object>();
			map5.put("ICON", "lwsc");
			map5.put("NAME", "政策法规");
			map5.put("ACTNAME", "com.android.zhfp.ui.PovertyMessageNewActivity");
			map5.put("state", "010");
			menu.add(map5);
			Map<String, Object> map6 = new HashMap<String, Object>();
			map6.put("ICON", "zxfp");
			map6.put("NAME", "专项扶贫");
			map6.put("ACTNAME", "com.android.zhfp.ui.PovertyMessageNewActivity");
			map6.put("state", "011");
			menu.add(map6);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("ICON", "fpyw");
			map.put("NAME", "爱心扶贫");
			map.put("ACTNAME", "com.android.zhfp.ui.NewLoveHelpActivity");
			map.put("state", "001");
			menu.add(map);
			// "1" skips filtering and binds menu as it stands.
			printGridView("1", null);
		}
		more_btn = (ImageButton) findViewById(R.id.more_btn);
		more_sc_btn = (ImageButton) findViewById(R.id.more_sc_btn);
		more_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// State "001" matches the in_type used by listFcSearch, so the full list opens on
				// the same category.
				Intent i = new Intent(ctx, PovertyMessageNewActivity.class);
				i.putExtra("title", "扶贫资讯");
				i.putExtra("state", "001");
				startActivity(i);
			}
		});
		more_sc_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// State "002" matches the in_type used by listScSearch.
				Intent i = new Intent(ctx, PovertyMessageNewActivity.class);
				i.putExtra("title", "政策法规");
				i.putExtra("state", "002");
				startActivity(i);
			}
		});
	}

	private void initEvent() {
		mBanner.setOnBannerListener(new OnBannerListener(){

			@Override
			public void OnBannerClick(int position) {
				Intent intent = new Intent();
				intent.setClass( FirstScActivity.this, PovertyMessageDetailActivity.class);
				// Position indexes images, which handler case 0 fills alongside the URL list, so
				// the clicked slide and the record stay aligned.
				intent.putExtra("data", (Serializable) images.get(position));
				startActivity(intent);
			}
		});
	}

	void getnewversioninfo() {
		// Network I/O runs off the main thread. The result reaches the UI only through
		// handlerUpdate with arg1 4, and on any exception nothing is sent, so no update prompt
		// appears.
		new Thread() {
			public void run() {
				URL url;
				InputStream is = null;
				HttpURLConnection conn = null;
				try {
					url = new URL("http://fp-server.example/update.xml");
					conn = (HttpURLConnection) url.openConnection();
					// Limits only the connection phase to 5000 ms. Reading the body has no timeout
					// set here.
					conn.setConnectTimeout(5000);
					is = conn.getInputStream();
					UpdataInfo info = getUpdataInfo(is);
					Message msg = new Message();
					msg.arg1 = 4;
					msg.obj = info;
					handlerUpdate.sendMessage(msg);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (conn != null) {
						conn.disconnect();
					}
				}
			};
		}.start();
	}

	/**
	 * Walks the XML events once and copies the text of version, url, description and upgrade
	 * elements into a new UpdataInfo. Other tags are ignored, and a missing tag leaves its field
	 * untouched.
	 */
	static UpdataInfo getUpdataInfo(InputStream is) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(is, "utf-8");// 设置解析的数据源
		int type = parser.getEventType();
		UpdataInfo info = new UpdataInfo();// 实体
		while (type != XmlPullParser.END_DOCUMENT) {
			switch (type) {
			case XmlPullParser.START_TAG:

				if ("version".equals(parser.getName())) {

					// nextText consumes the element's text and advances to its end tag, so the
					// following parser.next() continues after the element.
					info.setVersion(parser.nextText());

				} else if ("url".equals(parser.getName())) {

					info.setUrl(parser.nextText());

				} else if ("description".equals(parser.getName())) {

					info.setDescription(parser.nextText());
				} else if ("upgrade".equals(parser.getName())) {

					info.setUpgrade(parser.nextText());
				}
				break;
			}

			type = parser.next();

		}

		return info;

	}

	public void isUpdate(String versiondesc) {
		// The title string passed here is also the name that recClick compares, so changing one
		// requires changing the other.
		MyDialog dialog = new MyDialog(ctx, R.style.Theme_dialog, "应用更新", versiondesc + "\n您需要更新新版本吗？", "确定更新", "取消更新", null);
		dialog.setCallfuc(this);
		// TYPE_APPLICATION is set so that the dialog is shown in this activity's window.
		dialog.getWindow().setType((android.view.WindowManager.LayoutParams.TYPE_APPLICATION));
		dialog.show();

	}

	// 回调函数
	@Override
	public void recClick(String name, int type, Map<String, Object> msg) {
		// Only the update dialog is handled, and only choice type 0 starts the download.
		if ("应用更新".equals(name)) {
			if (type == 0) {
				downFile(filepath);
			}
		}

	}

	// 执行下载
	void downFile(final String url) {
		// The progress dialog is shown on the main thread before the download thread starts.
		dowmTipDlg.show();
		new Thread() {
			public void run() {
				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(url);
				HttpResponse response;
				InputStream is = null;
				FileOutputStream fileOutputStream = null;
				try {
					response = client.execute(get);
					HttpEntity entity = response.getEntity();
					// The content length is stored for the percentage in handlerUpdate case 6.
					fileSize = entity.getContentLength();// 文件总长度
					is = entity.getContent();
					if (is != null) {
						// The file name is built from the same config value in update(), which
						// must find this exact file to verify and install it.
						File file = new File(Environment.getExternalStorageDirectory(), Config.getConfigInfo(getApplicationContext(), "PINYIN") + ".apk");

						fileOutputStream = new FileOutputStream(file);

						byte[] buf = new byte[1024];

						int ch = -1;
						// 进度单元
						downLoadFileSize = 0;
						// Each 1024-byte read (or smaller final chunk) is appended and adds to the
						// running total, then sends a progress message, so the UI receives one
						// message per chunk.
						while ((ch = is.read(buf)) != -1) {
							fileOutputStream.write(buf, 0, ch);
							// 累计已下载多少，当前的进度
							downLoadFileSize += ch;
							sendMsg(6);
						}
					}
					dowmTipDlg.dismiss();
					sendMsg(7);
					fileOutputStream.flush();
					if (fileOutputStream != null) {
						fileOutputStream.close();
					}
					down();

				} catch (ClientProtocolException e) {
					ExceptionUtil expUtil = new ExceptionUtil(ctx);
					expUtil.saveException(e);
					e.printStackTrace();
				} catch (IOException e) {
					ExceptionUtil expUtil = new ExceptionUtil(ctx);
					expUtil.saveException(e);
					e.printStackTrace();
					// For I/O errors, dismissing the dialog and showing the toast are posted to
					// the main thread. A ClientProtocolException is only logged.
					handlerUpdate.post(new Runnable() {

						@Override
						public void run() {
							dowmTipDlg.dismiss();
							showToastNow("下载失败，请检查网络后重试！");
						}
					});
				} finally {
					if (fileOutputStream != null) {
						try {
							fileOutputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			};
		}.start();
	}

	/**
	 * Uses arg1, not what, because handlerUpdate switches on arg1.
	 */
	void sendMsg(int flag) {
		Message msg = new Message();
		msg.arg1 = flag;
		handlerUpdate.sendMessage(msg);
	}

	// 下载完成
	void down() {
		// Posted so that update() and its startActivity run on the main thread after the download
		// thread finishes.
		handlerUpdate.post(new Runnable() {

			@Override
			public void run() {
				update();
				Message msg = handler.obtainMessage();
				msg.obj = new String[] { "13", null, null, null, null };
				handlerUpdate.sendMessage(msg);
			}
		});
	}

	// 安装应用
	void update() {
		// The downloaded file is installed only if its package name and signing certificates match
		// this app. Otherwise a toast is shown and nothing is launched.
		File apkFile = new File(Environment.getExternalStorageDirectory(), Config.getConfigInfo(getApplicationContext(), "PINYIN") + ".apk");
		if (!hasSameSignature(apkFile)) {
			showToastNow("安装包校验失败，请重新下载！");
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");

		startActivity(intent);
	}

	/**
	 * Returns true only when the archive can be parsed, declares this app's package name, and
	 * carries a signature array equal, element by element and in order, to the installed app's
	 * array.
	 */
	private boolean hasSameSignature(File apkFile) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		// An unparseable file, an archive without signatures, or a different package name each
		// fail before the installed package is looked up.
		if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return own.signatures != null && Arrays.equals(own.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	// 滚动图片
	void imagesSearch() {
		// This dialog stays open through the whole load chain and is closed in handler case 0 (on
		// failure) or case 2.
		dialog = CustomProgressDialog.createDialog(ctx);
		dialog.show();
		Map<String, Object> resMap1 = new HashMap<String, Object>();
		resMap1.put("COM_ID", "20160202154016663526100079545859");
		resMap1.put("DEP_ID", "");
		resMap1.put("USER_ID", "");
		resMap1.put("sqlType", "sql");
		resMap1.put("sqlKey", "sql_main_fp_message_client_new");
		PublicCommonServiceImpl publicservice1 = new PublicCommonServiceImpl();
		publicservice1.loadDataList(resMap1, handler, 0);
	}

	// 扶贫资讯列表
	void listFcSearch() {
		// The first list uses in_type "001" and its result returns as what 1.
		LISTSTATE = "001";
		Map<String, Object> resMap = new HashMap<String, Object>();
		resMap.put("in_type", LISTSTATE);
		resMap.put("key", "");
		resMap.put("COM_ID", "20160202154016663526100079545859");
		resMap.put("DEP_ID", "");
		resMap.put("USER_ID", "");
		resMap.put("sqlType", "sql");
		resMap.put("sqlKey", "sql_fp_message_list_client");
		Map<String, Object> resMap1 = new HashMap<String, Object>();
		resMap1.put("currentPage", 1);
		// Page 1 with 3 records, so each home list shows at most three entries.
		resMap1.put("pageRecordCount", 3);
		resMap.put("page", resMap1);
		PublicCommonServiceImpl publicservice = new PublicCommonServiceImpl();
		publicservice.loadDataList(resMap, handler, 1);
	}

	// 政策法规列表
	void listScSearch() {
		LISTSTATE = "002";
		Map<String, Object> resMap = new HashMap<String, Object>();
		resMap.put("in_type", LISTSTATE);
		resMap.put("key", "");
		resMap.put("COM_ID", "20160202154016663526100079545859");
		resMap.put("DEP_ID", "");
		resMap.put("USER_ID", "");
		resMap.put("sqlType", "sql");
		resMap.put("sqlKey", "sql_fp_message_list_client");
		Map<String, Object> resMap1 = new HashMap<String, Object>();
		resMap1.put("currentPage", 1);
		resMap1.put("pageRecordCount", 3);
		resMap.put("page", resMap1);
		PublicCommonServiceImpl publicservice = new PublicCommonServiceImpl();
		publicservice.loadDataList(resMap, handler, 2);
	}

	/**
	 * For "0", appends the rows of menu_tmp whose activity passes Config.getActivityName onto
	 * menu. Any other value binds menu as it is. Each call creates a new adapter and listener over
	 * the shared menu list.
	 */
	void printGridView(String in_type, List<Map<String, Object>> menu_tmp) {
		if ("0".equals(in_type)) {
			for (int n = 0, len = menu_tmp.size(); n < len; n++) {
				String activityname = (String) menu_tmp.get(n).get("ACTNAME");
				// The substring starts at the last dot and keeps it. Example:
				// "com.android.zhfp.ui.NewLoveHelpActivity" becomes ".NewLoveHelpActivity".
				if (Config.getActivityName(this, activityname.substring(activityname.lastIndexOf(".")))) {
					// 如果有权限才能加入
					menu.add(menu_tmp.get(n));
				}
			}
		}
		adapter = new ImageAdapter(this, menu);
		gridview.setAdapter(adapter);
		// Launches the entry's ACTNAME inside this app's package, passing its NAME as "title" and
		// its state as "state".
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String activityname = (String) menu.get(position).get("ACTNAME");
				Intent intent = new Intent();
				intent.setClassName(getPackageName(), activityname);
				intent.putExtra("title", (String) menu.get(position).get("NAME"));
				intent.putExtra("state", (String) menu.get(position).get("state"));
				startActivity(intent);
			}
		});
	}

	/**
	 * Time of the last back press that showed the exit toast. It starts at zero.
	 */
	long exitTime;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Two back presses within 2000 ms exit the app. Example: press at t shows the toast and
		// sets exitTime = t. A second press at t + 1500 gives 1500 ≤ 2000, so the activity
		// finishes and the process ends.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((System.currentTimeMillis() - exitTime) > 2000) // System.currentTimeMillis()无论何时调用，肯定大于2000
			{
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				this.finish();
				System.exit(0);
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Auto-play runs only while the activity is visible. onStop pauses it.
		mBanner.startAutoPlay();
	}

	@Override
	public void onStop() {
		super.onStop();
		mBanner.stopAutoPlay();
	}

	/**
	 * Request 0 comes from settings, 1 from login, and 2 from a list item's detail screen.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			if (resultCode == RESULT_OK) {
				finish();
			}
			break;
		case 1:
			if (resultCode == RESULT_OK) {
				// After login, the local entries are removed so that the server menu from handler
				// case 3 is not appended after them.
				if (!menu.isEmpty()) {
					menu.clear();
				}
				Map<String, Object> resMap = new HashMap<String, Object>();
				resMap.put("in_os_type", "android");
				resMap.put("sqlType", "proc");
				resMap.put("sqlKey", "proc_show_menu_lafp");
				PubCommonServiceImpl publicservice = new PubCommonServiceImpl();
				publicservice.loadData(resMap, handler, 3);
				setting_btn.setText("设置");
			}
			break;
		case 2:
			if (resultCode == RESULT_OK) {
				// Both lists and adapters are reset before reloading. listFcSearch restarts the
				// first-list → second-list part of the chain, and handler case 2 closes the dialog
				// shown here.
				listFc.clear();
				listSc.clear();
				if (listFcAdapter != null) {
					listFcAdapter.notifyDataSetChanged();
				}
				if (listScAdapter != null) {
					listScAdapter.notifyDataSetChanged();
				}
				listFcAdapter = null;
				listScAdapter = null;
				if (dialog == null) {
					dialog = new CustomProgressDialog(ctx);
				}
				if (!dialog.isShowing()) {
					dialog.show();
				}
				listFcSearch();
			}
			break;
		}
	}

	private void showToastNow(String message) {
		Toast toast = Toast.makeText(FirstScActivity.this, message, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Adapter for the second home list. It reads the activity's listSc field directly, so
	 * reassigning listSc in handler case 2 needs a new adapter or a data-change notice.
	 */
	class ListScAdapter extends BaseAdapter {
		Context ctx;

		public ListScAdapter(Context ctx) {
			this.ctx = ctx;
		}

		public int getCount() {
			// Returns 0 for a null or empty list, so the view shows no rows instead of failing.
			return listSc != null && !listSc.isEmpty() ? listSc.size() : 0;
		}

		public Object getItem(int position) {
			// Rows are read from listSc by position, not through getItem.
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater li = LayoutInflater.from(ctx);
			if (convertView == null) {
				// Recycled row views are reused, so every field below is reset on each call to
				// avoid showing stale data.
				convertView = li.inflate(R.layout.first_sc_item, parent, false);
			}
			LinearLayout item_vw = (LinearLayout) AdapterUtil.get(convertView, R.id.item_vw);
			ImageView item_iv = (ImageView) AdapterUtil.get(convertView, R.id.item_iv);
			TextView title_tv = (TextView) AdapterUtil.get(convertView, R.id.title_tv);
			TextView read_sum_tv = (TextView) AdapterUtil.get(convertView, R.id.read_sum_tv);
			TextView create_date_tv = (TextView) AdapterUtil.get(convertView, R.id.create_date_tv);
			// PATH is joined onto the server base URL only when STATE is "1".
			String path = listSc.get(position).get("PATH") == null ? "0" : (String) listSc.get(position).get("PATH");
			String state = listSc.get(position).get("STATE") == null ? "0" : listSc.get(position).get("STATE").toString().trim();
			item_iv.setImageDrawable(null);
			// STATE picks the thumbnail: "0" shows the loading drawable, "1" loads the server
			// image, "2" shows the video placeholder, and "3" shows the voice placeholder.
			if ("0".equals(state)) {
				item_iv.setVisibility(View.VISIBLE);
				item_iv.setBackgroundResource(R.drawable.image_loading);
			} else if ("1".equals(state)) {
				item_iv.setVisibility(View.VISIBLE);
				asyncImageLoader.DisplayImage("http://fp-server.example/" + path, item_iv, FirstScActivity.this);
			} else if ("2".equals(state)) {
				item_iv.setVisibility(View.VISIBLE);
				item_iv.setBackgroundResource(R.drawable.video_default);
			} else if ("3".equals(state)) {
				item_iv.setVisibility(View.VISIBLE);
				item_iv.setBackgroundResource(R.drawable.voice_default);
			}
			String MESSAGE_ITEM = listSc.get(position).get("MESSAGE_ITEM") == null ? "" : listSc.get(position).get("MESSAGE_ITEM").toString();
			String MESSAGE_CONTENT = listSc.get(position).get("MESSAGE_CONTENT") == null ? "" : listSc.get(position).get("MESSAGE_CONTENT").toString();
			String DATE_TIME = listSc.get(position).get("DATE_TIME") == null ? "" : listSc.get(position).get("DATE_TIME").toString();
			// The count is cast to Double and truncated with intValue. Example: 12.0 is displayed
			// as "12". A missing value shows "0".
			String BROWSE_TIMES = ((listSc.get(position).get("BROWSE_TIMES") == null) ? "0" : ((Double) listSc.get(position).get("BROWSE_TIMES")).intValue()) + "";
			title_tv.setText(MESSAGE_ITEM);
			create_date_tv.setText(" " + DATE_TIME);
			read_sum_tv.setText(" 阅读数:" + BROWSE_TIMES);

			// The position is stored in the tag, so the click handler looks up the row the view
			// currently shows, even after recycling.
			item_vw.setTag(position);
			item_vw.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i = new Intent(ctx, PovertyMessageDetailActivity.class);
					i.putExtra("data", (Serializable) listSc.get(Integer.valueOf(v.getTag().toString())));
					i.putExtra("title", "002");
					// Request code 2 makes onActivityResult reload both lists when the detail
					// screen returns RESULT_OK.
					startActivityForResult(i, 2);
				}
			});
			return convertView;
		}
	}

	/**
	 * Adapter for the first home list. Apart from reading listFc and passing title "001", it
	 * mirrors ListScAdapter line for line, so a change to one usually belongs in both.
	 */
	class ListFcAdapter extends BaseAdapter {
		Context ctx;

		public ListFcAdapter(Context ctx) {
			this.ctx = ctx;
		}

		public int getCount() {
			return listFc != null && !listFc.isEmpty() ? listFc.size() : 0;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater li = LayoutInflater.from(ctx);
			if (convertView == null) {
				convertView = li.inflate(R.layout.first_sc_item, parent, false);
			}
			LinearLayout item_vw = (LinearLayout) AdapterUtil.get(convertView, R.id.item_vw);
			ImageView item_iv = (ImageView) AdapterUtil.get(convertView, R.id.item_iv);
			TextView title_tv = (TextView) AdapterUtil.get(convertView, R.id.title_tv);
			TextView read_sum_tv = (TextView) AdapterUtil.get(convertView, R.id.read_sum_tv);
			TextView create_date_tv = (TextView) AdapterUtil.get(convertView, R.id.create_date_tv);
			String path = listFc.get(position).get("PATH") == null ? "0" : (String) listFc.get(position).get("PATH");
			String state = listFc.get(position).get("STATE") == null ? "0" : listFc.get(position).get("STATE").toString().trim();
			item_iv.setImageDrawable(null);
			if ("0".equals(state)) {
				item_iv.setVisibility(View.VISIBLE);
				item_iv.setBackgroundResource(R.drawable.image_loading);
			} else if ("1".equals(state)) {
				item_iv.setVisibility(View.VISIBLE);
				asyncImageLoader.DisplayImage("http://fp-server.example/" + path, item_iv, FirstScActivity.this);
			} else if ("2".equals(state)) {
				item_iv.setVisibility(View.VISIBLE);
				item_iv.setBackgroundResource(R.drawable.video_default);
			} else if ("3".equals(state)) {
				item_iv.setVisibility(View.VISIBLE);
				item_iv.setBackgroundResource(R.drawable.voice_default);
			}
			String MESSAGE_ITEM = listFc.get(position).get("MESSAGE_ITEM") == null ? "" : listFc.get(position).get("MESSAGE_ITEM").toString();
			String MESSAGE_CONTENT = listFc.get(position).get("MESSAGE_CONTENT") == null ? "" : listFc.get(position).get("MESSAGE_CONTENT").toString();
			String DATE_TIME = listFc.get(position).get("DATE_TIME") == null ? "" : listFc.get(position).get("DATE_TIME").toString();
			String BROWSE_TIMES = ((listFc.get(position).get("BROWSE_TIMES") == null) ? "0" : ((Double) listFc.get(position).get("BROWSE_TIMES")).intValue()) + "";
			title_tv.setText(MESSAGE_ITEM);
			create_date_tv.setText(" " + DATE_TIME);
			read_sum_tv.setText(" 阅读数:" + BROWSE_TIMES);

			item_vw.setTag(position);
			item_vw.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i = new Intent(ctx, PovertyMessageDetailActivity.class);
					i.putExtra("data", (Serializable) listFc.get(Integer.valueOf(v.getTag().toString())));
					// "001" marks a first-list item, as "002" marks a second-list item.
					i.putExtra("title", "001");
					startActivityForResult(i, 2);
				}
			});

			return convertView;
		}
	}

}
