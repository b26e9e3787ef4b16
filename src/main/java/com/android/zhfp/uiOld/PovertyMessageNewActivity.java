/*
 * Shows a tabbed news screen whose set of tabs is chosen by the "title" extra of the launching
 * intent. "扶贫资讯" gives three tabs, "政策法规" gives one and "专项扶贫" gives seven; any other or missing
 * title falls back to the three-tab set, because type starts at 1. onCreate fixes type first, then
 * initView fills the fragment list, initData picks the matching title array and attaches the pager
 * adapter, and initMagicIndicator builds a tab strip bound to the same pager. The fragment list,
 * the title array and the state-code arrays must stay aligned by index, since the adapter and the
 * tab strip both count pages by the list size.
 */
package com.android.zhfp.uiOld;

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

import com.android.zhfp.ui.R;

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
 * 贫困概况（新）
 */
public class PovertyMessageNewActivity extends FragmentActivity {
    private ViewPager mViewPager;//fragment切换器
    private MyAdapter adapter;
    /**
     * Filled only by initView; its size is the page count used by both the pager adapter and the
     * tab navigator.
     */
    private List<Fragment> list = new ArrayList<>();

    private Button back;
    private View mMidview;//标题栏布局
    private TextView title_tv;
    MagicIndicator magicIndicator;

    String title;
    /**
     * The default of 1 means an unrecognised title still gets the three-tab layout.
     */
    int type = 1;//标识大的fragment

    String[] mTitleStrings;
    int[] mImageResouce;

    /**
     * Each label array pairs by index with the state array after it; for example, position 2 of
     * the seven-tab set uses "健康扶贫" with "007". Each pair's length must equal the number of
     * fragments initView adds for that type.
     */
    String[] strFc = {"领导之窗", "工作动态", "党建+扶贫"};
    String[] stateFc = {"001", "002", "003"};
    String[] strSc =  {"政策法规"};
    String[] stateSc =  {"004"};
    String[] strTc = {"产业扶贫", "教育扶贫", "健康扶贫", "保障扶贫", "移民搬迁扶贫", "危房改造扶贫", "光伏扶贫"};
    String[] stateTc = {"005", "006", "007", "008", "009", "010", "011"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poverty_message_new);

        title = getIntent().getStringExtra("title");
        // type must be settled here, before initView, because initView, initData and the adapter
        // all branch on it.
        if("扶贫资讯".equals(title)){
            type = 1;
        }else if("政策法规".equals(title)){
            type = 2;
        }else if("专项扶贫".equals(title)){
            type = 3;
        }

        // The order matters: initData needs the filled list, and initMagicIndicator needs
        // mTitleStrings and an adapter already on mViewPager before it binds to the pager.
        initView();
        initData();
        initEvent();

        initMagicIndicator();
    }

    void initView(){
        mMidview = findViewById(R.id.title_view);
        title_tv = (TextView) mMidview.findViewById(R.id.title_text);
        back = (Button) mMidview.findViewById(R.id.btn_back);
        title_tv.setText("贫困概况");

        magicIndicator = (MagicIndicator) findViewById(R.id.indicator);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);

        // These placeholders only set how many pages exist; getItem builds the real page through
        // PovertyMessageFragment.instance instead of returning them.
        Fragment fc = new PovertyMessageFragment();
        Fragment sc = new PovertyMessageFragment();
        Fragment tc = new PovertyMessageFragment();
        Fragment foc = new PovertyMessageFragment();
        Fragment fic = new PovertyMessageFragment();
        Fragment sxc = new PovertyMessageFragment();
        Fragment svc = new PovertyMessageFragment();


        if(type == 1){  //视图控件，根据type选择是否隐藏
            title_tv.setText(title);

            list.clear();

            list.add(fc);
            list.add(sc);
            list.add(tc);
        }else if(type == 2){
            title_tv.setText(title);
            // The single policy page needs no tabs, so both the strip and its divider line are
            // hidden.
            findViewById(R.id.white_line).setVisibility(View.GONE);
            magicIndicator.setVisibility(View.GONE);

            list.clear();
            list.add(fc);
        }else if(type == 3){
            title_tv.setText(title);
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
        if(type == 1) {
            mTitleStrings = strFc;
        }else if(type == 2){
            mTitleStrings = strSc;
        }else if(type == 3){
            mTitleStrings = strTc;
        }

        adapter = new MyAdapter(getSupportFragmentManager(),list);
        mViewPager.setAdapter(adapter);
    }

    void initEvent(){
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    void initMagicIndicator() {

        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);

        if(type == 1) {
            // Only the three-tab set uses adjust mode; the seven-tab set keeps the navigator's
            // default layout.
            commonNavigator.setAdjustMode(true);
        }
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Counting the fragment list keeps the number of tabs equal to the number of
                // pages; mTitleStrings[index] relies on the chosen title array being at least this
                // long.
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
                            // Tapping a title moves the pager, and ViewPagerHelper.bind below
                            // carries swipes back to the strip.
                            mViewPager.setCurrentItem(index);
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
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }



    class MyAdapter extends FragmentPagerAdapter {

        private List<Fragment> list;

        public MyAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.list = list;

        }

        @Override
        public Fragment getItem(int position) {
            // The stored placeholder is only a fallback: type is always 1, 2 or 3, so one branch
            // replaces it. For example, type 3 at position 4 yields instance("009", "移民搬迁扶贫").
            Fragment frag = list.get(position);
            if(type == 1){
                frag = PovertyMessageFragment.instance(stateFc[position],strFc[position]);
            }else if(type == 2){
                frag = PovertyMessageFragment.instance(stateSc[position],strSc[position]);
            }else if(type == 3){
                frag = PovertyMessageFragment.instance(stateTc[position],strTc[position]);
            }
            return frag;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {//防止滑动的时候销毁fragment

        }
    }

    void showToastNow(String msg) {
        // Centres the short toast on screen instead of using the default position.
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
