/*
 * Shows a swipeable gallery of images passed in by the launching intent, starting at a given
 * image, with a row of indicator dots below. The pager holds one transparent page at each end
 * around the image pages, so image i sits at page i + 1, and current keeps the 0-based image
 * index. init fills pageViews first, then builds one dot per page from that list, then attaches
 * the adapter. Swiping onto either transparent page moves the pager back to the nearest image and
 * relights that image's dot.
 */
package com.android.fpvis.ui;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.hjx.rxjava.activity.BaseActivity;
import com.android.zhfp.view.HackyViewPager;
import com.android.zhfp.view.ViewPagerAdapter;
import com.lorroza.cus.client.pub.util.ImageLoader;
import com.polites.android.GestureImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ImagePhotoViewActivity extends BaseActivity {
    @Bind(R.id.btn_back)
    Button btnBack;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.btn_next_record)
    Button btnNextRecord;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.vp_contains)
    HackyViewPager vpContains;
    @Bind(R.id.iv_image)
    LinearLayout ivImage;
    @Bind(R.id.ll_facechoose)
    RelativeLayout llFacechoose;

    /**
     * Created in init from the intent's path, before Init_viewPager uses it to load each image.
     */
    private ImageLoader asyncImageLoader;
    List<Map<String, Object>> map = new ArrayList<>();
    int current = 0;
    String path;
    ArrayList<ImageView> pointViews;
    ArrayList<View> pageViews;
    ViewPagerAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.imagephotoview;
    }

    @Override
    protected void init() {
        btnBack.setText("图片信息");
        btnNext.setVisibility(View.GONE);
        Intent intent = getIntent();
        // The intent must supply a list under "data", because Init_viewPager calls size() on it.
        map = (List<Map<String, Object>>) intent.getSerializableExtra("data");
        path = intent.getStringExtra("path");
        // Index of the starting image, read under the key "postion" as spelled; it is 0 when
        // absent.
        current = intent.getIntExtra("postion", 0);
        asyncImageLoader = new ImageLoader(this, path, 0, true, false);
        Init_viewPager();
        Init_Point();
        Init_Data();
    }

    @OnClick({R.id.btn_back})
    public void onClick() {
        ImagePhotoViewActivity.this.finish();
    }

    private void Init_viewPager() {
        pageViews = new ArrayList<>();
        // Padding page at index 0; with n images the pager ends up with n + 2 pages.
        View nullView1 = new View(this);
        // 给nullView设置背景颜色
        nullView1.setBackgroundColor(Color.TRANSPARENT);
        pageViews.add(nullView1);

        // 使用LayoutInflater动态产生View条目
        for (int i = 0; i < map.size(); i++) {
            View view = LayoutInflater.from(this).inflate(
                    R.layout.scale_type_center, null);
            GestureImageView image = (GestureImageView) view.findViewById(R.id.image);
            // Each entry's url value is appended to a fixed prefix and loaded into that page's
            // gesture image view.
            asyncImageLoader.DisplayImage("http://images.example/" + (String) map.get(i).get("url"), image, this);
            pageViews.add(view);
        }


        View nullView2 = new View(this);
        // 给nullView设置背景颜色
        nullView2.setBackgroundColor(Color.TRANSPARENT);
        pageViews.add(nullView2);
    }

    private void Init_Point() {
        pointViews = new ArrayList<>();
        ImageView imageView;
        // One dot is made per page, padding pages included, so dot indexes match page indexes.
        for (int i = 0; i < pageViews.size(); i++) {
            imageView = new ImageView(this);
            imageView.setBackgroundResource(R.drawable.d1);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 4;
            layoutParams.rightMargin = 4;
            // Width and height are 8 with margins of 4, in pixels, since layout params take raw
            // pixel values.
            layoutParams.width = 8;
            layoutParams.height = 8;
            ivImage.addView(imageView, layoutParams);

            // The dots for the two padding pages are hidden.
            if (i == 0 || i == pageViews.size() - 1) {
                imageView.setVisibility(View.GONE);
            }
            // The starting image's dot sits at index current + 1.
            if (i == current + 1) {
                // 选中状态
                imageView.setBackgroundResource(R.drawable.d2);
            }

            pointViews.add(imageView);

        }


    }

    private void Init_Data() {
        adapter = new ViewPagerAdapter(pageViews);
        vpContains.setAdapter(adapter);
        // Opens on the starting image's page, offset by one for the leading padding page.
        vpContains.setCurrentItem(current + 1);

        vpContains.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // Page index minus one gives the image index; on a padding page this is briefly -1
                // or n until the bounce below.
                current = arg0 - 1;
                draw_Point(arg0);
                // Example with 3 images: pages run from 0 to 4, so landing on page 4 sends the
                // pager to page 3 and lights dot 3, and landing on page 0 sends it to page 1.
                if (arg0 == pointViews.size() - 1 || arg0 == 0) {
                    if (arg0 == 0) {
                        vpContains.setCurrentItem(arg0 + 1);// 设置成滑动到第二屏
                        pointViews.get(1).setBackgroundResource(R.drawable.d2);
                    } else {
                        vpContains.setCurrentItem(arg0 - 1);// 卡到倒数第二屏。
                        pointViews.get(arg0 - 1).setBackgroundResource(R.drawable.d2);
                    }

                }

            }
        });
    }

    /**
     * Moves the pager, with animation, to the page of image index current, then redraws the dots
     * and applies the same padding-page bounce as onPageSelected.
     */
    public void setCurrentPage() {
        int arg0 = current + 1;
        // 参数二：滑动时是否显示动画
        vpContains.setCurrentItem(arg0, true);// 滑动到该页
        current = arg0 - 1;
        draw_Point(arg0);// 改变指示标志
        if (arg0 == pointViews.size() - 1 || arg0 == 0) {
            if (arg0 == 0) {
                vpContains.setCurrentItem(arg0 + 1);// 设置成滑动到第二屏
                pointViews.get(1).setBackgroundResource(R.drawable.d2);
            } else {
                vpContains.setCurrentItem(arg0 - 1);// 卡到倒数第二屏。
                pointViews.get(arg0 - 1).setBackgroundResource(R.drawable.d2);
            }

        }
    }

    public void draw_Point(int index) {
        // Starts at 1 because dot 0 belongs to the hidden leading padding page; the trailing
        // hidden dot is recoloured but stays invisible.
        for (int i = 1; i < pointViews.size(); i++) {
            if (index == i) {
                pointViews.get(i).setBackgroundResource(R.drawable.d2);
            } else {
                pointViews.get(i).setBackgroundResource(R.drawable.d1);
            }
        }
    }
}
