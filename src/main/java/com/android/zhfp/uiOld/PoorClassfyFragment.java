/*
 * Shows the profile of one poor household. instance packs a data map into the arguments;
 * getMessage reads its "ID", shows a progress dialog and asks the shared data service for that
 * household's record, which handler receives with what 0 and writes into the eight text views. The
 * request starts from onActivityCreated or from setUserVisibleHint, whichever finds the fragment
 * visible with its views created, so it never runs before onCreateView.
 */
package com.android.zhfp.uiOld;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.zhfp.ui.R;
import com.android.zhfp.view.CustomProgressDialog;
import com.lorroza.cus.client.pub.entity.PubDataList;
import com.lorroza.cus.client.pub.service.PubCommonServiceImpl;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PoorClassfyFragment extends Fragment {
	private TextView item_text;
	private TextView card;
	private TextView country;
	private TextView danwei;
	private TextView pksx;
	private TextView bflx;
	private TextView tpwf;
	private TextView zyzpyy;
    private CustomProgressDialog Dialog=null;
    private boolean isPrepared;
    private boolean isVisible;
	/**
	 * The map is cast to Serializable before being stored, so a map that is not serializable
	 * throws ClassCastException here.
	 */
	public static Fragment instance(Map<String, Object> mapData) {
		Fragment fragment = new PoorClassfyFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", (Serializable) mapData);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.poor_classify, null);
		item_text=(TextView) view.findViewById(R.id.item_text);
		card=(TextView) view.findViewById(R.id.card);
		country=(TextView) view.findViewById(R.id.country);
		danwei=(TextView) view.findViewById(R.id.danwei);
		pksx=(TextView) view.findViewById(R.id.pksx);
		bflx=(TextView) view.findViewById(R.id.bflx);
		tpwf=(TextView) view.findViewById(R.id.tpwf);
		zyzpyy=(TextView) view.findViewById(R.id.zyzpyy);
		// Marks the views as ready; both load triggers check this flag so they never write to
		// views that do not exist yet.
		isPrepared=true;
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Covers a fragment that was already visible before its views existed, when
		// setUserVisibleHint could not load yet.
		if (getUserVisibleHint() && isPrepared) {
			getMessage();
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				// Dismissed on every reply, failures included, so the dialog never stays up after
				// the answer.
				if (Dialog != null) {
					Dialog.dismiss();
				}
				PubDataList pub = (PubDataList) msg.obj;
				// Only the first row is used; a null reply, a non-"00" code or an empty list
				// leaves the fields unchanged.
				if (pub != null && "00".equals(pub.getCode()) && !pub.getData().isEmpty()) {
					// The first four fields get a label prefix while the last four show the raw
					// value; a missing key becomes empty text after the label.
					item_text.setText("户主姓名:  "+(null == pub.getData().get(0).get("HZXM") ? ""
							: (String) pub.getData().get(0).get("HZXM")));
					card.setText("身份证:"+(null == pub.getData().get(0).get("ZJH") ? ""
							: (String) pub.getData().get(0).get("ZJH")));
					country.setText("所在村:"+(null == pub.getData().get(0).get("SZC") ? ""
							: (String) pub.getData().get(0).get("SZC")));
					danwei.setText("帮扶单位:"+(null == pub.getData().get(0).get("BFDW") ? ""
							: (String) pub.getData().get(0).get("BFDW")));
					pksx.setText(null == pub.getData().get(0).get("GCPKHSX") ? ""
							: (String) pub.getData().get(0).get("GCPKHSX"));
					bflx.setText(null == pub.getData().get(0).get("BFLX") ? ""
							: (String) pub.getData().get(0).get("BFLX"));
					tpwf.setText(null == pub.getData().get(0).get("TPFGZLX") ? ""
							: (String) pub.getData().get(0).get("TPFGZLX"));
					zyzpyy.setText(null == pub.getData().get(0).get("GCZPYY") ? ""
							: (String) pub.getData().get(0).get("GCZPYY"));
				}
				break;
			}
		};
	};
	public void getMessage(){
		Bundle bundle = getArguments();
		@SuppressWarnings("unchecked")
		Map<String, Object> map = (Map<String, Object>) bundle.getSerializable("data");
		// A present ID must already be a String; a missing one sends an empty id.
		String id=map.get("ID")==null?"":(String)map.get("ID");
		// A new dialog is created on each call, so every reload shows its own.
		Dialog=CustomProgressDialog.createDialog(getActivity());
		Dialog.show();
		Map<String, Object> resMap = new HashMap<>();
		resMap.put("id", id);
		resMap.put("sqlType", "sql");
		resMap.put("sqlKey", "sql_poor_list_client");
		new PubCommonServiceImpl().loadDataList(resMap, handler, 0);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Can be called before onCreateView. In that case isPrepared is false and the load starts from onActivityCreated.
		// Each time the fragment becomes visible again, the data is fetched again.
		if (getUserVisibleHint()) {
			isVisible = true;
			// Besides the view flag, the fragment's own isVisible() must report true, so the hint
			// alone does not start a load.
			if (isVisible() && isPrepared) {
				getMessage();
			}
		} else {
			isVisible = false;
		}
	}
}
