/*
 * Shows a paged, searchable list of log entries inside a lazily loaded fragment. The fragment
 * reads an ID and a QYEAR from its argument map and lets the user pick a keyword and a start and
 * end day through one shared calendar dialog. It sends these to HelpPresenter: search_data asks
 * for a fresh first page tagged KEY_1, and get_items asks for a refresh or the next page tagged
 * KEY_2. Replies arrive in receivePubDataMap, which fills storeListData and turns the XListView's
 * pull-to-load on or off. List_Adapter renders that same list and opens InfoHistoryActivity for a
 * tapped row.
 */
package com.android.fpvis.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.fpvis.presenter.HelpPresenter;
import com.android.hjx.rxjava.activity.BaseLazyLoadFragement;
import com.android.hjx.rxjava.bean.GenericParadigm;
import com.android.hjx.rxjava.bean.PubData;
import com.android.hjx.rxjava.bean.PubDataList;
import com.android.hjx.rxjava.view.BaseDataView;
import com.android.zhfp.view.CalendarPickerView;
import com.android.zhfp.view.CustomProgressDialog;
import com.lorroza.cus.client.pub.util.AdapterUtil;
import com.lorroza.cus.client.pub.util.DateStr;
import com.lorroza.cus.client.pub.util.ImageLoader;
import com.lorroza.cus.client.pub.view.XListView;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class HelpFragment extends BaseLazyLoadFragement implements BaseDataView, XListView.IXListViewListener {

	/**
	 * These tags tell receivePubDataMap which request a reply belongs to: KEY_1 for a new search,
	 * KEY_2 for refresh and load-more.
	 */
	final static String KEY_1 = "initData";
	final static String KEY_2 = "getItems";
	/**
	 * Folder under external storage that is passed to each List_Adapter's ImageLoader.
	 */
	static String GUIDE_PATH = Environment.getExternalStorageDirectory() + File.separator + "fpvis" + File.separator
			+ "fpvisupload";

	@Bind(R.id.editText_key)
	EditText editTextKey;
	@Bind(R.id.searchbtn)
	ImageButton searchbtn;
	@Bind(R.id.searchlinear)
	RelativeLayout searchlinear;
	@Bind(R.id.next)
	ImageButton next;
	@Bind(R.id.start_time_key)
	EditText startTimeKey;

	@Bind(R.id.start_time_search)
	ImageButton startTimeSearch;
	@Bind(R.id.start_relative)
	RelativeLayout startRelative;
	@Bind(R.id.end_time_key)
	EditText endTimeKey;
	@Bind(R.id.end_time_search)
	ImageButton endTimeSearch;
	@Bind(R.id.end_relative)
	RelativeLayout endRelative;
	@Bind(R.id.time_search)
	Button timeSearch;
	@Bind(R.id.time_linear)
	LinearLayout timeLinear;
	@Bind(R.id.sharelists)
	XListView sharelists;
	@Bind(R.id.relativeLayout_left)
	RelativeLayout relativeLayoutLeft;
	HelpPresenter helpPresenter;
	/**
	 * The default search range runs from yesterday to today. search_data and get_items also fall
	 * back to these strings, with dashes removed, when a date field is null.
	 */
	String start_time = DateStr.yesterdayStr();
	String end_time = DateStr.dayStr();
	CustomProgressDialog dialog;
	String id;
	String qyear;
	// 日历
	CalendarPickerView dialogView;
	/**
	 * Both start as the current time; init moves them one year forward and one year back to bound
	 * the calendar.
	 */
	Calendar nextYear = Calendar.getInstance();
	Calendar lastYear = Calendar.getInstance();
	AlertDialog theDialog;
	// 帮扶日志
	List<Map<String, Object>> storeListData = new ArrayList<Map<String, Object>>();
	/**
	 * receivePubDataMap compares total with pageNo * pageRecordNum to decide whether more pages
	 * remain. With a total of 20, page 2 gives 16, which is less than 20, so load-more stays on;
	 * page 3 gives 24, which is at least 20, so load-more is turned off.
	 */
	int pageNo = 1;
	int pageRecordNum = 8;
	int total = 0;
	/**
	 * The adapter stays null until the first page with rows arrives, which is why every notify
	 * call checks it first.
	 */
	List_Adapter adapter = null;

	/**
	 * Stores mapData in the arguments, so the map must be Serializable or the cast fails; init
	 * reads ID and QYEAR back from it.
	 */
	public static Fragment instance(Map<String, Object> mapData) {
		Fragment fragment = new HelpFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", (Serializable) mapData);
		fragment.setArguments(bundle);
		Log.e("-------->", "初始化帮扶日志");
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.helpinfofragment;
	}

	/**
	 * Both date fields open the same dialog and the same CalendarPickerView. Each touch replaces
	 * the picker's only listener, so a selection always updates whichever field was touched last.
	 */
	@Override
	protected void init() {
		nextYear.add(Calendar.YEAR, 1);
		lastYear.add(Calendar.YEAR, -1);
		Map<String, Object> map = (Map<String, Object>) getArguments().getSerializable("data");
		// A missing ID or QYEAR becomes an empty string; a value that is not a String would fail
		// the cast.
		id = map.get("ID") == null ? "" : (String) map.get("ID");
		qyear = map.get("QYEAR") == null ? "" : (String) map.get("QYEAR");
		startTimeKey.setText(start_time);
		endTimeKey.setText(end_time);
		sharelists.setXListViewListener(this);
		sharelists.setPullLoadEnable(true);
		sharelists.setPullRefreshEnable(false);
		this.dialogView = (CalendarPickerView) getActivity().getLayoutInflater().inflate(R.layout.dialogs, null, false);
		dialogView.init(lastYear.getTime(), nextYear.getTime()) // 约定你选择器的时间区间
				.withSelectedDate(new Date()); // 当前点击的时间

		/* 日期对话框 */
		theDialog = new AlertDialog.Builder(this.getActivity()).setView(dialogView).create();
		startTimeKey.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Only the finger-up event opens the picker, so one tap opens it once. Returning
				// false lets the EditText still handle the touch.
				if (event.getAction() == MotionEvent.ACTION_UP) {

					theDialog.show();

					// Preselects the day already shown in the field so the dialog opens on it.
					dialogView.selectDate(DateStr.yyyy_mm_dd2Str(startTimeKey.getText().toString()), false);
					dialogView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {

						@Override
						public void onDateUnselected(Date date) {
						}

						@Override
						public void onDateSelected(Date date) {
							theDialog.dismiss();
							SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
							String dateStr = formatter.format(date);
							// Zero-padded yyyy-MM-dd strings compare in calendar order, so a start
							// day later than the end field compares greater and is rejected,
							// leaving the field unchanged. An equal day is accepted.
							if (dateStr.compareTo(endTimeKey.getText().toString().trim()) > 0) {
								Toast("开始时间不能大于结束时间！");

							} else {

								startTimeKey.setText(dateStr);
							}

						}
					});
				}
				return false;
			}
		});
		endTimeKey.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_UP) {

					theDialog.show();

					dialogView.selectDate(DateStr.yyyy_mm_dd2Str(endTimeKey.getText().toString()), false);
					dialogView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {

						@Override
						public void onDateUnselected(Date date) {
						}

						@Override
						public void onDateSelected(Date date) {
							theDialog.dismiss();
							SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
							String dateStr = formatter.format(date);
							// The same string comparison runs the other way: an end day earlier
							// than the start day is rejected, and an equal day is accepted.
							if (dateStr.compareTo(startTimeKey.getText().toString().trim()) < 0) {
								Toast("结束时间不能小于开始时间！ ");
							} else {

								endTimeKey.setText(dateStr);
							}

						}
					});
				}
				return false;
			}
		});
		// The presenter is built last; search_data and get_items depend on it.
		helpPresenter = new HelpPresenter(this.getContext(), this).common();
	}

	@Override
	protected void LazyLoad() {
		// Loads the first page only once the fragment is both visible and has created its view.
		if (isVisible && isCreateView)
			search_data();
	}

	@Override
	public void receivePubDataMap(Map<String, PubData> map) {
		// One callback serves both request kinds: the map's keys say which reply arrived, and a
		// map with neither key is reported as a communication failure.
		Boolean flag = map.containsKey(KEY_1);
		Boolean flag_2 = map.containsKey(KEY_2);
		// KEY_1
		if (flag) {
			PubData pubdata = map.get(KEY_1);
			// A code of "00" means the request succeeded; any other code takes the else branch
			// below.
			if ("00".equals((pubdata.getCode()))) {

				if (pubdata.getData() != null && pubdata.getData().size() > 0) {
					List<Map<String, Object>> inn = (List<Map<String, Object>>) pubdata.getData().get("LIST");
					String tmp = "";
					// Marks the first row of each run of rows with the same day "0" and repeats
					// "1", so only day changes get a header. Days A, A, B give 0, 1, 0. Rows are
					// compared only with the previous row of this page. A CREATE_TIME of fewer
					// than 10 characters gets a fixed
					// placeholder day.
					for (Map<String, Object> mm : inn) {
						String date = mm.get("CREATE_TIME") == null ? "" : mm.get("CREATE_TIME").toString();
						if (date != null && date.length() >= 10)
							date = date.substring(0, 10);
						else
							date = "2017-01-01";
						if ("".equals(tmp)) {
							mm.put("is_visi", "0");
							tmp = date;
						} else if (date.equals(tmp)) {
							mm.put("is_visi", "1");
						} else {
							mm.put("is_visi", "0");
							tmp = date;

						}
					}
				}

				// Null data counts as no rows; otherwise the data must hold a TOTALCOUNT
				// that parses as an int.
				total = pubdata.getData() == null ? 0 : Integer.parseInt(pubdata.getData().get("TOTALCOUNT").toString());
				if (total == 0) {
					Toast("没有已经提交的帮扶日志！");
				} else {
					if (total <= pageNo * pageRecordNum)
						sharelists.setPullLoadEnable(false);
					else
						sharelists.setPullLoadEnable(true);

					// A first page with rows replaces storeListData with the LIST just marked and
					// installs a new adapter, so rows from an earlier search are dropped.
					storeListData = (List<Map<String, Object>>) pubdata.getData().get("LIST");
					adapter = new List_Adapter(getActivity());
					sharelists.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}

			} else {
				// A failed first page empties the list, disables load-more and refreshes any
				// existing adapter.
				sharelists.setPullLoadEnable(false);
				storeListData.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				Toast("没有已经提交的帮扶日志！");

			}
		}
		// KEY_2
		if (flag_2) {
			PubData pubdata = map.get(KEY_2);
			// The type stored in the request's send map tells a load-more reply apart from a
			// refresh reply.
			String types = (String) pubdata.getSendMap().get("type");
			if ("00".equals((pubdata.getCode()))) {

				if ("00".equals((pubdata.getCode())) && pubdata.getData() != null && pubdata.getData().size() > 0) {
					List<Map<String, Object>> inn = (List<Map<String, Object>>) pubdata.getData().get("LIST");
					String tmp = "";
					for (Map<String, Object> mm : inn) {
						String date = mm.get("CREATE_TIME") == null ? "" : mm.get("CREATE_TIME").toString();
						if (date != null && date.length() >= 10)
							date = date.substring(0, 10);
						else
							date = "2017-01-01";
						if ("".equals(tmp)) {
							mm.put("is_visi", "0");
							tmp = date;
						} else if (date.equals(tmp)) {
							mm.put("is_visi", "1");
						} else {
							mm.put("is_visi", "0");
							tmp = date;

						}
					}
				}

				// Load-more appends the page to the rows already shown and scrolls to the last
				// row.
				if (types.equals("onLoadMore")) {
					total = Integer.parseInt(pubdata.getData().get("TOTALCOUNT").toString());
					if (total == 0) {
						Toast("已经是最后一页！");
					} else {
						storeListData.addAll((List<Map<String, Object>>) pubdata.getData().get("LIST"));
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						} else {
							adapter = new List_Adapter(getActivity());
							sharelists.setAdapter(adapter);
						}
						sharelists.setSelection(storeListData.size() - 1);

						if (pageNo * pageRecordNum >= total)
							sharelists.setPullLoadEnable(false);
						else
							sharelists.setPullLoadEnable(true);
					}
				} else if (types.equals("onRefresh")) {
					total = Integer.parseInt(pubdata.getData().get("TOTALCOUNT").toString());
					if (total == 0) {
						Toast("没有已经提交的帮扶日志！");
					} else {

						// Refresh puts the new page in front of the rows already shown. The merged
						// list is built first because storeListData is then cleared and refilled
						// in place, and the adapter keeps reading that same list object.
						List<Map<String, Object>> storeListData_tmp = new ArrayList<Map<String, Object>>();
						storeListData_tmp.addAll((List<Map<String, Object>>) pubdata.getData().get("LIST"));
						storeListData_tmp.addAll(storeListData);
						if (storeListData != null)
							storeListData.clear();
						storeListData.addAll(storeListData_tmp);
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						} else {
							adapter = new List_Adapter(getActivity());
							sharelists.setAdapter(adapter);
						}
						sharelists.setSelection(0);
					}
				}
			} else {

				// A failed load-more disables further loading; a failed refresh leaves the list as
				// it is.
				if (types.equals("onLoadMore")) {
					sharelists.setPullLoadEnable(false);
					Toast("已经是最后一页！");
				} else if (types.equals("onRefresh")) {
				}
			}
		}
		if (!flag && !flag_2)
			Toast("帮扶日志网络通讯异常");
	}

	@Override
	public void receivePubDataListMap(Map<String, PubDataList> map) {

	}

	@Override
	public void receiveGenericParadigm(GenericParadigm genericParadigm) {

	}

	@Override
	public void netWorkError() {
		// Dismisses the progress dialog only if it has been created.
		if (dialog != null) {
			dialog.dismiss();
		}
		Toast("网络请求出错！");
		// A failed later page is requested again on the next pull.
		if (pageNo > 1) {
			pageNo--;
		}

	}

	@Override
	public void hideProgress() {
		if (dialog != null) {
			dialog.dismiss();
		}

	}

	@Override
	public void showProgress() {
		// The progress dialog is created on first use and reused afterwards.
		if (dialog == null) {
			dialog = CustomProgressDialog.createDialog(getActivity());
		}

		dialog.show();

	}

	/**
	 * Renders rows directly from the fragment's storeListData, so any change to that list appears
	 * after notifyDataSetChanged.
	 */
	class List_Adapter extends BaseAdapter {

		private Context context;
		private String TAG = "Message_List_Adapter";
		ImageLoader asyncImageLoader;

		public List_Adapter(Context context) {

			this.context = context;
			// R.drawable.wu is given to ImageLoader and is also the icon used for rows with no
			// attachment.
			asyncImageLoader = new ImageLoader(context, GUIDE_PATH, R.drawable.wu, false, true);

		}

		@Override
		public int getCount() {

			return storeListData.size();
		}

		@Override
		public List<Map<String, Object>> getItem(int position) {
			// Wraps the row map in a one-element list instead of returning the map itself.
			return Collections.singletonList(storeListData.get(position));
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(context);
			// A row is inflated only when no recycled view is offered; AdapterUtil.get then
			// fetches each child view by id.
			if (convertView == null)
				convertView = inflater.inflate(R.layout.povertymessage_item_sc, parent, false);
			LinearLayout date_vw = AdapterUtil.get(convertView, R.id.date_vw);
			LinearLayout main_vw = AdapterUtil.get(convertView, R.id.main_vw);
			TextView date_tv = AdapterUtil.get(convertView, R.id.date_tv);
			TextView user_tv = AdapterUtil.get(convertView, R.id.user_tv);
			TextView obj_tv = AdapterUtil.get(convertView, R.id.obj_tv);
			TextView analy_pf_tv = AdapterUtil.get(convertView, R.id.analy_pf_tv);
			TextView analy_tv = AdapterUtil.get(convertView, R.id.analy_tv);
			ImageView file_iv = AdapterUtil.get(convertView, R.id.file_iv);
			String path = storeListData.get(position).get("PATH") == null ? "0"
					: (String) storeListData.get(position).get("PATH");
			// STATE picks the icon. 0 or a missing value shows the default image, 1 loads PATH
			// from the image server, and 2 and 3 show fixed media icons. A missing PATH is sent as
			// "0".
			String cz = storeListData.get(position).get("STATE") == null ? "0"
					: storeListData.get(position).get("STATE").toString().trim();

			if ("0".equals(cz)) {
				file_iv.setVisibility(View.VISIBLE);
				file_iv.setBackgroundResource(R.drawable.wu);
			} else if ("1".equals(cz)) {
				file_iv.setVisibility(View.VISIBLE);
				asyncImageLoader.DisplayImage("http://images.example/" + path, file_iv, getActivity());
			} else if ("2".equals(cz)) {
				file_iv.setVisibility(View.VISIBLE);
				file_iv.setBackgroundResource(R.drawable.mov);
			} else if ("3".equals(cz)) {
				file_iv.setVisibility(View.VISIBLE);
				file_iv.setBackgroundResource(R.drawable.voice_sc);
			}
			String ModuleTitle = storeListData.get(position).get("INFO_TITLE") == null ? ""
					: storeListData.get(position).get("INFO_TITLE").toString();
			String ModuleContent = storeListData.get(position).get("MESSAGE_CONTENT") == null ? ""
					: storeListData.get(position).get("MESSAGE_CONTENT").toString();
			String ModuleTime = storeListData.get(position).get("CREATE_TIME") == null ? ""
					: storeListData.get(position).get("CREATE_TIME").toString();
			String tmp = storeListData.get(position).get("is_visi") == null ? ""
					: storeListData.get(position).get("is_visi").toString();
			// Only the first 10 characters, the day part, of a longer CREATE_TIME are kept for the
			// header.
			if (ModuleTime != null && ModuleTime.length() > 10)
				ModuleTime = ModuleTime.substring(0, 10);
			String CREATOR = storeListData.get(position).get("EMPLOYEENAME") == null ? ""
					: storeListData.get(position).get("EMPLOYEENAME").toString();
			String obj = storeListData.get(position).get("PERSONNAMES") == null ? ""
					: storeListData.get(position).get("PERSONNAMES").toString();

			date_tv.setText(ModuleTime);
			analy_pf_tv.setText(ModuleTitle);
			analy_tv.setText(ModuleContent);
			user_tv.setText(CREATOR);
			obj_tv.setText(obj);
			// The is_visi marker set in receivePubDataMap shows the day header only on the first
			// row of each day.
			if ("0".equals(tmp))
				date_vw.setVisibility(View.VISIBLE);
			else
				date_vw.setVisibility(View.GONE);

			// The position is stored as a tag and read back on click, so the listener looks up its
			// row in the current list at click time.
			main_vw.setTag(position);
			main_vw.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int pos = Integer.parseInt(v.getTag().toString());
					Intent i = new Intent(getActivity(), InfoHistoryActivity.class);
					i.putExtra("title", (String) storeListData.get(pos).get("INFO_TITLE"));// 信息标题
					i.putExtra("content", (String) storeListData.get(pos).get("MESSAGE_CONTENT"));
					i.putExtra("type", (String) storeListData.get(pos).get("ATTR_VALUE_NAME"));// 信息类型
					i.putExtra("persons", (String) storeListData.get(pos).get("PERSONNAMES"));// 相关人员
					i.putExtra("infoId", (String) storeListData.get(pos).get("ID"));
					i.putExtra("time", (String) storeListData.get(pos).get("CREATE_TIME"));
					i.putExtra("employeename", (String) storeListData.get(pos).get("EMPLOYEENAME"));

					// 纬度、经度、位置描述
					i.putExtra("lat", (Double) storeListData.get(pos).get("LATITUDE")); // 纬度
					i.putExtra("lon", (Double) storeListData.get(pos).get("LONGITUDE")); // 经度
					i.putExtra("addr", (String) storeListData.get(pos).get("LOC_DESC")); // 地址位置
					startActivity(i);
				}

			});
			return convertView;
		}

	}

	@Override
	public void onRefresh() {
		sharelists.setPullRefreshEnable(true);
		// Restarts at page 1 and sends a request of type onRefresh; the reply is merged in front
		// of the existing rows.
		pageNo = 1;
		onLoad();
		get_items("onRefresh");
	}

	@Override
	public void onLoadMore() {
		// Incremented before the request; netWorkError rolls it back if it fails.
		pageNo = pageNo + 1;
		// onLoad runs before the request is sent, so both pull indicators close at once instead of
		// when the reply arrives.
		onLoad();
		get_items("onLoadMore");
	}

	@OnClick({ R.id.searchbtn, R.id.next, R.id.time_search })
	public void onClick(View view) {
		// searchbtn and time_search both clear the list and restart at page 1 before searching,
		// while next only shows or hides the date-range row.
		switch (view.getId()) {
		case R.id.searchbtn:
			storeListData.clear();
			pageNo = 1;
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}

			search_data();// 搜索信息

			break;
		case R.id.next:
			if (timeLinear.getVisibility() == View.VISIBLE)
				timeLinear.setVisibility(View.GONE);
			else
				timeLinear.setVisibility(View.VISIBLE);

			break;
		case R.id.time_search:
			storeListData.clear();
			pageNo = 1;
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}

			search_data();// 搜索信息

			break;

		}

	}

	void search_data() {
		// Sends the keyword and both days with dashes removed; when a date field is null the
		// default day is used. The reply comes back under KEY_1.
		helpPresenter.initData(
				qyear,
				id,
				editTextKey == null ? "" : editTextKey.getText().toString().trim(),
				startTimeKey == null ? start_time.replaceAll("-", "") : startTimeKey.getText().toString().trim()
						.replaceAll("-", ""),
				endTimeKey == null ? end_time.replaceAll("-", "") : endTimeKey.getText().toString().trim()
						.replaceAll("-", ""), pageNo, pageRecordNum, KEY_1);
	}

	void get_items(String type) {
		// Takes the same parameters as search_data plus type, which returns in the reply's send
		// map. The reply is tagged KEY_2.
		helpPresenter.geItems(
				qyear,
				id,
				editTextKey == null ? "" : editTextKey.getText().toString().trim(),
				startTimeKey == null ? start_time.replaceAll("-", "") : startTimeKey.getText().toString().trim()
						.replaceAll("-", ""),
				endTimeKey == null ? end_time.replaceAll("-", "") : endTimeKey.getText().toString().trim()
						.replaceAll("-", ""), pageNo, pageRecordNum, type, KEY_2);

	}

	void onLoad() {
		// Stops both the refresh and load-more indicators and updates the last-refresh label.
		sharelists.stopRefresh();
		sharelists.stopLoadMore();
		sharelists.setRefreshTime("刚刚");
	}
}
