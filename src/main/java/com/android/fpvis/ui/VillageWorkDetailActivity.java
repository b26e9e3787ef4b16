/*
 * Shows a two-page ViewPager with a tab bar above it, each page built from the same map that
 * arrives in the intent's "data" extra. onCreate must run its steps in order: initView finds the
 * views and fills list with one placeholder fragment per page, initData reads the map, sets the
 * tab icon and title arrays and attaches MyAdapter, and initMagicIndicator builds one tab per
 * entry in list from those arrays and binds the tab bar to the pager. MyAdapter.getItem swaps each
 * placeholder for a real fragment carrying mapData.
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

public class VillageWorkDetailActivity extends FragmentActivity implements View.OnClickListener {

    MagicIndicator magicIndicator;
    View mMidview;
    TextView title_tv;
    Button back;
    private ViewPager mViewPager;
    private MyAdapter adapter;
    /**
     * Only the class of each fragment here matters, because getItem uses it to choose which real
     * fragment to build; the size of the list sets the page count for both the pager and the tab
     * bar.
     */
    private List<Fragment> list = new ArrayList<Fragment>(2);
    Map<String,Object> mapData;
    /**
     * mImageResouce and mTitleStrings run parallel to list by index, and getTitleView reads both
     * at the page index, so each needs at least list.size() entries or it throws
     * ArrayIndexOutOfBoundsException.
     */
    int[] mImageResouce;
    String[] mTitleStrings;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.village_work_detail_activity);
        initView();
        initData();
        initMagicIndicator();
        initEvent();
    }

    private void initEvent() {
        back.setOnClickListener(this);
    }

    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Tab count follows the page list, so with the two fragments added in initView
                // there are two tabs.
                return list.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                View customLayout = getLayoutInflater().inflate(R.layout.simple_item, null);
                final ImageView titleImg = (ImageView) customLayout.findViewById(R.id.iv_item);
                final TextView titleText = (TextView) customLayout.findViewById(R.id.tv_item);
                // The page index picks both the icon and the label, so index 0 gets pinkun_ren
                // with the first title and index 1 gets date_y with the second.
                titleImg.setImageResource(mImageResouce[index]);
                titleText.setText(mTitleStrings[index]);
                commonPagerTitleView.setContentView(customLayout);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                    @Override
                    public void onSelected(int index, int totalCount) {
                        // Selected and deselected both set black, so the label color stays the
                        // same and only the indicator line shows which tab is current.
                        titleText.setTextColor(Color.BLACK);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleText.setTextColor(Color.BLACK);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tab moves the pager to that tab's index; ViewPagerHelper.bind
                        // at the end of this method feeds pager scrolling back into the tab bar.
                        mViewPager.setCurrentItem(index);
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
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // SHOW_DIVIDER_MIDDLE draws a divider only between tabs, so two tabs get exactly one
        // splitter.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(this, 0.1));
        titleContainer.setDividerDrawable(getResources().getDrawable(R.drawable.simple_splitter));
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    private void initData() {
        // If the intent carries no "data" extra, mapData is null, and getItem passes that null on
        // to both fragment instances.
        mapData = (Map<String,Object>)getIntent().getSerializableExtra("data");

        mImageResouce = new int[]{R.drawable.pinkun_ren, R.drawable.date_y};
        mTitleStrings = new String[]{"驻村工作队","帮扶日志"};
        // The adapter keeps a reference to this same list, not a copy, so list must be filled
        // before this point, and initView does that.
        adapter = new MyAdapter(this.getSupportFragmentManager(), list);
        mViewPager.setAdapter(adapter);
    }

    private void initView() {
        mMidview = findViewById(R.id.title_view);
        title_tv = (TextView) mMidview.findViewById(R.id.title_text);
        back = (Button) mMidview.findViewById(R.id.btn_back);
        title_tv.setText("驻村工作队");
        magicIndicator = (MagicIndicator)findViewById(R.id.indicator);
        mViewPager = (ViewPager)findViewById(R.id.view_pager);

        // These instances never appear on screen; getItem reads only their class name and returns
        // a new instance built through instance(mapData).
        VillageWorkDetailFragment  vTDfragment   = new VillageWorkDetailFragment();
        list.add(vTDfragment);
        HelpTeamFragment   helpTeamFragment = new HelpTeamFragment();
        list.add(helpTeamFragment);

    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener in initEvent, so btn_back is the
        // only case that acts.
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Pager adapter that turns each placeholder in the shared list into a real fragment with
     * arguments. FragmentPagerAdapter calls getItem only when its FragmentManager has no fragment
     * for that position yet.
     */
    public class MyAdapter extends FragmentPagerAdapter {
        private List<Fragment> list;

        public MyAdapter(FragmentManager fm,List<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            // Example: position 1 holds a HelpTeamFragment, its simple name matches the second
            // branch, and HelpTeamFragment.instance(mapData) is returned. A fragment of any other
            // class is returned unchanged, without arguments.
            Fragment frag = list.get(position);
            String name = frag.getClass().getSimpleName();
            // The match is on the plain class-name string, so renaming either fragment class makes
            // it fall through and return the bare placeholder.
            if("VillageWorkDetailFragment".equals(name)){
                frag = VillageWorkDetailFragment.instance(mapData);
            }else if("HelpTeamFragment".equals(name)){
                frag = HelpTeamFragment.instance(mapData);
            }
            return frag;
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }

}
