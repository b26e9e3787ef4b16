/*
 * Binds the activity's view fields to the inflated layout. bind looks up each required view by id,
 * casts it to the field's type and assigns it to the target. unbind clears the same eleven fields
 * to null. The back button also gets a click listener that forwards to the activity's onClick.
 */
package com.android.fpvis.ui;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorroza.cus.client.pub.view.XListView;

public class SignInHistoryActivity$$ViewBinder<T extends SignInHistoryActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each quoted description names the field, or the field and method, that ButterKnife reports if
   * a required view is missing from the layout, so a renamed id fails at bind time rather than
   * later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The debouncing listener ignores a repeated tap that arrives too soon after the last one, so
    // a burst of taps calls target.onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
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
    view = finder.findRequiredView(source, R.id.tab_left, "field 'tabLeft'");
    target.tabLeft = finder.castView(view, R.id.tab_left, "field 'tabLeft'");
    view = finder.findRequiredView(source, R.id.tab_mid, "field 'tabMid'");
    target.tabMid = finder.castView(view, R.id.tab_mid, "field 'tabMid'");
    view = finder.findRequiredView(source, R.id.tab_right, "field 'tabRight'");
    target.tabRight = finder.castView(view, R.id.tab_right, "field 'tabRight'");
    view = finder.findRequiredView(source, R.id.radiogroup, "field 'radiogroup'");
    target.radiogroup = finder.castView(view, R.id.radiogroup, "field 'radiogroup'");
    view = finder.findRequiredView(source, R.id.list_left, "field 'listLeft'");
    target.listLeft = finder.castView(view, R.id.list_left, "field 'listLeft'");
    view = finder.findRequiredView(source, R.id.list_mid, "field 'listMid'");
    target.listMid = finder.castView(view, R.id.list_mid, "field 'listMid'");
    view = finder.findRequiredView(source, R.id.list_right, "field 'listRight'");
    target.listRight = finder.castView(view, R.id.list_right, "field 'listRight'");
  }

  /**
   * After this runs, every bound field is null, so the activity must not touch those views until
   * bind runs again.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.titleText = null;
    target.btnSearch = null;
    target.btnNext = null;
    target.tabLeft = null;
    target.tabMid = null;
    target.tabRight = null;
    target.radiogroup = null;
    target.listLeft = null;
    target.listMid = null;
    target.listRight = null;
  }
}
