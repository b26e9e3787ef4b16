/*
 * Connects the playback screen's layout to its eleven view fields. bind finds each view by id in
 * the source, casts it to the field's type and stores it on the target, and unbind clears all
 * eleven again. Five of these views, the back, play/stop, retreat, forward and reset buttons,
 * share one click route into the target's onClick(View), which tells them apart by id. Every
 * lookup is required, so the layout must contain all eleven ids before bind runs.
 */
package com.android.fpvis.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class RecordPlayActivity$$ViewBinder<T extends com.android.fpvis.ui.RecordPlayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The message text is used only in ButterKnife's error when the view is missing.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // Passing the clicked view p0 on lets the single onClick switch on its id. The debouncing base
    // drops a click that follows another too soon.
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
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view = finder.findRequiredView(source, R.id.times, "field 'times'");
    target.times = finder.castView(view, R.id.times, "field 'times'");
    // The seek bar is stored here, but its change listener is attached in the activity's init, not
    // by this binder.
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.play_stop_btn, "field 'playStopBtn' and method 'onClick'");
    target.playStopBtn = finder.castView(view, R.id.play_stop_btn, "field 'playStopBtn'");
    // The play/stop handler flips the activity's playstate flag, so debouncing makes a double tap
    // toggle it once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.retreat_btn, "field 'retreatBtn' and method 'onClick'");
    target.retreatBtn = finder.castView(view, R.id.retreat_btn, "field 'retreatBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.forward_btn, "field 'forwardBtn' and method 'onClick'");
    target.forwardBtn = finder.castView(view, R.id.forward_btn, "field 'forwardBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reset_btn, "field 'resetBtn' and method 'onClick'");
    target.resetBtn = finder.castView(view, R.id.reset_btn, "field 'resetBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clearing the fields drops the activity's references to the views; anything that reads them
   * afterwards sees null.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.titleText = null;
    target.btnNextRecord = null;
    target.btnNext = null;
    target.times = null;
    target.progressBar = null;
    target.time = null;
    target.playStopBtn = null;
    target.retreatBtn = null;
    target.forwardBtn = null;
    target.resetBtn = null;
  }
}
