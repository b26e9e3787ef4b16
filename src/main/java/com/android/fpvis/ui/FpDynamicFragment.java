/*
 * Shows a banner carousel and a paged list of entries for one state value, with keyword search and
 * pull-up paging. Start-up is chained: init asks the presenter for banner images under KEY_1, and
 * when that result arrives the first list page is requested under KEY_2. Search and returning from
 * a viewed entry also reload under KEY_2, while pull gestures fetch under KEY_3. All results come
 * back through receivePubDataListMap and are told apart by map key. storeListData is the single
 * list that the adapter reads, and current/total track paging.
 */
package com.android.fpvis.ui;

import android.app.Activity;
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

import com.android.fpvis.presenter.FpDynamicPresenter;
import com.android.hjx.rxjava.activity.BaseFragement;
import com.android.hjx.rxjava.bean.GenericParadigm;
import com.android.hjx.rxjava.bean.PubData;
import com.android.hjx.rxjava.bean.PubDataList;
import com.android.hjx.rxjava.view.BaseDataView;
import com.android.zhfp.view.CustomProgressDialog;
import com.bumptech.glide.Glide;
import com.lorroza.cus.client.pub.view.XListView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class FpDynamicFragment extends BaseFragement  implements XListView.IXListViewListener,BaseDataView{
	@Bind(R.id.banner_view)
	Banner bannerView;
	@Bind(R.id.editText_key)
	EditText editTextKey;
	@Bind(R.id.searchbtn)
	ImageButton searchbtn;
	@Bind(R.id.searchlinear)
	RelativeLayout searchlinear;
	@Bind(R.id.next)
	ImageButton next;
	@Bind(R.id.sharelists)
	XListView sharelists;
	@Bind(R.id.relativeLayout_left)
	RelativeLayout relativeLayoutLeft;
/**
 * Created lazily on the first showProgress and reused after that.
 */
CustomProgressDialog dialog;

/**
 * Starts at 1. onLoadMore raises it, and search or a returning result resets it to 1.
 */
int current = 1;   //获取当前页
/**
 * Overwritten with the response's page count on every successful KEY_2 load.
 */
int total = 1;     //获取总共的页数--在发出请求获得后再改变值
/**
 * Sent as the page size with every list request.
 */
int pageRecord = 3;     //每页的显示记录数

	/**
	 * Read from the arguments in init ("100" if absent) and sent with every request.
	 */
	String state;
	String title;
	@Override
	protected int getLayoutId() {
		return R.layout.poverty_message_fragment;
	}

	/**
	 * Factory that stores state and title as arguments; init reads them back with defaults.
	 */
	public static Fragment instance(String state,String title){
		FpDynamicFragment frag = new FpDynamicFragment();
		Bundle bundle = new Bundle();
		bundle.putString("state",state);
		bundle.putString("title",title);
		frag.setArguments(bundle);
		return frag;
	}

	@Override
	protected void init() {
		Bundle bundle = getArguments();
		state = bundle.getString("state","100");
		title = bundle.getString("title","政策法规");

		sharelists.setXListViewListener(this);
		sharelists.setPullLoadEnable(true);
		// Only pull-up is on at first; onRefresh turns pull-down on when it runs.
		sharelists.setPullRefreshEnable(false);//只能上拉加载

		initEvent();
		//实例化处理
		fpDynamicPresenter = new FpDynamicPresenter(getActivity(),this).common();
		// The presenter is the object that common() returns. Only the banner is requested here,
		// and the list follows from the KEY_1 branch of receivePubDataListMap.
		fpDynamicPresenter.imagesSearch(state,KEY_1);
	}

	//轮播图
	List<Map<String,Object>> images;
	//轮播图片地址与标题
	List<String>  listImages = new ArrayList<>();
	/**
	 * Index-aligned with listImages: entry i of each comes from the same banner record. Both are
	 * only appended to, never cleared.
	 */
	List<String>  listTitle = new ArrayList<>();
	//动态列表
	List<Map<String,Object>> storeListData = new ArrayList<>();
	/**
	 * Created on the first successful result, then reused and refreshed with notifyDataSetChanged.
	 */
	List_Adapter adapter;//数据的适配器
	FpDynamicPresenter fpDynamicPresenter;   //数据发送的处理器
	/**
	 * Each request passes one of these keys, and the result map carries the same key, which
	 * selects the branch in receivePubDataListMap.
	 */
	static final String  KEY_1 = "imageSearch";
	static final String  KEY_2 = "initListView";
	static final String  KEY_3 = "geneItems";
	@OnClick(R.id.searchbtn)
	public void onClick() {
		current = 1;
		total = 1;
		fpDynamicPresenter.initListView(state,
				editTextKey.length() > 0 ? editTextKey.getText().toString() : "",
				current, pageRecord, FpDynamicFragment.KEY_2);
	}

	@Override
	public void receivePubDataMap(Map<String, PubData> pubdata) {

	}

	//处理轮播图及列表数据的返回
	@Override
	public void receivePubDataListMap(Map<String, PubDataList> pubdataMap) {
		// The three keys are checked separately, so a single map holding several keys runs several
		// branches.
		Boolean hasImageSearch =  pubdataMap.containsKey(KEY_1);
		Boolean hasInitListView =  pubdataMap.containsKey(KEY_2);
		Boolean hasGeneItems =  pubdataMap.containsKey(KEY_3);
		if(hasImageSearch){
			PubDataList publist = pubdataMap.get(KEY_1);
			// The banner is only built for code "00" with at least one record. The list request
			// below runs either way.
			if(publist != null && "00".equals(publist.getCode()) && publist.getData()!= null && publist.getData().size()>0) {
				images = publist.getData();
				for (int i =0;i<publist.getData().size();i++){
					// PATH holds a relative path, which is prefixed with the image host before it
					// goes into the banner.
					String url = (String) publist.getData().get(i).get("PATH");
					String title = (String) publist.getData().get(i).get("MESSAGE_ITEM");
					listImages.add("http://images.example/"+url);
					listTitle.add(title);
				}
				initBanner();
			}
			fpDynamicPresenter.initListView(state,
					editTextKey.length() > 0 ? editTextKey.getText().toString() : "",
					current, pageRecord, FpDynamicFragment.KEY_2);
		}
		if(hasInitListView){
			PubDataList pubdata = pubdataMap.get(KEY_2);
			if("00".equals(pubdata.getCode())){
				// pageCount arrives as a string. For example, "1" means there is no next page, so
				// pull-up loading is switched off.
				total  = Integer.parseInt(pubdata.getPage().getPageCount());
				if(total == 1){
					sharelists.setPullLoadEnable(false);
				}else{
					sharelists.setPullLoadEnable(true);
				}

				// The contents are replaced in place, so the adapter, which reads this same field,
				// sees the new page.
				storeListData.clear();;
				storeListData.addAll(pubdata.getData());
				if(adapter == null) {
					adapter = new List_Adapter(getActivity());
					sharelists.setAdapter(adapter);
				}
				adapter.notifyDataSetChanged();
			}else{
				// A non-"00" code empties the list, stops paging and shows a message.
				sharelists.setPullLoadEnable(false);
				if(storeListData != null) {
					storeListData.clear();
				}
				if(adapter != null) {
					adapter.notifyDataSetChanged();
				}
				Toast("没有信息发布列表哦！");
			}
		}
		if(hasGeneItems){
			PubDataList pubdatalist  = pubdataMap.get(KEY_3);
			// The type read from the response's send map is compared with the "onLoadMore" and
			// "onRefresh" strings that the pull handlers pass to geneItems.
			String type = (String) pubdatalist.getSendMap().get("type");
			if("00".equals(pubdatalist.getCode())){
				if(type.equals("onLoadMore")){
					storeListData.addAll(pubdatalist.getData());
					if(adapter != null){
						adapter.notifyDataSetChanged();
					}else{
						adapter = new List_Adapter(getActivity());
						sharelists.setAdapter(adapter);
					}
					// Scrolls to the last row after appending.
					sharelists.setSelection(storeListData.size() - 1);
					// For example, with total 3 and current raised to 3 by the second load-more,
					// pull-up is turned off.
					if(current >= total){
						sharelists.setPullLoadEnable(false);
					}else{
						sharelists.setPullLoadEnable(true);
					}
				}else if(type.equals("onRefresh")){
					// A refresh places the new rows before the existing ones. A temporary list is
					// used because clearing storeListData first would lose the old rows.
					List<Map<String, Object>> storeListData_tmp = new ArrayList<Map<String, Object>>();
					storeListData_tmp.addAll(pubdatalist.getData());
					storeListData_tmp.addAll(storeListData);
					if(storeListData != null) {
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
			}else{
				// A failed load-more turns off further pull-up loading.
				if(type.equals("onLoadMore")){
					sharelists.setPullLoadEnable(false);
					Toast("已经是最后一页！");
				}else if(type.equals("onRefresh")){

				}
			}

		}
		// None of the expected keys is present, so the fragment title is shown with an error
		// message.
		if(!hasImageSearch  && !hasInitListView && !hasGeneItems){
			Toast(title+"网络通讯出错！");
		}

	}

	@Override
	public void receiveGenericParadigm(GenericParadigm genericParadigm) {

	}

	@Override
	public void netWorkError() {
		// The dialog is null if showProgress never ran.
		if(dialog != null){
			dialog.dismiss();
		}
		Toast("网络请求出错！");
	}

	@Override
	public void hideProgress() {
		if(dialog != null){
			dialog.dismiss();
		}
	}

	@Override
	public void showProgress() {
		if(dialog == null){
			dialog = CustomProgressDialog.createDialog(getActivity());
		}
		dialog.show();
	}


	@Override
	public void onRefresh() {
		// Enables pull-down from now on, clears both indicators, then requests the current page as
		// a refresh; current is not changed here.
		sharelists.setPullRefreshEnable(true);
		onLoad();
		fpDynamicPresenter.geneItems("onRefresh",state,
				editTextKey.length() > 0 ? editTextKey.getText().toString() : "",
				current, pageRecord, FpDynamicFragment.KEY_3);
	}

	@Override
	public void onLoadMore() {
		// The page number goes up before the request. For example, current 1 becomes 2 and page 2
		// is fetched.
		current++;//当前页加1
		onLoad();
		fpDynamicPresenter.geneItems("onLoadMore",state,
				editTextKey.length() > 0 ? editTextKey.getText().toString() : "",
				current, pageRecord,FpDynamicFragment.KEY_3);
	}

	@Override
	public void onStart() {
		super.onStart();
		//开始轮播
		bannerView.startAutoPlay();
	}

	@Override
	public void onStop() {
		super.onStop();
		//结束轮播
		bannerView.stopAutoPlay();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is used both by banner taps and by list-item taps. With RESULT_OK the
		// list is emptied and reloaded from page 1.
		switch(requestCode){
			case 0:
				if (resultCode == Activity.RESULT_OK) {
					storeListData.clear();
					if(adapter != null){
						adapter.notifyDataSetChanged();
					}
					current = 1;
					total = 1;
					fpDynamicPresenter.initListView(state,
							editTextKey.length() > 0 ? editTextKey.getText().toString() : "",
							current, pageRecord, FpDynamicFragment.KEY_2);
				}
				break;
		}
	}

	/**
	 * The tapped position indexes images, which is only set once a KEY_1 result succeeds.
	 * MESSAGE_CONTENT is passed as the page url.
	 */
	void initEvent(){
		bannerView.setOnBannerListener(new OnBannerListener() {
			@Override
			public void OnBannerClick(int position) {
				Intent i = new Intent(context, WebBrowserActivity.class);
				i.putExtra("title",images.get(position).get("MESSAGE_ITEM") == null ? "" : images.get(position).get("MESSAGE_ITEM").toString());
				i.putExtra( "url",images.get(position).get("MESSAGE_CONTENT") == null ? "" : images.get(position).get("MESSAGE_CONTENT").toString());
				startActivityForResult(i,0);
			}
		});
	}

	/**
	 * Uses the listImages and listTitle filled in the KEY_1 branch, and loads each image through
	 * GlideImageLoader.
	 */
	void initBanner(){
		//设置图片加载器
		bannerView.setImageLoader(new GlideImageLoader());
		//设置图片集合
		bannerView.setImages(listImages);
		//设置标题集合
		bannerView.setBannerTitles(listTitle);
		//设置循环时间
		bannerView.setDelayTime(3000);
		//设置banner样式
		bannerView.setBannerStyle(5);
		//banner设置方法全部调用完毕时最后调用
		bannerView.start();
	}

	/**
	 * Stops both the pull-down and pull-up indicators and sets the last-refresh label.
	 */
	void onLoad() {
		sharelists.stopRefresh();
		sharelists.stopLoadMore();
		sharelists.setRefreshTime("刚刚");
	}
	/**
	 * Reads the outer storeListData directly, so callers change that list and then call
	 * notifyDataSetChanged.
	 */
	class List_Adapter extends BaseAdapter {
		private Context context = null;                                    // 上下文
		private String TAG = "Message_List_Adapter";
		public List_Adapter(Context context) {
			this.context = context;
		}
		public int getCount() {
			return storeListData.size();
		}

		public List<Map<String, Object>> getItem(int position) {
			// Wraps the one row map in a single-element list.
			return Collections.singletonList(storeListData.get(position));
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses recycled rows through a ViewHolder kept in the view's tag, then rebinds every
		 * field for this position.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(context);
			final ViewHolder vh;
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
			// PATH and STATE default to "0" when missing.
			String path = storeListData.get(position).get("PATH") == null ? "0":(String) storeListData.get(position).get("PATH");
			String state = storeListData.get(position).get("STATE")==null ? "0":storeListData.get(position).get("STATE").toString().trim();
			//根据STATE显示对应的图片
			Glide.clear(vh.image);
			// Cancels any pending Glide load and clears the image, so a recycled row does not keep
			// the previous row's picture.
			vh.image.setImageDrawable(null);
			// STATE 1 loads PATH from the image host, while 0, 2 and 3 show fixed drawables. Any
			// other value leaves the cleared image.
			if("0".equals(state) ){
				vh.image.setVisibility(View.VISIBLE);
				vh.image.setBackgroundResource(R.drawable.image_loading);
			}else if("1".equals(state)){
				vh.image.setVisibility(View.VISIBLE);
				Glide.with(context).load("http://images.example/"+path).placeholder(R.drawable.image_loading).into(vh.image);
			}else if("2".equals(state)){
				vh.image.setVisibility(View.VISIBLE);
				vh.image.setBackgroundResource(R.drawable.video_default);
			}else if("3".equals(state)){
				vh.image.setVisibility(View.VISIBLE);
				vh.image.setBackgroundResource(R.drawable.voice_default);
			}
			final String title = storeListData.get(position).get("MESSAGE_ITEM")==null? "":storeListData.get(position).get("MESSAGE_ITEM").toString();
			final String url = storeListData.get(position).get("MESSAGE_CONTENT") == null?"": storeListData.get(position).get("MESSAGE_CONTENT").toString();
			String time = storeListData.get(position).get("DATE_TIME")==null?"":storeListData.get(position).get("DATE_TIME").toString();
			// BROWSE_TIMES must be a Double, so 12.0 is shown as 12; a missing value shows as 0.
			String read_sum = storeListData.get(position).get("BROWSE_TIMES") == null ? "0" : "" + ((Double) storeListData.get(position).get("BROWSE_TIMES")).intValue();
			vh.title.setText(title);
			Drawable homeview = getResources().getDrawable(R.drawable.home_view);
			Drawable homeclock = getResources().getDrawable(R.drawable.home_clock);
			// setCompoundDrawables draws with the given bounds, so each icon gets its minimum size
			// as bounds first.
			homeview.setBounds(0,0,homeview.getMinimumWidth(),homeview.getMinimumHeight());
			homeclock.setBounds(0,0,homeclock.getMinimumWidth(),homeclock.getMinimumHeight());
			vh.time.setCompoundDrawables(homeclock, null, null, null);
			vh.read_sum_tv.setCompoundDrawables(homeview, null, null, null);
			vh.time.setText(time+"   ");
			vh.read_sum_tv.setText(" 阅读数:"+read_sum);

			// 点击监听
			vh.background.setTag(position);
			// The listener reads the row position back from the tag, and passes the entry's title,
			// content url and ID to the browser.
			vh.background.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = Integer.parseInt(v.getTag().toString());
					Intent i = new Intent(context, WebBrowserActivity.class);
					i.putExtra("title",storeListData.get(pos).get("MESSAGE_ITEM")==null?"":storeListData.get(pos).get("MESSAGE_ITEM").toString());
					i.putExtra( "url",storeListData.get(pos).get("MESSAGE_CONTENT")==null?"": storeListData.get(pos).get("MESSAGE_CONTENT").toString());
					i.putExtra( "id",storeListData.get(pos).get("ID")==null?"": storeListData.get(pos).get("ID").toString());
					startActivityForResult(i, 0);
				}
			});

			return convertView;
		}

		/**
		 * Holds the row's views after the first inflate, so rebinding skips findViewById.
		 */
		private class ViewHolder {
			LinearLayout background;
			ImageView image;
			TextView title;
			TextView time;
			TextView read_sum_tv;
		}
	}

	/**
	 * 图片加载器
	 */
	class GlideImageLoader extends ImageLoader{
		@Override
		public void displayImage(Context context, Object path, ImageView imageView) {
			if(!FpDynamicFragment.this.getActivity().isFinishing()) {         //Activity已结束时不加载图片
				Glide.with(context).load(path).into(imageView);
			}
		}
	}
}
