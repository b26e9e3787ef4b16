/*
 * Generated ButterKnife binder for ProjectProgressAddActivity. bind looks up each view the
 * activity declares with @Bind by its resource id and stores it in the matching field. It also
 * attaches a debouncing click listener to the four views named in the activity's @OnClick list,
 * and each listener forwards to target.onClick. unbind clears the same fields afterwards.
 * ButterKnife.bind(activity) finds this class by its "$$ViewBinder" name, so the class name and
 * package must stay paired with the activity.
 */
package com.android.fpvis.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

/**
 * The type bound lets the binder write the activity's package-private fields directly, so each
 * bound field must stay non-private.
 */
public class ProjectProgressAddActivity$$ViewBinder<T extends com.android.fpvis.ui.ProjectProgressAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup. Each field assignment reads it before the next
    // findRequiredView call replaces it.
    View view;
    // findRequiredView fails with the description string in its error message when the inflated
    // layout has no view with this id. Every lookup here is required, so a layout that drops any
    // of these ids makes bind throw.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The debouncing listener drops a repeat click that arrives before it re-enables clicks. The
    // click still reaches the activity through target.onClick, which switches on the view id to
    // decide what to do.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // castView converts the found view to the field's declared type. A layout view of a different
    // class fails at this cast rather than later in the activity.
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch'");
    target.btnSearch = finder.castView(view, R.id.btn_search, "field 'btnSearch'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.progress_status_tv, "field 'progressStatusTv'");
    target.progressStatusTv = finder.castView(view, R.id.progress_status_tv, "field 'progressStatusTv'");
    view = finder.findRequiredView(source, R.id.shift_up, "field 'shiftUp'");
    target.shiftUp = finder.castView(view, R.id.shift_up, "field 'shiftUp'");
    view = finder.findRequiredView(source, R.id.shift_list, "field 'shiftList'");
    target.shiftList = finder.castView(view, R.id.shift_list, "field 'shiftList'");
    // view1 is declared as a plain View, so no cast is needed and the found view is stored as-is.
    view = finder.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view1 = view;
    view = finder.findRequiredView(source, R.id.quxiang_logo, "field 'quxiangLogo'");
    target.quxiangLogo = finder.castView(view, R.id.quxiang_logo, "field 'quxiangLogo'");
    view = finder.findRequiredView(source, R.id.progress_speed_tv, "field 'progressSpeedTv'");
    target.progressSpeedTv = finder.castView(view, R.id.progress_speed_tv, "field 'progressSpeedTv'");
    view = finder.findRequiredView(source, R.id.pregress_speed_vw, "field 'pregressSpeedVw'");
    target.pregressSpeedVw = finder.castView(view, R.id.pregress_speed_vw, "field 'pregressSpeedVw'");
    view = finder.findRequiredView(source, R.id.quxiang_logo_2, "field 'quxiangLogo2'");
    target.quxiangLogo2 = finder.castView(view, R.id.quxiang_logo_2, "field 'quxiangLogo2'");
    view = finder.findRequiredView(source, R.id.zjbf_tv, "field 'zjbfTv'");
    target.zjbfTv = finder.castView(view, R.id.zjbf_tv, "field 'zjbfTv'");
    view = finder.findRequiredView(source, R.id.zjbf_vw, "field 'zjbfVw'");
    target.zjbfVw = finder.castView(view, R.id.zjbf_vw, "field 'zjbfVw'");
    view = finder.findRequiredView(source, R.id.remark_logo, "field 'remarkLogo'");
    target.remarkLogo = finder.castView(view, R.id.remark_logo, "field 'remarkLogo'");
    view = finder.findRequiredView(source, R.id.remark_edit, "field 'remarkEdit'");
    target.remarkEdit = finder.castView(view, R.id.remark_edit, "field 'remarkEdit'");
    view = finder.findRequiredView(source, R.id.remark_layout, "field 'remarkLayout'");
    target.remarkLayout = finder.castView(view, R.id.remark_layout, "field 'remarkLayout'");
    // The activity later fetches this same id again through bindViewId into mPhotosSnpl, so both
    // fields refer to one widget.
    view = finder.findRequiredView(source, R.id.snpl_moment_add_photos, "field 'snplMomentAddPhotos'");
    target.snplMomentAddPhotos = finder.castView(view, R.id.snpl_moment_add_photos, "field 'snplMomentAddPhotos'");
    // upload_btn and btn_upload are separate views with separate handlers in onClick. The first
    // submits the report and the second opens the file picker dialog.
    view = finder.findRequiredView(source, R.id.upload_btn, "field 'uploadBtn' and method 'onClick'");
    target.uploadBtn = finder.castView(view, R.id.upload_btn, "field 'uploadBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fwpj_tv, "field 'fwpjTv'");
    target.fwpjTv = finder.castView(view, R.id.fwpj_tv, "field 'fwpjTv'");
    view = finder.findRequiredView(source, R.id.sgdw_edit, "field 'sgdwEdit'");
    target.sgdwEdit = finder.castView(view, R.id.sgdw_edit, "field 'sgdwEdit'");
    view = finder.findRequiredView(source, R.id.detail_view, "field 'detail_view'");
    target.detail_view = finder.castView(view, R.id.detail_view, "field 'detail_view'");
    view = finder.findRequiredView(source, R.id.sgdw_layout, "field 'sgdwLayout'");
    target.sgdwLayout = finder.castView(view, R.id.sgdw_layout, "field 'sgdwLayout'");
    view = finder.findRequiredView(source, R.id.createdate_vw, "field 'createdate_vw'");
    target.createdate_vw = finder.castView(view, R.id.createdate_vw, "field 'createdate_vw'");
    view = finder.findRequiredView(source, R.id.skzh_vw, "field 'skzh_vw'");
    target.skzh_vw = finder.castView(view, R.id.skzh_vw, "field 'skzh_vw'");
    view = finder.findRequiredView(source, R.id.zh_vw, "field 'zh_vw'");
    target.zh_vw = finder.castView(view, R.id.zh_vw, "field 'zh_vw'");
    view = finder.findRequiredView(source, R.id.skzh_edit, "field 'skzh_edit'");
    target.skzh_edit = finder.castView(view, R.id.skzh_edit, "field 'skzh_edit'");
    view = finder.findRequiredView(source, R.id.zh_tv, "field 'zh_tv'");
    target.zh_tv = finder.castView(view, R.id.zh_tv, "field 'zh_tv'");
    view = finder.findRequiredView(source, R.id.detail_tv, "field 'detail_tv'");
    target.detail_tv = finder.castView(view, R.id.detail_tv, "field 'detail_tv'");
    view = finder.findRequiredView(source, R.id.btn_upload, "field 'btnUpload' and method 'onClick'");
    target.btnUpload = finder.castView(view, R.id.btn_upload, "field 'btnUpload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.download_list, "field 'downloadList'");
    target.downloadList = finder.castView(view, R.id.download_list, "field 'downloadList'");
    view = finder.findRequiredView(source, R.id.list_vw, "field 'listVw'");
    target.listVw = finder.castView(view, R.id.list_vw, "field 'listVw'");
    view = finder.findRequiredView(source, R.id.fj_layout, "field 'fj_layout'");
    target.fj_layout = finder.castView(view, R.id.fj_layout, "field 'fj_layout'");
    view = finder.findRequiredView(source, R.id.fj_tv, "field 'fj_tv'");
    target.fj_tv = finder.castView(view, R.id.fj_tv, "field 'fj_tv'");
    // shift_vw is bound last, but its onClick case only touches fields bound earlier in this
    // method, so the order of binding has no effect on it.
    view = finder.findRequiredView(source, R.id.shift_vw, "field 'shiftVw' and method 'onClick'");
    target.shiftVw = finder.castView(view, R.id.shift_vw, "field 'shiftVw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Every field set in bind is nulled here. The click listeners stay attached to the views
   * themselves.
   */
  @Override
  public void unbind(T target) {
    target.btnBack = null;
    target.titleText = null;
    target.btnSearch = null;
    target.btnNext = null;
    target.titleView = null;
    target.progressStatusTv = null;
    target.shiftUp = null;
    target.shiftList = null;
    target.view1 = null;
    target.quxiangLogo = null;
    target.progressSpeedTv = null;
    target.pregressSpeedVw = null;
    target.quxiangLogo2 = null;
    target.zjbfTv = null;
    target.zjbfVw = null;
    target.remarkLogo = null;
    target.remarkEdit = null;
    target.remarkLayout = null;
    target.snplMomentAddPhotos = null;
    target.uploadBtn = null;
    target.fwpjTv = null;
    target.sgdwEdit = null;
    target.detail_view = null;
    target.sgdwLayout = null;
    target.createdate_vw = null;
    target.skzh_vw = null;
    target.zh_vw = null;
    target.skzh_edit = null;
    target.zh_tv = null;
    target.detail_tv = null;
    target.btnUpload = null;
    target.downloadList = null;
    target.listVw = null;
    target.fj_layout = null;
    target.fj_tv = null;
    target.shiftVw = null;
  }
}
