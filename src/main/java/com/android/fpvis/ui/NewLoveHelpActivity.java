/*
 * Shows a paged list of entries in one of three categories, chosen by tab rows, and fetches each
 * page through NewLoveHelpPresenter. Results come back in receivePubDataListMap. First loads and
 * tab switches are keyed KEY_1, while pull-up and pull-down requests are keyed KEY_2. The "type"
 * tag in the response's send map decides whether new rows are appended or put in front. All rows
 * live in storeListData, which the inner List_Adapter reads directly, and the adapter uses state
 * to decide price visibility and which detail screen a row opens. A single lazily created progress
 * dialog is shown and hidden through the view callbacks.
 */
package com.android.fpvis.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.fpvis.presenter.NewLoveHelpPresenter;
import com.android.hjx.rxjava.activity.BaseActivity;
import com.android.hjx.rxjava.bean.GenericParadigm;
import com.android.hjx.rxjava.bean.PubData;
import com.android.hjx.rxjava.bean.PubDataList;
import com.android.hjx.rxjava.view.BaseDataView;
import com.android.zhfp.view.CustomProgressDialog;
import com.bumptech.glide.Glide;
import com.lorroza.cus.client.pub.view.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class NewLoveHelpActivity extends BaseActivity implements   BaseDataView,XListView.IXListViewListener{
	@Bind(R.id.btn_back)Button btnBack;
	@Bind(R.id.title_text)TextView titleText;
	@Bind(R.id.btn_next_record)Button btnNextRecord;
	@Bind(R.id.btn_next)Button btnNext;
	@Bind(R.id.left)LinearLayout left;
	@Bind(R.id.mid)LinearLayout mid;
	@Bind(R.id.right)LinearLayout right;
	@Bind(R.id.left_view)View leftView;
	@Bind(R.id.left_msg)RelativeLayout leftMsg;
	@Bind(R.id.mid_view)View midView;
	@Bind(R.id.mid_msg)RelativeLayout midMsg;
	@Bind(R.id.right_view)View rightView;
	@Bind(R.id.right_msg)RelativeLayout rightMsg;
	@Bind(R.id.list_view_sc)XListView listViewSc;
	NewLoveHelpPresenter newLoveHelpPresenter;
	CustomProgressDialog dialog;
	/**
	 * KEY_1 marks results for a fresh category load and KEY_2 marks paging results;
	 * receivePubDataListMap tells them apart by these keys.
	 */
	static final String KEY_1="initList";
	static final String KEY_2="getItems";
	
	/**
	 * current is the 1-based page last requested, total is the page count from the last KEY_1
	 * success, and pageRecord is the rows asked for per page.
	 */
	int current=1;
	int total=1;
	int pageRecord=6;
	/**
	 * Category code sent with every request and read again by the adapter at bind and click time.
	 */
	String state="01";
	List_Adapter adapter;
	/**
	 * Never replaced, only cleared and refilled, so the adapter holding a reference through the
	 * outer class always sees the live list after notifyDataSetChanged.
	 */
	List<Map<String,Object>>storeListData=new ArrayList<>();

	@Override
	protected int getLayoutId() {
		return R.layout.new_love_help;
	}

	@Override
	protected void init() {
		titleText.setText("爱心扶贫");
		listViewSc.setXListViewListener(this);
		// Load-more starts enabled and is switched off once the last page is reached or a load
		// fails.
		listViewSc.setPullLoadEnable(true);
		listViewSc.setPullRefreshEnable(false);
		newLoveHelpPresenter=new NewLoveHelpPresenter(getActivity(),this).common();
		
		// Asks for page 1 of category "01"; the answer arrives under KEY_1.
		newLoveHelpPresenter.initListView(state, current, pageRecord, KEY_1);
	}

	@Override
	public void receivePubDataMap(Map<String, PubData> map) {
	}

	@Override
	public void receivePubDataListMap(Map<String, PubDataList> map) {
		// These literals equal KEY_1 and KEY_2, and both keys are handled independently if a map
		// carries both.
		Boolean s1=map.containsKey("initList");
		Boolean s2=map.containsKey("getItems");
	
		if(s1){
			PubDataList pubdata=map.get(KEY_1);
			if("00".equals(pubdata.getCode())){
				// pageCount arrives as a string, and a non-numeric value throws
				// NumberFormatException. For example, a total of 1 disables load-more at once
				// because there is no page 2.
				total=Integer.parseInt(pubdata.getPage().getPageCount());
				if(total==1){
					listViewSc.setPullLoadEnable(false);
				}
				// Rows are appended, not replaced; tab switches clear the list before their
				// request.
				storeListData.addAll(pubdata.getData());
				// Setting a new adapter makes the list read the current rows, so no notify is
				// needed on this path.
				if (adapter == null) {
					adapter = new List_Adapter(NewLoveHelpActivity.this);
					listViewSc.setAdapter(adapter);
				}
			}else{
				// Any code other than "00" empties the list and stops paging.
				listViewSc.setPullLoadEnable(false);
				storeListData.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				Toast("没有信息发布列表哦~！");
			}
		}
		
		if(s2){
			PubDataList pubdata=map.get(KEY_2);
			// The type tag put into the request by geneItems comes back in the send map and says
			// which gesture this answers.
			String type=(String) pubdata.getSendMap().get("type");
			if("00".equals(pubdata.getCode())){
				if(type.equals("onLoadMore")){
					storeListData.addAll(pubdata.getData());
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}else{
						adapter = new List_Adapter(NewLoveHelpActivity.this);
						listViewSc.setAdapter(adapter);
					}
					// Jumps to the last row.
					listViewSc.setSelection(storeListData.size()-1);
					// For example, with total 3, the response for page 3 switches load-more off.
					if(current>=total){
						listViewSc.setPullLoadEnable(false);
					}
				}else if(type.equals("onRefresh")){
					// refreshed items go in front of the ones already shown
					List<Map<String,Object>>storeListData_tmp=new ArrayList<>();
					// A separate list is filled first because storeListData is cleared below, and
					// its old rows would otherwise be lost.
					storeListData_tmp.addAll(pubdata.getData());
					storeListData_tmp.addAll(storeListData);
					
					if(storeListData!=null){
						storeListData.clear();
					}
					storeListData.addAll(storeListData_tmp);
					
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					} else {
						adapter = new List_Adapter(NewLoveHelpActivity.this);
						listViewSc.setAdapter(adapter);
					}
					// Scrolls to the top, where the new rows now sit.
					listViewSc.setSelection(0);
				}
			}else{
				// A failed load-more is treated as the end of the list, and paging is switched
				// off.
				if(type.equals("onLoadMore")){
					listViewSc.setPullLoadEnable(false);
					Toast("已经是最后一页！");
				}else if(type.equals("onRefresh")){
				}
			}
		}
		
		// A map with neither key is reported as a communication error.
		if(!s1&&!s2){
			Toast("网络通讯出错！");
		}
	}


	/**
	 * left, mid and right open add screens with request code 2, while the three *_msg rows switch
	 * category, reset paging and reload.
	 */
	@OnClick({R.id.btn_back,R.id.left,R.id.left_msg,R.id.mid,R.id.mid_msg,R.id.right,R.id.right_msg})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;		
		case R.id.left:
			startActivityForesultByIntent(getActivity(), HelpMeActivity.class, false,null,2);
			break;
		case R.id.mid:
			startActivityForesultByIntent(getActivity(), AssignPersonAddActivity.class, false,null,2);
			break;
		case R.id.right:
			startActivityForesultByIntent(getActivity(), GoodPriceAddActivity.class, false,null,2);
			break;
		case R.id.left_msg:
			// Exactly one indicator view is left visible, marking the selected category.
			leftView.setVisibility(View.VISIBLE);
			midView.setVisibility(View.GONE);
			rightView.setVisibility(View.GONE);
			
			// Paging restarts at page 1 and load-more is re-enabled for the new category.
			state="01";
			current=1;
			total=1;
			listViewSc.setPullLoadEnable(true);
			// Rows are only ever added in branches that also create the adapter, so with no
			// adapter there is nothing to clear. Nulling it makes the next KEY_1 success attach a
			// fresh one.
			if(adapter!=null){
				storeListData.clear();
				adapter.notifyDataSetChanged();
				adapter=null;
			}

			newLoveHelpPresenter.initListView(state, current, pageRecord, KEY_1);
			
			break;		
		case R.id.mid_msg:
			leftView.setVisibility(View.GONE);
			midView.setVisibility(View.VISIBLE);
			rightView.setVisibility(View.GONE);
			
			// Same reset as the first tab, for category "02".
			state="02";
			current=1;
			total=1;
			listViewSc.setPullLoadEnable(true);
			if(adapter!=null){
				storeListData.clear();
				adapter.notifyDataSetChanged();
				adapter=null;
			}

			newLoveHelpPresenter.initListView(state, current, pageRecord, KEY_1);
			break;		
		case R.id.right_msg:
			leftView.setVisibility(View.GONE);
			midView.setVisibility(View.GONE);
			rightView.setVisibility(View.VISIBLE);
			
			// Same reset as the first tab, for category "03".
			state="03";
			current=1;
			total=1;
			listViewSc.setPullLoadEnable(true);
			if(adapter!=null){
				storeListData.clear();
				adapter.notifyDataSetChanged();
				adapter=null;
			}

			newLoveHelpPresenter.initListView(state, current, pageRecord, KEY_1);
			break;		
		default:
			break;
		}
	}
	
	/**
	 * A non-static inner class, so it reads storeListData, state and the activity's
	 * startActivityForResult directly.
	 */
	class List_Adapter extends BaseAdapter {
		Context context;

		public List_Adapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return storeListData.size();
		}

		@Override
		public List<Map<String,Object>> getItem(int position) {
			// Wraps the row map in a one-element list.
			return Collections.singletonList(storeListData.get(position));
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(context);
			ViewHolder vh;
			// Views are inflated and looked up once per row view, then reused through the tag
			// holder when the list recycles convertView.
			if (convertView == null) {
				vh=new ViewHolder();
				convertView = inflater.inflate(R.layout.new_love_help_item, null);
				vh.title_tv=(TextView)convertView.findViewById(R.id.title_tv);
				vh.price_tv=(TextView)convertView.findViewById(R.id.price_tv);
				vh.content=(TextView)convertView.findViewById(R.id.content);
				vh.read_sum_tv=(TextView)convertView.findViewById(R.id.read_sum_tv);
				vh.praise_tv=(TextView)convertView.findViewById(R.id.praise_tv);
				vh.item_iv=(ImageView)convertView.findViewById(R.id.item_iv);
				vh.item=(RelativeLayout)convertView.findViewById(R.id.item);	
				vh.state_tv=(TextView)convertView.findViewById(R.id.state_tv);	
				convertView.setTag(vh);
			}else{
				vh=(ViewHolder)convertView.getTag();
			}
			// Missing COMMODITY_NAME, PRICE, BROWSE_TIMES, PRAISE_TIMES and PATH fall back to "0",
			// while missing REMARK and STATE fall back to an empty string.
			String title_tv_str="";
			if(storeListData.get(position).get("COMMODITY_NAME")==null){
				title_tv_str="0";
			}else{
				title_tv_str=(String)storeListData.get(position).get("COMMODITY_NAME");
			}
			
			String price_tv_str="";
			if(storeListData.get(position).get("PRICE")==null){
				price_tv_str="0";
			}else{
				price_tv_str=storeListData.get(position).get("PRICE").toString().trim();
			}
			
			String content_str="";
			if(storeListData.get(position).get("REMARK")==null){
				content_str="";
			}else{
				content_str=storeListData.get(position).get("REMARK").toString();
			}
			
			String read_sum_tv_str="";
			if(storeListData.get(position).get("BROWSE_TIMES")==null){
				read_sum_tv_str="0";
			}else{
				// Counts arrive as Double, so a value of 12.0 shows as "12", and any other type
				// throws ClassCastException.
				read_sum_tv_str=""+((Double)storeListData.get(position).get("BROWSE_TIMES")).intValue();
			}
			
			String praise_tv_str="";
			if(storeListData.get(position).get("PRAISE_TIMES")==null){
				praise_tv_str="0";
			}else{
				praise_tv_str=""+((Double)storeListData.get(position).get("PRAISE_TIMES")).intValue();
			}
			
			String state_tv_str="";
			if(storeListData.get(position).get("STATE")==null){
				state_tv_str="";
			}else{
				state_tv_str=storeListData.get(position).get("STATE").toString();
			}
			
			// A missing PATH becomes "0", which is tested below to choose between loading and
			// clearing the image.
			String path="";
			if(storeListData.get(position).get("PATH")==null){
				path="0";
			}else{
				path=(String)storeListData.get(position).get("PATH");
			}
			int num=0;
			if(storeListData.get(position).get("NUMS")==null){
				num=0;
			}else{
				num=((Double)storeListData.get(position).get("NUMS")).intValue();
			}
			// A NUMS above zero selects the heart drawable and zero or missing selects heart_t.
			// setBounds is required because setCompoundDrawables draws with the drawable's own
			// bounds.
			if(num>0){
				Drawable dra=getResources().getDrawable(R.drawable.heart);
				dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
				vh.praise_tv.setCompoundDrawables(dra, null, null, null);
			}else{
				Drawable dra=getResources().getDrawable(R.drawable.heart_t);
				dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
				vh.praise_tv.setCompoundDrawables(dra, null, null, null);
			}
	
			vh.title_tv.setText(title_tv_str);
			vh.price_tv.setText(price_tv_str);
			vh.content.setText(content_str);
			vh.read_sum_tv.setText(" 浏览  "+read_sum_tv_str);
			vh.praise_tv.setText(" 点赞  "+praise_tv_str);
			// STATE is shown in parentheses, so an empty value shows as "()".
			vh.state_tv.setText("("+state_tv_str+")");
			// "0" here is the fallback for a missing PATH, so no image is loaded and the view is
			// cleared.
			if(!"0".equals(path)){
				Glide.with(BaseActivity.getContext()).load("http://files.example/"+path)
				.placeholder(R.drawable.image_loading).into(vh.item_iv);
			}else{
				Glide.with(BaseActivity.getContext()).load((String) null).into(vh.item_iv);
			}
			
			// Set in both branches because a recycled row may carry visibility from another
			// category.
			if("03".equals(state)){
				vh.price_tv.setVisibility(View.VISIBLE);
			}else{
				vh.price_tv.setVisibility(View.GONE);
			}
		
			// The position is stored in the tag on every bind, so a recycled row reports its
			// current position when clicked.
			vh.item.setTag(position);
			vh.item.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int pos=Integer.parseInt(v.getTag().toString());
					Intent i=null;
					// The detail screen follows the category current at click time, and any state
					// other than "01" or "02" opens GoodPriceInfoActivity.
					if("01".equals(state)){
							i=new Intent(context, HelpMeInfoActivity.class);
					}else if("02".equals(state)){
						i=new Intent(context, AssigPersonInfoActivity.class);
					}else{
						i=new Intent(context, GoodPriceInfoActivity.class);
					}
					// The row map goes in as extra "data" and its index as "pos", and the screen
					// starts with request code 1.
					i.putExtra("data", (Serializable)storeListData.get(pos));
					i.putExtra("pos", pos);
					startActivityForResult(i, 1);
				}
			});
			return convertView;
		}
		private class ViewHolder{
			TextView title_tv;
			TextView price_tv;
			TextView content;
			TextView read_sum_tv;
			TextView praise_tv;
			ImageView item_iv;
			RelativeLayout item;	
			TextView state_tv;
		}
	}
	

	@Override
	public void receiveGenericParadigm(GenericParadigm genericParadigm) {
	}
	
	/**
	 * Closes any open dialog before reporting, so a failed request does not leave the spinner up.
	 */
	@Override
	public void netWorkError() {
		if(dialog!=null){
			dialog.dismiss();
		}
		Toast("网络请求出错！");
	}
	@Override
	public void hideProgress() {
		if(dialog!=null){
			dialog.dismiss();
		}
	}

	/**
	 * The dialog is created once and reused on later calls.
	 */
	@Override
	public void showProgress() {
		if(dialog==null){
			dialog=CustomProgressDialog.createDialog(getActivity());
		}
		dialog.show();
	}

	/**
	 * Asks under KEY_2 for page current, tagged "onRefresh", and the returned rows are put in
	 * front of the list.
	 */
	@Override
	public void onRefresh() {
		listViewSc.setPullRefreshEnable(true);
		onLoad();
		newLoveHelpPresenter.geneItems("onRefresh", state, current, pageRecord, KEY_2);
	}

	@Override
	public void onLoadMore() {
		current++;
		onLoad();
		newLoveHelpPresenter.geneItems("onLoadMore", state, current, pageRecord, KEY_2);
	}
	
	/**
	 * Stops both pull indicators and stamps the refresh time, so the indicators close as soon as a
	 * request is sent rather than when it answers.
	 */
	void  onLoad() {
		listViewSc.stopRefresh();
		listViewSc.stopLoadMore();
		listViewSc.setRefreshTime("刚刚");
	}
}
