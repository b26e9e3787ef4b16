/*
 * Connects the activity's annotated view fields to views in its layout and detaches them again.
 * bind looks up each id in source, casts the view to the field's type and stores it on target. It
 * also attaches a click listener to the back button that calls target.onClick(). unbind nulls the
 * same seventeen fields, so afterwards the target holds no view references from this binder.
 */
package com.android.fpvis.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

/**
 * T is bounded to the activity type so the binder can write that activity's package-private fields
 * directly.
 */
public class NewStaticAnalysisPkusxActivity$$ViewBinder<T extends com.android.fpvis.ui.NewStaticAnalysisPkusxActivity> implements ViewBinder<T> {
  /**
   * Ids are looked up one after another in a fixed order. findRequiredView throws if an id is
   * absent from source and uses the quoted description in its message, so a layout missing any of
   * these views fails at bind time rather than later.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The listener goes on the same view stored in btnBack. DebouncingOnClickListener ignores
    // repeat clicks that arrive before it re-enables itself on the main thread, so a quick double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.btn_next_record, "field 'btnNextRecord'");
    target.btnNextRecord = finder.castView(view, R.id.btn_next_record, "field 'btnNextRecord'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view = finder.findRequiredView(source, R.id.total_num, "field 'totalNum'");
    target.totalNum = finder.castView(view, R.id.total_num, "field 'totalNum'");
    view = finder.findRequiredView(source, R.id.chart1, "field 'chart1'");
    target.chart1 = finder.castView(view, R.id.chart1, "field 'chart1'");
    view = finder.findRequiredView(source, R.id.barview_content2, "field 'barviewContent2'");
    target.barviewContent2 = finder.castView(view, R.id.barview_content2, "field 'barviewContent2'");
    view = finder.findRequiredView(source, R.id.barview_content3, "field 'barviewContent3'");
    target.barviewContent3 = finder.castView(view, R.id.barview_content3, "field 'barviewContent3'");
    view = finder.findRequiredView(source, R.id.left, "field 'left'");
    target.left = finder.castView(view, R.id.left, "field 'left'");
    view = finder.findRequiredView(source, R.id.left_text, "field 'leftText'");
    target.leftText = finder.castView(view, R.id.left_text, "field 'leftText'");
    view = finder.findRequiredView(source, R.id.mid, "field 'mid'");
    target.mid = finder.castView(view, R.id.mid, "field 'mid'");
    view = finder.findRequiredView(source, R.id.mid_text, "field 'midText'");
    target.midText = finder.castView(view, R.id.mid_text, "field 'midText'");
    view = finder.findRequiredView(source, R.id.right, "field 'right'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view = finder.findRequiredView(source, R.id.right1, "field 'right1'");
    target.right1 = finder.castView(view, R.id.right1, "field 'right1'");
    view = finder.findRequiredView(source, R.id.right_text1, "field 'rightText1'");
    target.rightText1 = finder.castView(view, R.id.right_text1, "field 'rightText1'");
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.container, "field 'mContainer'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fields that bind assigned; listeners set on the views are not removed
    // here.
    target.btnBack = null;
    target.titleText = null;
    target.btnNextRecord = null;
    target.btnNext = null;
    target.totalNum = null;
    target.chart1 = null;
    target.barviewContent2 = null;
    target.barviewContent3 = null;
    target.left = null;
    target.leftText = null;
    target.mid = null;
    target.midText = null;
    target.right = null;
    target.rightText = null;
    target.right1 = null;
    target.rightText1 = null;
    target.mContainer = null;
  }
}
