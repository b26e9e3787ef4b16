/*
 * Shows one poor household's enjoyed measures: instance stores the household map, init takes its
 * ID and QYEAR and builds the presenter, and LazyLoad requests data under KEY_1 once the fragment
 * is visible. receivePubDataListMap fills the header from the first row and hands every row to
 * ListFcAdapter through the shared userList, and tapping a row opens PoorFamilyScDetailActivity
 * for it.
 */
package com.android.fpvis.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.android.fpvis.presenter.PoorFamilyScPresenter;
import com.android.hjx.rxjava.activity.BaseLazyLoadFragement;
import com.android.hjx.rxjava.bean.GenericParadigm;
import com.android.hjx.rxjava.bean.PubData;
import com.android.hjx.rxjava.bean.PubDataList;
import com.android.hjx.rxjava.view.BaseDataView;
import com.android.zhfp.view.CustomProgressDialog;
import com.android.zhfp.view.MyListViewForScorllView;
import com.lorroza.cus.client.pub.util.AdapterUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PoorFamilyScFragment extends BaseLazyLoadFragement implements
		BaseDataView {
	CustomProgressDialog dialog;
	
	@Bind(R.id.user_tv)
	TextView userTv;
	@Bind(R.id.id_card_tv)
	TextView idCardTv;
	
	@Bind(R.id.list_view_fc)
	MyListViewForScorllView listViewFc;
	@Bind(R.id.extra_view)
	ScrollView extraView;

	String msg;
	String id;// 贫困户Id
	String qyear;// 年份
	/**
	 * Tag for the one request this fragment makes; the response map is searched for the same key.
	 */
	static final String KEY_1 = "initData";
	/**
	 * Rows returned by the presenter; the adapter reads this list directly, so it is refilled in
	 * place rather than reassigned.
	 */
	List<Map<String, Object>> userList = new ArrayList<Map<String,Object>>();// 用户信息集合
	PoorFamilyScPresenter poorFamilyScPresenter;
	ListFcAdapter listFcAdapter;

	public static Fragment instance(Map<String, Object> mapData) {
		PoorFamilyScFragment fragment = new PoorFamilyScFragment();
		Bundle bundle = new Bundle();
		// The cast requires the passed map to be Serializable, otherwise a ClassCastException is
		// thrown here.
		bundle.putSerializable("data", (Serializable) mapData);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.poor_family_sc;
	}

	@Override
	protected void init() {
		// instance only stores "data", so msg stays null for fragments created through it.
		msg = getArguments().getString("msg");
		Map<String, Object> mapData = (Map<String, Object>) getArguments()
				.getSerializable("data");
		// A missing ID or QYEAR becomes an empty string rather than null before being passed to
		// initData.
		id = mapData.get("ID") == null ? "" : (String) mapData.get("ID");
		qyear = mapData.get("QYEAR") == null ? "" : (String) mapData
				.get("QYEAR");
		poorFamilyScPresenter = new PoorFamilyScPresenter(getContext(),PoorFamilyScFragment.this).common();
		
	}

	@Override
	protected void LazyLoad() {
		if (isVisible && isCreateView) {
			poorFamilyScPresenter.initData(qyear, id, KEY_1);
		}
	}

	@Override
	public void receivePubDataMap(Map<String, PubData> pubDataMap) {

	}

	@Override
	public void receivePubDataListMap(Map<String, PubDataList> pubDataListMap) {
		Boolean isHas = pubDataListMap.containsKey(KEY_1);
		if(isHas){
			PubDataList pubDataList = pubDataListMap.get(KEY_1);
			// Only response codes "00" and "01" are treated as success; anything else, or a null
			// entry, shows the network-failure toast.
			if(pubDataList!=null && ("00".equals(pubDataList.getCode()) || "01".equals(pubDataList.getCode())) ){
				if(pubDataList.getData()!=null && pubDataList.getData().size()>0){

					// The header takes hzxm and zjh from the first row only; the full list,
					// including that row, feeds the adapter.
					userTv.setText(pubDataList.getData().get(0).get("hzxm")!=null ? pubDataList.getData().get(0).get("hzxm").toString() : "");
					idCardTv.setText(pubDataList.getData().get(0).get("zjh")!=null ? pubDataList.getData().get(0).get("zjh").toString() : "");
					userList.clear();
					userList.addAll(pubDataList.getData());

					// A new adapter is attached on every successful response.
					listFcAdapter = new ListFcAdapter(getContext());
					listViewFc.setAdapter(listFcAdapter);
					listFcAdapter.notifyDataSetChanged();
				}else{
					Toast("用户享受措施信息为空！");
				}
			}else{
				Toast("用户享受措施网络通讯失败！");
			}
		}else{
			Toast("贫困户数据获取异常！");
		}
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
		// The dialog is created on first use and reused, so later show and dismiss calls act on
		// the same instance.
		if (dialog == null) {
			dialog = CustomProgressDialog.createDialog(getActivity());
		}
		dialog.show();
	}
	
	@SuppressLint("ResourceAsColor")
	class ListFcAdapter extends BaseAdapter {
		Context ctx;
		public ListFcAdapter(Context parent) {
			ctx = parent;
		}

		@Override
		public int getCount() {
			// Returns 0 for a null or empty list.
			return (userList != null && userList.size()>0 ) ? userList.size() : 0;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			LayoutInflater li = LayoutInflater.from(ctx);
			if (arg1 == null) {
				arg1 = li.inflate(R.layout.poor_family_sc_item, arg2, false);
			}

			TextView title_tv = AdapterUtil.get(arg1, R.id.title_tv);
			TextView sum_tv = AdapterUtil.get(arg1, R.id.sum_tv);
			LinearLayout extra_view = AdapterUtil.get(arg1, R.id.extra_view);

			RelativeLayout main_view = AdapterUtil.get(arg1, R.id.main_view);
			
			TextView date_tv= AdapterUtil.get(arg1, R.id.date_tv);
			TextView batch_tv= AdapterUtil.get(arg1, R.id.batch_tv);

			String title = userList.get(arg0).get("title")!=null ? userList.get(arg0).get("title").toString() : "";
			// detail_sum is parsed as a double and truncated, so "2.0" gives 2 and "2.9" also
			// gives 2; a non-numeric value throws NumberFormatException.
			int detailSum = (int) (userList.get(arg0).get("detail_sum")!=null ? Double.valueOf(userList.get(arg0).get("detail_sum").toString()) : 0);

			String date = userList.get(arg0).get("date")!=null ? userList.get(arg0).get("date").toString() : "";
			String batch = userList.get(arg0).get("batch")!=null ? userList.get(arg0).get("batch").toString() : "";

			title_tv.setText(title);
			sum_tv.setText(detailSum + "");
			// Only the count colour differs between zero and non-zero sums; date and batch text
			// are set either way.
			if(detailSum==0){
				sum_tv.setTextColor(getResources().getColor(R.color.lafp_black));
				extra_view.setVisibility(View.GONE);
				date_tv.setText(date);
				batch_tv.setText(batch);
			}else{
				sum_tv.setTextColor(getResources().getColor(R.color.lafp_title));
				extra_view.setVisibility(View.GONE);
				date_tv.setText(date);
				batch_tv.setText(batch);
			}
			// The position is stored as a tag and re-read on click, so a recycled row view opens
			// the row it currently shows.
			main_view.setTag(arg0);
			main_view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					int pos = Integer.parseInt(arg0.getTag().toString());
					Intent intent = new Intent(ctx,PoorFamilyScDetailActivity.class);
					// The year comes from the row's QYEAR, while the family id is the fragment's
					// own id; the casts require these values to be strings.
					intent.putExtra("qyear", (String) userList.get(pos).get("QYEAR"));
					intent.putExtra("familyid", id);
					intent.putExtra("title", (String) userList.get(pos).get("title"));
					intent.putExtra("measures_type", (String) userList.get(pos).get("measures_type"));
					startActivity(intent);
				}
			});
			return arg1;
		}
	}
}
