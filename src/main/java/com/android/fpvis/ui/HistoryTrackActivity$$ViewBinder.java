/*
 * Looks up the four views of the history track screen in a layout source and stores each one in
 * the matching field of the activity. It also wires both buttons to the activity's single
 * onClick(View). bind must run before the activity touches those fields, and unbind clears them so
 * the activity no longer holds the views.
 */
package com.android.fpvis.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorroza.cus.client.pub.view.XListView;

public class HistoryTrackActivity$$ViewBinder<T extends HistoryTrackActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent, so every one
        // of these ids must exist in the layout and be of the cast type.
        view = (View) finder.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onClick'");
        target.mBtnBack = (Button) finder.castView(view, R.id.btn_back, "field 'mBtnBack'");
        // The debouncing listener drops repeated clicks that arrive in quick succession and passes
        // the clicked view on, so onClick can branch on its id.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }

                });
        view = (View) finder.findRequiredView(source, R.id.title_text, "field 'mTitleText'");
        target.mTitleText = (TextView) finder.castView(view, R.id.title_text, "field 'mTitleText'");
        view = (View) finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
        target.mBtnNext = (Button) finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }

                });
        view = (View) finder.findRequiredView(source, R.id.history_track_listview, "field 'mHistoryTrackListview'");
        target.mHistoryTrackListview = (XListView) finder.castView(view, R.id.history_track_listview, "field 'mHistoryTrackListview'");
    }

    @Override
    public void unbind(T target) {
        target.mBtnBack = null;
        target.mTitleText = null;
        target.mBtnNext = null;
        target.mHistoryTrackListview = null;
    }
}
