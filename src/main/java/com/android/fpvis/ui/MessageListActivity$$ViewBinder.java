/*
 * Binds the fourteen view fields of MessageListActivity from its layout and routes two buttons'
 * clicks to the activity. bind looks up each id in source through the finder, casts the view to
 * the field's type and stores it on the target; the back and search buttons also get a listener
 * that forwards to target.onClick. unbind sets every field that bind filled back to null, so the
 * activity stops holding those views.
 */
package com.android.fpvis.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * T is limited to MessageListActivity or a subclass, so the package-level fields assigned below
 * are reachable on target.
 */
public class MessageListActivity$$ViewBinder<T extends MessageListActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    // One local view is reused for every lookup; each block first fetches the view and then casts
    // it, and a missing id makes findRequiredView fail with the quoted description.
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // DebouncingOnClickListener drops a click that arrives straight after another one, so a double
    // tap on back or search reaches onClick only once.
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

    view = finder.findRequiredView(source, R.id.tab_left, "field 'tabLeft'");
    target.tabLeft = finder.castView(view, R.id.tab_left, "field 'tabLeft'");

    view = finder.findRequiredView(source, R.id.tab_mid, "field 'tabMid'");
    target.tabMid = finder.castView(view, R.id.tab_mid, "field 'tabMid'");

    view = finder.findRequiredView(source, R.id.tab_right, "field 'tabRight'");
    target.tabRight = finder.castView(view, R.id.tab_right, "field 'tabRight'");

    view = finder.findRequiredView(source, R.id.radiogroup, "field 'radiogroup'");
    target.radiogroup = finder.castView(view, R.id.radiogroup, "field 'radiogroup'");

    view = finder.findRequiredView(source, R.id.editText_key, "field 'editTextKey'");
    target.editTextKey = finder.castView(view, R.id.editText_key, "field 'editTextKey'");

    view = finder.findRequiredView(source, R.id.searchbtn, "field 'searchbtn' and method 'onClick'");
    target.searchbtn = finder.castView(view, R.id.searchbtn, "field 'searchbtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = finder.findRequiredView(source, R.id.searchlinear, "field 'searchlinear'");
    target.searchlinear = finder.castView(view, R.id.searchlinear, "field 'searchlinear'");

    view = finder.findRequiredView(source, R.id.sharelists, "field 'sharelists'");
    target.sharelists = finder.castView(view, R.id.sharelists, "field 'sharelists'");

    view = finder.findRequiredView(source, R.id.relativeLayout_left, "field 'relativeLayoutLeft'");
    target.relativeLayoutLeft = finder.castView(view, R.id.relativeLayout_left, "field 'relativeLayoutLeft'");

    view = finder.findRequiredView(source, R.id.layout_left, "field 'layoutLeft'");
    target.layoutLeft = finder.castView(view, R.id.layout_left, "field 'layoutLeft'");
  }

  /**
   * Clears the same fourteen fields that bind sets, in the same order; no listener is removed
   * here.
   */
  @Override
  public void unbind(T target) {

    target.btnBack = null;
    target.titleText = null;
    target.btnNextRecord = null;
    target.btnNext = null;
    target.tabLeft = null;
    target.tabMid = null;
    target.tabRight = null;
    target.radiogroup = null;
    target.editTextKey = null;
    target.searchbtn = null;
    target.searchlinear = null;
    target.sharelists = null;
    target.relativeLayoutLeft = null;
    target.layoutLeft = null;

  }
}
