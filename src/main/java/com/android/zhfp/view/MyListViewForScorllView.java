package com.android.zhfp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 类名：MyListViewForScorllView
 * 类描述：放在 ScrollView 中的 ListView，按全部行的高度测量，不再自己滚动
 */
public class MyListViewForScorllView extends ListView {

    public MyListViewForScorllView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
