/*
 * Binds seven views found in the given source to the matching fields of a FpDynamicFragment, and
 * clears those fields again on unbind. Each lookup goes through findRequiredView and then
 * castView, and the description string names the field in any error. The search button also gets a
 * debouncing click listener that calls the fragment's onClick.
 */
package com.android.fpvis.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorroza.cus.client.pub.view.XListView;
import com.youth.banner.Banner;

public class FpDynamicFragment$$ViewBinder<T extends FpDynamicFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Views are looked up by id in the source, cast to each field's declared type, and assigned
   * straight to the target's fields, so those fields cannot be private.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner_view, "field 'bannerView'");
    target.bannerView = finder.castView(view, R.id.banner_view, "field 'bannerView'");
    view = finder.findRequiredView(source, R.id.editText_key, "field 'editTextKey'");
    target.editTextKey = finder.castView(view, R.id.editText_key, "field 'editTextKey'");
    view = finder.findRequiredView(source, R.id.searchbtn, "field 'searchbtn' and method 'onClick'");
    target.searchbtn = finder.castView(view, R.id.searchbtn, "field 'searchbtn'");
    // DebouncingOnClickListener routes taps to doClick, which forwards them to target.onClick with
    // no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.searchlinear, "field 'searchlinear'");
    target.searchlinear = finder.castView(view, R.id.searchlinear, "field 'searchlinear'");
    view = finder.findRequiredView(source, R.id.next, "field 'next'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    view = finder.findRequiredView(source, R.id.sharelists, "field 'sharelists'");
    target.sharelists = finder.castView(view, R.id.sharelists, "field 'sharelists'");
    view = finder.findRequiredView(source, R.id.relativeLayout_left, "field 'relativeLayoutLeft'");
    target.relativeLayoutLeft = finder.castView(view, R.id.relativeLayout_left, "field 'relativeLayoutLeft'");
  }

  /**
   * Nulls every field that bind set, so the fragment keeps no references to views once they are
   * unbound.
   */
  @Override public void unbind(T target) {
    target.bannerView = null;
    target.editTextKey = null;
    target.searchbtn = null;
    target.searchlinear = null;
    target.next = null;
    target.sharelists = null;
    target.relativeLayoutLeft = null;
  }
}
