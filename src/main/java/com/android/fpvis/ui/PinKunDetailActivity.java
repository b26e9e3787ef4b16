/*
 * Shows a village's detail screen from a map passed in the launching intent, then loads its
 * attached images and plays them in a banner. onCreate's order matters: initView finds the widgets
 * that initData fills, and initData sets mId and listImages before initImage sends the request
 * that uses mId. The reply arrives at handler as message what 1, which dismisses the progress
 * dialog, appends one image address per returned file and calls initBanner. onStart and onStop
 * start and stop the banner's auto-play.
 */
package com.android.fpvis.ui;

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

public class PinKunDetailActivity extends FragmentActivity {
	
	Button back;
	TextView title_tv;
	View mMidview;
	
	TextView mTotal_window_num;//总户数
	TextView mTotal_people_num;//总人数
	TextView mPoor_window_num;//贫困户数
	TextView mPoor_people_num;//贫困人数
	TextView work_team;//工作队
	TextView jiangxi_province;//后盾单位
	
	TextView mState_info_text;//基本情况
	TextView mTitle_below_pic;//贫困村名称
	TextView mPoor_state_info_text;//贫困村基本情况
	TextView mBase_state_title;//贫困村基本情况标题
	
	Banner mBanner  ;//轮播图
	String mImage_path;//图片地址
	List<String> listTitle;
	List<String>  listImages;
	List<Map<String, Object>> list_map = new ArrayList<Map<String, Object>>();
	String mFile;
	String mId;
	CustomProgressDialog dialog;
	/**
	 * Created as a field on the thread that constructs the activity, so handleMessage runs on that
	 * thread's looper and may touch views; case 1 expects a PubDataList in msg.obj.
	 */
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if(dialog != null && dialog.isShowing()){
					dialog.dismiss();
				}
				PubDataList datalist = (PubDataList)msg.obj;
				list_map = datalist.getData();
				// Images are added only when the code is "00" and at least one row came back;
				// otherwise initBanner is not called and the banner keeps its layout visibility.
				if(("00").equals(datalist.getCode()) && list_map.size()>0){
					for(int i =0 ;i<list_map.size();i++){
						// mFile is overwritten on each row, so after the loop it holds the last
						// row's file, which initBanner uses to decide visibility.
						mFile = (String)list_map.get(i).get("file");
						listImages.add("http://files.example/"+mFile);
					}
					initBanner();
					
				}
				break;
			}
		}

	};

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pinkun_detail);
		initView();
		initData();
		initEvent();
		initImage();
	}
	
	private void initImage(){
		
		if(dialog==null){
			dialog = CustomProgressDialog.createDialog(this);
		}
		dialog.show();
		Map<String,Object> resMap = new HashMap();
		resMap.put("sqlType", "sql");
		resMap.put("sqlKey", "sql_fp_attachment_list");
		resMap.put("in_id", mId);
		//先根据id查文件
		PubCommonServiceImpl pubLogin =  new PubCommonServiceImpl();
		// The handler's case 1 is the only branch that reads a reply, and 1 is the value passed
		// with it here.
		pubLogin.loadDataList(resMap, handler, 1);
	}
	/**
	 * 初始化轮播图
	 */
	private void initBanner() {
		// With a non-null file the banner shows listImages through Glide, switching every 3000 ms;
		// with null it is hidden.
		if(mFile!=null){
			mBanner.setVisibility(View.VISIBLE);
			mBanner.setImageLoader(new GlideImageLoader());
			mBanner.setImages(listImages);
			mBanner.setDelayTime(3000);
			mBanner.setBannerStyle(1);
			mBanner.start();
		}else{
			mBanner.setVisibility(View.GONE);
		}
	}
	
	private void initEvent(){
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 PinKunDetailActivity.this.finish();
			}
		});
	}

	private void initData() {
		// The launcher must put a Map under the "data" extra; without it the next line fails with
		// a NullPointerException.
		Map<String, Object> data = (Map<String, Object>) getIntent().getSerializableExtra("data");
		mId = data.get("ID")==null?"":data.get("ID").toString();
		String name = data.get("VILLAGE_NAME")!=null?data.get("VILLAGE_NAME").toString():"";
		String desc  = data.get("REMARKC")!=null?data.get("REMARKC").toString():"";
		// The four count entries must be present as Doubles: unboxing a missing one throws, and
		// the cast to int drops the fraction, so 12.0 shows as 12.
		double familyD =(double) data.get("FAMILY_NUM");  int familyI = (int) familyD;
		double person_num_D =(double) data.get("PERSON_NUM");  int person_num_I = (int) person_num_D;
		double pfm_countD =(double) data.get("PFM_COUNT");  int pfm_countI = (int) pfm_countD;
		double pf_countD =(double) data.get("PF_COUNT");  int pf_countI = (int) pf_countD;
		String teams = data.get("TEAMS_NAME")!=null?data.get("TEAMS_NAME").toString():"";
		String depts = data.get("DEPTS_NAME")!=null?data.get("DEPTS_NAME").toString():"";
		
		mTitle_below_pic.setText(name);
		mTotal_window_num.setText(familyI+"");
		mTotal_people_num.setText(person_num_I+"");
		// PF_COUNT feeds the poor-household count and PFM_COUNT the poor-person count, matching
		// the field comments.
		mPoor_window_num.setText(pf_countI+"");
		mPoor_people_num.setText(pfm_countI+"");
		// REMARKC is rendered as HTML; an absent or empty remark leaves the text empty.
		mState_info_text.setText("".equals(desc)?"":Html.fromHtml(desc));
		work_team.setText(teams);
		jiangxi_province.setText(depts);
		
		// listImages is created here, before initImage runs, so the handler has a list to append
		// to.
		if(listImages==null){
			listImages = new ArrayList<String>();
		}
		
	}
	private void initView() {
		mMidview = (View) findViewById(R.id.title_view);
		// The title and back button live inside the included title view, so they are looked up
		// from it rather than from the activity.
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
		//设置粗体  
		TextPaint tp1 = mPoor_state_info_text.getPaint();  
		tp1.setFakeBoldText(true);  
		TextPaint tp2 = mTitle_below_pic.getPaint();  
		tp2.setFakeBoldText(true);  
		TextPaint tp3 = mBase_state_title.getPaint();  
		tp3.setFakeBoldText(true);  
		
		mPoor_people_num = (TextView) findViewById(R.id.poor_people_num);
		mBanner = (Banner) findViewById(R.id.iv_top_pinkuncun_fragment);
		
		
	}
	
	/**
	 * 提示
	 * @param toastContent
	 */
	void showToastNow(String toastContent){
		Toast toast = Toast.makeText(this, toastContent, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	class GlideImageLoader extends ImageLoader {
		@Override
		public void displayImage(Context context, Object path, ImageView imageView) {
			// Glide loads each banner address into the image view the banner supplies.
			Glide.with(context).load(path).into(imageView);
		}
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Auto-play runs only while the activity is visible and is stopped again in onStop.
		mBanner.startAutoPlay();
	}

	@Override
	protected void onStop() {
		super.onStop();
		mBanner.stopAutoPlay();
	}
	
}
