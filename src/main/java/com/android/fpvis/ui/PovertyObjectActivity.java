package com.android.fpvis.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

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
 * 扶贫对象（服务器菜单项）：贫困县、贫困村、贫困户、帮扶单位、结对帮扶、驻村工作队六个列表，
 * 以标签页显示在 ViewPager 中，标题取菜单传来的 title。
 */
public class PovertyObjectActivity extends FragmentActivity {

    String[] mTitleStrings = new String[]{"贫困县", "贫困村", "贫困户", "帮扶单位", "结对帮扶", "驻村工作队"};
    ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poor_family_magic);
        View mMidview = findViewById(R.id.title_view);
        ((TextView) mMidview.findViewById(R.id.title_text)).setText(getIntent().getStringExtra("title"));
        mMidview.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new PinKunXianFragment();
                    case 1:
                        return new PinKunCunFragment();
                    case 2:
                        return new PinKunHuFragment();
                    case 3:
                        return HelpUnitFragment.instance(mTitleStrings[3]);
                    case 4:
                        return HelpEachOtherFragment.instance(mTitleStrings[4]);
                    default:
                        return TeamWorkFragment.instance(mTitleStrings[5]);
                }
            }

            @Override
            public int getCount() {
                return mTitleStrings.length;
            }
        });
        initMagicIndicator();
    }

    private void initMagicIndicator() {
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.indicator);
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleStrings.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.BLACK);
                simplePagerTitleView.setSelectedColor(Color.parseColor("#e03d3e"));
                simplePagerTitleView.setText(mTitleStrings[index]);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setColors(Color.parseColor("#e03d3e"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }
}
