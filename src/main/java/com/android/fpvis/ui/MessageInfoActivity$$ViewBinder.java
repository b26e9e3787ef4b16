/*
 * Binds the views of MessageInfoActivity's layout to its fields and sets up click handling, as
 * ButterKnife.bind on that activity does. bind looks up each id in the source, casts it to the
 * field's type and stores it in the target, and six of the views also get a listener that forwards
 * to target.onClick. unbind clears the same fields, so bind must run before the activity reads any
 * of them and unbind only after the activity stops using them.
 */
package com.android.fpvis.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * T is bounded by MessageInfoActivity because the fields and onClick it writes to are
 * package-private members of that class.
 */
public class MessageInfoActivity$$ViewBinder<T extends MessageInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so if any id is missing from the inflated layout, binding
   * throws at once, and the quoted text names the field in the error. A view that is the wrong
   * type makes castView throw in the same way.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single view local is reused for every id, so each listener's target must be captured
    // before view is reassigned on the next lookup.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      // The debouncing listener drops clicks that arrive before it re-enables itself, so a fast
      // double tap on any of the six buttons reaches onClick once.
      @Override public void doClick(
        android.view.View p0
      ) {
        // All six buttons share one handler, and the activity tells them apart with view.getId().
        target.onClick(p0
        );
      }
    });
    // Views without a listener here, such as btnFujian, get their click handling from the activity
    // itself if they need it.
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.btn_next_record, "field 'btnNextRecord'");
    target.btnNextRecord = finder.castView(view, R.id.btn_next_record, "field 'btnNextRecord'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.buffering, "field 'buffering'");
    target.buffering = finder.castView(view, R.id.buffering, "field 'buffering'");
    view = finder.findRequiredView(source, R.id.infotitle, "field 'infotitle'");
    target.infotitle = finder.castView(view, R.id.infotitle, "field 'infotitle'");
    view = finder.findRequiredView(source, R.id.creattime, "field 'creattime'");
    target.creattime = finder.castView(view, R.id.creattime, "field 'creattime'");
    view = finder.findRequiredView(source, R.id.author, "field 'author'");
    target.author = finder.castView(view, R.id.author, "field 'author'");
    view = finder.findRequiredView(source, R.id.exptime, "field 'exptime'");
    target.exptime = finder.castView(view, R.id.exptime, "field 'exptime'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
    view = finder.findRequiredView(source, R.id.feedback, "field 'feedback'");
    target.feedback = finder.castView(view, R.id.feedback, "field 'feedback'");
    view = finder.findRequiredView(source, R.id.myRadioButton1, "field 'myRadioButton1'");
    target.myRadioButton1 = finder.castView(view, R.id.myRadioButton1, "field 'myRadioButton1'");
    view = finder.findRequiredView(source, R.id.myRadioButton2, "field 'myRadioButton2'");
    target.myRadioButton2 = finder.castView(view, R.id.myRadioButton2, "field 'myRadioButton2'");
    view = finder.findRequiredView(source, R.id.myRadioGroup, "field 'myRadioGroup'");
    target.myRadioGroup = finder.castView(view, R.id.myRadioGroup, "field 'myRadioGroup'");
    view = finder.findRequiredView(source, R.id.isfeedback_linear, "field 'isfeedbackLinear'");
    target.isfeedbackLinear = finder.castView(view, R.id.isfeedback_linear, "field 'isfeedbackLinear'");
    view = finder.findRequiredView(source, R.id.feedback_line, "field 'feedbackLine'");
    // feedbackLine is declared as a plain View, so the found view is stored without a cast.
    target.feedbackLine = view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.linner, "field 'linner'");
    target.linner = finder.castView(view, R.id.linner, "field 'linner'");
    view = finder.findRequiredView(source, R.id.feedback_tv, "field 'feedbackTv'");
    target.feedbackTv = finder.castView(view, R.id.feedback_tv, "field 'feedbackTv'");
    view = finder.findRequiredView(source, R.id.feedback_vw, "field 'feedbackVw'");
    target.feedbackVw = finder.castView(view, R.id.feedback_vw, "field 'feedbackVw'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.submit_vw, "field 'submitVw'");
    target.submitVw = finder.castView(view, R.id.submit_vw, "field 'submitVw'");
    view = finder.findRequiredView(source, R.id.download, "field 'download'");
    target.download = finder.castView(view, R.id.download, "field 'download'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.linner1, "field 'linner1'");
    target.linner1 = finder.castView(view, R.id.linner1, "field 'linner1'");
    view = finder.findRequiredView(source, R.id.btn1, "field 'btn1' and method 'onClick'");
    target.btn1 = finder.castView(view, R.id.btn1, "field 'btn1'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.linnerlist1, "field 'linnerlist1'");
    target.linnerlist1 = finder.castView(view, R.id.linnerlist1, "field 'linnerlist1'");
    view = finder.findRequiredView(source, R.id.btn_fujian, "field 'btnFujian'");
    target.btnFujian = finder.castView(view, R.id.btn_fujian, "field 'btnFujian'");
    view = finder.findRequiredView(source, R.id.linnerlist, "field 'linnerlist'");
    target.linnerlist = finder.castView(view, R.id.linnerlist, "field 'linnerlist'");
    view = finder.findRequiredView(source, R.id.join, "field 'join' and method 'onClick'");
    target.join = finder.castView(view, R.id.join, "field 'join'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.notjoin, "field 'notjoin' and method 'onClick'");
    target.notjoin = finder.castView(view, R.id.notjoin, "field 'notjoin'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.bottomlayout, "field 'bottomlayout'");
    target.bottomlayout = finder.castView(view, R.id.bottomlayout, "field 'bottomlayout'");
  }

  /**
   * Sets every field that bind assigned back to null, so the activity holds no view references
   * after unbinding. The click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.titleText = null;
    target.btnNextRecord = null;
    target.btnNext = null;
    target.buffering = null;
    target.infotitle = null;
    target.creattime = null;
    target.author = null;
    target.exptime = null;
    target.type = null;
    target.text = null;
    target.feedback = null;
    target.myRadioButton1 = null;
    target.myRadioButton2 = null;
    target.myRadioGroup = null;
    target.isfeedbackLinear = null;
    target.feedbackLine = null;
    target.content = null;
    target.linner = null;
    target.feedbackTv = null;
    target.feedbackVw = null;
    target.btnSubmit = null;
    target.submitVw = null;
    target.download = null;
    target.layout = null;
    target.linner1 = null;
    target.btn1 = null;
    target.linnerlist1 = null;
    target.btnFujian = null;
    target.linnerlist = null;
    target.join = null;
    target.notjoin = null;
    target.bottomlayout = null;
  }
}
