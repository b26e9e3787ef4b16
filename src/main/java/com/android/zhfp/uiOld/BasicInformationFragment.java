/*
 * Fills a read-only information page from the record map in its arguments, all within
 * onCreateView. Each field falls back to an empty string when its key is absent. The name and
 * phone, dropout count, bank and account lines are built as small HTML snippets, so each value
 * shows in a darker color after its label. The address and the remaining three fields are set as
 * plain text.
 */
package com.android.zhfp.uiOld;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.zhfp.ui.R;

import java.io.Serializable;
import java.util.Map;

public class BasicInformationFragment extends Fragment {
	private TextView addr;
	private TextView item_text;
	private TextView blank;
	private TextView yinpin_num;
	private TextView pksx;
	private TextView zyzpyy;
	private TextView qtzyyy;
	private TextView blank_card_id;
	/**
	 * Stores the record map under "data", where onCreateView reads it; the cast needs the map to
	 * be Serializable at runtime.
	 */
	public static Fragment instance(Map<String, Object> mapData){
		BasicInformationFragment fragment  = new BasicInformationFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("data",(Serializable)mapData);
		fragment.setArguments(bundle);
		return fragment;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.archives_basic_information,null);
		addr = (TextView) view.findViewById(R.id.addr);
		item_text = (TextView) view.findViewById(R.id.item_text);
		blank = (TextView) view.findViewById(R.id.blank);
		blank_card_id = (TextView) view.findViewById(R.id.blank_card_id);
		pksx = (TextView) view.findViewById(R.id.pksx);
		zyzpyy = (TextView) view.findViewById(R.id.zyzpyy);
		qtzyyy = (TextView) view.findViewById(R.id.qtzyyy);
		yinpin_num = (TextView) view.findViewById(R.id.yinpin_num);
		Map<String, Object> map = (Map<String, Object>) getArguments().getSerializable("data");
		Spanned xx;
		String s = map.get("JTDZ")==null?"":(String) map.get("JTDZ");
		addr.setText(s);
		s = map.get("HZXM")==null?"":(String) map.get("HZXM");
		String s1 = map.get("SJHM")==null?"":(String) map.get("SJHM");
		// Name and phone share one TextView as two label and value pairs separated by spaces.
		xx = Html.fromHtml("姓名: <font color='#1A1A1A'>"+s+"</FONT>    电话: <font color='#1A1A1A'>"+s1+"</FONT>");
		item_text.setText(xx);
		// LinkMovementMethod makes any links in the spanned text respond to taps.
		item_text.setMovementMethod(LinkMovementMethod.getInstance());
		// YINPIN_NUM must be a Double when present, or the cast throws ClassCastException.
		// intValue drops the fraction, so 3.0 shows as "3".
		s1 = map.get("YINPIN_NUM")==null?"":""+((Double) map.get("YINPIN_NUM")).intValue();
		xx = Html.fromHtml("因贫辍学人数:<font color='#1A1A1A'>"+s1+"</FONT>");
		yinpin_num.setText(xx);
		yinpin_num.setMovementMethod(LinkMovementMethod.getInstance());
		s = map.get("KHYH")==null?"":(String) map.get("KHYH");
		xx = Html.fromHtml("开户银行:<font color='#1A1A1A'>"+s+"</FONT>");
		blank.setText(xx);
		blank.setMovementMethod(LinkMovementMethod.getInstance());
		s = map.get("YHZH")==null?"":(String) map.get("YHZH");
		xx = Html.fromHtml("银行账号:<font color='#1A1A1A'>"+s+"</FONT>");
		blank_card_id.setText(xx);
		blank_card_id.setMovementMethod(LinkMovementMethod.getInstance());
		s = map.get("PKHSX")==null?"":(String) map.get("PKHSX");
		String s2 = map.get("ZPYY")==null?"":(String) map.get("ZPYY");
		String s3 = map.get("QTZPYY")==null?"":(String) map.get("QTZPYY");
		pksx.setText(s);
		zyzpyy.setText(s2);
		qtzyyy.setText(s3);
		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

}
