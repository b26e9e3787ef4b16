/*
 * Displays one household record held in a key/value map. instance stores the map in the fragment
 * arguments, and init reads it back and writes a label and value into each TextViewLayout row, or
 * shows mShowNothing when the map is empty. onCreateView binds the view fields and onDestroyView
 * clears them.
 */
package com.android.fpvis.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.hjx.rxjava.activity.BaseFragement;
import com.lee.wheel.widget.TextViewLayout;

import java.io.Serializable;
import java.util.Map;

public class BasicInformationFragment extends BaseFragement {

	@Bind(R.id.imageView4)
	ImageView mImageView4;
	@Bind(R.id.textView4)
	TextView mTextView4;
	@Bind(R.id.item_text)
	TextViewLayout mItemText;
	@Bind(R.id.show_nothing)
	RelativeLayout mShowNothing;
	@Bind(R.id.tell)
	TextViewLayout mTell;
	@Bind(R.id.addr)
	TextViewLayout mAddr;
	@Bind(R.id.blank)
	TextViewLayout mBlank;
	@Bind(R.id.blank_card_id)
	TextViewLayout mBlankCardId;
	@Bind(R.id.yinpin_num)
	TextViewLayout mYinpinNum;
	@Bind(R.id.pksx)
	TextViewLayout mPksx;
	@Bind(R.id.zyzpyy)
	TextViewLayout mZyzpyy;
	@Bind(R.id.qtzyyy)
	TextViewLayout mQtzyyy;

	/**
	 * The map is cast to Serializable, so callers must pass a serializable implementation such as
	 * HashMap or this cast fails. It is stored under "data", which init reads back.
	 */
	public static Fragment instance(Map<String, Object> mapData) {
		BasicInformationFragment fragment = new BasicInformationFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", (Serializable) mapData);
		fragment.setArguments(bundle);
		return fragment;
	}


	@Override
	protected int getLayoutId() {
		return R.layout.archives_basic_information;
	}

	@Override
	protected void init() {
		// Assumes the arguments were set by instance. Each text key below is cast to String.
		Map<String, Object> map = (Map<String, Object>) getArguments().getSerializable("data");

		// When the map is empty, no row is filled.
		if (map.isEmpty()) {
			mShowNothing.setVisibility(View.VISIBLE);
		} else {
			String gg = "";
			if (map.get("JTDZ") == null) {
				gg = "";
			} else {
				gg = (String) map.get("JTDZ");
			}
			// Every occurrence of the fixed city string is removed, not only a leading one. A
			// missing key gives an empty value.
			mAddr.setLeftRightText("地址：", gg.replaceAll("抚州市", ""), 0);

			String sm = "";
			if (map.get("HZXM") == null) {
				sm = "";
			} else {
				sm = (String) map.get("HZXM");
			}

			String dh = "";
			if (map.get("SJHM") == null) {
				dh = "";
			} else {
				dh = (String) map.get("SJHM");
			}

			String yp = "";
			if (map.get("YINPIN_NUM") == null) {
				yp = "";
			} else {
				// The count must be a Double and is truncated to an int, so 3.0 shows as "3" and
				// 2.7 as "2".
				yp = "" + ((Double) map.get("YINPIN_NUM")).intValue();
			}


			mItemText.setLeftRightText("姓名：", sm, 0);
			mTell.setLeftRightText("电话：", dh, 0);
			mYinpinNum.setLeftRightText("因贫辍学人数:", yp, 0);
			String khyh = "";
			if (map.get("KHYH") == null) {
				khyh = "";
			} else {
				khyh = (String) map.get("KHYH");
			}
			mBlank.setLeftRightText("开户银行:", khyh, 0);
			String yhzh = "";
			if (map.get("YHZH") == null) {
				yhzh = "";
			} else {
				yhzh = (String) map.get("YHZH");
			}
			mBlankCardId.setLeftRightText("银行账号:", yhzh, 0);

			String zt = "";
			if (map.get("PKHSX") == null) {
				zt = "";
			} else {
				zt = (String) map.get("PKHSX");
			}
			String zhyy = "";
			if (map.get("ZPYY") == null) {
				zhyy = "";
			} else {
				zhyy = (String) map.get("ZPYY");
			}
			String qt = "";
			if (map.get("QTZPYY") == null) {
				qt = "";
			} else {
				qt = (String) map.get("QTZPYY");
			}
			mPksx.setLeftRightText("贫困属性:", zt, 0);
			mZyzpyy.setLeftRightText("主要致贫原因:", zhyy, 0);
			mQtzyyy.setLeftRightText("其他致贫原因:", qt, 0);
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Binding must follow super.onCreateView, because the fields are looked up inside the view
		// it returns.
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the bound fields so no views of the destroyed layout are retained.
		ButterKnife.unbind(this);
	}
}
