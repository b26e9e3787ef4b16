/*
 * Shows a list of person records fetched for one ID, with each row as a collapsible card. The
 * factory stores the argument map in the fragment's arguments. init reads its ID and builds the
 * presenter, and LazyLoad asks the presenter for data under the KEY_INIT_DATA tag. The presenter
 * answers through the BaseDataView callbacks: a matching reply with code "00" replaces lists and
 * installs a fresh MyAdapter, which reads lists directly. The progress callbacks show or dismiss
 * one shared dialog. Each row's expanded state is kept as a "show" entry in that row's own map.
 */
package com.android.fpvis.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.fpvis.presenter.ResponseListPresenter;
import com.android.hjx.rxjava.activity.BaseLazyLoadFragement;
import com.android.hjx.rxjava.bean.GenericParadigm;
import com.android.hjx.rxjava.bean.PubData;
import com.android.hjx.rxjava.bean.PubDataList;
import com.android.hjx.rxjava.view.BaseDataView;
import com.android.zhfp.view.CustomProgressDialog;
import com.android.zhfp.view.MyListViewForScorllView;
import com.lee.wheel.widget.TextViewLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ResponseListFragment extends BaseLazyLoadFragement implements BaseDataView{
	@Bind(R.id.item) LinearLayout item;
	@Bind(R.id.list) MyListViewForScorllView list;
	MyAdapter adapter;
	/**
	 * Row data read directly by MyAdapter; a successful reply replaces it wholesale, and toggling
	 * a row adds a "show" entry to that row's map.
	 */
	List<Map<String, Object>> lists = new ArrayList<>();
	/**
	 * Tag sent with the request and looked up in the reply map to recognise the answer.
	 */
	static final String KEY_INIT_DATA = "initData";
	/**
	 * Created on the first showProgress and reused afterwards.
	 */
	CustomProgressDialog dialog = null;
	
	String id;
	
	ResponseListPresenter responseListPresenter;


	/**
	 * The map must really be Serializable or this cast throws; init reads it back under the same
	 * "data" key.
	 */
	public static Fragment instance(Map<String, Object> map){
		Fragment fragment = new ResponseListFragment();
		Bundle bundle = new Bundle();  
		bundle.putSerializable("data", (Serializable) map);  
		fragment.setArguments(bundle);
		return fragment;
	}
	
    @Override
    protected int getLayoutId() {
        return R.layout.responselist;
    }
    
	@Override
	protected void init() {
		Map<String, Object> map = (Map<String, Object>) getArguments().getSerializable("data");
		// A missing ID becomes an empty string, while a non-String value would fail the cast.
		id = map.get("ID")==null?"":(String)map.get("ID");
		responseListPresenter = new ResponseListPresenter(getContext(), this).common();
	}
    
	@Override
	protected void LazyLoad() {
		// Both flags come from the base class, so data is requested only when the fragment is
		// visible and its view exists.
		if (isVisible && isCreateView){
			responseListPresenter.initData(id, KEY_INIT_DATA);
		}
	}

	@Override
	public void receivePubDataMap(Map<String, PubData> dataMap) {
		
	}

	@Override
	public void receivePubDataListMap(Map<String, PubDataList> dataListMap) {
		// A reply without the tag is reported as a fetch error. A null list or a code other than
		// "00" is reported as no list found.
		Boolean contain_key = dataListMap.containsKey(KEY_INIT_DATA);
		if(contain_key){
			PubDataList pubDataList = dataListMap.get(KEY_INIT_DATA);
			if(pubDataList != null && "00".equals(pubDataList.getCode())){
				// The adapter's methods read this field, so the fresh adapter shows the new list.
				lists = pubDataList.getData();

				adapter = new MyAdapter(getActivity());
				list.setAdapter(adapter);
			}else{
				Toast("未获取到帮扶责任人列表！");
			} 
		}else{
			Toast("帮扶责任人数据获取异常！");
		}
	}

	@Override
	public void receiveGenericParadigm(GenericParadigm genericParadigm) {

	}

	@Override
	public void netWorkError() {
		// The dialog stays null if showProgress was never called, hence the check.
		if(dialog != null) {dialog.dismiss();}
		Toast("网络请求出错！");
	}


	@Override
	public void hideProgress() {
		if(dialog != null ) {dialog.dismiss();}
	}


	@Override
	public void showProgress() {
		if(dialog == null ){dialog = CustomProgressDialog.createDialog(getActivity());}
		dialog.show();
	}


	class MyAdapter extends BaseAdapter {
		private Context context;
		ViewHodler holder = null;
		
		public MyAdapter(Context context) {
			this.context = context;
		}


		@Override
		public int getCount() {
			// A null or empty list gives zero rows, so getView is never called for a position
			// then.
			return lists!=null && !lists.isEmpty() ? lists.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return lists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				final ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(context);
			// Only a freshly inflated row looks up its child views; a recycled row gets back the
			// holder stored as its tag.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.responselist_item, null);
				holder = new ViewHodler();
				
				holder.person_name = (TextView)convertView.findViewById(R.id.person_name);
				holder.item_text = (TextViewLayout)convertView.findViewById(R.id.item_text);
				holder.item_text1 = (TextViewLayout)convertView.findViewById(R.id.item_text1);
				holder.item_text2 = (TextViewLayout)convertView.findViewById(R.id.item_text2);
				holder.item_text3 = (TextViewLayout)convertView.findViewById(R.id.item_text3);
				holder.relative = (RelativeLayout)convertView.findViewById(R.id.relative);
				holder.item = (LinearLayout)convertView.findViewById(R.id.item);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHodler) convertView.getTag();
			}
			
			// Missing values show as empty strings, while non-String values would fail the casts.
			String employeeName = lists.get(position).get("EMPLOYEE_NAME")==null?"":(String)lists.get(position).get("EMPLOYEE_NAME");
			String dwlsgx = lists.get(position).get("DWLSGX")==null?"":(String)lists.get(position).get("DWLSGX");
			String terminalCode = lists.get(position).get("TERMINAL_CODE")==null?"":(String)lists.get(position).get("TERMINAL_CODE");
			String departmentName = lists.get(position).get("DEPARTMENT_NAME")==null?"":(String)lists.get(position).get("DEPARTMENT_NAME");
		
			holder.person_name.setText(employeeName);
			
			holder.item_text.setLeftRightText("姓名:", employeeName, 1);
			holder.item_text1.setLeftRightText("帮扶单位名称:", departmentName, 1);
			holder.item_text2.setLeftRightText("单位录属关系:", dwlsgx, 1);
			holder.item_text3.setLeftRightText("联系电话:", terminalCode, 1);
			
			// Clicking the header toggles the details panel; its state is kept in the row's "show" entry
			holder.relative.setTag(holder.item);
			// A new listener is set on every bind, so a recycled header always toggles the
			// position it currently shows.
			holder.relative.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					LinearLayout linear = (LinearLayout)v.getTag();
					// A panel in any other state, such as INVISIBLE, is left alone, though the
					// list still refreshes.
					if(linear.getVisibility()==View.VISIBLE){
						linear.setVisibility(View.GONE);
						lists.get(position).put("show", "0");
					}else if(linear.getVisibility()==View.GONE){
						linear.setVisibility(View.VISIBLE);
						lists.get(position).put("show", "1");
					}
					// Refreshing rebinds the rows, so the visibility applied below from "show"
					// matches what was stored.
					MyAdapter.this.notifyDataSetChanged();
				}
			});	
			
			// Rows are recycled, so visibility is set on every bind. A row with no "show" entry
			// starts collapsed; its first click stores "1", and the rebind makes its panel
			// VISIBLE.
			String show = lists.get(position).get("show")==null?"0":(String)lists.get(position).get("show");
			if("0".equals(show)){
				holder.item.setVisibility(View.GONE);
			}else{
				holder.item.setVisibility(View.VISIBLE);
			}
			

			return convertView;
		}

		/**
		 * Caches a row's child views so findViewById runs only once per inflated row.
		 */
		class ViewHodler {
			TextView person_name;
			TextViewLayout item_text;
			TextViewLayout item_text1;
			TextViewLayout item_text2;
			TextViewLayout item_text3;
			RelativeLayout relative;
			LinearLayout item;
		}

	}

}
