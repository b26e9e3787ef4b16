/*
 * Connects the fragment's two annotated fields to views in its layout when bound, and clears them
 * again on unbind.
 */
package com.android.fpvis.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.android.zhfp.view.MyListViewForScorllView;

public class ResponseListFragment$$ViewBinder<T extends ResponseListFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * findRequiredView fails with the given field description if an id is absent; castView then
   * converts each found view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item, "field 'item'");
    target.item = finder.castView(view, R.id.item, "field 'item'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
  }

  @Override public void unbind(T target) {
    target.item = null;
    target.list = null;
  }
}
