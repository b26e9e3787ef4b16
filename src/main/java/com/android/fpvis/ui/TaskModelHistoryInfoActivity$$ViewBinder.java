/*
 * Binds the activity's five view fields from its layout and clears them again. bind looks up each
 * required view by id, casts it into the matching target field and gives the back button a click
 * listener that calls the activity's onClick. unbind sets the same five fields back to null.
 */
package com.android.fpvis.ui;

import android.view.View;

public class TaskModelHistoryInfoActivity$$ViewBinder<T extends com.android.fpvis.ui.TaskModelHistoryInfoActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The debouncing listener filters out repeated clicks in quick succession, so a fast double
    // tap on back reaches onClick once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch'");
    target.btnSearch = finder.castView(view, R.id.btn_search, "field 'btnSearch'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view = finder.findRequiredView(source, R.id.ScrollView, "field 'ScrollView'");
    target.ScrollView = finder.castView(view, R.id.ScrollView, "field 'ScrollView'");
  }

  @Override public void unbind(T target) {
    target.btnBack = null;
    target.titleText = null;
    target.btnSearch = null;
    target.btnNext = null;
    target.ScrollView = null;
  }
}
