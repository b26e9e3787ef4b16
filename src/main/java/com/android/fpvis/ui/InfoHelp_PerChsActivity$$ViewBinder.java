/*
 * Connects the person-selection screen's layout views to the activity's fields, and routes five of
 * those views' clicks to the activity's single onClick handler. bind looks up each view by
 * resource id, casts it to the field's declared type and stores it on the target. unbind clears
 * the same nineteen fields. The ViewBinder interface fixes the call order: bind runs before the
 * activity touches any field, and unbind runs when the views are released.
 */
package com.android.fpvis.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.fpvis.R;
import com.android.zhfp.view.MyListViewForScorllView;

/**
 * Type parameter T lets the same binder serve any subclass of the activity, because every field
 * write goes through the target's package-visible fields.
 */
public class InfoHelp_PerChsActivity$$ViewBinder<T extends InfoHelp_PerChsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener below is attached to the view found
    // just before it.
    View view;
    // findRequiredView fails with an error that quotes the description string when the id is
    // absent from the layout, so the message names both the field and the click method.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    // castView checks the view against the field's declared type and reports a mismatch using the
    // same description.
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The debouncing listener drops a repeat click that arrives before the earlier one has been
    // handled, then calls doClick. The activity's onClick switches on the view id, so one method
    // serves every bound button.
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
    view = finder.findRequiredView(source, R.id.search_layout, "field 'searchLayout'");
    target.searchLayout = finder.castView(view, R.id.search_layout, "field 'searchLayout'");
    view = finder.findRequiredView(source, R.id.line1, "field 'line1'");
    // line1 is declared as a plain View, so it is stored without a cast.
    target.line1 = view;
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
    view = finder.findRequiredView(source, R.id.choose_depart, "field 'chooseDepart'");
    target.chooseDepart = finder.castView(view, R.id.choose_depart, "field 'chooseDepart'");
    view = finder.findRequiredView(source, R.id.choose_all, "field 'chooseAll' and method 'onClick'");
    target.chooseAll = finder.castView(view, R.id.choose_all, "field 'chooseAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.radiogroup, "field 'radiogroup'");
    target.radiogroup = finder.castView(view, R.id.radiogroup, "field 'radiogroup'");
    view = finder.findRequiredView(source, R.id.choose_layout, "field 'chooseLayout'");
    target.chooseLayout = finder.castView(view, R.id.choose_layout, "field 'chooseLayout'");
    view = finder.findRequiredView(source, R.id.line2, "field 'line2'");
    // line2, like line1, needs no cast.
    target.line2 = view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.button_cancel, "field 'buttonCancel' and method 'onClick'");
    target.buttonCancel = finder.castView(view, R.id.button_cancel, "field 'buttonCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_ok, "field 'buttonOk' and method 'onClick'");
    target.buttonOk = finder.castView(view, R.id.button_ok, "field 'buttonOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.bottom_layout, "field 'bottomLayout'");
  }

  /**
   * Only the field references are nulled here. The click listeners stay attached to the views
   * themselves.
   */
  @Override
  public void unbind(T target) {
    target.btnBack = null;
    target.titleText = null;
    target.btnNextRecord = null;
    target.btnNext = null;
    target.editTextKey = null;
    target.searchbtn = null;
    target.searchlinear = null;
    target.searchLayout = null;
    target.line1 = null;
    target.text = null;
    target.chooseDepart = null;
    target.chooseAll = null;
    target.radiogroup = null;
    target.chooseLayout = null;
    target.line2 = null;
    target.listview = null;
    target.buttonCancel = null;
    target.buttonOk = null;
    target.bottomLayout = null;
  }
}
