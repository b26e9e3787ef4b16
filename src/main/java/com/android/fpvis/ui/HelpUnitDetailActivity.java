/*
 * Hosts a two-page pager for a help-unit record, with a tab strip above it holding one tab per
 * page. onCreate runs four steps in a fixed order. initView finds the views and adds two
 * placeholder fragments to list. initData reads the "data" map and sets the icon and title arrays
 * and the adapter. initMagicIndicator builds the tabs from those and links them to the pager, and
 * initEvent wires the back button. The tabs read list, the arrays and mViewPager, so they must be
 * built after the first two steps.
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
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pub.client.cus.gaf.com.magicindicator.CommonNavigator;
import pub.client.cus.gaf.com.magicindicator.CommonNavigatorAdapter;
import pub.client.cus.gaf.com.magicindicator.CommonPagerTitleView;
import pub.client.cus.gaf.com.magicindicator.IPagerIndicator;
import pub.client.cus.gaf.com.magicindicator.IPagerTitleView;
import pub.client.cus.gaf.com.magicindicator.LinePagerIndicator;
import pub.client.cus.gaf.com.magicindicator.MagicIndicator;
import pub.client.cus.gaf.com.magicindicator.UIUtil;
import pub.client.cus.gaf.com.magicindicator.ViewPagerHelper;

public class HelpUnitDetailActivity extends FragmentActivity implements View.OnClickListener{
	
	private ViewPager mViewPager;

	/**
	 * Holds one placeholder per page; its size sets the page count for both the pager and the tab
	 * strip, and its order sets the page order.
	 */
	private List<Fragment> list = new ArrayList<Fragment>(2);
	
	private MyAdapter adapter;
	
	/**
	 * Indexed by tab position alongside mImageResouce, so both arrays need at least as many
	 * entries as list; each has two.
	 */
	String[] mTitleStrings;

	int[] mImageResouce;

	MagicIndicator magicIndicator;
	
	Map<String, Object> mapData;
	
	
	/** 标题栏 */
	View mMidview;
	Button back;
	TextView title_tv;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_unit_detail_activity);
		initView();
		initData();
		initMagicIndicator();
		initEvent();
	}
	
	private void initEvent(){
		back.setOnClickListener(this);
	}
	
	
	private void initMagicIndicator() {
		magicIndicator.setBackgroundColor(Color.WHITE);
		CommonNavigator commonNavigator = new CommonNavigator(this);
		commonNavigator.setAdjustMode(true);
		commonNavigator.setAdapter(new CommonNavigatorAdapter() {

			@Override
			public int getCount() {
				return list.size();
			}

			@Override
			public IPagerTitleView getTitleView(Context context, final int i) {
				CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
				View customLayout = getLayoutInflater().inflate(R.layout.simple_item, null);
				final ImageView titleImg = (ImageView) customLayout.findViewById(R.id.iv_item);
				final TextView titleText = (TextView) customLayout.findViewById(R.id.tv_item);
				// Each tab is built from the simple_item layout, using the icon and title at the
				// same index as its page.
				titleImg.setImageResource(mImageResouce[i]);
				titleText.setText(mTitleStrings[i]);
				commonPagerTitleView.setContentView(customLayout);
				// Both selected and deselected set black, so the title colour stays the same and
				// only the line indicator shows which tab is current.
				commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

					@Override
					public void onSelected(int index, int totalCount) {
						titleText.setTextColor(Color.BLACK);
					}

					@Override
					public void onDeselected(int index, int totalCount) {
						titleText.setTextColor(Color.BLACK);
					}

					@Override
					public void onLeave(int i, int totalCount, float v, boolean b) {
					}


					@Override
					public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
					}
				});

				// Tapping a tab moves the pager to that page; ViewPagerHelper.bind below carries
				// swipes the other way, back to the tab strip.
				commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mViewPager.setCurrentItem(i);
					}
				});
				return commonPagerTitleView;
			}

			@Override
			public IPagerIndicator getIndicator(Context context) {
				LinePagerIndicator indicator = new LinePagerIndicator(context);
				indicator.setMode(2);
				indicator.setYOffset(UIUtil.dip2px(context, 0.1));
				indicator.setColors(Color.parseColor("#e03d3e"));
				return indicator;
			}
		});
		magicIndicator.setNavigator(commonNavigator);
		LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must
																			// after
																			// setNavigator
		titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		titleContainer.setDividerPadding(UIUtil.dip2px(this, 0.1));
		titleContainer.setDividerDrawable(getResources().getDrawable(R.drawable.simple_splitter));
		ViewPagerHelper.bind(magicIndicator, mViewPager);

	};
	
	private void initData() {
		// mapData is assigned before the adapter is set, so every fragment the adapter creates
		// receives it.
		mapData=(Map<String, Object>) getIntent().getSerializableExtra("data");
		mImageResouce = new int[] { 
				R.drawable.pinkun_ren,R.drawable.date_y};
		mTitleStrings = new String[] {"帮扶单位","帮扶日志" };
		adapter = new MyAdapter(getSupportFragmentManager(), list);
		mViewPager.setAdapter(adapter);
	}
	
	private void initView() {
		mMidview = findViewById(R.id.title_view);
		title_tv = (TextView) mMidview.findViewById(R.id.title_text);
		back = (Button) mMidview.findViewById(R.id.btn_back);
		title_tv.setText("帮扶单位");
		
		magicIndicator = (MagicIndicator) findViewById(R.id.indicator);
		mViewPager = (ViewPager) findViewById(R.id.view_pager);
		HelpUnitDetailFragment vTDfragment = new HelpUnitDetailFragment();
		list.add(vTDfragment);
		HelpDeptFragment helpDeptFragment = new HelpDeptFragment();
		list.add(helpDeptFragment);
		
	}


	public class MyAdapter extends FragmentPagerAdapter{
		
		
		private List<Fragment> list;

		public MyAdapter(FragmentManager fm, List<Fragment> list) {
			super(fm);
			this.list = list;
		}
		
		/**
		 * Uses the placeholder at this position only for its class name and returns a new fragment
		 * built by that class's instance(mapData); a placeholder of any other class is returned as
		 * is. FragmentPagerAdapter calls this only when the fragment manager does not already hold
		 * a fragment for the position.
		 */
		@Override
		public Fragment getItem(int position) {
			Fragment frag=list.get(position);
			String name=frag.getClass().getSimpleName();
			if ("HelpUnitDetailFragment".equals(name)) {
				frag=HelpUnitDetailFragment.instance(mapData);
			}else if ("HelpDeptFragment".equals(name)) {
				frag=HelpDeptFragment.instance(mapData);
			}
			
			return frag;
		}

		@Override
		public int getCount() {
			return list.size();
		}
		
	}

	/**
	 * Only the back button is registered with this listener, and a tap on it closes the screen.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
		break;
		
		default:
			break;
		}
		
	}
}
