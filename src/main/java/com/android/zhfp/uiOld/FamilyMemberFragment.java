/*
 * Shows the members of one household as a list of collapsible cards. A caller builds the fragment
 * through instance with a map holding the household ID and year. When LazyLoad runs with the
 * fragment visible and its view created, getMessage sends those two values as request parameters
 * and passes the handler to the service. The handler's what-0 branch replaces the shared lists
 * field and sets a new MyAdapter. That adapter reads the same field to render each member's fields
 * as HTML-formatted label and value lines.
 */
package com.android.zhfp.uiOld;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.zhfp.ui.R;
import com.android.zhfp.view.CustomProgressDialog;
import com.android.zhfp.view.MyListViewForScorllView;
import com.lorroza.cus.client.pub.entity.PubDataList;
import com.lorroza.cus.client.pub.service.PubCommonServiceImpl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 家庭成员
@SuppressLint("InflateParams")
public class FamilyMemberFragment extends BaseLazyFragment {
	
	/**
	 * The map is cast to Serializable and stored under the "data" key that getMessage reads back;
	 * a map object that is not Serializable would throw ClassCastException here.
	 */
	public static Fragment instance(Map<String, Object> mapData) {
		Fragment fragment = new FamilyMemberFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", (Serializable) mapData);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	private MyListViewForScorllView list;
	private MyAdapter adapter;
	/**
	 * Shared by the handler, which replaces it with each successful result, and by MyAdapter,
	 * which reads rows from it; each row map also carries a "show" flag written by the row click
	 * listener.
	 */
	private List<Map<String, Object>> lists = new ArrayList<Map<String, Object>>();
	/**
	 * Created on the first load and reused on later loads, so repeated LazyLoad calls show the
	 * same dialog instance.
	 */
	private CustomProgressDialog Dialog = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflated with a null parent, so no container supplies layout parameters for the root
		// view.
		View view = inflater.inflate(R.layout.familymember, null);
		list = (MyListViewForScorllView) view.findViewById(R.id.list);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	/**
	 * Reads the household ID and query year from the arguments, using empty strings when a key is
	 * absent, then requests the member list; the handler's case 0 matches the 0 passed to
	 * loadDataList and expects the response as a PubDataList.
	 */
	public void getMessage() {
		Map<String, Object> map = (Map<String, Object>) getArguments().getSerializable("data");
		String id = map.get("ID") == null ? "" : (String) map.get("ID");
		String qyear = map.get("QYEAR") == null ? "" : (String) map.get("QYEAR");
		if (Dialog == null) {
			Dialog = CustomProgressDialog.createDialog(getActivity());
		}
		Dialog.show();
		Map<String, Object> resMap = new HashMap<String, Object>();
		resMap.put("QYEAR", qyear); // 年份查询参数
		resMap.put("QFAMILYID", id);
		// sqlType and sqlKey select what the service runs, while QYEAR and QFAMILYID travel
		// alongside them in the same map as its parameters.
		resMap.put("sqlType", "proc");
		resMap.put("sqlKey", "proc_poor_family_members");
		PubCommonServiceImpl service = new PubCommonServiceImpl();
		service.loadDataList(resMap, handler, 0);
	}
	
	/**
	 * Created in a field initializer, so it is bound to the looper of the thread that constructs
	 * the fragment, where list and the adapter can be touched directly.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					// The dialog is closed before the activity check, so it goes away even when
					// the result is then dropped.
					if (Dialog != null) {
						if (Dialog.isShowing()) {
							Dialog.dismiss();
						}
					}
					// A response can arrive after the fragment is detached; getActivity is then
					// null and neither the adapter nor a Toast can be built, so the result is
					// ignored.
					if (getActivity() == null) {
						break;
					}
					PubDataList pub = (PubDataList) msg.obj;
					// Only a non-null response whose code equals "00" is used; any other code or a
					// null response keeps the previous rows and shows a toast instead.
					if (pub != null && "00".equals(pub.getCode())) {
						lists = pub.getData();
						// A fresh adapter is set rather than notifying an old one; every adapter
						// reads the outer lists field, so the new rows appear through this one.
						adapter = new MyAdapter(getActivity());
						list.setAdapter(adapter);
					} else {
						Toast.makeText(getActivity(), "未获取到家庭成员列表", Toast.LENGTH_LONG).show();
					}
					break;
				default:
					break;
			}
		}
	};
	
	/**
	 * Renders rows of the outer lists field without copying them, so replacing lists changes what
	 * it shows on the next layout pass.
	 */
	class MyAdapter extends BaseAdapter {
		
		private Context context;
		/**
		 * Reassigned on every getView call to either a new holder or the one tagged on the
		 * recycled view; it carries nothing from one call to the next.
		 */
		ViewHodler holder = null;
		
		public MyAdapter(Context context) {
			this.context = context;
		}
		
		public int getCount() {
			// A null list and an empty list both give zero rows, so nothing is shown before the
			// first successful load.
			if (lists != null && !lists.isEmpty()) {
				return lists.size();
			} else {
				return 0;
			}
		}
		
		public Object getItem(int position) {
			return lists.get(position);
		}
		
		public long getItemId(int position) {
			return position;
		}
		
		public View getView(final int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(context);
			// A recycled row already keeps its child views in its tag, so findViewById only runs
			// when a new row is inflated.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.archives_family_item, null);
				holder = new ViewHodler();
				holder.person_name = (TextView) convertView.findViewById(R.id.person_name);
				holder.item_text = (TextView) convertView.findViewById(R.id.item_text);
				holder.item_text1 = (TextView) convertView.findViewById(R.id.item_text1);
				holder.item_text2 = (TextView) convertView.findViewById(R.id.item_text2);
				holder.item_text3 = (TextView) convertView.findViewById(R.id.item_text3);
				holder.item_text4 = (TextView) convertView.findViewById(R.id.item_text4);
				holder.item_text5 = (TextView) convertView.findViewById(R.id.item_text5);
				holder.item_text6 = (TextView) convertView.findViewById(R.id.item_text6);
				holder.item_text7 = (TextView) convertView.findViewById(R.id.item_text7);
				holder.item_text8 = (TextView) convertView.findViewById(R.id.item_text8);
				holder.item_text9 = (TextView) convertView.findViewById(R.id.item_text9);
				holder.relative = (RelativeLayout) convertView.findViewById(R.id.relative);
				holder.item = (LinearLayout) convertView.findViewById(R.id.item);
				convertView.setTag(holder);
			} else {
				holder = (ViewHodler) convertView.getTag();
			}
			// Each absent field becomes an empty string, so its label is still shown with a blank
			// value.
			String name = lists.get(position).get("XM") == null ? "" : (String) lists.get(position).get("XM");
			String XB = lists.get(position).get("XB") == null ? "" : (String) lists.get(position).get("XB");
			String ZJH = lists.get(position).get("ZJH") == null ? "" : (String) lists.get(position).get("ZJH");
			String GX = lists.get(position).get("GX") == null ? "" : (String) lists.get(position).get("GX");
			String MZ = lists.get(position).get("MZ") == null ? "" : (String) lists.get(position).get("MZ");
			String WHCD = lists.get(position).get("WHCD") == null ? "" : (String) lists.get(position).get("WHCD");
			String ZXSZK = lists.get(position).get("ZXSZK") == null ? "" : (String) lists.get(position).get("ZXSZK");
			String JKQK = lists.get(position).get("JKQK") == null ? "" : (String) lists.get(position).get("JKQK");
			String LDNL = lists.get(position).get("LDNL") == null ? "" : (String) lists.get(position).get("LDNL");
			String WGZK = lists.get(position).get("WGZK") == null ? "" : (String) lists.get(position).get("WGZK");
			String XNH = lists.get(position).get("XNH") == null ? "" : (String) lists.get(position).get("XNH");
			String JMYL = lists.get(position).get("JMYL") == null ? "" : (String) lists.get(position).get("JMYL");
			String XSDBZC = lists.get(position).get("XSDBZC") == null ? "" : (String) lists.get(position).get("XSDBZC");
			holder.person_name.setText(name);
			// Each value is wrapped in a dark font tag and pairs of fields are separated with
			// non-breaking spaces before Html.fromHtml turns the string into styled text.
			String context = "姓名:<font color='#1A1A1A'>" + name + "</FONT>&nbsp; &nbsp;性别:<font color='#1A1A1A'>" + XB
					+ "</FONT>";
			Spanned text = Html.fromHtml(context);
			holder.item_text.setText(text);
			// LinkMovementMethod makes any link spans in the parsed text respond to touches.
			holder.item_text.setMovementMethod(LinkMovementMethod.getInstance());
			context = "身份证号码:<font color='#1A1A1A'>" + ZJH + "</FONT>";
			text = Html.fromHtml(context);
			holder.item_text1.setText(text);
			holder.item_text1.setMovementMethod(LinkMovementMethod.getInstance());
			context = "与户主关系:<font color='#1A1A1A'>" + GX + "</FONT>" + "   &nbsp; &nbsp;民族:<font color='#1A1A1A'>" + MZ
					+ "</FONT>";
			text = Html.fromHtml(context);
			holder.item_text2.setText(text);
			holder.item_text2.setMovementMethod(LinkMovementMethod.getInstance());
			context = "文化程度: <font color='#1A1A1A'>" + WHCD + "</FONT>&nbsp; &nbsp;在校生状况: <font color='#1A1A1A'>" + ZXSZK
					+ "</FONT>";
			text = Html.fromHtml(context);
			holder.item_text3.setText(text);
			holder.item_text3.setMovementMethod(LinkMovementMethod.getInstance());
			context = "健康状况:<font color='#1A1A1A'>" + JKQK + "</FONT>";
			text = Html.fromHtml(context);
			holder.item_text4.setText(text);
			holder.item_text4.setMovementMethod(LinkMovementMethod.getInstance());
			context = "劳动能力:<font color='#1A1A1A'>" + LDNL + "</FONT>";
			text = Html.fromHtml(context);
			holder.item_text5.setText(text);
			holder.item_text5.setMovementMethod(LinkMovementMethod.getInstance());
			context = "务工状况:<font color='#1A1A1A'>" + WGZK + "</FONT>";
			text = Html.fromHtml(context);
			holder.item_text6.setText(text);
			holder.item_text6.setMovementMethod(LinkMovementMethod.getInstance());
			context = "是否享受低保政策:<font color='#1A1A1A'>" + XSDBZC + "</FONT>";
			text = Html.fromHtml(context);
			// item_text9 is filled before item_text7 and item_text8; each view receives its own
			// string, so this order has no effect on the result.
			holder.item_text9.setText(text);
			holder.item_text9.setMovementMethod(LinkMovementMethod.getInstance());
			context = "是否参加新农合医疗:<font color='#1A1A1A'>" + XNH + "</FONT>";
			text = Html.fromHtml(context);
			holder.item_text7.setText(text);
			holder.item_text7.setMovementMethod(LinkMovementMethod.getInstance());
			context = "是否参加城乡居民基本医疗保险:<font color='#1A1A1A'>" + JMYL + "</FONT>";
			text = Html.fromHtml(context);
			holder.item_text8.setText(text);
			holder.item_text8.setMovementMethod(LinkMovementMethod.getInstance());
			
			// The collapsible section is stored as the header's tag so the click listener finds
			// the section belonging to the clicked row, even after the row view is recycled.
			holder.relative.setTag(holder.item);
			// The expanded state is written into the row's map because recycled views get reused
			// for other positions; notifyDataSetChanged then redraws, and the code below restores
			// each row from its map using the captured position.
			holder.relative.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					LinearLayout item = (LinearLayout) v.getTag();
					// A section that is INVISIBLE matches neither branch, so a click on it only
					// triggers a redraw.
					if (item.getVisibility() == View.VISIBLE) {
						item.setVisibility(View.GONE);
						lists.get(position).put("show", "0");
					} else if (item.getVisibility() == View.GONE) {
						item.setVisibility(View.VISIBLE);
						lists.get(position).put("show", "1");
					}
					notifyDataSetChanged();
				}
			});
			// A row with no "show" entry counts as "0", so every member starts collapsed; any
			// value other than "0" expands it.
			String show = lists.get(position).get("show") == null ? "0" : (String) lists.get(position).get("show");
			if ("0".equals(show)) {
				holder.item.setVisibility(View.GONE);
			} else {
				holder.item.setVisibility(View.VISIBLE);
			}
			return convertView;
		}
		
		class ViewHodler {
			TextView person_name, item_text, item_text1, item_text2, item_text3, item_text4, item_text5, item_text6,
					item_text7, item_text8, item_text9;
			RelativeLayout relative;
			LinearLayout item;
		}
	}
	
	@Override
	protected void LazyLoad() {
		// isVisible and isCreateView are fields of the base class; requiring both means the
		// request waits until the view exists and the fragment is shown, and every call that
		// passes sends a new request.
		if (!isVisible || !isCreateView) {
			return;
		} else {
			getMessage();
		}
		
	};
}
