/*
 * Shows a tabbed screen whose tab set is chosen by the "title" intent extra: seven tabs for one
 * title and four for another. A ViewPager shows one FpDynamicFragment per tab, and a
 * MagicIndicator strip shows the tab labels and tracks the pager. onCreate binds the views first
 * and then calls the three init methods in order. That order matters because initView fills list,
 * initData picks mTitleStrings and sets the adapter, and initMagicIndicator reads both. The type
 * field steers every one of these steps and the adapter's getItem.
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

public class FpDynamicActivity extends FragmentActivity {
    @Bind(R.id.btn_back)
    Button btnBack;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.btn_next_record)
    Button btnNextRecord;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.indicator)
    MagicIndicator indicator;
    @Bind(R.id.white_line)
    View whiteLine;
    @Bind(R.id.view_pager)
    ViewPager viewPager;

    MyAdapter adapter;

    String title;
    String[] mTitleStrings;
    /**
     * A value of 1 selects the seven-tab set and 2 selects the four-tab set. Because the default
     * is 1, any title other than the two checked below also gets the seven-tab set.
     */
    int type = 1;
    List<Fragment> list = new ArrayList<Fragment>();
    /**
     * strFc and stateFc are parallel arrays, where index i gives a tab's label and its code. For
     * example, tab 2 pairs 教育扶贫 with "120".
     */
    String[] strFc = {"政策法规","产业扶贫","教育扶贫","健康扶贫","保障扶贫","安居工程","光伏扶贫"};

    String[] stateFc ={"100","110","120","130","140","150","160"};

    /**
     * strSc and stateSc are paired by index in the same way, for the four-tab set.
     */
    String[] strSc = {"公告公示","办事指南","热点关注","项目公示"};

    String[] stateSc ={"20","30","40","50"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poverty_message_new);
        ButterKnife.bind(this);

        title = getIntent().getStringExtra("title");
        // Calling equals on the constant means a missing extra (null) fails both tests and leaves
        // type at 1.
        if ("政策资讯".equals(title)){
            type = 1;
        }else if ("热点关注".equals(title)){
            type = 2;

        }
        initView();
        initData();
        initMagicIndicator();
    }

    /**
     * These fragments only fix how many pages there are, because the adapter's getItem builds
     * fresh fragments in their place. The size of list drives the page count of both the pager and
     * the indicator.
     */
    void initView(){
        FpDynamicFragment fc = new FpDynamicFragment();
        FpDynamicFragment sc = new FpDynamicFragment();
        FpDynamicFragment tc = new FpDynamicFragment();
        FpDynamicFragment foc = new FpDynamicFragment();
        FpDynamicFragment fic = new FpDynamicFragment();
        FpDynamicFragment sxc = new FpDynamicFragment();
        FpDynamicFragment svc = new FpDynamicFragment();
        if (type == 1){
            titleText.setText(title);
            // Clearing first keeps the list from doubling if initView runs again.
            list.clear();
            list.add(fc);list.add(sc);list.add(tc);list.add(foc);list.add(fic);list.add(sxc);list.add(svc);
        }else if (type == 2){
            titleText.setText(title);
            list.clear();
            list.add(fc);list.add(sc);list.add(tc);list.add(foc);
        }
    }

    void initData(){
        if (type == 1){
            mTitleStrings = strFc;
        }else if (type == 2){
            mTitleStrings = strSc;
        }
        // The adapter keeps the same list reference, so its page count follows list.
        adapter = new MyAdapter(getSupportFragmentManager(),list);
        viewPager.setAdapter(adapter);
    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }

    void initMagicIndicator(){
        indicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // With adjust mode on, the four tab titles are fitted across the strip's width instead of
        // scrolling.
        if (type == 2){
            commonNavigator.setAdjustMode(true);
        }
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // This count must not exceed the length of mTitleStrings. Seven tabs match strFc
                // and four match strSc; otherwise mTitleStrings[index] below would go out of
                // bounds.
                return list.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.getPaint().setFakeBoldText(true);
                simplePagerTitleView.setNormalColor(Color.BLACK);
                simplePagerTitleView.setSelectedColor(Color.parseColor("#e03d3e"));
                simplePagerTitleView.setText(mTitleStrings[index]);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager to that tab's page.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(1);
                linePagerIndicator.setColors(Color.parseColor("#e03d3e"));
                return linePagerIndicator;
            }
        });

        indicator.setNavigator(commonNavigator);
        // This links the pager's scroll and page changes to the indicator, so the highlight
        // follows swipes.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    /**
     * 显示居中的Toast提示
     **/
    void showToastNow(String msg) {
        Toast toast = Toast.makeText(FpDynamicActivity.this, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Serves the pages for the pager; getItem creates each page from the label and code arrays
     * that type selects.
     */
    class MyAdapter extends FragmentPagerAdapter {
        private List<Fragment> list;

        public MyAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds a new fragment from the parallel arrays. For example, position 1
            // with type 2 gives instance("30","办事指南"). The fragment taken from list is returned
            // only if type is neither 1 nor 2, which the assignments in onCreate never produce.
            Fragment frag = list.get(position);
            if(type == 1){
                frag = FpDynamicFragment.instance(stateFc[position],strFc[position]);
            }else if(type == 2){
                frag = FpDynamicFragment.instance(stateSc[position],strSc[position]);
            }
            return frag;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        /**
         * The empty body skips the superclass handling, so pages that scroll out of range keep
         * their fragments attached.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

    }
}
