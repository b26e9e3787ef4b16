package com.lee.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * Base of the picker views: a ViewGroup whose children come from an adapter, with one selected
 * position that is reported to an OnItemSelectedListener each time it changes. Each adapter
 * row is one child, in adapter order.
 */
public abstract class TosAdapterView<T extends Adapter> extends ViewGroup {

    /**
     * Told when the selected row changes, and when there is no row left to select.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(TosAdapterView<?> parent, View view, int position, long id);

        void onNothingSelected(TosAdapterView<?> parent);
    }

    private OnItemSelectedListener mOnItemSelectedListener;
    /** No position was reported yet. */
    private static final int NOT_NOTIFIED = -2;
    /** The position last reported to the listener; -1 stands for "nothing selected". */
    private int mNotifiedPosition = NOT_NOTIFIED;

    public TosAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract T getAdapter();

    public abstract void setSelection(int position);

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    /**
     * Forgets the last reported position, so the next selection is reported even if it is the
     * same row (used when the adapter changes).
     */
    protected void resetSelectionNotice() {
        mNotifiedPosition = NOT_NOTIFIED;
    }

    /**
     * Reports position to the listener if it differs from the one reported last. A position of -1
     * means nothing can be selected. Without a listener nothing is recorded, so a listener set
     * later still hears of the current row at the next selection.
     */
    protected void selectionChanged(int position) {
        if (mOnItemSelectedListener == null || position == mNotifiedPosition) {
            return;
        }
        mNotifiedPosition = position;
        if (position < 0) {
            mOnItemSelectedListener.onNothingSelected(this);
        } else {
            mOnItemSelectedListener.onItemSelected(this, getChildAt(position), position,
                    getAdapter().getItemId(position));
        }
    }
}
