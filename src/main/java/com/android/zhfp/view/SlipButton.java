package com.android.zhfp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 类名：SlipButton
 * 类描述：滑动开关。点一下切换开/关，并把按钮名和新状态告诉监听者
 */
public class SlipButton extends View {

    /** 开关状态改变的监听 */
    public interface OnChangedListener {
        void OnChanged(String strName, boolean CheckState);
    }

    private boolean nowChoose = false;
    private String strName;
    private OnChangedListener changedListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SlipButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置开关状态，只改显示，不通知监听者
     */
    public void setCheck(boolean isChecked) {
        nowChoose = isChecked;
        invalidate();
    }

    /**
     * 设置监听，name 随状态一起回传，用来区分是哪个开关
     */
    public void SetOnChangedListener(String name, OnChangedListener l) {
        strName = name;
        changedListener = l;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float r = h / 2;
        // 底槽：开为绿色，关为灰色
        paint.setColor(nowChoose ? Color.rgb(76, 217, 100) : Color.rgb(204, 204, 204));
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        // 滑块：开在右边，关在左边
        paint.setColor(Color.WHITE);
        float cx = nowChoose ? w - r : r;
        canvas.drawCircle(cx, r, r - 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_UP:
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        nowChoose = !nowChoose;
        invalidate();
        if (changedListener != null) {
            changedListener.OnChanged(strName, nowChoose);
        }
        return super.performClick();
    }
}
