/*
 * ButterKnife binder for TrackRecoredAmapActivity. bind finds each required view by ID in the
 * source, casts it to the field's type and stores it on the target. findRequiredView fails with
 * the quoted description if an ID is missing. The back button and the two zoom layouts also get
 * click listeners that forward to target.onClick, and unbind sets every bound field back to null.
 */
package com.android.fpvis.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps.MapView;

public class TrackRecoredAmapActivity$$ViewBinder<T extends TrackRecoredAmapActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mapview, "field 'mapview'");
    target.mapview = finder.castView(view, R.id.mapview, "field 'mapview'");
    // The description names onClick as well, so the error for a missing back button mentions both
    // bindings.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a burst of taps
    // calls onClick once. The three IDs wired this way match the @OnClick list on the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.btn_next_record, "field 'btnNextRecord'");
    target.btnNextRecord = finder.castView(view, R.id.btn_next_record, "field 'btnNextRecord'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view = finder.findRequiredView(source, R.id.big_layout, "field 'bigLayout' and method 'onClick'");
    target.bigLayout = finder.castView(view, R.id.big_layout, "field 'bigLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.small_layout, "field 'smallLayout' and method 'onClick'");
    target.smallLayout = finder.castView(view, R.id.small_layout, "field 'smallLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
  }

  /**
   * Clearing each reference stops the target from holding on to the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mapview = null;
    target.btnBack = null;
    target.titleText = null;
    target.btnNextRecord = null;
    target.btnNext = null;
    target.bigLayout = null;
    target.smallLayout = null;
    target.container = null;
  }
}
