package com.android.zhfp.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.github.mikephil.charting.charts.BarChart;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

/**
 * 类名：BarChartInit
 * 类描述：柱状图绘制。数据格式：
 * xVals 为横轴各项名称 List&lt;String&gt;；yVals 为 List&lt;Map&gt;，每个 Map 是一组数据：
 * ydata（ArrayList&lt;float[]&gt;，横轴每项一个数组，数组里每个系列一个值）、
 * title（图标题）、titles（各系列名称，即图例）、colors（各系列颜色）。
 * 图画在图表控件的 overlay 上，随控件大小缩放。
 */
public class BarChartInit {

    /**
     * @param chart 显示柱状图的控件
     * @param data  xVals 和 yVals，见类说明
     * @param index 画 yVals 中的第几组数据
     */
    @SuppressWarnings("unchecked")
    public void init_bar(BarChart chart, Map<String, Object> data, int index) {
        List<String> xVals = (List<String>) data.get("xVals");
        Map<String, Object> set = ((List<Map<String, Object>>) data.get("yVals")).get(index);
        List<float[]> ydata = (List<float[]>) set.get("ydata");

        // 调用者画完就会清空传入的 Map，所以这里把数据复制出来
        String[] labels = xVals.toArray(new String[xVals.size()]);
        float[][] values = new float[ydata.size()][];
        for (int i = 0; i < values.length; i++) {
            values[i] = ydata.get(i).clone();
        }
        BarDrawable drawable = new BarDrawable(chart, (String) set.get("title"), labels, values,
                (String[]) set.get("titles"), (int[]) set.get("colors"));
        chart.getOverlay().clear();
        chart.getOverlay().add(drawable);
        chart.invalidate();
    }

    /**
     * 按控件当前大小画出标题、图例、纵轴刻度、柱子及数值和横轴名称
     */
    static class BarDrawable extends Drawable {
        private final View host;
        private final String title;
        private final String[] labels;
        private final float[][] values;
        private final String[] titles;
        private final int[] colors;
        private final float density;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final DecimalFormat format = new DecimalFormat("0.##");

        BarDrawable(View host, String title, String[] labels, float[][] values, String[] titles, int[] colors) {
            this.host = host;
            this.title = title;
            this.labels = labels;
            this.values = values;
            this.titles = titles;
            this.colors = colors;
            this.density = host.getResources().getDisplayMetrics().density;
        }

        @Override
        public void draw(Canvas canvas) {
            float width = host.getWidth();
            float height = host.getHeight();
            float textSize = 11 * density;
            float top = 8 * density;

            // 标题
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(14 * density);
            top += 14 * density;
            canvas.drawText(title, width / 2, top, paint);
            top += 6 * density;

            // 图例：只有系列名称不为空时才画
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.LEFT);
            float legendX = 8 * density;
            boolean hasLegend = false;
            for (int j = 0; j < titles.length; j++) {
                if (titles[j].length() == 0) {
                    continue;
                }
                hasLegend = true;
                paint.setColor(colors[j]);
                canvas.drawRect(legendX, top + 2 * density, legendX + textSize, top + 2 * density + textSize, paint);
                paint.setColor(Color.DKGRAY);
                canvas.drawText(titles[j], legendX + textSize + 4 * density, top + textSize, paint);
                legendX += textSize + 12 * density + paint.measureText(titles[j]);
            }
            if (hasLegend) {
                top += textSize + 6 * density;
            }

            // 纵轴刻度以最大值为顶
            float max = 0;
            for (float[] group : values) {
                for (float v : group) {
                    max = Math.max(max, v);
                }
            }
            if (max <= 0) {
                max = 1;
            }
            float left = 40 * density;
            float right = width - 8 * density;
            float bottom = height - textSize - 10 * density;
            top += textSize;
            float plotHeight = bottom - top;
            if (plotHeight <= 0 || right <= left) {
                return;
            }

            // 横线和纵轴刻度，共 5 格
            paint.setTextAlign(Paint.Align.RIGHT);
            for (int i = 0; i <= 5; i++) {
                float y = bottom - plotHeight * i / 5;
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(left, y, right, y, paint);
                paint.setColor(Color.DKGRAY);
                canvas.drawText(format.format(max * i / 5), left - 4 * density, y + textSize / 3, paint);
            }
            canvas.drawLine(left, top, left, bottom, paint);
            canvas.drawLine(left, bottom, right, bottom, paint);

            if (values.length == 0) {
                return;
            }
            // 每个横轴项占一格，格内按系列并排，柱子共占格宽的七成
            float groupWidth = (right - left) / values.length;
            paint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < values.length; i++) {
                float groupLeft = left + groupWidth * i;
                float barWidth = groupWidth * 0.7f / values[i].length;
                float barLeft = groupLeft + groupWidth * 0.15f;
                for (int j = 0; j < values[i].length; j++) {
                    float barTop = bottom - plotHeight * values[i][j] / max;
                    paint.setColor(colors[j]);
                    canvas.drawRect(barLeft, barTop, barLeft + barWidth, bottom, paint);
                    paint.setColor(Color.DKGRAY);
                    canvas.drawText(format.format(values[i][j]), barLeft + barWidth / 2, barTop - 3 * density, paint);
                    barLeft += barWidth;
                }
                canvas.drawText(labels[i], groupLeft + groupWidth / 2, bottom + textSize + 4 * density, paint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
