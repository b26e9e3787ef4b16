package com.android.zhfp.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 类名：CalendarPickerView
 * 类描述：日期选择控件，由布局 dialogs 加载；init、selectDate、setOnDateSelectedListener
 * 及 FluentInitializer、OnDateSelectedListener 均来自 TimesSquare 的 CalendarPickerView
 */
public class CalendarPickerView extends com.squareup.timessquare.CalendarPickerView {

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
