package pub.client.cus.gaf.com.magicindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A line at the bottom of the title row under the current title, sliding to the next one as the
 * pager scrolls. Its width depends on the mode: the whole title (MODE_MATCH_EDGE), the title's
 * text or content (MODE_WRAP_CONTENT), or a fixed width centred under the title (MODE_EXACTLY).
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private int mMode = MODE_MATCH_EDGE;
    private int mYOffset;
    private int mLineHeight;
    private int mLineWidth;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Rect> mTitleBounds = new ArrayList<>();
    private List<Rect> mContentBounds = new ArrayList<>();
    private int mPosition;
    private float mPositionOffset;

    public LinePagerIndicator(Context context) {
        this(context, null);
    }

    public LinePagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLineHeight = UIUtil.dip2px(context, 3);
        mLineWidth = UIUtil.dip2px(context, 20);
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    public void setColors(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    /** Distance in pixels from the bottom of the row to the line. */
    public void setYOffset(int yOffset) {
        mYOffset = yOffset;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds, List<Rect> contentBounds) {
        mTitleBounds = titleBounds;
        mContentBounds = contentBounds;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = mTitleBounds.size();
        if (count == 0) {
            return;
        }
        int current = Math.min(mPosition, count - 1);
        int next = Math.min(current + 1, count - 1);
        float left = lineLeft(current) + (lineLeft(next) - lineLeft(current)) * mPositionOffset;
        float right = lineRight(current) + (lineRight(next) - lineRight(current)) * mPositionOffset;
        float bottom = getHeight() - mYOffset;
        canvas.drawRect(left, bottom - mLineHeight, right, bottom, mPaint);
    }

    private float lineLeft(int index) {
        if (mMode == MODE_WRAP_CONTENT) {
            return mContentBounds.get(index).left;
        } else if (mMode == MODE_EXACTLY) {
            return mTitleBounds.get(index).centerX() - mLineWidth / 2f;
        }
        return mTitleBounds.get(index).left;
    }

    private float lineRight(int index) {
        if (mMode == MODE_WRAP_CONTENT) {
            return mContentBounds.get(index).right;
        } else if (mMode == MODE_EXACTLY) {
            return mTitleBounds.get(index).centerX() + mLineWidth / 2f;
        }
        return mTitleBounds.get(index).right;
    }
}
