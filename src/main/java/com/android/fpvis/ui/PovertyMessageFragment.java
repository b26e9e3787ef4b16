/*
 * Shows a paged, searchable list of published messages under an auto-playing image banner, and
 * opens a detail screen for a tapped item. init reads state and title from the arguments, then
 * asks the presenter for banner images. The first list page is requested only when that banner
 * reply arrives in receivePubDataListMap. Replies are told apart by the key sent with each
 * request: KEY_1 for the banner, KEY_2 for a fresh first page, and KEY_3 for refresh or load-more.
 * storeListData is the one backing list shared by the reply handler, the adapter and the row click
 * handler.
 */
package com.android.fpvis.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.fpvis.R;
import com.android.fpvis.presenter.PovertyMessagePresenter;
import com.android.hjx.rxjava.activity.BaseFragement;
import com.android.hjx.rxjava.bean.GenericParadigm;
import com.android.hjx.rxjava.bean.PubData;
import com.android.hjx.rxjava.bean.PubDataList;
import com.android.hjx.rxjava.view.BaseDataView;
import com.android.zhfp.view.CustomProgressDialog;
import com.bumptech.glide.Glide;
import com.lorroza.cus.client.pub.util.Log;
import com.lorroza.cus.client.pub.view.XListView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PovertyMessageFragment extends BaseFragement implements XListView.IXListViewListener, BaseDataView {
	/**
	 * Each key goes out with a request and comes back as the map key in receivePubDataListMap,
	 * which is how that method tells replies apart.
	 */
	static final String KEY_1 = "imageSearch"; // 图片轮播key
	static final String KEY_2 = "initListView";// 获取信息发布列表key
	static final String KEY_3 = "geneItems";// 下拉刷新，或者加载更多key

	@Bind(R.id.banner_view) Banner bannerView; // 引入发布信息的轮播牌view
	@Bind(R.id.editText_key) EditText editTextKey; // 发布信息关键字edittext
	@Bind(R.id.searchbtn) ImageButton searchbtn; //搜索button
	String state; // 主类型
	String title; // 标题
	/**
	 * current is the 1-based page last requested, and total is the page count from the last KEY_2
	 * reply; load-more stops once current reaches total.
	 */
	int current = 1;
	int total = 1;
	/**
	 * Page size sent with every list request.
	 */
	int pageRecord = 3;
	/**
	 * Parallel lists: entry i of each comes from the same banner record, and both are rebuilt
	 * together before initBanner.
	 */
	List<String> listImages = new ArrayList<String>();
	List<String> listTitle = new ArrayList<String>();
	List_Adapter adapter; // 信息发布适配器
	@Bind(R.id.searchlinear) RelativeLayout searchlinear; // 搜索布局
	@Bind(R.id.next) ImageButton next; // 下一页
	@Bind(R.id.sharelists) XListView sharelists; // 发布列表
	List<Map<String, Object>> storeListData = new ArrayList<Map<String, Object>>(); // 储存信息集合
	/**
	 * Holds the raw banner records so a banner click at position i can pass record i to the detail
	 * screen; it is null until a non-empty banner reply arrives.
	 */
	List<Map<String, Object>> images; // 储存轮播所要数据集合对象
	CustomProgressDialog dialog; // 自定义等待条
	PovertyMessagePresenter povertyMessagePresenter;
	@Bind(R.id.relativeLayout_left) RelativeLayout relativeLayoutLeft;

	/**
	 * Stores state and title in the arguments bundle that init reads back, so creating the
	 * fragment here supplies the bundle init needs.
	 */
	public static Fragment instance(String state, String title) {
		Fragment frag = new PovertyMessageFragment();
		Bundle bundle = new Bundle();
		bundle.putString("state", state);
		bundle.putString("title", title);
		frag.setArguments(bundle);
		return frag;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.poverty_message_fragment;
	}

	@Override
	protected void init() {
		Bundle bundle = getArguments();
		// The defaults apply when a key is absent from the bundle.
		state = bundle.getString("state", "001");
		title = bundle.getString("title", "标题");

		sharelists.setXListViewListener(this);
		sharelists.setPullLoadEnable(true);
		sharelists.setPullRefreshEnable(false);
		initEvent();

		// The presenter is built before any request, and all replies come back through the
		// BaseDataView callbacks below.
		povertyMessagePresenter = new PovertyMessagePresenter(getActivity(), this).common();
		// Only the banner is requested here; the list request follows from the banner reply.
		povertyMessagePresenter.imagesSearch(state, KEY_1);
	}

	@OnClick(R.id.searchbtn)
	public void onClick() {
		// A search restarts paging at page 1, and its KEY_2 reply replaces the list. An empty edit
		// text sends an empty keyword.
		current = 1;
		total = 1;
		povertyMessagePresenter.initListView(state, editTextKey.length() > 0 ? editTextKey.getText().toString() : "", current, pageRecord, KEY_2);
	}

	@Override
	public void receivePubDataMap(Map<String, PubData> map) {

	}

	@Override
	public void receivePubDataListMap(Map<String, PubDataList> map) {
		// The branches below run independently in banner, first-page, more order, so one map can
		// be handled by several of them.
		Boolean flag1 = map.containsKey(KEY_1);
		Boolean flag2 = map.containsKey(KEY_2);
		Boolean flag3 = map.containsKey(KEY_3);
		if (flag1) {
			PubDataList publist = map.get(KEY_1);
			// The banner is rebuilt only for code "00" with at least one record; otherwise the
			// previous images stay.
			if (publist != null && "00".equals(publist.getCode())) {
				if (publist.getData() != null && publist.getData().size() > 0) {
					images = publist.getData();
					listImages.clear();
					listTitle.clear();
					for (int i = 0; i < publist.getData().size(); i++) {
						String url = (String) publist.getData().get(i).get("PATH");
						String title = (String) publist.getData().get(i).get("MESSAGE_ITEM");
						// Each PATH is appended to a fixed image host prefix to form the full URL.
						listImages.add("http://images.example/" + url);
						listTitle.add(title);
					}
					initBanner();
				}
			}
			// This request is made whether or not the banner reply succeeded, so the list still
			// loads when the banner fails.
			povertyMessagePresenter.initListView(state, editTextKey.length() > 0 ? editTextKey.getText().toString() : "", current, pageRecord, KEY_2);
		}
		if (flag2) {
			PubDataList pubdata = map.get(KEY_2);
			if ("00".equals(pubdata.getCode())) {
				// pageCount arrives as a string. For example, "4" gives total 4 and keeps
				// load-more on, while "1" turns it off because there is no second page.
				total = Integer.parseInt(pubdata.getPage().getPageCount());
				if (total == 1) {
					sharelists.setPullLoadEnable(false);
				} else {
					sharelists.setPullLoadEnable(true);
				}
				// The list contents are replaced rather than the list object, because the adapter
				// reads storeListData directly.
				storeListData.clear();
				storeListData.addAll(pubdata.getData());
				// The adapter is created on the first successful reply and reused after that.
				if (adapter == null) {
					adapter = new List_Adapter(getActivity());
					sharelists.setAdapter(adapter);
				}
				adapter.notifyDataSetChanged();
			} else {
				// On a failed code, the list is emptied and load-more is turned off so no stale
				// rows remain.
				sharelists.setPullLoadEnable(false);
				if (storeListData != null) {
					storeListData.clear();
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				Toast("没有信息发布列表哦！");
			}
		}
		if (flag3) {
			PubDataList pubdatalist = map.get(KEY_3);
			// The type sent with geneItems comes back in the send map and decides between
			// appending and prepending.
			String type = (String) pubdatalist.getSendMap().get("type"); //类型
			if ("00".equals(pubdatalist.getCode())) {
				if (type.equals("onLoadMore")) {
					// The new page is appended and the list scrolls to its last row. With current
					// 3 and total 3, load-more is then turned off.
					storeListData.addAll(pubdatalist.getData());
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					} else {
						adapter = new List_Adapter(getActivity());
						sharelists.setAdapter(adapter);
					}
					sharelists.setSelection(storeListData.size() - 1);
					if (current >= total) {
						sharelists.setPullLoadEnable(false);
					} else {
						sharelists.setPullLoadEnable(true);
					}
				} else if (type.equals("onRefresh")) {
					// The returned rows go in front of the existing ones. A temporary list
					// collects new rows, then old rows, and the shared list is refilled from it so
					// the adapter keeps the same list object.
					List<Map<String, Object>> storeListData_tmp = new ArrayList<Map<String, Object>>();
					storeListData_tmp.addAll(pubdatalist.getData());
					storeListData_tmp.addAll(storeListData);
					if (storeListData != null) {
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
				// A failed load-more reply is treated as the end of the list.
				if (type.equals("onLoadMore")) {
					sharelists.setPullLoadEnable(false);
					Toast("已经是最后一页！");
				} else if (type.equals("onRefresh")) {

				}
			}
		}
		// A map holding none of the three keys carries nothing this fragment asked for, so it is
		// reported as a network error.
		if (!flag1 && !flag2 && !flag3) {
			Toast(title + "网络通讯出错！");
		}
	}

	@Override
	public void receiveGenericParadigm(GenericParadigm genericParadigm) {
		
	}

	@Override
	public void netWorkError() {
		// dialog is null if showProgress has never run.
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
		// The dialog is created once and reused for later requests.
		if (dialog == null) {
			dialog = CustomProgressDialog.createDialog(getActivity());
		}
		dialog.show();
	}

	// 列表适配器(碎片列表)
	class List_Adapter extends BaseAdapter {

		private String TAG = "Message_List_Adapter";
		private Context context;

		public List_Adapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			// The count reads the shared list at call time, so notifyDataSetChanged after changing
			// storeListData is enough to refresh the rows.
			return storeListData.size();
		}

		@Override
		public List<Map<String, Object>> getItem(int position) {
			// Wraps the row map in a one-element immutable list.
			return Collections.singletonList(storeListData.get(position));
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			final LayoutInflater inflater = LayoutInflater.from(context);
			// A new row is inflated and its child views are cached in a ViewHolder tag; a recycled
			// row reuses that tag.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = inflater.inflate(R.layout.povertymessage_item_tc, null);
				vh.image = (ImageView) convertView.findViewById(R.id.image);
				vh.title = (TextView) convertView.findViewById(R.id.title);
				vh.time = (TextView) convertView.findViewById(R.id.time);
				vh.background = (LinearLayout) convertView.findViewById(R.id.item);
				vh.read_sum_tv = (TextView) convertView.findViewById(R.id.read_sum_tv);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}

			String path;
			// A missing PATH or STATE falls back to "0", and STATE is trimmed so surrounding
			// spaces still match.
			if (storeListData.get(position).get("PATH") == null) {
				path = "0";
			} else {
				path = (String) storeListData.get(position).get("PATH");
			}
			String state;
			if (storeListData.get(position).get("STATE") == null) {
				state = "0";
			} else {
				state = storeListData.get(position).get("STATE").toString().trim();
			}

			// STATE picks the thumbnail. "1" loads PATH with Glide, while "0", "2" and "3" clear
			// the drawable and show a fixed background, so a recycled row drops its loaded image.
			// Any other value leaves the image as the recycled row had it.
			if ("0".equals(state)) {
				vh.image.setVisibility(View.VISIBLE);
				vh.image.setImageDrawable(null);
				vh.image.setBackgroundResource(R.drawable.image_loading);
			} else if ("1".equals(state)) {
				vh.image.setVisibility(View.VISIBLE);
				Glide.with(context).load("http://images.example/" + path).placeholder(R.drawable.image_loading).into(vh.image);
			} else if ("2".equals(state)) {
				vh.image.setVisibility(View.VISIBLE);
				vh.image.setImageDrawable(null);
				vh.image.setBackgroundResource(R.drawable.video_default);
			} else if ("3".equals(state)) {
				vh.image.setVisibility(View.VISIBLE);
				vh.image.setImageDrawable(null);
				vh.image.setBackgroundResource(R.drawable.voice_default);
			}

			String title;
			if (storeListData.get(position).get("MESSAGE_ITEM") == null) {
				title = "";
			} else {
				title = storeListData.get(position).get("MESSAGE_ITEM").toString();
			}

			String content;
			if (storeListData.get(position).get("MESSAGE_CONTENT") == null) {
				content = "";
			} else {
				content = storeListData.get(position).get("MESSAGE_CONTENT").toString();
			}

			String time;
			if (storeListData.get(position).get("DATE_TIME") == null) {
				time = "";
			} else {
				time = storeListData.get(position).get("DATE_TIME").toString();
			}

			String num = "";
			if (storeListData.get(position).get("BROWSE_TIMES") == null) {
				num = "0";
			} else {
				// BROWSE_TIMES is cast to Double, so the map must hold a Double here; for example,
				// 12.0 shows as 12.
				num = "" + ((Double) storeListData.get(position).get("BROWSE_TIMES")).intValue();
			}
			vh.title.setText(title);
			Drawable homeview = getResources().getDrawable(R.drawable.home_view);
			Drawable homeclock = getResources().getDrawable(R.drawable.home_clock);
			// setCompoundDrawables draws nothing without bounds, so each icon is given its minimum
			// size.
			homeview.setBounds(0, 0, homeview.getMinimumWidth(), homeview.getMinimumHeight());
			homeclock.setBounds(0, 0, homeclock.getMinimumWidth(), homeclock.getMinimumHeight());
			vh.time.setCompoundDrawables(homeclock, null, null, null);
			vh.read_sum_tv.setCompoundDrawables(homeview, null, null, null);
			vh.time.setText(time + "   ");
			vh.read_sum_tv.setText(" 阅读数:" + num);
			// The position is stored in the tag, so a tap on a recycled row reads the position it
			// currently shows.
			vh.background.setTag(position);
			vh.background.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = Integer.parseInt(v.getTag().toString());
					Intent i = new Intent(context, PovertyMessageDetailActivity.class);
					i.putExtra("data", (Serializable) storeListData.get(pos));
					// The fragment's title is named explicitly because the local variable title
					// holds the row's item text.
					i.putExtra("title", PovertyMessageFragment.this.title);
					startActivity(i);
				}
			});
			return convertView;
		}

		private class ViewHolder {
			ImageView image;
			TextView title; // 标题
			TextView read_sum_tv; // 阅读数量
			TextView time; // 时间
			LinearLayout background; // 背景布局
		}
	}

	@Override
	public void onRefresh() {
		// Refresh asks for page current again with type "onRefresh". onLoad first stops the header
		// and footer spinners.
		sharelists.setPullRefreshEnable(true);
		onLoad();
		povertyMessagePresenter.geneItems("onRefresh", state, editTextKey.length() > 0 ? editTextKey.getText().toString() : "", current, pageRecord, KEY_3);
	}

	@Override
	public void onLoadMore() {
		// current is advanced before the request, so page numbers go 2, 3, and so on; the reply
		// handler compares the new current with total.
		current += 1;
		onLoad();
		povertyMessagePresenter.geneItems("onLoadMore", state, editTextKey.length() > 0 ? editTextKey.getText().toString() : "", current, pageRecord, KEY_3);
	}

	@Override
	public void onStart() {
		super.onStart();
		// The banner plays only while the fragment is started and stops in onStop.
		bannerView.startAutoPlay();
	}

	@Override
	public void onStop() {
		super.onStop();
		bannerView.stopAutoPlay();
	}

	void initEvent() {
		bannerView.setOnBannerListener(new OnBannerListener() {
			@Override
			public void OnBannerClick(int position) {
				Log.e("00------>領導窗", "" + images.get(position));
				Intent intent = new Intent();
				intent.setClass(getActivity(), PovertyMessageDetailActivity.class);
				// images lines up with listImages by position because both are built from the same
				// reply.
				intent.putExtra("data", (Serializable) images.get(position));
				intent.putExtra("title", title);
				startActivity(intent);
			}
		});
	}

	void initBanner() {
		// start must come last, after the loader, images, titles, 3000 ms delay and style are set;
		// this runs again on each successful banner reply.
		bannerView.setImageLoader(new GlideImageLoader());
		bannerView.setImages(listImages);
		bannerView.setBannerTitles(listTitle);
		bannerView.setDelayTime(3000);
		bannerView.setBannerStyle(5);
		bannerView.start();
	}

	class GlideImageLoader extends ImageLoader {

		@Override
		public void displayImage(Context context, Object path, ImageView imageView) {
			// Image loads are skipped once the hosting activity is finishing.
			if (!getActivity().isFinishing()) {
				Glide.with(context).load(path).into(imageView);
			}
		}
	}

	void onLoad() {
		// Stops both the refresh header and the load-more footer, whichever gesture started the
		// request.
		sharelists.stopRefresh();
		sharelists.stopLoadMore();
		sharelists.setRefreshTime("刚刚");
	}
}
