/*
 * Shows summary figures and a photo carousel for a poor county. When the lazy-loading base class
 * calls LazyLoad with the view created and the fragment visible, initData sends a stored-procedure
 * request to the shared data service, and mHandler receives the reply with what 1. Rows under the
 * reply's "LIST" fill the text fields, their comma-separated image paths fill imageList, and
 * initBanner starts the carousel. onCreateView must run first, because initView builds both the
 * views and the progress dialog that initData shows.
 */
package com.android.zhfp.uiOld;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.zhfp.ui.R;
import com.android.zhfp.view.CustomProgressDialog;
import com.bumptech.glide.Glide;
import com.lorroza.cus.client.pub.entity.PubData;
import com.lorroza.cus.client.pub.service.PubCommonServiceImpl;
import com.lorroza.cus.client.pub.util.Log;
import com.lorroza.cus.client.pub.util.XmlUtil;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 贫困县Fragment
 * 
 */
public class PinKunXianFragment extends BaseLazyFragment {

	private View mView;
	private TextView mTotal_window_num;
	private TextView mTotal_people_num;
	private TextView mPoor_window_num;
	private TextView mPoor_people_num;
	private Banner mBanner;
	private TextView mState_info_text;
	private TextView mTitle_below_pic;
	private TextView mPoor_state_info_text;
	private TextView mBase_state_title;
	/**
	 * Holds the image paths split from the last row read.
	 */
	private String image[];
	CustomProgressDialog dialog;
	private int current = 1;
	/**
	 * Rebuilt empty by each initData call, so a repeated load does not show the images twice.
	 */
	private List<String> imageList;

	private boolean isPrepared;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflated without a parent, so layout parameters from the container are not applied to
		// the root view.
		mView = inflater.inflate(R.layout.pinkunxian_fragment, null);
		initView();
		return mView;
	}


	// 初始化viewpager
	private void initBanner() {
		// 设置图片加载器
		mBanner.setImageLoader(new GlideImageLoader());
		// 设置图片集合
		mBanner.setImages(imageList);
		mBanner.setDelayTime(3000);
		mBanner.setBannerStyle(1);
		// banner设置方法全部调用完毕时最后调用
		mBanner.start();
	}

	/**
	 * Needs initView to have run, since dialog is created there and is shown here without a null
	 * check.
	 */
	private void initData() {
		imageList = new ArrayList<>();
		dialog.show();
		// 1.封装map
		Map<String, Object> resMap = new HashMap<>();
		// 2.存值
		resMap.put("sqlType", "proc");
		resMap.put("year", "2016");
		resMap.put("sqlKey", "FP_POOR_GENERAL.QUERY_INFO_POOR_COUNTRY");
		// 3.服务
		new PubCommonServiceImpl().loadData(resMap, mHandler, 1);
		Log.e("贫困县----->", "resMap" + XmlUtil.obj2JSON(resMap));
	}

	private void initView() {
		mTotal_window_num = (TextView) mView.findViewById(R.id.total_window_num);
		mTotal_people_num = (TextView) mView.findViewById(R.id.total_people_num);
		mPoor_window_num = (TextView) mView.findViewById(R.id.poor_window_num);
		mState_info_text = (TextView) mView.findViewById(R.id.state_info_text);
		mTitle_below_pic = (TextView) mView.findViewById(R.id.title_below_pic);
		mPoor_state_info_text = (TextView) mView.findViewById(R.id.poor_state_info_text);
		mBase_state_title = (TextView) mView.findViewById(R.id.base_state_title);
		TextPaint tp = mTitle_below_pic.getPaint();
		tp.setFakeBoldText(true);
		TextPaint tp1 = mPoor_state_info_text.getPaint();
		tp1.setFakeBoldText(true);
		TextPaint tp2 = mBase_state_title.getPaint();
		tp2.setFakeBoldText(true);
		mPoor_people_num = (TextView) mView.findViewById(R.id.poor_people_num);
		mBanner = (Banner) mView.findViewById(R.id.iv_top_pinkuncun_fragment);
		dialog = CustomProgressDialog.createDialog(getActivity());
	}

	private Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {

			case 1:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				PubData pubData = (PubData) msg.obj;
				// A null result is treated as a network failure and reported with a toast; a
				// non-"00" code is ignored without any message.
				if (null == pubData) {
					showToastNow("网络异常");
				} else if ("00".equals(pubData.getCode())) {
					@SuppressWarnings("unchecked")
					List<Map<String, Object>> dataList = (List<Map<String, Object>>) pubData.getData().get("LIST");
					// Starts empty so that an empty row list gives the banner no images.
					image = new String[0];
					int mH;
					// Every row overwrites the same text fields and the image array, so after the
					// loop they hold the last row; two rows leave the second county's name, counts
					// and images.
					for (int i = 0; i < dataList.size(); i++) {
						Double dh = (Double) dataList.get(i).get("FAMILY_NUM");
						// Unboxes and truncates toward zero, so 1500.0 shows as 1500.
						mH = (int)(double)dh;// 总户数
						String urL=(String)dataList.get(i).get("IMAGEPATH$IMG");
						// Paths arrive as one comma-separated string; "a.jpg,b.jpg" becomes two
						// entries.
						image=urL.split(",");
						mState_info_text.setText(Html.fromHtml((String) dataList.get(i).get("REMARKC")));// 情况简介
						mTitle_below_pic.setText((String) dataList.get(i).get("COUNTY_NAME"));// 标题
						mTotal_window_num.setText(mH + "");
						Double mP = (Double) dataList.get(i).get("PERSON_NUM");// 总人数
						int p_Number= (int)(double)mP;//总人数
						mTotal_people_num.setText(p_Number + "");
					}
					for (int j=0;j<image.length;j++) {
						// Each path is prefixed with the fixed image host to form a loadable
						// address.
						imageList.add("http://images.example/"+image[j]);
					}
					Log.e("图片list大小", "" + image.length);
					initBanner();
				}

				break;

			default:
				break;
			}
		};
	};

	class GlideImageLoader extends ImageLoader {
		@Override
		public void displayImage(Context context, Object path, ImageView imageView) {
			//Glide 加载图片简单用法
			Glide.with(context).load(path).into(imageView);
		}
	}
	/**
	 * Returns early when detached, since a reply can arrive after the fragment has left its
	 * activity and there would be no context for the toast.
	 */
	void showToastNow(String toast){
		if (getActivity() == null) {
			return;
		}
		Toast toasts = Toast.makeText(getActivity(),toast, Toast.LENGTH_SHORT);
		toasts.setGravity(Gravity.CENTER, 0,0);
		toasts.show();
	}
	
	
	/**
	 * Both flags come from the base class; loading waits until the view exists and the fragment is
	 * shown, so hidden pages send no request.
	 */
	@Override
	protected void LazyLoad() {
		if(isCreateView && isVisible){
			initData();
		}
	}

	/**
	 * Auto-play follows the fragment's start and stop, so the carousel runs only while the
	 * fragment is started.
	 */
	@Override
	public void onStart() {
		super.onStart();
		//开始自动轮播
		mBanner.startAutoPlay();
	}

	@Override
	public void onStop() {
		super.onStop();
		//结束轮播
		mBanner.stopAutoPlay();
	}
}
