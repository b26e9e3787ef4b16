/*
 * Connects ProjectProgressActivity's annotated view fields and its click handler to the inflated
 * layout, and detaches them again. bind looks up each view by id in the given source through the
 * finder, casts it to the field's declared type and stores it on the target. Six of the views also
 * get a click listener that forwards to target.onClick, where the view id picks the action. unbind
 * nulls the same twenty-two fields that bind set, so it is meant to follow bind for the same
 * target.
 */
package com.android.fpvis.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorroza.cus.client.pub.view.XListView;

/**
 * Generic over T so a subclass of the activity can use the same binding. Fields are assigned
 * directly rather than through setters, so they must stay non-private in the activity.
 */
public class ProjectProgressActivity$$ViewBinder<T extends ProjectProgressActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with an error that quotes the description string when an id is absent
     * from the source. A layout that drops any of these ids therefore breaks binding right away,
     * instead of leaving a null field to fail later.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    // castView checks the view against the field type. Its error also quotes the description
    // string, for example if btn_back were no longer a Button.
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch'");
    target.btnSearch = finder.castView(view, R.id.btn_search, "field 'btnSearch'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view = finder.findRequiredView(source, R.id.linearLayout, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.linearLayout, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.search_et, "field 'searchEt'");
    target.searchEt = finder.castView(view, R.id.search_et, "field 'searchEt'");
    // search_btn shares one onClick with every other bound button. onClick tells them apart by
    // view id, so the id here and the case there must match.
    view = finder.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'onClick'");
    target.searchBtn = finder.castView(view, R.id.search_btn, "field 'searchBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_linear, "field 'searchLinear'");
    target.searchLinear = finder.castView(view, R.id.search_linear, "field 'searchLinear'");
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
    view = finder.findRequiredView(source, R.id.top_line, "field 'topLine'");
    // topLine is declared as a plain View, so the found view is stored without a cast.
    target.topLine = view;
    view = finder.findRequiredView(source, R.id.search_container, "field 'searchContainer'");
    target.searchContainer = finder.castView(view, R.id.search_container, "field 'searchContainer'");
    // Cast to XListView because the activity registers its paging listener and toggles load-more
    // on this list.
    view = finder.findRequiredView(source, R.id.project_approval_list, "field 'projectApprovalList'");
    target.projectApprovalList = finder.castView(view, R.id.project_approval_list, "field 'projectApprovalList'");
    view = finder.findRequiredView(source, R.id.relativeLayout_left, "field 'relativeLayoutLeft'");
    target.relativeLayoutLeft = finder.castView(view, R.id.relativeLayout_left, "field 'relativeLayoutLeft'");
    view = finder.findRequiredView(source, R.id.layout_left, "field 'layoutLeft'");
    target.layoutLeft = finder.castView(view, R.id.layout_left, "field 'layoutLeft'");
    view = finder.findRequiredView(source, R.id.type_tv, "field 'typeTv'");
    target.typeTv = finder.castView(view, R.id.type_tv, "field 'typeTv'");
  }

  /**
   * Clearing the fields lets the views be released with the layout. The click listeners set in
   * bind stay on the views themselves and still reference the target.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.titleText = null;
    target.btnSearch = null;
    target.btnNext = null;
    target.linearLayout = null;
    target.searchEt = null;
    target.searchBtn = null;
    target.searchLinear = null;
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
    target.projectApprovalList = null;
    target.relativeLayoutLeft = null;
    target.layoutLeft = null;
    target.typeTv = null;
  }
}
