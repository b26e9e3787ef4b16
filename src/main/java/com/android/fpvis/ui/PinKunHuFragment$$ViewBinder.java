/*
 * Binds the fragment's layout views into its fields and sends clicks on five of them to the
 * fragment's single onClick handler, then clears the fields again on unbind. bind looks up each
 * view by id inside source, casts it to the field's declared type and assigns it. searchbtn,
 * searchToBottom, villageVw, timeVw and searchAll also get a debouncing click listener that
 * forwards to target.onClick. unbind nulls every field that bind set, so it belongs after bind,
 * once the views are no longer used.
 */
package com.android.fpvis.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.fpvis.R;

/**
 * Typed to the fragment or a subclass, so bind and unbind can reach its package-visible view
 * fields directly.
 */
public class PinKunHuFragment$$ViewBinder<T extends PinKunHuFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: a view missing from source makes findRequiredView fail, and the
   * quoted description names the field, and the click method where there is one, in that failure
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // topLine is declared as a plain View, so no castView step is needed before assigning it.
    view = finder.findRequiredView(source, R.id.top_line, "field 'topLine'");
    target.topLine = view;
    view = finder.findRequiredView(source, R.id.linearLayout, "field 'linearLayout'");
    // castView converts the found view to the field's type; a view of another type in the layout
    // fails here, with the same description in the message.
    target.linearLayout = finder.castView(view, R.id.linearLayout, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.editText_key, "field 'editTextKey'");
    target.editTextKey = finder.castView(view, R.id.editText_key, "field 'editTextKey'");
    view = finder.findRequiredView(source, R.id.searchbtn, "field 'searchbtn' and method 'onClick'");
    target.searchbtn = finder.castView(view, R.id.searchbtn, "field 'searchbtn'");
    // DebouncingOnClickListener ignores further clicks that arrive before the first one has been
    // dispatched, so a fast double tap starts one search or one dialog, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All five listeners call the same target.onClick, which chooses the action by switching
        // on the clicked view's id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.searchlinear, "field 'searchlinear'");
    target.searchlinear = finder.castView(view, R.id.searchlinear, "field 'searchlinear'");
    view = finder.findRequiredView(source, R.id.search_to_bottom, "field 'searchToBottom' and method 'onClick'");
    target.searchToBottom = finder.castView(view, R.id.search_to_bottom, "field 'searchToBottom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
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
      @Override public void doClick(View p0) {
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
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_all, "field 'searchAll' and method 'onClick'");
    target.searchAll = finder.castView(view, R.id.search_all, "field 'searchAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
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
    view = finder.findRequiredView(source, R.id.poorvillagelists, "field 'poorvillagelists'");
    target.poorvillagelists = finder.castView(view, R.id.poorvillagelists, "field 'poorvillagelists'");
    view = finder.findRequiredView(source, R.id.relativeLayout_left, "field 'relativeLayoutLeft'");
    target.relativeLayoutLeft = finder.castView(view, R.id.relativeLayout_left, "field 'relativeLayoutLeft'");
    view = finder.findRequiredView(source, R.id.layout_left, "field 'layoutLeft'");
    target.layoutLeft = finder.castView(view, R.id.layout_left, "field 'layoutLeft'");
    view = finder.findRequiredView(source, R.id.total_fc, "field 'totalFc'");
    target.totalFc = finder.castView(view, R.id.total_fc, "field 'totalFc'");
    view = finder.findRequiredView(source, R.id.total_sc, "field 'totalSc'");
    target.totalSc = finder.castView(view, R.id.total_sc, "field 'totalSc'");
    view = finder.findRequiredView(source, R.id.total_tc, "field 'totalTc'");
    target.totalTc = finder.castView(view, R.id.total_tc, "field 'totalTc'");
    view = finder.findRequiredView(source, R.id.un_total_txt, "field 'unTotalTxt'");
    target.unTotalTxt = finder.castView(view, R.id.un_total_txt, "field 'unTotalTxt'");
    view = finder.findRequiredView(source, R.id.total_foc, "field 'totalFoc'");
    target.totalFoc = finder.castView(view, R.id.total_foc, "field 'totalFoc'");
  }

  /**
   * Clears the references set in bind so the fragment no longer holds the old view tree; any use
   * of these fields after unbind and before the next bind meets null.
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
    target.poorvillagelists = null;
    target.relativeLayoutLeft = null;
    target.layoutLeft = null;
    target.totalFc = null;
    target.totalSc = null;
    target.totalTc = null;
    target.unTotalTxt = null;
    target.totalFoc = null;
  }
}
