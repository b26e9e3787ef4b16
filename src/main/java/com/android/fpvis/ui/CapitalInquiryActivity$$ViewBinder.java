/*
 * Connects CapitalInquiryActivity's annotated fields to the views in its layout and sends button
 * clicks to its onClick handler. bind looks up each required view by id in source, casts it to the
 * field's type and stores it on target. unbind clears the same five fields so the activity stops
 * holding the views.
 */
package com.android.fpvis.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.zhfp.view.MyListViewForScorllView;

public class CapitalInquiryActivity$$ViewBinder<T extends com.android.fpvis.ui.CapitalInquiryActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description if an id is absent, so every id here
   * must exist in the layout the activity inflates.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // Only btn_back and btn_next get listeners; the debouncing wrapper drops a click that follows
    // right after another, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.btn_next_record, "field 'btnNextRecord'");
    target.btnNextRecord = finder.castView(view, R.id.btn_next_record, "field 'btnNextRecord'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override public void unbind(T target) {
    target.btnBack = null;
    target.titleText = null;
    target.btnNextRecord = null;
    target.btnNext = null;
    target.listview = null;
  }
}
