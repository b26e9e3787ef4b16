package com.android.fpvis.piechart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import org.xclcharts.chart.PieData;

import java.text.DecimalFormat;
import java.util.LinkedList;

/**
 * 类名：PieChartView
 * 类描述：饼图。每个 PieData 一块，按 percentage 占比、用 sliceColor 着色，从正上方顺时针排列；
 * 右侧是图例（颜色、label 和百分比）。持有传入的列表，之后追加的数据在下次重绘时一并画出。
 */
public class PieChartView extends View {

    private LinkedList<PieData> mDataList;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final DecimalFormat mFormat = new DecimalFormat("0.##");

    public PieChartView(Context context, LinkedList<PieData> dataList) {
        super(context);
        mDataList = dataList;
    }

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDataList = new LinkedList<PieData>();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float width = getWidth();
        float height = getHeight();
        float margin = 8 * density;

        // 饼占左边，直径取高度和一半宽度中较小的
        float diameter = Math.min(width / 2, height) - 2 * margin;
        if (diameter <= 0) {
            return;
        }
        float cy = height / 2;
        mOval.set(margin, cy - diameter / 2, margin + diameter, cy + diameter / 2);

        double total = 0;
        for (PieData data : mDataList) {
            total += data.getPercentage();
        }
        mPaint.setStyle(Paint.Style.FILL);
        if (total > 0) {
            float start = -90;
            for (PieData data : mDataList) {
                float sweep = (float) (data.getPercentage() / total * 360);
                mPaint.setColor(data.getSliceColor());
                canvas.drawArc(mOval, start, sweep, true, mPaint);
                start += sweep;
            }
        }

        // 图例，整体竖直居中
        float textSize = 12 * density;
        float lineHeight = textSize + 8 * density;
        float x = mOval.right + 2 * margin;
        float y = cy - lineHeight * mDataList.size() / 2;
        mPaint.setTextSize(textSize);
        for (PieData data : mDataList) {
            mPaint.setColor(data.getSliceColor());
            canvas.drawRect(x, y + (lineHeight - textSize) / 2, x + textSize, y + (lineHeight + textSize) / 2, mPaint);
            mPaint.setColor(Color.DKGRAY);
            canvas.drawText(data.getLabel() + "  " + mFormat.format(data.getPercentage()) + "%",
                    x + textSize + 6 * density, y + (lineHeight + textSize) / 2 - 2 * density, mPaint);
            y += lineHeight;
        }
    }
}
