/*
 * Connects InfoHistoryAdmin_save_Activity's view fields to the inflated layout and routes six
 * clickable views to the activity's single onClick handler. bind looks up each view by resource ID
 * in the source, casts it to the field's declared type and stores it on the target. Views tied to
 * onClick also get a debouncing listener that forwards the clicked view. unbind clears the same
 * fields, so the target stops holding the views after teardown. bind must run once the layout
 * exists, because every lookup is required and fails when its ID is absent.
 */
package com.android.fpvis.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class InfoHistoryAdmin_save_Activity$$ViewBinder<T extends InfoHistoryAdmin_save_Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // triggers onClick only once. Every listener in this method forwards to the same
    // target.onClick, which tells the sources apart by view ID.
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
    view = finder.findRequiredView(source, R.id.linearLayout, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.linearLayout, "field 'linearLayout'");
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
    view = finder.findRequiredView(source, R.id.search_to_bottom, "field 'searchToBottom' and method 'onClick'");
    target.searchToBottom = finder.castView(view, R.id.search_to_bottom, "field 'searchToBottom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.village_tv, "field 'villageTv'");
    target.villageTv = finder.castView(view, R.id.village_tv, "field 'villageTv'");
    view = finder.findRequiredView(source, R.id.search_village, "field 'searchVillage'");
    target.searchVillage = finder.castView(view, R.id.search_village, "field 'searchVillage'");
    view = finder.findRequiredView(source, R.id.village_vw, "field 'villageVw' and method 'onClick'");
    target.villageVw = finder.castView(view, R.id.village_vw, "field 'villageVw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_tv, "field 'searchTv'");
    target.searchTv = finder.castView(view, R.id.search_tv, "field 'searchTv'");
    view = finder.findRequiredView(source, R.id.search_time, "field 'searchTime'");
    target.searchTime = finder.castView(view, R.id.search_time, "field 'searchTime'");
    view = finder.findRequiredView(source, R.id.time_vw, "field 'timeVw' and method 'onClick'");
    target.timeVw = finder.castView(view, R.id.time_vw, "field 'timeVw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_all, "field 'searchAll' and method 'onClick'");
    target.searchAll = finder.castView(view, R.id.search_all, "field 'searchAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_line, "field 'topLine'");
    // The top_line field is declared as a plain View, so it is stored without a cast.
    target.topLine = view;
    view = finder.findRequiredView(source, R.id.search_container, "field 'searchContainer'");
    target.searchContainer = finder.castView(view, R.id.search_container, "field 'searchContainer'");
    view = finder.findRequiredView(source, R.id.poorvillagelists, "field 'poorvillagelists'");
    target.poorvillagelists = finder.castView(view, R.id.poorvillagelists, "field 'poorvillagelists'");
    view = finder.findRequiredView(source, R.id.relativeLayout_left, "field 'relativeLayoutLeft'");
    target.relativeLayoutLeft = finder.castView(view, R.id.relativeLayout_left, "field 'relativeLayoutLeft'");
    view = finder.findRequiredView(source, R.id.layout_left, "field 'layoutLeft'");
    target.layoutLeft = finder.castView(view, R.id.layout_left, "field 'layoutLeft'");
  }

  @Override
  public void unbind(T target) {
    target.btnBack = null;
    target.titleText = null;
    target.btnNextRecord = null;
    target.btnNext = null;
    target.linearLayout = null;
    target.editTextKey = null;
    target.searchbtn = null;
    target.searchlinear = null;
    target.searchToBottom = null;
    target.villageTv = null;
    target.searchVillage = null;
    target.villageVw = null;
    target.searchTv = null;
    target.searchTime = null;
    target.timeVw = null;
    target.searchAll = null;
    target.topLine = null;
    target.searchContainer = null;
    target.poorvillagelists = null;
    target.relativeLayoutLeft = null;
    target.layoutLeft = null;
  }
}
