/*
 * Binds each view of the project progress layout to its field on the activity by resource ID, and
 * sends clicks on six of those views to the activity's single onClick method. bind looks up each
 * view with findRequiredView and then casts it to the field's type with castView. unbind clears
 * the same 22 fields, so the activity stops holding the views once it is unbound.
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

import com.android.fpvis.R;
import com.lorroza.cus.client.pub.view.XListView;

/**
 * The type parameter lets one binder serve ProjectProgressScActivity and any subclass of it,
 * because every assignment goes through a target typed T.
 */
public class ProjectProgressScActivity$$ViewBinder<T extends ProjectProgressScActivity> implements ButterKnife.ViewBinder<T> {
    public ProjectProgressScActivity$$ViewBinder() {
    }

    /**
     * source is the root that the finder searches. The one local view is reused for every lookup,
     * and each click listener is attached to the view found just before it. Moving a lookup away
     * from its listener would attach that listener to the wrong view.
     */
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the ID is missing from source. The description string names
        // both the field and the handler, so the failure message shows which binding broke.
        view  = (View)finder.findRequiredView(source, R.id.btn_back, "field \'btnBack\' and method \'onClick\'");
        target.btnBack = (Button)finder.castView(view, R.id.btn_back, "field \'btnBack\'");
        // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so a
        // fast double tap on back reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                // target is final so the anonymous listener can capture it. The clicked view is
                // passed through so onClick can switch on its ID.
                target.onClick(p0);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.title_text, "field \'titleText\'");
        target.titleText = (TextView)finder.castView(view, R.id.title_text, "field \'titleText\'");
        view = (View)finder.findRequiredView(source, R.id.btn_search, "field \'btnSearch\'");
        target.btnSearch = (Button)finder.castView(view, R.id.btn_search, "field \'btnSearch\'");
        view = (View)finder.findRequiredView(source, R.id.btn_next, "field \'btnNext\'");
        target.btnNext = (Button)finder.castView(view, R.id.btn_next, "field \'btnNext\'");
        view = (View)finder.findRequiredView(source, R.id.linearLayout, "field \'linearLayout\'");
        target.linearLayout = (LinearLayout)finder.castView(view, R.id.linearLayout, "field \'linearLayout\'");
        view = (View)finder.findRequiredView(source, R.id.search_et, "field \'searchEt\'");
        target.searchEt = (EditText)finder.castView(view, R.id.search_et, "field \'searchEt\'");
        // This view and btn_back, search_to_bottom, village_vw, time_vw and search_all all use the
        // same onClick. That method must therefore handle each of these IDs in its switch.
        view = (View)finder.findRequiredView(source, R.id.search_btn, "field \'searchBtn\' and method \'onClick\'");
        target.searchBtn = (ImageButton)finder.castView(view, R.id.search_btn, "field \'searchBtn\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.search_linear, "field \'searchLinear\'");
        target.searchLinear = (LinearLayout)finder.castView(view, R.id.search_linear, "field \'searchLinear\'");
        view = (View)finder.findRequiredView(source, R.id.search_to_bottom, "field \'searchToBottom\' and method \'onClick\'");
        target.searchToBottom = (LinearLayout)finder.castView(view, R.id.search_to_bottom, "field \'searchToBottom\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.village_tv, "field \'villageTv\'");
        target.villageTv = (TextView)finder.castView(view, R.id.village_tv, "field \'villageTv\'");
        view = (View)finder.findRequiredView(source, R.id.search_village, "field \'searchVillage\'");
        target.searchVillage = (ImageView)finder.castView(view, R.id.search_village, "field \'searchVillage\'");
        view = (View)finder.findRequiredView(source, R.id.village_vw, "field \'villageVw\' and method \'onClick\'");
        target.villageVw = (RelativeLayout)finder.castView(view, R.id.village_vw, "field \'villageVw\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.search_tv, "field \'searchTv\'");
        target.searchTv = (TextView)finder.castView(view, R.id.search_tv, "field \'searchTv\'");
        view = (View)finder.findRequiredView(source, R.id.search_time, "field \'searchTime\'");
        target.searchTime = (ImageView)finder.castView(view, R.id.search_time, "field \'searchTime\'");
        view = (View)finder.findRequiredView(source, R.id.time_vw, "field \'timeVw\' and method \'onClick\'");
        target.timeVw = (RelativeLayout)finder.castView(view, R.id.time_vw, "field \'timeVw\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.search_all, "field \'searchAll\' and method \'onClick\'");
        target.searchAll = (Button)finder.castView(view, R.id.search_all, "field \'searchAll\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.top_line, "field \'topLine\'");
        // topLine is declared as a plain View, so it is assigned without castView.
        target.topLine = view;
        view = (View)finder.findRequiredView(source, R.id.search_container, "field \'searchContainer\'");
        target.searchContainer = (LinearLayout)finder.castView(view, R.id.search_container, "field \'searchContainer\'");
        view = (View)finder.findRequiredView(source, R.id.project_approval_list, "field \'projectApprovalList\'");
        // castView fails with the field description if the view under project_approval_list is not
        // an XListView, for example if the layout declares a plain ListView.
        target.projectApprovalList = (XListView)finder.castView(view, R.id.project_approval_list, "field \'projectApprovalList\'");
        view = (View)finder.findRequiredView(source, R.id.relativeLayout_left, "field \'relativeLayoutLeft\'");
        target.relativeLayoutLeft = (RelativeLayout)finder.castView(view, R.id.relativeLayout_left, "field \'relativeLayoutLeft\'");
        view = (View)finder.findRequiredView(source, R.id.layout_left, "field \'layoutLeft\'");
        target.layoutLeft = (LinearLayout)finder.castView(view, R.id.layout_left, "field \'layoutLeft\'");
        view = (View)finder.findRequiredView(source, R.id.type_tv, "field \'typeTv\'");
        target.typeTv = (TextView)finder.castView(view, R.id.type_tv, "field \'typeTv\'");
    }

    /**
     * Sets every field that bind assigned back to null. The click listeners set in bind are not
     * removed here; only the activity's references to the views are dropped.
     */
    public void unbind(T target) {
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
