/*
 * Shows a paged list of log entries for one record, filtered by a keyword and a start/end date
 * range, and opens a tapped entry in InfoHistoryActivity. init reads the ID, YEAR_STR and
 * VILLAGE_ID arguments, presets the date range to that year and builds one calendar dialog shared
 * by both date fields. Queries go through HelpTeamPresenter, tagged KEY_1 for a fresh search or
 * KEY_2 for a further page. receivePubDataMap handles each tag: it marks which rows start a new
 * day, updates storeListData and switches pull-to-load on or off. The inner adapter reads
 * storeListData directly, so changes to that list are followed by notifyDataSetChanged or a new
 * adapter.
 */
package com.android.fpvis.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

import com.android.fpvis.R;
import com.android.fpvis.presenter.HelpTeamPresenter;
import com.android.hjx.rxjava.activity.BaseLazyLoadFragement;
import com.android.hjx.rxjava.bean.GenericParadigm;
import com.android.hjx.rxjava.bean.PubData;
import com.android.hjx.rxjava.bean.PubDataList;
import com.android.hjx.rxjava.view.BaseDataView;
import com.android.zhfp.view.CalendarPickerView;
import com.android.zhfp.view.CustomProgressDialog;
import com.bumptech.glide.Glide;
import com.lorroza.cus.client.pub.util.AdapterUtil;
import com.lorroza.cus.client.pub.util.DateStr;
import com.lorroza.cus.client.pub.view.XListView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Implements BaseDataView, so results arrive in receivePubDataMap and progress in
 * showProgress/hideProgress. It also implements XListView's listener, so pull gestures call
 * onRefresh and onLoadMore.
 */
public class HelpTeamFragment extends BaseLazyLoadFragement implements BaseDataView, XListView.IXListViewListener{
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
	/**
	 * Both start at the current time. init moves them one year ahead and two years back to form
	 * the date picker's selectable range.
	 */
	Calendar nextYear = Calendar.getInstance();
	Calendar lastYear = Calendar.getInstance();
	/**
	 * Created on the first showProgress and reused afterwards. It can still be null when
	 * hideProgress or netWorkError run, hence their null checks.
	 */
	CustomProgressDialog dialog;
	/**
	 * One picker and one dialog serve both date fields. Each touch on a field installs a new date
	 * listener, so the picked date goes to the field that opened the dialog.
	 */
	CalendarPickerView dialogView;
	AlertDialog theDialog;
	/**
	 * Rows shown by the list, one map per entry keyed by server names such as CREATE_TIME and
	 * PATH, plus an is_visi flag added here. A search result replaces the list object; a further
	 * page is appended to it.
	 */
	List<Map<String,Object>> storeListData = new ArrayList<Map<String,Object>>();
	//利用Presenter获取数据
	HelpTeamPresenter helpTeamPresenter;
	/**
	 * pageNo counts from 1 and is the page last requested.
	 */
	int pageNo = 1;
	/**
	 * Rows per page. Together with pageNo and total it decides whether pull-to-load stays on.
	 */
	int pageRecordNum = 8;
	/**
	 * TOTALCOUNT from the last successful response.
	 */
	int total = 0;
	/**
	 * Tags passed to the presenter and looked up again in the result map; they tell a new search
	 * (KEY_1) from a further-page request (KEY_2).
	 */
	static final String KEY_1 = "searchTime";
	static final String KEY_2 = "getItems"; 
	/**
	 * Null until the first non-empty search result arrives, so updates check it before notifying.
	 */
	List_Adapter adapter = null;
	/**
	 * Filters read from the arguments in init, empty when absent.
	 */
	String id;
	String qyear;
	String qvillageid;
	/**
	 * The queried year's default range, used by the queries while the date fields are unbound.
	 */
	String start_time;
	String end_time;

	/**
	 * Stores the row map in the arguments under "data", where init reads it back. The map must be
	 * Serializable or the cast throws.
	 */
	public static Fragment instance(Map<String,Object> map){
		Fragment fragment = new HelpTeamFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("data",(Serializable) map);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.helpinfofragment;
	}

	@Override
	protected void init() {
		// The picker then allows dates from two years before today up to one year after today.
		nextYear.add(Calendar.YEAR, 1);
		lastYear.add(Calendar.YEAR,-2);
		Map<String,Object> map = (Map<String, Object>) getArguments().getSerializable("data");
		// A missing key becomes an empty string; a value that is not a String would fail the cast.
		id = map.get("ID") == null ? "":(String) map.get("ID");
		qyear = map.get("YEAR_STR") == null ? "" : (String) map.get("YEAR_STR");
		qvillageid = map.get("VILLAGE_ID") == null ? "" : (String) map.get("VILLAGE_ID");
		// Presets the range to the whole queried year: YEAR_STR "2019" gives 2019-01-01 to
		// 2019-12-31. With no year, the fields read "-01-01" and "-12-31".
		start_time = qyear+"-01-01";
		startTimeKey.setText(start_time);
		end_time=qyear+"-12-31";
		endTimeKey.setText(end_time);
		// Only pull-up loading is enabled at first; pull-down refresh stays off until onRefresh
		// turns it on.
		sharelists.setXListViewListener(this);
		sharelists.setPullLoadEnable(true);
		sharelists.setPullRefreshEnable(false);
		// common() returns the presenter that search_data and geneItems call, with this fragment
		// passed as its view.
		helpTeamPresenter = new HelpTeamPresenter(getContext(), this).common();
		// The dialog is built once here and afterwards only shown and dismissed.
		dialogView = (CalendarPickerView) getActivity().getLayoutInflater().inflate(R.layout.dialogs,null,false);
		dialogView.init(lastYear.getTime(), nextYear.getTime()).withSelectedDate(new Date());
		theDialog = new AlertDialog.Builder(getActivity()).setView(dialogView).create();
		startTimeKey.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Reacts only when the finger lifts, so one tap opens the dialog once. Returning
				// false lets the EditText still handle the touch as usual.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					theDialog.show();
					// Preselects the field's current text, converted through
					// DateStr.yyyy_mm_dd2Str.
					dialogView.selectDate(DateStr.yyyy_mm_dd2Str(startTimeKey.getText().toString()), false);
					dialogView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
						@Override
						public void onDateUnselected(Date date) {
						}
						@Override
						public void onDateSelected(Date date) {
							theDialog.dismiss();
							SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
							String dateString = formatter.format(date);
							// Zero-padded yyyy-MM-dd strings sort in date order, so a plain string
							// compare works. A start of "2019-05-01" against an end of
							// "2019-04-30" compares greater, so it is refused with a toast and the
							// field is kept.
							if (dateString.compareTo(endTimeKey.getText().toString().trim()) > 0) {
								Toast("开始时间不能大于结束时间！");
							} else {
								startTimeKey.setText(dateString);
							}
						}
					});
				}
				return false;
			}
		});
		endTimeKey.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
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
							String dateString = formatter.format(date);
							// Uses the same string ordering: an end before the current start is
							// refused, while an end equal to the start is accepted.
							if (dateString.compareTo(startTimeKey.getText().toString().trim()) < 0) {
								Toast("结束时间不能小于开始时间！");
							} else {
								endTimeKey.setText(dateString);
							}
						}
					});
				}
				return false;
			}
		});
	}

	/**
	 * The two tag blocks are independent, so a map carrying both tags runs both. A map with
	 * neither tag only shows an error toast.
	 */
	@Override
	public void receivePubDataMap(Map<String, PubData> datas) {
		Boolean isSearch_data_back = datas.containsKey(KEY_1);
		Boolean isQuery_data_backs = datas.containsKey(KEY_2);

		if (isSearch_data_back){//查询时送回的数据
			PubData pdata = datas.get(KEY_1);
			// Only code "00" takes the success branch. Any other code clears the rows, turns
			// paging off and shows the same toast as an empty result.
			if("00".equals(pdata.getCode())){
				if (pdata.getData() != null && pdata.getData().size() > 0) {
					//定义一个上一条数据的时间，用来和当前数据时间相比较，从而判断date_vw是否显示
					String date = "";
					// Marks the first row of each day with is_visi "0", so the adapter shows its
					// date header, and later rows of the same day with "1". E.g. "2019-03-05
					// 09:00", "2019-03-05 14:00", "2019-03-06 08:00" give "0", "1", "0". Only
					// neighbouring rows are compared, so same-day rows split by another day each
					// get a header.
					for (Map<String, Object> iMap : (List<Map<String, Object>>) pdata.getData().get("LIST")){
						String str = "";
						if (iMap.get("CREATE_TIME") == null){
							str = "";
						}else {
							str = iMap.get("CREATE_TIME").toString();
						}
						// Only the first ten characters, the date part, are compared. A missing or
						// shorter time is replaced by the literal "2017-01-01", so such rows group
						// under that date.
						if (str != null && str.length() >= 10) {
							str = str.substring(0, 10);
						} else {
							str = "2017-01-01";
						}
						if ("".equals(date)){
							iMap.put("is_visi","0");
							date = str;
						} else {
							if (str.equals(date)){
								iMap.put("is_visi", "1");
							} else {
								iMap.put("is_visi", "0");
								date = str;
							}
						}
					}
				}
				// TOTALCOUNT must be present and parse as an int. Loading turns off once total <=
				// pageNo*pageRecordNum: 8 rows on page 1 stops it, while 20 rows keeps it on.
				total = Integer.parseInt(pdata.getData().get("TOTALCOUNT").toString());
				if (total == 0){
					Toast("没有已经提交的帮扶日志！");
				} else {
					if (total <= pageNo * pageRecordNum) {
						sharelists.setPullLoadEnable(false);
					} else {
						sharelists.setPullLoadEnable(true);
					}
					// Takes the response's list object itself, with the rows tagged above, and
					// sets a fresh adapter over it.
					storeListData = (List<Map<String, Object>>) pdata.getData().get("LIST");
					adapter = new List_Adapter(getActivity());
					sharelists.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}
			} else {
				sharelists.setPullLoadEnable(false);
				storeListData.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				Toast("没有已经提交的帮扶日志！");
			}
		}
		if (isQuery_data_backs){//在上拉的时候送的数据
			PubData pdata = datas.get(KEY_2);
			String sendType = (String) pdata.getSendMap().get("type");
			String type = "onLoadMore";
			if("00".equals(pdata.getCode())){
				if("00".equals(pdata.getCode())){
					if (pdata.getData() != null && pdata.getData().size() > 0){
						//定义一个上一条数据的时间，用来和当前数据时间相比较，从而判断date_vw是否显示
						String date = "";
						// Seeds the comparison with the last row already shown, so a page that
						// continues the same day repeats no header. If the last shown row is from
						// 2019-03-05 and the first new row is too, the new row gets "1".
						if (storeListData.size() > 0) {
							Object last = storeListData.get(storeListData.size() - 1).get("CREATE_TIME");
							String lastStr = last == null ? "" : last.toString();
							date = lastStr.length() >= 10 ? lastStr.substring(0, 10) : "2017-01-01";
						}
						for (Map<String, Object> iMap : (List<Map<String, Object>>) pdata.getData().get("LIST")){
							String str = "";
							if (iMap.get("CREATE_TIME") == null){
								str = "";
							} else {
								str = iMap.get("CREATE_TIME").toString();
							}
							if (str != null && str.length() >= 10) {
								str = str.substring(0, 10);
							} else {
								str = "2017-01-01";
							}
							if ("".equals(date)) {
								iMap.put("is_visi", "0");
								date = str;
							} else {
								if (str.equals(date)) {
									iMap.put("is_visi", "1");
								} else {
									iMap.put("is_visi", "0");
									date = str;
								}
							}
						}
					}
				}
				if(type.equals("onLoadMore")){
					total = Integer.parseInt(pdata.getData().get("TOTALCOUNT").toString());
					if (total == 0){
						Toast("已经是最后一页！");
					} else {
						// Appends the page, then scrolls to its last row. With total 20, page 3
						// gives 24 >= 20, so loading switches off.
						storeListData.addAll((List<Map<String, Object>>) pdata.getData().get("LIST"));
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						} else {
							adapter = new List_Adapter(getActivity());
							sharelists.setAdapter(adapter);
						}
						sharelists.setSelection(storeListData.size() - 1);
						if(pageNo * pageRecordNum >= total){
							sharelists.setPullLoadEnable(false);
						}
					}
				} else if(type.equals("onRefresh")){
					List<Map<String, Object>> storeListData_tmp = new ArrayList<Map<String, Object>>();
					storeListData_tmp.addAll((List<Map<String, Object>>) pdata.getData().get("LIST"));
					storeListData_tmp.addAll(storeListData);
					if (storeListData != null){
						storeListData.clear();
					}
					storeListData.addAll(storeListData_tmp);
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					} else {
						adapter = new List_Adapter(getActivity());
						sharelists.setAdapter(adapter);
					}
					sharelists.setSelection(0);
				}
			} else {
				// A non-"00" page code ends paging with a last-page toast.
				if(type.equals("onLoadMore")){
					sharelists.setPullLoadEnable(false);
					Toast("已经是最后一页！ ");
				}else if(type.equals("onRefresh")){

				}
			}
		}
		if (!isSearch_data_back && !isQuery_data_backs) {
			Toast("获取帮扶日志信息异常！");
		}
	}

	@Override
	public void receivePubDataListMap(Map<String, PubDataList> datas) {

	}

	@Override
	public void receiveGenericParadigm(GenericParadigm genericParadigm) {

	}

	/**
	 * Closes the progress dialog if one exists and shows an error toast.
	 */
	@Override
	public void netWorkError() {
		if (dialog != null){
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
		if (dialog != null){
			dialog.dismiss();
		}
	}

	/**
	 * Creates the dialog lazily on first use and shows the same instance on later calls.
	 */
	@Override
	public void showProgress() {
		if (dialog == null){
			dialog = CustomProgressDialog.createDialog(getActivity());
		}
		dialog.show();
	}

	/**
	 * Turns pull-down refresh on and requests page 1 with the KEY_2 tag. onLoad stops both
	 * spinners right away, before the response arrives.
	 */
	@Override
	public void onRefresh() {
		sharelists.setPullRefreshEnable(true);
		geneItems("onRefresh");
		onLoad();
	}

	/**
	 * Advances pageNo before requesting, so it names the page in flight; netWorkError steps it
	 * back if the request fails.
	 */
	@Override
	public void onLoadMore() {
		pageNo += 1;
		geneItems("onLoadMore");
		onLoad();
	}

	/**
	 * next shows or hides the date-range bar; both search buttons run the same fresh query.
	 */
	@OnClick({R.id.next, R.id.searchbtn, R.id.time_search})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.next:
				if (timeLinear.getVisibility() == View.VISIBLE) {
					timeLinear.setVisibility(View.GONE);
				} else {
					timeLinear.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.searchbtn://关键字查询
				// Clears the rows and resets to page 1 before querying, so the KEY_1 result
				// replaces the list instead of extending it, and the list is blank while waiting.
				storeListData.clear();
				pageNo = 1;
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				search_data();
				break;
			case R.id.time_search:
				storeListData.clear();
				pageNo = 1;
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				search_data();
				break;
		}
	}

	/**
	 * Called by the lazy-load base class. isCreateView and isVisible are its flags, so the first
	 * search runs only once the views exist and the page is visible.
	 */
	@Override
	protected void LazyLoad() {
		if (isCreateView && isVisible) {
			search_data();
		}
	}

	/**
	 * Stops both pull indicators and sets the refresh label; it runs right after a request is
	 * sent, not when the answer comes.
	 */
	void onLoad() {
		sharelists.stopRefresh();
		sharelists.stopLoadMore();
		sharelists.setRefreshTime("刚刚");
	}


	//按当前条件重新查询数据
	void search_data() {
		// Dates are sent without dashes: "2019-01-01" becomes "20190101". While a field is
		// unbound, the year default stands in for it.
		helpTeamPresenter.searchData(qyear,
				id,
				qvillageid,
				editTextKey == null ? "" : editTextKey.getText().toString().trim(),
				startTimeKey==null?start_time.replaceAll("-","") :startTimeKey.getText().toString().trim().replaceAll("-",""),       //开始时间
				endTimeKey==null?end_time.replaceAll("-",""):endTimeKey.getText().toString().trim().replaceAll("-",""),   //结束时间
				pageNo,
				pageRecordNum,
				KEY_1);
	}

	/**
	 * Sends the same query as search_data but tagged KEY_2. onLoadMore keeps the pageNo it already
	 * advanced, while onRefresh resets it to 1.
	 */
	void geneItems(String action_type) {
		if (action_type.equals("onLoadMore")) {
		} else if (action_type.equals("onRefresh")) {
			pageNo = 1;
		}
		helpTeamPresenter.searchData(qyear,
				id,
				qvillageid,
				editTextKey == null ? "" : editTextKey.getText().toString().trim(),
				startTimeKey==null?start_time.replaceAll("-","") :startTimeKey.getText().toString().trim().replaceAll("-",""),       //开始时间
				endTimeKey==null?end_time.replaceAll("-",""):endTimeKey.getText().toString().trim().replaceAll("-",""),   //结束时间
				pageNo,
				pageRecordNum,
				KEY_2);
	}

	/**
	 * Reads storeListData straight from the fragment and keeps no copy, so its count follows that
	 * list after each notifyDataSetChanged.
	 */
	class List_Adapter extends BaseAdapter {
		private String TAG = "Message_List_Adapter";
		private Context context;
		public List_Adapter(Context context) {
			this.context = context;
		}
		@Override
		public int getCount() {
			return storeListData.size();
		}

		/**
		 * Returns the row wrapped in a one-element list rather than the map itself.
		 */
		@Override
		public List<Map<String, Object>> getItem(int position) {
			return Collections.singletonList(storeListData.get(position));
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses convertView when one is given and refills the row's views on every call.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			LayoutInflater li = LayoutInflater.from(context);
			if (convertView == null) {
				convertView = li.inflate(R.layout.povertymessage_item_sc, arg2, false);
			}
			LinearLayout date_vw = (LinearLayout) AdapterUtil.get(convertView, R.id.date_vw);
			LinearLayout main_vw = (LinearLayout) AdapterUtil.get(convertView, R.id.main_vw);
			TextView date_tv = (TextView) AdapterUtil.get(convertView, R.id.date_tv);
			TextView user_tv = (TextView) AdapterUtil.get(convertView, R.id.user_tv);
			TextView obj_tv = (TextView) AdapterUtil.get(convertView, R.id.obj_tv);
			TextView analy_pf_tv = (TextView) AdapterUtil.get(convertView, R.id.analy_pf_tv);
			TextView analy_tv = (TextView) AdapterUtil.get(convertView, R.id.analy_tv);
			ImageView file_iv = (ImageView) AdapterUtil.get(convertView, R.id.file_iv);
			String path = "0";//无
			String STATE = "0";//无
			// A missing PATH or STATE defaults to "0"; STATE "0" shows the empty-attachment icon.
			if (storeListData.get(position).get("PATH") == null) {
				path = "0";
			} else {
				path = (String) storeListData.get(position).get("PATH");
			}
			if (storeListData.get(position).get("STATE") == null) {
				STATE = "0";
			} else {
				STATE = storeListData.get(position).get("STATE").toString().trim();
			}
			// A recycled row may still hold the previous row's image, background or a pending
			// Glide load. Clearing all three first keeps them from appearing in this row.
			Glide.clear(file_iv);
			file_iv.setImageDrawable(null);
			file_iv.setBackgroundResource(0);
			// A STATE outside 0 to 3 leaves the image cleared, with whatever visibility the
			// recycled view last had.
			if ("0".equals(STATE)) {//无
				file_iv.setVisibility(View.VISIBLE);
				file_iv.setBackgroundResource(R.drawable.wu);
			} else if ("1".equals(STATE)) {//图片
				file_iv.setVisibility(View.VISIBLE);
				// Loads the picture from the media base address joined with PATH, showing a
				// loading placeholder until it arrives.
				Glide.with(context)
						.load(("http://media.example/") + path)
						.placeholder(R.drawable.image_loading)
						.into(file_iv);
			} else if ("2".equals(STATE)) {//视频
				file_iv.setVisibility(View.VISIBLE);
				file_iv.setBackgroundResource(R.drawable.mov);
			} else if ("3".equals(STATE)) {//音频
				file_iv.setVisibility(View.VISIBLE);
				file_iv.setBackgroundResource(R.drawable.voice_sc);
			}
			String title = "";
			String content = "";
			String CREATE_TIME = "";
			String EMPLOYEENAME = "";
			String PERSONNAMES = "";
			if (storeListData.get(position).get("INFO_TITLE") == null){
				title = "";
			} else {
				title = storeListData.get(position).get("INFO_TITLE").toString();
			}
			if (storeListData.get(position).get("MESSAGE_CONTENT") == null){
				content = "";
			} else {
				content = storeListData.get(position).get("MESSAGE_CONTENT").toString();
			}
			if (storeListData.get(position).get("CREATE_TIME") == null){
				CREATE_TIME = "";
			} else {
				CREATE_TIME = storeListData.get(position).get("CREATE_TIME").toString();
			}
			// Keeps only the date part: "2019-03-05 09:00:00" shows as "2019-03-05".
			if (CREATE_TIME != null && CREATE_TIME.length() > 10) {
				CREATE_TIME = CREATE_TIME.substring(0, 10);
			}
			if (storeListData.get(position).get("EMPLOYEENAME") == null){
				EMPLOYEENAME = "";
			} else {
				EMPLOYEENAME = storeListData.get(position).get("EMPLOYEENAME").toString();
			}
			if (storeListData.get(position).get("PERSONNAMES") == null){
				PERSONNAMES = "";
			} else {
				PERSONNAMES = storeListData.get(position).get("PERSONNAMES").toString();
			}
			date_tv.setText(CREATE_TIME);
			analy_pf_tv.setText(title);
			analy_tv.setText(content);
			user_tv.setText(EMPLOYEENAME);
			obj_tv.setText(PERSONNAMES);
			String flag = "";
			if (storeListData.get(position).get("is_visi") == null) {
				flag = "";
			} else {
				flag = storeListData.get(position).get("is_visi").toString();
			}
			// is_visi "0", set in receivePubDataMap, shows the date header; "1" or a missing flag
			// hides it.
			if ("0".equals(flag)) {
				date_vw.setVisibility(View.VISIBLE);
			} else {
				date_vw.setVisibility(View.GONE);
			}
			// Stores the position in the tag so the click handler can find its row when it fires.
			main_vw.setTag(position);
			main_vw.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Each value is cast to String or Double, so the row map must hold that type
					// under each key or the cast throws.
					int k = Integer.parseInt(view.getTag().toString());
					Intent intent = new Intent(getActivity(), InfoHistoryActivity.class);//帮扶信息
					intent.putExtra("title", (String) storeListData.get(k).get("INFO_TITLE"));
					intent.putExtra("content", (String) storeListData.get(k).get("MESSAGE_CONTENT"));
					intent.putExtra("type", (String) storeListData.get(k).get("ATTR_VALUE_NAME"));
					intent.putExtra("persons", (String) storeListData.get(k).get("PERSONNAMES"));
					intent.putExtra("infoId", (String) storeListData.get(k).get("ID"));
					intent.putExtra("time", (String) storeListData.get(k).get("CREATE_TIME"));
					intent.putExtra("employeename", (String) storeListData.get(k).get("EMPLOYEENAME"));
					intent.putExtra("lat", (Double) storeListData.get(k).get("LATITUDE"));
					intent.putExtra("lon", (Double) storeListData.get(k).get("LONGITUDE"));
					intent.putExtra("addr", (String) storeListData.get(k).get("LOC_DESC"));
					startActivity(intent);
				}
			});
			return convertView;
		}
	}


}
