/*
 * Generated ButterKnife binder for TrackRecoredActivity: bind finds the required title_text view
 * in the source, casts it and stores it in mTitleText, and unbind sets that field back to null.
 */
package com.android.fpvis.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class TrackRecoredActivity$$ViewBinder<T extends TrackRecoredActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_text, "field 'mTitleText'");
    target.mTitleText = finder.castView(view, R.id.title_text, "field 'mTitleText'");
  }

  @Override public void unbind(T target) {
    target.mTitleText = null;
  }
}
