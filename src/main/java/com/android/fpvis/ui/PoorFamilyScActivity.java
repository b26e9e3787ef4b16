/*
 * Hosts six tabbed pages about one record passed in through the launching intent's "data" extra.
 * onCreate first sets up the title bar with a back button that finishes the activity, and reads
 * the extra into mapData. initView then creates one fragment per tab in list, initData sets the
 * tab titles and attaches MyAdapter to the ViewPager, and initMagicIndicator builds the tab strip
 * and binds it to the pager. This order matters: the adapter needs the filled list and the pager,
 * and the indicator reads the list size and mTitleStrings. MyAdapter builds each page from mapData
 * through that page class's instance factory.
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
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lorroza.cus.client.pub.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pub.client.cus.gaf.com.magicindicator.ColorTransitionPagerTitleView;
import pub.client.cus.gaf.com.magicindicator.CommonNavigator;
import pub.client.cus.gaf.com.magicindicator.CommonNavigatorAdapter;
import pub.client.cus.gaf.com.magicindicator.IPagerIndicator;
import pub.client.cus.gaf.com.magicindicator.IPagerTitleView;
import pub.client.cus.gaf.com.magicindicator.LinePagerIndicator;
import pub.client.cus.gaf.com.magicindicator.MagicIndicator;
import pub.client.cus.gaf.com.magicindicator.SimplePagerTitleView;
import pub.client.cus.gaf.com.magicindicator.ViewPagerHelper;

public class PoorFamilyScActivity extends FragmentActivity {

    View mMidview;
    TextView title_tv;
    Button back;
    MagicIndicator magicIndicator;
    ViewPager mViewPager;
    String[] mTitleStrings;
    int[] mImageResouce;
    MyAdapter adapter;

    Map<String,Object> mapData;

    /**
     * Entries are kept in tab order and set the page count for both adapters; position i here must
     * match title i in mTitleStrings.
     */
    List<Fragment> list=new ArrayList<>(6);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poor_family_magic);
        mMidview=findViewById(R.id.title_view);
        title_tv=(TextView)mMidview.findViewById(R.id.title_text);
        back=(Button)mMidview.findViewById(R.id.btn_back);
        title_tv.setText("贫困概况");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Read before any page is built, because getItem passes this map to each page factory; if
        // the extra is missing, the map is null.
        mapData=(Map)getIntent().getSerializableExtra("data");
        initView();
        initData();
        initMagicIndicator();
    }

    //初始化数据
    private void initData(){

        // Six titles, one per fragment added in initView and in the same order. getTitleView
        // indexes this array by tab position, so fewer titles than fragments would fail there.
        mTitleStrings = new String[]{"基本情况", "享受措施", "家庭成员", "生产生活条件", "帮扶责任人", "帮扶日志"};

        //取得FragmentManager与Fragment进行绑定
        adapter=new MyAdapter(getSupportFragmentManager(),list);
        // Needs mViewPager and the filled list from initView, which is why initView runs before
        // initData.
        mViewPager.setAdapter(adapter);
    }

    private void initView() {
        magicIndicator = (MagicIndicator) findViewById(R.id.indicator);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);

        BasicInformationFragment basicInformationFragment =new BasicInformationFragment();
        list.add(basicInformationFragment);
        PoorFamilyScFragment poorFamilyScFragment=new PoorFamilyScFragment();
        list.add(poorFamilyScFragment);
        FamilyMemberFragment familyMemberFragment=new FamilyMemberFragment();
        list.add(familyMemberFragment);
        ProductionFragment productionFragment=new ProductionFragment();
        list.add(productionFragment);
        ResponseListFragment responseListFragment=new ResponseListFragment();
        list.add(responseListFragment);
        HelpFragment helpFragment=new HelpFragment();
        list.add(helpFragment);
    }

    void showToastNow(String info){
        Toast toast=Toast.makeText(this,info,Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }

    /**
     * FragmentPagerAdapter calls getItem only when the FragmentManager has no fragment yet for a
     * position, then keeps the returned fragment.
     */
    class MyAdapter extends FragmentPagerAdapter {
        private List<Fragment> list;

        public MyAdapter(FragmentManager fm,List<Fragment> list) {
            super(fm);
            this.list=list;
        }

        @Override
        public Fragment getItem(int position) {
            // The stored entry is used only for its simple class name, which picks the factory.
            // For example, position 2 holds a FamilyMemberFragment, so
            // FamilyMemberFragment.instance(mapData) supplies that page.
            Fragment frag=list.get(position);
            // A name matching none of the six strings returns the stored entry itself, without
            // mapData. So renaming one of these classes without updating its string changes what
            // that tab shows.
            String fm=frag.getClass().getSimpleName();
            if("BasicInformationFragment".equals(fm))
                frag = BasicInformationFragment.instance(mapData);
            else if ("PoorFamilyScFragment".equals(fm))
                frag = PoorFamilyScFragment.instance(mapData);
            else if ("FamilyMemberFragment".equals(fm))
                frag = FamilyMemberFragment.instance(mapData);
            else if ("ProductionFragment".equals(fm))
                frag = ProductionFragment.instance(mapData);
            else if ("ResponseListFragment".equals(fm))
                frag = ResponseListFragment.instance(mapData);
            else if ("HelpFragment".equals(fm))
                frag = HelpFragment.instance(mapData);
            return frag;
        }

        @Override
        public int getCount() {
            // Matches the count in the indicator's adapter, so tabs and pages stay in step.
            return list.size();
        }
    }

    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }


            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The color-transition title moves between black and the selected color as the
                // pager scrolls toward or away from its index.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.BLACK);
                simplePagerTitleView.setSelectedColor(Color.parseColor("#e03d3e"));
                simplePagerTitleView.setText(mTitleStrings[index]);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title jumps the pager to that page, and the log line records
                        // which index was tapped.
                        mViewPager.setCurrentItem(index);
                        Log.e("你点击的-----》",index+"fragment");
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The underline uses the same color as the selected title text.
                indicator.setMode(1);
                indicator.setColors(Color.parseColor("#e03d3e"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Links the strip to the pager so that page changes made by swiping also move the
        // highlighted title and underline.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }
   
}
