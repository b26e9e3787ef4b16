/*
 * Connects the settings activity's fields to its layout: bind looks up each required view in the
 * source, casts it to the field's type and stores it on the target, and gives the back button a
 * debounced click listener that calls the target's onClick. unbind clears those same fields again,
 * so bind must run before the activity reads any of them.
 */
package com.android.fpvis.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.fpvis.R;

public class SetingListActivity$$ViewBinder<T extends SetingListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the method, so an error raised for a missing
        // view mentions both uses.
        view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
        target.btnBack = (Button) finder.castView(view, R.id.btn_back, "field 'btnBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
        target.titleText = (TextView) finder.castView(view, R.id.title_text, "field 'titleText'");
        view = finder.findRequiredView(source, R.id.btn_next_record, "field 'btnNextRecord'");
        target.btnNextRecord = (Button) finder.castView(view, R.id.btn_next_record, "field 'btnNextRecord'");
        view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
        target.btnNext = (Button) finder.castView(view, R.id.btn_next, "field 'btnNext'");
        view = finder.findRequiredView(source, R.id.account_info, "field 'accountInfo'");
        target.accountInfo = (TextView) finder.castView(view, R.id.account_info, "field 'accountInfo'");
        view = finder.findRequiredView(source, R.id.ll_main, "field 'llMain'");
        target.llMain = (LinearLayout) finder.castView(view, R.id.ll_main, "field 'llMain'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared here; the listener set on the back button stays attached to
        // that view.
        target.btnBack = null;
        target.titleText = null;
        target.btnNextRecord = null;
        target.btnNext = null;
        target.accountInfo = null;
        target.llMain = null;
    }
}
