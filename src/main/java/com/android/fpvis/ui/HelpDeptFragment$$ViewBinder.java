/*
 * Looks up each view the fragment needs in the given source by resource id, casts it into the
 * matching field of the target fragment, and attaches click listeners to three of them (next,
 * searchbtn, time_search). All three listeners forward to the target's single onClick method,
 * which tells the buttons apart by view id. bind must run before the fragment touches any of these
 * fields. unbind clears the same fields afterward so the fragment keeps no view references once
 * its layout is gone.
 */
package com.android.fpvis.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Generic over the fragment type, so the same binder can fill the fields of any subclass of
 * HelpDeptFragment.
 */
public class HelpDeptFragment$$ViewBinder<T extends com.android.fpvis.ui.HelpDeptFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the layout; the description string names the
    // field, and the method when one is bound, for that failure message.
    view = finder.findRequiredView(source, R.id.editText_key, "field 'editTextKey'");
    target.editTextKey = finder.castView(view, R.id.editText_key, "field 'editTextKey'");
    view = finder.findRequiredView(source, R.id.searchbtn, "field 'searchbtn' and method 'onClick'");
    target.searchbtn = finder.castView(view, R.id.searchbtn, "field 'searchbtn'");
    // DebouncingOnClickListener filters out taps that follow each other too quickly, so one burst
    // of taps on the search button does not start several identical requests.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.searchlinear, "field 'searchlinear'");
    target.searchlinear = finder.castView(view, R.id.searchlinear, "field 'searchlinear'");
    view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'onClick'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.start_time_key, "field 'startTimeKey'");
    target.startTimeKey = finder.castView(view, R.id.start_time_key, "field 'startTimeKey'");
    view = finder.findRequiredView(source, R.id.start_time_search, "field 'startTimeSearch'");
    target.startTimeSearch = finder.castView(view, R.id.start_time_search, "field 'startTimeSearch'");
    view = finder.findRequiredView(source, R.id.start_relative, "field 'startRelative'");
    target.startRelative = finder.castView(view, R.id.start_relative, "field 'startRelative'");
    view = finder.findRequiredView(source, R.id.end_time_key, "field 'endTimeKey'");
    target.endTimeKey = finder.castView(view, R.id.end_time_key, "field 'endTimeKey'");
    view = finder.findRequiredView(source, R.id.end_time_search, "field 'endTimeSearch'");
    target.endTimeSearch = finder.castView(view, R.id.end_time_search, "field 'endTimeSearch'");
    view = finder.findRequiredView(source, R.id.end_relative, "field 'endRelative'");
    target.endRelative = finder.castView(view, R.id.end_relative, "field 'endRelative'");
    view = finder.findRequiredView(source, R.id.time_search, "field 'timeSearch' and method 'onClick'");
    target.timeSearch = finder.castView(view, R.id.time_search, "field 'timeSearch'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.time_linear, "field 'timeLinear'");
    target.timeLinear = finder.castView(view, R.id.time_linear, "field 'timeLinear'");
    view = finder.findRequiredView(source, R.id.sharelists, "field 'sharelists'");
    target.sharelists = finder.castView(view, R.id.sharelists, "field 'sharelists'");
    view = finder.findRequiredView(source, R.id.relativeLayout_left, "field 'relativeLayoutLeft'");
    target.relativeLayoutLeft = finder.castView(view, R.id.relativeLayout_left, "field 'relativeLayoutLeft'");
  }

  /**
   * Nulls exactly the fields that bind assigned; the click listeners stay on the views themselves
   * and go away with them.
   */
  @Override public void unbind(T target) {
    target.editTextKey = null;
    target.searchbtn = null;
    target.searchlinear = null;
    target.next = null;
    target.startTimeKey = null;
    target.startTimeSearch = null;
    target.startRelative = null;
    target.endTimeKey = null;
    target.endTimeSearch = null;
    target.endRelative = null;
    target.timeSearch = null;
    target.timeLinear = null;
    target.sharelists = null;
    target.relativeLayoutLeft = null;
  }
}
