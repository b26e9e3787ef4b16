package com.lorroza.cus.client.pub.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度：灰色底环上按百分比画出彩色圆弧，环中间上方显示数值（mTxtHint1），下方显示百分比（mTxtHint2）。
 */
public class CircleProgressMidView extends View {
    private static final int RING_BG_COLOR = 0xffe5e5e5;
    private static final int HINT2_COLOR = 0xff999999;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    private int color = 0xff2fa8e1;
    /** 进度，0 - 100 */
    private double progress;
    private String mTxtHint1 = "";
    private String mTxtHint2 = "";

    public CircleProgressMidView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setProgress(double progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setmTxtHint1(String mTxtHint1) {
        this.mTxtHint1 = mTxtHint1;
        invalidate();
    }

    public void setmTxtHint2(String mTxtHint2) {
        this.mTxtHint2 = mTxtHint2;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float stroke = size / 12;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = (size - stroke) / 2;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(RING_BG_COLOR);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(color);
        canvas.drawArc(oval, -90, (float) (progress * 360 / 100), false, ringPaint);

        textPaint.setColor(color);
        textPaint.setTextSize(size / 5);
        canvas.drawText(mTxtHint1 == null ? "" : mTxtHint1, cx, cy, textPaint);
        textPaint.setColor(HINT2_COLOR);
        textPaint.setTextSize(size / 8);
        canvas.drawText(mTxtHint2 == null ? "" : mTxtHint2, cx, cy + size / 5, textPaint);
    }
}
