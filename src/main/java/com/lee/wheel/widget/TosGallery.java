package com.lee.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;
import android.widget.SpinnerAdapter;

/**
 * A vertical scrolling picker list. Every adapter row becomes a child of the same height; the
 * selected row sits in the middle of the view. Dragging or flinging scrolls the rows, and when
 * the scroll stops it snaps to the nearest row, which becomes the selection. Tapping a row
 * scrolls it to the middle.
 */
public class TosGallery extends TosAdapterView<SpinnerAdapter> {

    /**
     * Layout parameters of a row: its width and height.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    /** Rows shown when the parent does not fix the height. */
    private static final int VISIBLE_ROWS = 5;
    private static final int SNAP_DURATION = 200;

    private SpinnerAdapter mAdapter;
    private int mSelectedPosition = -1;
    /** Height of one row slot: the tallest row. */
    int mItemHeight;
    private Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private float mLastY;
    private boolean mDragging;
    private int mTouchSlop;
    private int mMinFlingVelocity;
    private int mMaxFlingVelocity;

    public TosGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        setWillNotDraw(false);
    }

    @Override
    public SpinnerAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Builds one child per adapter row and selects the first row (reported by the next
     * setSelection or scroll). An adapter with no rows is reported as nothing selected at once.
     */
    public void setAdapter(SpinnerAdapter adapter) {
        mAdapter = adapter;
        removeAllViewsInLayout();
        mScroller.forceFinished(true);
        scrollTo(0, 0);
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View child = adapter.getView(i, null, this);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp == null) {
                lp = generateDefaultLayoutParams();
            }
            addViewInLayout(child, -1, lp, true);
        }
        mSelectedPosition = count > 0 ? 0 : -1;
        resetSelectionNotice();
        if (count == 0) {
            selectionChanged(-1);
        }
        requestLayout();
        invalidate();
    }

    /**
     * Moves the given row to the middle at once and reports it. Positions outside the adapter
     * are ignored.
     */
    @Override
    public void setSelection(int position) {
        if (mAdapter == null || position < 0 || position >= mAdapter.getCount()) {
            return;
        }
        mScroller.forceFinished(true);
        mSelectedPosition = position;
        scrollTo(0, position * mItemHeight);
        selectionChanged(position);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int maxWidth = 0;
        mItemHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, horizontalPadding, lp.width);
            int childHeightSpec = lp.height >= 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidthSpec, childHeightSpec);
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
            mItemHeight = Math.max(mItemHeight, child.getMeasuredHeight());
        }
        int width = resolveSize(maxWidth + horizontalPadding, widthMeasureSpec);
        int height = resolveSize(VISIBLE_ROWS * mItemHeight + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int firstTop = getFirstRowTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int top = firstTop + i * mItemHeight + (mItemHeight - child.getMeasuredHeight()) / 2;
            child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(),
                    top + child.getMeasuredHeight());
        }
        // Row heights are known only now, so a selection made before layout is scrolled to here.
        if (mScroller.isFinished() && !mDragging && mSelectedPosition >= 0) {
            scrollTo(0, mSelectedPosition * mItemHeight);
        }
    }

    /** Top of row 0 when it is in the middle (scroll 0). */
    int getFirstRowTop() {
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        return getPaddingTop() + (contentHeight - mItemHeight) / 2;
    }

    private int getMaxScroll() {
        return Math.max(0, (getChildCount() - 1) * mItemHeight);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                mDragging = !mScroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getY() - mLastY) > mTouchSlop) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mItemHeight == 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mLastY = y;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = mLastY - y;
                if (!mDragging && Math.abs(dy) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    scrollTo(0, Math.max(0, Math.min(getMaxScroll(), getScrollY() + (int) dy)));
                    mLastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                int velocity = (int) -mVelocityTracker.getYVelocity();
                if (mDragging && Math.abs(velocity) > mMinFlingVelocity) {
                    mScroller.fling(0, getScrollY(), 0, velocity, 0, 0, 0, getMaxScroll());
                    postOnAnimation(mScrollStep);
                } else if (mDragging) {
                    settle();
                } else {
                    // A tap: bring the tapped row to the middle.
                    int row = (int) Math.floor((y + getScrollY() - getFirstRowTop()) / (float) mItemHeight);
                    scrollToRow(Math.max(0, Math.min(getChildCount() - 1, row)));
                }
                mDragging = false;
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                settle();
                break;
            default:
                break;
        }
        return true;
    }

    /** Moves the rows one animation frame along the running fling or snap. */
    private final Runnable mScrollStep = new Runnable() {
        @Override
        public void run() {
            if (mScroller.computeScrollOffset()) {
                scrollTo(0, mScroller.getCurrY());
                if (mScroller.isFinished()) {
                    settle();
                } else {
                    postOnAnimation(this);
                }
            }
        }
    };

    /** Snaps to the nearest row, or selects it when it already sits in the middle. */
    private void settle() {
        int row = Math.round(getScrollY() / (float) mItemHeight);
        scrollToRow(Math.max(0, Math.min(getChildCount() - 1, row)));
    }

    private void scrollToRow(int row) {
        int target = row * mItemHeight;
        if (getScrollY() != target) {
            mScroller.startScroll(0, getScrollY(), 0, target - getScrollY(), SNAP_DURATION);
            postOnAnimation(mScrollStep);
        } else {
            mSelectedPosition = row;
            selectionChanged(row);
        }
    }
}
