/*
 * Shows the detail page for one poor village: initData fills the text fields from the map passed
 * in the launching Intent under "data", then initImage asks the shared data service for the
 * village's attachment list using its ID. The service answers through handler with what 1, and
 * successful rows become image addresses in listImages, which initBanner hands to the carousel.
 * onCreate must run initView, initData and initImage in that order, because initData writes into
 * the views and initImage needs mId and listImages, both set by initData. onStart and onStop
 * switch the carousel's auto-play on and off with the screen.
 */
package com.android.zhfp.uiOld;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.zhfp.ui.R;
import com.android.zhfp.view.CustomProgressDialog;
import com.bumptech.glide.Glide;
import com.lorroza.cus.client.pub.entity.PubDataList;
import com.lorroza.cus.client.pub.service.PubCommonServiceImpl;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 贫困详情页
 *
 */
public class PinKunDetailActivity extends FragmentActivity {
	private TextView title_tv;
	private Button back;
	CustomProgressDialog dialog;
	private View mMidview;
	private TextView mTotal_window_num;
	TextView jiangxi_province;
	private TextView mTotal_people_num;
	private TextView mPoor_window_num;
	private TextView mPoor_people_num;
	private Banner mBanner;
	private TextView mState_info_text;
	private TextView mTitle_below_pic;
	private TextView mPoor_state_info_text;
	private TextView mBase_state_title;
	private String mId;
	/**
	 * Replaced by the response rows in handler; each row is read only for its "file" entry.
	 */
	private List<Map<String,Object>> list_map=new ArrayList<>();
	private String mImage_path;
	/**
	 * Created in initData and only ever appended to, so a second response would add its images
	 * after the first set.
	 */
	private List<String> listImages;
	/**
	 * Holds the file of the last row handled; initBanner uses it to decide whether the carousel is
	 * shown at all.
	 */
	private String mFile;
	TextView work_team;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pinkun_detail);
		initView();
		initData();
		initEvent();
		initImage();
	}
	private void initImage() {
		// An existing dialog is reused, so repeated calls show the same instance.
		if (dialog == null) {
			dialog = CustomProgressDialog.createDialog(this);
		}
		dialog.show();
		Map<String, Object> resMap = new HashMap<>();
		resMap.put("sqlType", "sql");
		resMap.put("sqlKey", "sql_fp_attachment_list");
		resMap.put("in_id",mId);
		// The reply arrives on handler with what 1; the dialog stays up until then.
		new PubCommonServiceImpl().loadDataList(resMap, handler, 1);

	}


	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					// Dismissed before the result is checked, so a failed code or an empty list
					// still clears the progress dialog.
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					PubDataList datalist = (PubDataList) msg.obj;
					list_map = datalist.getData();
					// Only code "00" counts as success; any other code leaves the banner as laid
					// out.
					if ("00".equals(datalist.getCode())) {
						if (list_map.size() > 0) {
							for (int i = 0; i < list_map.size(); i++) {
								mFile = (String) list_map.get(i).get("file");
								// Each file name is prefixed with the fixed image host to form a
								// loadable address; rows with files a.jpg and b.jpg give two
								// entries in that order.
								listImages.add("http://images.example/"+mFile);
							}
							initBanner();
						}
					}
					break;
			}
		}
	};
	private void initBanner() {
		// mFile comes from the last row, so a null file in that row hides the banner even when
		// earlier rows added images.
		if(mFile!=null){
			mBanner.setVisibility(View.VISIBLE);
			//设置图片加载器
			mBanner.setImageLoader(new GlideImageLoader());
			//设置图片集合
			mBanner.setImages(listImages);
			//设置轮播间隔时间
			mBanner.setDelayTime(3000);
			mBanner.setBannerStyle(1);
			//banner设置方法全部调用完毕时最后调用
			mBanner.start();
		}else{
			mBanner.setVisibility(View.GONE);
		}
	}
	/**
	 * Lets the banner draw each entry by passing its address to Glide.
	 */
	class GlideImageLoader extends ImageLoader {
		@Override
		public void displayImage(Context context, Object path, ImageView imageView) {
			//Glide 加载图片简单用法
			Glide.with(context).load(path).into(imageView);
		}
	}
	private void initEvent() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PinKunDetailActivity.this.finish();
			}
		});
	}

	private void initData() {
		@SuppressWarnings("unchecked")
		Map<String, Object> data = (Map<String, Object>) getIntent().getSerializableExtra("data");
		// A missing ID becomes an empty string, which is then sent as in_id.
		mId=data.get("ID")==null?"":data.get("ID").toString();
		String URL=data.get("VILLAGE_NAME")==null?"":data.get("VILLAGE_NAME").toString();
		String REMARKC=data.get("REMARKC")==null?"":data.get("REMARKC").toString();
		Double familyd=(Double)data.get("FAMILY_NUM");//总户数
		// Casting through double unboxes the Double and truncates toward zero, so 12.0 shows as 12
		// and 12.9 would also show as 12.
		int familyNum = (int)(double)familyd;
		Double persond=(Double)data.get("PERSON_NUM");//总人数
		int personNum = (int)(double)persond;
		Double pfmd=(Double)data.get("PFM_COUNT");//贫困人口
		int pfmNum = (int)(double)pfmd;
		Double pfd=(Double)data.get("PF_COUNT");//贫困户
		int pfNum = (int)(double)pfd;
		String work=data.get("TEAMS_NAME")==null?"":data.get("TEAMS_NAME").toString();
		String jiangxi=data.get("DEPTS_NAME")==null?"":data.get("DEPTS_NAME").toString();
		mTitle_below_pic.setText(URL);
		mTotal_window_num.setText(familyNum+"");
		mTotal_people_num.setText(personNum+"");
		mPoor_window_num.setText(pfNum+"");
		mPoor_people_num.setText(pfmNum+"");
		// Empty remarks stay blank; anything else is parsed as HTML so its tags are rendered
		// instead of shown as text.
		mState_info_text.setText("".equals(REMARKC)?"":Html.fromHtml(REMARKC));
		work_team.setText(work);
		jiangxi_province.setText(jiangxi);
		// Created here, before initImage sends its request, so handler always has a list to add
		// to.
		if (listImages == null) {
			listImages = new ArrayList<>();
		}
	}

	private void initView() {
		mMidview = findViewById(R.id.title_view);
		title_tv = (TextView) mMidview.findViewById(R.id.title_text);
		back = (Button) mMidview.findViewById(R.id.btn_back);
		title_tv.setText("贫困村详情");
		mTotal_window_num = (TextView) findViewById(R.id.total_window_num);
		mTotal_people_num = (TextView) findViewById(R.id.total_people_num);
		mPoor_window_num = (TextView) findViewById(R.id.poor_window_num);
		mState_info_text = (TextView) findViewById(R.id.state_info_text);
		mTitle_below_pic = (TextView) findViewById(R.id.title_below_pic);
		mPoor_state_info_text = (TextView) findViewById(R.id.poor_state_info_text);
		mBase_state_title = (TextView) findViewById(R.id.base_state_title);
		work_team = (TextView) findViewById(R.id.work_team);
		jiangxi_province = (TextView) findViewById(R.id.jiangxi_province);
		// Fake bold is set on each view's paint, so it applies to all text that view draws.
		TextPaint tp = mPoor_state_info_text.getPaint();
		tp.setFakeBoldText(true);
		TextPaint tp4 = mTitle_below_pic.getPaint();
		tp4.setFakeBoldText(true);
		TextPaint tp5 = mBase_state_title.getPaint();
		tp5.setFakeBoldText(true);
		mPoor_people_num = (TextView) findViewById(R.id.poor_people_num);
		mBanner = (Banner) findViewById(R.id.iv_top_pinkuncun_fragment);
	}

	void showToastNow(String toast) {
		Toast toasts = Toast.makeText(PinKunDetailActivity.this, toast, Toast.LENGTH_SHORT);
		toasts.setGravity(Gravity.CENTER, 0, 0);
		toasts.show();
	}
	/**
	 * Auto-play runs only while the activity is started; onStop pauses it so the carousel does not
	 * keep cycling in the background.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		//开始自动轮播
		mBanner.startAutoPlay();
	}

	@Override
	protected void onStop() {
		super.onStop();
		//结束轮播
		mBanner.stopAutoPlay();
	}
}
