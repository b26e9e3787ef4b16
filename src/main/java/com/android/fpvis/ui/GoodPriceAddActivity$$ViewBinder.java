/*
 * Connects GoodPriceAddActivity to its layout. bind looks up each view by resource id, stores it
 * in the matching field of the activity and hooks the back and add buttons to the activity's
 * onClick; unbind clears those fields again. The views must already exist in source when bind
 * runs, since every lookup is a required one.
 */
package com.android.fpvis.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class GoodPriceAddActivity$$ViewBinder<T extends GoodPriceAddActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step reuses the local view. findRequiredView fetches the view by id, and its description
   * string names the field (and method) to report if the view is absent; castView then converts
   * the view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The debounced listener forwards the click to target.onClick, which tells the back button
    // from the add button by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p1
      ) {
        target.onClick(p1);
      }
    });
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.btn_next_record, "field 'btnNextRecord'");
    target.btnNextRecord = finder.castView(view, R.id.btn_next_record, "field 'btnNextRecord'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view = finder.findRequiredView(source, R.id.help_name, "field 'helpName'");
    target.helpName = finder.castView(view, R.id.help_name, "field 'helpName'");
    view = finder.findRequiredView(source, R.id.help_content, "field 'helpContent'");
    target.helpContent = finder.castView(view, R.id.help_content, "field 'helpContent'");
    view = finder.findRequiredView(source, R.id.picgride, "field 'picgride'");
    target.picgride = finder.castView(view, R.id.picgride, "field 'picgride'");
    view = finder.findRequiredView(source, R.id.pic_layout_detail, "field 'picLayoutDetail'");
    target.picLayoutDetail = finder.castView(view, R.id.pic_layout_detail, "field 'picLayoutDetail'");
    view = finder.findRequiredView(source, R.id.personname, "field 'personname'");
    target.personname = finder.castView(view, R.id.personname, "field 'personname'");
    view = finder.findRequiredView(source, R.id.relation_name, "field 'relationName'");
    target.relationName = finder.castView(view, R.id.relation_name, "field 'relationName'");
    view = finder.findRequiredView(source, R.id.telp, "field 'telp'");
    target.telp = finder.castView(view, R.id.telp, "field 'telp'");
    view = finder.findRequiredView(source, R.id.relation_tel, "field 'relationTel'");
    target.relationTel = finder.castView(view, R.id.relation_tel, "field 'relationTel'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.linear_price, "field 'linearPrice'");
    target.linearPrice = finder.castView(view, R.id.linear_price, "field 'linearPrice'");
    // priceView is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.price_view, "field 'priceView'");
    target.priceView = view;
    view = finder.findRequiredView(source, R.id.add, "field 'add' and method 'onClick'");
    target.add = finder.castView(view, R.id.add, "field 'add'");
    // This forwards clicks the same way as the back button, so both buttons share one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p1
      ) {
        target.onClick(p1);
      }
    });
  }

  /**
   * Sets all sixteen bound fields to null so the activity no longer references its views; the
   * click listeners set in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.titleText = null;
    target.btnNextRecord = null;
    target.btnNext = null;
    target.helpName = null;
    target.helpContent = null;
    target.picgride = null;
    target.picLayoutDetail = null;
    target.personname = null;
    target.relationName = null;
    target.telp = null;
    target.relationTel = null;
    target.price = null;
    target.linearPrice = null;
    target.priceView = null;
    target.add = null;
  }
}
