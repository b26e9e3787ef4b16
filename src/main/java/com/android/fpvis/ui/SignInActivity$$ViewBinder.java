/*
 * Connects the sign-in screen's layout to SignInActivity's fields and click handler. bind looks up
 * each view id in the source, casts it to the field's type and stores it on the target. Five of
 * those views also get a debouncing click listener that forwards to target.onClick, which switches
 * on the view id. unbind clears the same fifteen fields so the target holds no view references
 * afterwards. bind must run before any of those fields are read, and unbind resets only fields,
 * not the listeners already set on views.
 */
package com.android.fpvis.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

/**
 * The type bound lets this bind SignInActivity or any subclass, since it touches only fields and
 * the onClick method declared there.
 */
public class SignInActivity$$ViewBinder<T extends SignInActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup gets a description string that names the field and, where one applies, the method.
   * findRequiredView puts that string in the error it raises when the id is missing from the
   * layout, so a layout lacking any of these ids fails here rather than later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap on back or sign gives one onClick call, not two.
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
    view = finder.findRequiredView(source, R.id.time_logo, "field 'timeLogo'");
    target.timeLogo = finder.castView(view, R.id.time_logo, "field 'timeLogo'");
    view = finder.findRequiredView(source, R.id.currentdate, "field 'currentdate'");
    target.currentdate = finder.castView(view, R.id.currentdate, "field 'currentdate'");
    view = finder.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'onClick'");
    target.searchBtn = finder.castView(view, R.id.search_btn, "field 'searchBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.quxiang_logo, "field 'quxiangLogo'");
    target.quxiangLogo = finder.castView(view, R.id.quxiang_logo, "field 'quxiangLogo'");
    // purpose_text is a TextView yet clickable; its tap reaches the onClick case that restarts
    // location.
    view = finder.findRequiredView(source, R.id.purpose_text, "field 'purposeText' and method 'onClick'");
    target.purposeText = finder.castView(view, R.id.purpose_text, "field 'purposeText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.purpose_layout, "field 'purposeLayout'");
    target.purposeLayout = finder.castView(view, R.id.purpose_layout, "field 'purposeLayout'");
    view = finder.findRequiredView(source, R.id.remark_logo, "field 'remarkLogo'");
    target.remarkLogo = finder.castView(view, R.id.remark_logo, "field 'remarkLogo'");
    // remark_edit also forwards to onClick, whose switch has no case for it, so the tap falls to
    // default and only the EditText's own behaviour applies.
    view = finder.findRequiredView(source, R.id.remark_edit, "field 'remarkEdit' and method 'onClick'");
    target.remarkEdit = finder.castView(view, R.id.remark_edit, "field 'remarkEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.remark_layout, "field 'remarkLayout'");
    target.remarkLayout = finder.castView(view, R.id.remark_layout, "field 'remarkLayout'");
    view = finder.findRequiredView(source, R.id.snpl_moment_add_photos, "field 'snplMomentAddPhotos'");
    target.snplMomentAddPhotos = finder.castView(view, R.id.snpl_moment_add_photos, "field 'snplMomentAddPhotos'");
    view = finder.findRequiredView(source, R.id.sign_btn, "field 'signBtn' and method 'onClick'");
    target.signBtn = finder.castView(view, R.id.sign_btn, "field 'signBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * After this every bound field is null, so reading any of them before the next bind throws
   * NullPointerException.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.titleText = null;
    target.btnSearch = null;
    target.btnNext = null;
    target.timeLogo = null;
    target.currentdate = null;
    target.searchBtn = null;
    target.quxiangLogo = null;
    target.purposeText = null;
    target.purposeLayout = null;
    target.remarkLogo = null;
    target.remarkEdit = null;
    target.remarkLayout = null;
    target.snplMomentAddPhotos = null;
    target.signBtn = null;
  }
}
