/*
 * Binds FamilyMemberFragment's two view fields to the views with ids item and list in the source.
 * findRequiredView fails if either view is absent. unbind sets both fields back to null.
 */
package com.android.fpvis.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.android.fpvis.R;

public class FamilyMemberFragment$$ViewBinder<T extends FamilyMemberFragment> implements ButterKnife.ViewBinder<T> {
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
