package com.lee.wheel.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One label/value row: the label on the left, the value right after it in red.
 */
public class TextViewLayout extends LinearLayout {
    private TextView mLeft;
    private TextView mRight;

    public TextViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mLeft = new TextView(context);
        mLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mLeft.setTextColor(Color.BLACK);
        mRight = new TextView(context);
        mRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mRight.setTextColor(Color.parseColor("#e03d3e"));
        mRight.setPadding(dp(8), 0, 0, 0);
        addView(mLeft, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mRight, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * type 0 is a top-level row; type 1 is a row listed under the one before it, so its label is
     * indented.
     */
    public void setLeftRightText(String left, String right, int type) {
        mLeft.setPadding(type == 1 ? dp(16) : 0, 0, 0, 0);
        mLeft.setText(left);
        mRight.setText(right);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
