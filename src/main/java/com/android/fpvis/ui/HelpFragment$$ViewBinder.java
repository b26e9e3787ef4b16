/*
 * Wires a HelpFragment to its inflated layout. bind looks up each required view by id from source
 * and casts it into the matching target field. For the search button, the next button and the
 * time-search button it also installs a debouncing click listener that forwards to target.onClick.
 * unbind clears the same fourteen fields, so the fragment holds no view references after its views
 * are gone. bind must run after the layout exists and before any field is used, and the layout
 * must contain all fourteen ids, because findRequiredView throws when one is absent.
 */
package com.android.fpvis.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class HelpFragment$$ViewBinder<T extends HelpFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings passed with each lookup only name the field or method in the error
   * raised when a view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.editText_key, "field 'editTextKey'");
    target.editTextKey = finder.castView(view, R.id.editText_key, "field 'editTextKey'");
    view = finder.findRequiredView(source, R.id.searchbtn, "field 'searchbtn' and method 'onClick'");
    target.searchbtn = finder.castView(view, R.id.searchbtn, "field 'searchbtn'");
    // The listener goes on the local view, which here is the search button; all three listeners
    // call the same target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.searchlinear, "field 'searchlinear'");
    target.searchlinear = finder.castView(view, R.id.searchlinear, "field 'searchlinear'");
    view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'onClick'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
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
    // DebouncingOnClickListener ignores a second click that arrives while a previous click is
    // still being dispatched, so a quick double tap does not start two searches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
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
   * Clears exactly the fields that bind assigns; a field added to bind needs a matching line here.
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
