/*
 * Shows counts per category, fetched through a presenter: the first three categories fill three
 * circular progress views and any further ones become horizontal bars in a list. init resets the
 * circles to zero, stores the display for later bar sizing and asks the presenter for data under
 * KEY_1. The reply comes back through receivePubDataMap, which computes each category's share of
 * the summed counts. Categories past the third are appended to storeListData, which List_Adapter
 * reads directly for its rows. showProgress, hideProgress and netWorkError share one lazily
 * created progress dialog.
 */
package com.android.fpvis.ui;

import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.fpvis.presenter.NewStaticAnalysisZpyyPresenter;
import com.android.hjx.rxjava.activity.BaseActivity;
import com.android.hjx.rxjava.bean.GenericParadigm;
import com.android.hjx.rxjava.bean.PubData;
import com.android.hjx.rxjava.bean.PubDataList;
import com.android.hjx.rxjava.view.BaseDataView;
import com.android.zhfp.view.CustomProgressDialog;
import com.android.zhfp.view.MyListViewForScorllView;
import com.lorroza.cus.client.pub.view.CircleProgressMidView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 致贫原因统计
 */

public class NewStaticAnalysisZpyyActivity extends BaseActivity implements BaseDataView{
	@Bind(R.id.btn_back)
	Button btnBack;
	@Bind(R.id.title_text)
	TextView titleText;
	@Bind(R.id.btn_next_record)
	Button btnNextRecord;
	@Bind(R.id.btn_next)
	Button btnNext;
	@Bind(R.id.total_num)
	TextView totalNum;
	
	@Bind(R.id.left)
	CircleProgressMidView left;
	@Bind(R.id.left_text)
	TextView leftText;
	
	@Bind(R.id.mid)
	CircleProgressMidView mid;
	@Bind(R.id.mid_text)
	TextView midText;
	
	@Bind(R.id.right)
	CircleProgressMidView right;
	@Bind(R.id.right_text)
	TextView rightText;
	
	@Bind(R.id.list_pkh)
	MyListViewForScorllView listPkh;
	
	//presenter
	NewStaticAnalysisZpyyPresenter newStaticAnalysisZpyyPresenter;
	/**
	 * Request key passed to searchData; receivePubDataMap acts only when the reply map holds an
	 * entry under this same key.
	 */
	static final String KEY_1 = "searchData";
	CustomProgressDialog dialog;
	Display display;
	@Override
	protected int getLayoutId() {
		return R.layout.new_count_zpyy;
	}

	@Override
	protected void init() {
		titleText.setText("致贫原因统计");
		
		left.setProgress(0);
		left.setmTxtHint2("0%");
		left.setmTxtHint1("0");
		left.setColor(0xfff28214);
		
		mid.setProgress(0);
		mid.setmTxtHint2("0%");
		mid.setmTxtHint1("0");
		mid.setColor(0xffe03d3e);
		
		right.setProgress(0);
		right.setmTxtHint2("0%");
		right.setmTxtHint1("0");
		right.setColor(0xffefaf01);
		
		// Kept so List_Adapter can scale bar widths to the screen width; it is set before the
		// request is sent, so it exists by the time rows are drawn.
		display = getWindowManager().getDefaultDisplay(); 
		
		newStaticAnalysisZpyyPresenter = new NewStaticAnalysisZpyyPresenter(getContext(), this).common();
		newStaticAnalysisZpyyPresenter.searchData(KEY_1);
	}
	
	List_Adapter adapter;
	/**
	 * Holds only the categories after the first three, each enriched with size and percent; the
	 * adapter reads this list live rather than a copy.
	 */
	List<Map<String, Object>> storeListData = new ArrayList<>();
	@Override
	public void receivePubDataMap(Map<String, PubData> dataMap) {
		Boolean flag = dataMap.containsKey(KEY_1);
		if (flag) {
			PubData pubdata = dataMap.get(KEY_1);
			if ("00".equals(pubdata.getCode())) {
				List<Map<String, Object>>  storeListData_tmp = (List<Map<String, Object>>) pubdata.getData().get("ZYPP_LIST");
				if (storeListData_tmp != null && !storeListData_tmp.isEmpty()) {
					String total_name = pubdata.getData().get("total_name")+"";
					String total_num = pubdata.getData().get("total_num")+"";
					totalNum.setText(total_name+"贫困数"+total_num);
					
					int totalcount =0;
					for (int j = 0; j < storeListData_tmp.size(); j++) {
						// DATA_COUNT must be a numeric String: a missing or non-numeric value
						// makes parseInt throw, and any other type fails the cast.
						int data_count = Integer.parseInt((String) storeListData_tmp.get(j).get("DATA_COUNT"));
						
						totalcount = totalcount +data_count;
					}
					for (int i = 0; i < storeListData_tmp.size(); i++) {
						int data_count = Integer.parseInt((String) storeListData_tmp.get(i).get("DATA_COUNT"));
						
						// 总数为0时占比按0处理
						double percent1 = totalcount == 0 ? 0 : data_count *100.00/totalcount;
						
						//是用BigDecimal的setScale(),括号内第一个参数表示要保留的小数位数，第二个参数表示舍入方式
						//最后通过doubleValue()将BigDecimal转成double。
						BigDecimal db = new BigDecimal(percent1);
						// Example: counts 1 and 2 give a total of 3, so the first share is 100/3 =
						// 33.333..., rounded half up to 33.33 and shown as "33.33%".
						double percent = db.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(); 
						
						String colorStr = (String) storeListData_tmp.get(i).get("FLAG");
						// Default color when FLAG is empty; a FLAG is parsed as hexadecimal into a
						// long and intValue() keeps its low 32 bits, so an eight-digit value such
						// as "fff28214" yields the same int as the literal 0xfff28214.
						Long l = (long)0xfffcd959;
						if (colorStr !=null && !"".equals(colorStr)) {
							l = Long.parseLong(colorStr, 16);
						}
						int color = l.intValue();
						
						String name = (String) storeListData_tmp.get(i).get("ATTR_VALUE_NAME");
						
						// The index decides placement: items 0, 1 and 2 go to the left, middle and
						// right circles, so with fewer than three items the remaining circles keep
						// the zero values set in init.
						if (i == 0) {
							left.setProgress(percent);
							left.setmTxtHint2(percent+"%");
							left.setmTxtHint1(data_count+"");
							left.setColor(color);
							leftText.setText(name);
						}
						if (i== 1) {
							mid.setProgress(percent);
							mid.setmTxtHint2(percent+"%");
							mid.setmTxtHint1(data_count+"");
							mid.setColor(color);
							midText.setText(name);
						}
						if (i== 2) {
							right.setProgress(percent);
							right.setmTxtHint2(percent+"%");
							right.setmTxtHint1(data_count+"");
							right.setColor(color);
							rightText.setText(name);
						}
						
						if (i> 2) {
							// size is the share as a fraction for the bar width, so 12.5 percent
							// becomes 0.125; percent is the display text.
							storeListData_tmp.get(i).put("size", 0.01*percent);
							storeListData_tmp.get(i).put("percent", percent+"%");
							storeListData.add(storeListData_tmp.get(i));
						}
					}
				}
				//加载面板数据
				if (!storeListData.isEmpty()) {
					// An adapter is attached only when there are extra categories; with three or
					// fewer the list gets no adapter.
					adapter = new List_Adapter(this);
					listPkh.setAdapter(adapter);
				}
			}else {
				Toast("没有获取到统计信息哦~！ ");
			}
		}
	}

	@Override
	public void receivePubDataListMap(Map<String, PubDataList> dataMap) {
	}

	@Override
	public void receiveGenericParadigm(GenericParadigm genericParadigm) {
	}

	@Override
	public void netWorkError() {
		if (dialog != null) {
			dialog.dismiss();
		}
		Toast("网络请求出错！");
	}

	@Override
	public void hideProgress() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public void showProgress() {
		// The dialog is created once and reused; hideProgress and netWorkError check for null
		// because they may run before any dialog exists.
		if (dialog == null) {
			dialog = CustomProgressDialog.createDialog(getActivity());
		}
		dialog.show();
	}

	@OnClick(R.id.btn_back)
	public void onClick() {
		finish();
	}
	
	class List_Adapter extends BaseAdapter{
		private Context context;
		public List_Adapter(Context context) {
			this.context = context;
		}
		public int getCount() {
			return storeListData.size();
		}
		@Override
		public List<Map<String, Object>> getItem(int i) {
			return storeListData.subList(i, i + 1);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView,
				ViewGroup parent) {
			 ViewHolder vh;
			 LayoutInflater  inflater = LayoutInflater.from(context);
			// A fresh row inflates the item layout and caches its three views in a ViewHolder tag;
			// a recycled row reuses that tag.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = inflater.inflate(R.layout.new_count_zpyy_item, null);
				
				vh.view = (LinearLayout) convertView.findViewById(R.id.view);
				vh.top = (TextView) convertView.findViewById(R.id.top);
				vh.bottom = (TextView) convertView.findViewById(R.id.bottom);
				
				convertView.setTag(vh);
			}
				vh = (ViewHolder) convertView.getTag();
				
				// Missing keys fall back to "0" text or zero width instead of failing.
				String DATA_COUNT = storeListData.get(position).get("DATA_COUNT") == null ? "0" : (String) storeListData.get(position).get("DATA_COUNT");
				String percent =  storeListData.get(position).get("percent") == null ? "0" : (String) storeListData.get(position).get("percent");
				String top = DATA_COUNT+"   "+percent;
				String bottom =  storeListData.get(position).get("ATTR_VALUE_NAME") == null ? "0" : (String) storeListData.get(position).get("ATTR_VALUE_NAME");
				double size =  storeListData.get(position).get("size") == null ? 0 : (Double) storeListData.get(position).get("size");
				
				vh.top.setText(top);
				vh.bottom.setText(bottom);
				
				LinearLayout.LayoutParams    params = (LinearLayout.LayoutParams) vh.view.getLayoutParams();
				params.height = params.height;
				// Bars take up to 70 percent of the screen width: on a 1080-pixel-wide display a
				// size of 0.25 gives 0.7 × 1080 × 0.25 = 189 pixels.
				params.width = (int) (0.7*display.getWidth() * size);
				vh.view.setLayoutParams(params);
				// Bar colors cycle through the three colors init gives the circles, repeating
				// every three rows.
				if (position%3 ==0) {
					vh.view.setBackgroundColor(0xfff28214);
				}else if(position%3 ==1){
					vh.view.setBackgroundColor(0xffe03d3e);
				}else {
					vh.view.setBackgroundColor(0xffefaf01);
				}
				
			return convertView;
		}
		private class ViewHolder {
			LinearLayout view;
			TextView top;
			TextView bottom;
		}
	}
}
