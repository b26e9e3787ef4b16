/*
 * Binds the fragment's layout views into its fields and sends clicks on five of them to the
 * fragment's single onClick handler. bind looks up each id in the source through the finder, casts
 * the view to the field's declared type and assigns it. Every lookup is required, so a missing id
 * fails the bind with a message naming the field. unbind sets every field that bind assigned back
 * to null, so the fragment stops holding the views once its layout is gone. bind must therefore
 * run after the layout is inflated and before any field is read.
 */
package com.android.fpvis.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Generic over T so the same binder works for PinKunCunFragment and any subclass; it writes the
 * fields directly, which needs them to be visible outside private scope.
 */
public class PinKunCunFragment$$ViewBinder<T extends PinKunCunFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder hides whether source is a View or an Activity. The description string given to each
   * lookup is only used to build the error text when the view is absent or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // topLine is declared as a plain View, so the found view is assigned without the castView step
    // the other fields use.
    view = finder.findRequiredView(source, R.id.top_line, "field 'topLine'");
    target.topLine = view;
    view = finder.findRequiredView(source, R.id.linearLayout, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.linearLayout, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.editText_key, "field 'editTextKey'");
    target.editTextKey = finder.castView(view, R.id.editText_key, "field 'editTextKey'");
    // The description names both the field and the method because this view also gets a click
    // listener below.
    view = finder.findRequiredView(source, R.id.searchbtn, "field 'searchbtn' and method 'onClick'");
    target.searchbtn = finder.castView(view, R.id.searchbtn, "field 'searchbtn'");
    // The debouncing listener drops rapid repeat clicks before forwarding one to doClick, so a
    // double tap does not start two queries.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        // searchbtn, searchToBottom, villageVw, timeVw and searchAll all forward here, and the
        // fragment's onClick tells them apart by view id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.searchlinear, "field 'searchlinear'");
    target.searchlinear = finder.castView(view, R.id.searchlinear, "field 'searchlinear'");
    view = finder.findRequiredView(source, R.id.search_to_bottom, "field 'searchToBottom' and method 'onClick'");
    target.searchToBottom = finder.castView(view, R.id.search_to_bottom, "field 'searchToBottom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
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
      @Override public void doClick(android.view.View p0) {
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
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_all, "field 'searchAll' and method 'onClick'");
    target.searchAll = finder.castView(view, R.id.search_all, "field 'searchAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_container, "field 'searchContainer'");
    target.searchContainer = finder.castView(view, R.id.search_container, "field 'searchContainer'");
    view = finder.findRequiredView(source, R.id.tab_mid, "field 'tabMid'");
    target.tabMid = finder.castView(view, R.id.tab_mid, "field 'tabMid'");
    view = finder.findRequiredView(source, R.id.tab_right, "field 'tabRight'");
    target.tabRight = finder.castView(view, R.id.tab_right, "field 'tabRight'");
    view = finder.findRequiredView(source, R.id.radiogroup, "field 'radiogroup'");
    target.radiogroup = finder.castView(view, R.id.radiogroup, "field 'radiogroup'");
    view = finder.findRequiredView(source, R.id.poor_window, "field 'poorWindow'");
    target.poorWindow = finder.castView(view, R.id.poor_window, "field 'poorWindow'");
    view = finder.findRequiredView(source, R.id.poor_num, "field 'poorNum'");
    target.poorNum = finder.castView(view, R.id.poor_num, "field 'poorNum'");
    view = finder.findRequiredView(source, R.id.poorvillagelists, "field 'poorvillagelists'");
    target.poorvillagelists = finder.castView(view, R.id.poorvillagelists, "field 'poorvillagelists'");
    view = finder.findRequiredView(source, R.id.relativeLayout_left, "field 'relativeLayoutLeft'");
    target.relativeLayoutLeft = finder.castView(view, R.id.relativeLayout_left, "field 'relativeLayoutLeft'");
    view = finder.findRequiredView(source, R.id.layout_left, "field 'layoutLeft'");
    target.layoutLeft = finder.castView(view, R.id.layout_left, "field 'layoutLeft'");
  }

  /**
   * Nulls the same 22 fields that bind set. The click listeners stay attached to the views, so
   * they are released along with the views themselves.
   */
  @Override public void unbind(T target) {
    target.topLine = null;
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
    target.searchContainer = null;
    target.tabMid = null;
    target.tabRight = null;
    target.radiogroup = null;
    target.poorWindow = null;
    target.poorNum = null;
    target.poorvillagelists = null;
    target.relativeLayoutLeft = null;
    target.layoutLeft = null;
  }
}
