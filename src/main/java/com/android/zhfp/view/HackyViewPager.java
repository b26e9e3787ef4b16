package com.android.zhfp.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 类名：HackyViewPager
 * 类描述：图片浏览用的 ViewPager。页内图片可缩放，多点触控时 ViewPager 拦截事件
 * 可能抛出 IllegalArgumentException（pointerIndex out of range），这里吞掉该异常
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
