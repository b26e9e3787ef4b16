/*
 * Shows a tabbed news screen whose pages depend on the "title" intent extra. onCreate maps that
 * title to a type from 1 to 3, and initView fills list with one placeholder fragment per page.
 * initData then picks the matching tab captions and attaches the pager adapter, and
 * initMagicIndicator builds the tab strip and links it to the pager. The calls must keep this
 * order: the adapter and the tab strip read list for their page count, and the tab strip reads
 * mTitleStrings for its captions.
 */
package com.android.fpvis.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import pub.client.cus.gaf.com.magicindicator.ColorTransitionPagerTitleView;
import pub.client.cus.gaf.com.magicindicator.CommonNavigator;
import pub.client.cus.gaf.com.magicindicator.CommonNavigatorAdapter;
import pub.client.cus.gaf.com.magicindicator.IPagerIndicator;
import pub.client.cus.gaf.com.magicindicator.IPagerTitleView;
import pub.client.cus.gaf.com.magicindicator.LinePagerIndicator;
import pub.client.cus.gaf.com.magicindicator.MagicIndicator;
import pub.client.cus.gaf.com.magicindicator.SimplePagerTitleView;
import pub.client.cus.gaf.com.magicindicator.ViewPagerHelper;

/**
 * Activity 扶贫资讯 / 政策法规 / 专项扶贫
 */
public class PovertyMessageNewActivity extends FragmentActivity {
	
	@Bind(R.id.btn_back) Button btnBack;
	@Bind(R.id.title_text) TextView titleText;
	@Bind(R.id.btn_next_record) Button btnNextRecord;
	@Bind(R.id.btn_next) Button btnNext;
	
	@Bind(R.id.indicator) MagicIndicator indicator;
	@Bind(R.id.white_line) View whiteLine;
	@Bind(R.id.view_pager) ViewPager viewPager;
	
	
	String title;
	/**
	 * Defaults to 1, so a title that matches none of the three names still gets the three-tab
	 * layout.
	 */
	int type=1;
	List<Fragment> list=new ArrayList<Fragment>();
	MyAdapter adapter;
	/**
	 * Each caption array runs parallel to the state-code array below it. Each must be as long as
	 * the list built for its type (3, 1 and 7 pages), because getItem indexes both arrays by
	 * position.
	 */
	String[] strFc={"领导之窗","工作动态","党建+扶贫"};
	String[] stateFc={"001","002","003"};
	String[] strSc={"政策法规"};
	String[] stateSc={"004"};
	String[] strTc={"产业扶贫","教育扶贫","健康扶贫","保障扶贫","移民搬迁扶贫","危房改造扶贫","光伏扶贫"};
	String[] stateTc={"005","006","007","008","009","010","011"};
	String[] mTitleStrings;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.poverty_message_new);
		ButterKnife.bind(this);
		title=getIntent().getStringExtra("title");
		if("扶贫资讯".equals(title)){
			type=1;
		}else if("政策法规".equals(title)){
			type=2;
		}else if("专项扶贫".equals(title)){
			type=3;
		}
		// This text is replaced by the title in initView whenever type is 1, 2 or 3.
		titleText.setText("贫困概况");
		initView();
        initData();
        initMagicIndicator();
		
	}
	
	
	/**
	 * Only the number of fragments added matters to the pager, since getItem builds each real page
	 * itself.
	 */
	void initView(){
		
		PovertyMessageFragment fc=new PovertyMessageFragment();
    	PovertyMessageFragment sc=new PovertyMessageFragment();
    	PovertyMessageFragment tc=new PovertyMessageFragment();
    	PovertyMessageFragment foc=new PovertyMessageFragment();
    	PovertyMessageFragment fic=new PovertyMessageFragment();
    	PovertyMessageFragment sxc=new PovertyMessageFragment();
    	PovertyMessageFragment svc=new PovertyMessageFragment();
    	
        if(type==1){
        	titleText.setText(title);
        	list.clear();
        	list.add(fc);
        	list.add(sc);
        	list.add(tc);
        }else if(type==2){
        	titleText.setText(title);
        	// The single-page layout hides the tab strip and the line under it, leaving only the
        	// pager.
        	findViewById(R.id.white_line).setVisibility(View.GONE);
        	indicator.setVisibility(View.GONE);
        	list.clear();
        	list.add(fc);
        }else if(type==3){
        	titleText.setText(title);
        	list.clear();
        	list.add(fc);
        	list.add(sc);
        	list.add(tc);
        	list.add(foc);
        	list.add(fic);
        	list.add(sxc);
        	list.add(svc);
        }
    	
    }
	
	void initData(){
		if(type==1){
			mTitleStrings=strFc;
		}else if(type==2){
			mTitleStrings=strSc;
		}else if(type==3){
			mTitleStrings=strTc;
		}
        // The adapter holds the same list object, so its page count follows list as initView built
        // it.
        adapter=new MyAdapter(getSupportFragmentManager(), list);
		viewPager.setAdapter(adapter);
	}
	
	
	
	@OnClick({R.id.btn_back})
	    public void onClick() {
		 finish();
	}

	
	/**
	 * Pages come from PovertyMessageFragment.instance with the state code and caption at the
	 * page's position, picked by the activity's type.
	 */
	class MyAdapter extends FragmentPagerAdapter{
		private List<Fragment>list;
        public MyAdapter(FragmentManager fm,List<Fragment>list) {
			super(fm);
			this.list=list;
		}

        /**
         * Overriding without calling the base method means the adapter never detaches a page that
         * moves out of the pager's range.
         */
        @Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}

        @Override
        public Fragment getItem(int position) {
        	// For example, type 3 at position 4 replaces the list element with instance("009",
        	// "移民搬迁扶贫").
        	Fragment frag = list.get(position);
        	if(type==1){
        		frag=PovertyMessageFragment.instance(stateFc[position],strFc[position]);
        	}else if(type==2){
        		frag=PovertyMessageFragment.instance(stateSc[position],strSc[position]);
        	}else if(type==3){
        		frag=PovertyMessageFragment.instance(stateTc[position],strTc[position]);
        	}
			return frag;
        }

        @Override
		public int getCount() {
			return list.size();
		}
	}
	
	
	void initMagicIndicator() {
		indicator.setBackgroundColor(Color.WHITE);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Only the three-tab layout turns on adjust mode; the seven-tab layout keeps the
        // navigator's default.
        if(type==1){
        	commonNavigator.setAdjustMode(true);
        }
        

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
        	
			@Override
			public int getCount() {
				return list.size();
			}
			
			
			@Override
			public IPagerTitleView getTitleView(Context context, final int index) {
				// Each tab shows black bold text at size 15 that shifts to red when selected, and
				// tapping a tab moves the pager to that tab's index.
				SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
				simplePagerTitleView.setTextSize(15f);
				TextPaint tp = simplePagerTitleView.getPaint(); 
				tp.setFakeBoldText(true);
				simplePagerTitleView.setNormalColor(Color.BLACK);
				simplePagerTitleView.setSelectedColor(Color.parseColor("#e03d3e"));
				simplePagerTitleView.setText(mTitleStrings[index]);
				simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						viewPager.setCurrentItem(index);
					}
				});

				return simplePagerTitleView;
			}

			@Override
			public IPagerIndicator getIndicator(Context context) {
				// The red underline is sized to the width of the tab's text rather than the whole
				// tab.
				LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
				linePagerIndicator.setColors(Color.parseColor("#e03d3e"));
				return linePagerIndicator;
			}
		});
		indicator.setNavigator(commonNavigator);
		// Binding makes page swipes drive the tab selection and the underline.
		ViewPagerHelper.bind(indicator, viewPager);
	}


	
	/**
	 * Shows a short toast centred on the screen instead of at its default position.
	 */
	void showToastNow(String message){
		Toast toast=Toast.makeText(PovertyMessageNewActivity.this, message,   Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER,0,0);
		toast.show();
	}

}
