package com.android.zhfp.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 类名：MyGridView
 * 类描述：放在 ScrollView 中的 GridView，按全部内容的高度测量，不再自己滚动；
 * 与 com.lorroza.cus.client.pub.view.MyGridView 是同一个控件
 */
public class MyGridView extends com.lorroza.cus.client.pub.view.MyGridView {

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
