/*
 * Connects an activity's view fields to its layout. bind looks up each of the eleven views by id
 * in the source, casts it to the field's type and stores it on the target. It also attaches a
 * debounced click handler to the back button that calls the target's onClick. unbind clears the
 * same eleven fields so the activity stops holding the views. bind must run before any of these
 * fields is read.
 */
package com.android.fpvis.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MessageInfoFeedbackedActivity$$ViewBinder<T extends MessageInfoFeedbackedActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a failed lookup reports everything
    // that depends on this id; the same view object is then used for both the cast and the
    // listener.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.btn_next_record, "field 'btnNextRecord'");
    target.btnNextRecord = finder.castView(view, R.id.btn_next_record, "field 'btnNextRecord'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view = finder.findRequiredView(source, R.id.feedback_et, "field 'feedbackEt'");
    target.feedbackEt = finder.castView(view, R.id.feedback_et, "field 'feedbackEt'");
    view = finder.findRequiredView(source, R.id.icon_iv, "field 'iconIv'");
    target.iconIv = finder.castView(view, R.id.icon_iv, "field 'iconIv'");
    view = finder.findRequiredView(source, R.id.fj_tv, "field 'fjTv'");
    target.fjTv = finder.castView(view, R.id.fj_tv, "field 'fjTv'");
    view = finder.findRequiredView(source, R.id.btn_upload, "field 'btnUpload'");
    target.btnUpload = finder.castView(view, R.id.btn_upload, "field 'btnUpload'");
    view = finder.findRequiredView(source, R.id.download_list, "field 'downloadList'");
    target.downloadList = finder.castView(view, R.id.download_list, "field 'downloadList'");
    view = finder.findRequiredView(source, R.id.list_vw, "field 'listVw'");
    target.listVw = finder.castView(view, R.id.list_vw, "field 'listVw'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
  }

  /**
   * Only the fields are cleared; the click listener stays attached to the back button view.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.titleText = null;
    target.btnNextRecord = null;
    target.btnNext = null;
    target.feedbackEt = null;
    target.iconIv = null;
    target.fjTv = null;
    target.btnUpload = null;
    target.downloadList = null;
    target.listVw = null;
    target.btnSubmit = null;
  }
}
