/*
 * Binds the annotated fields of AssigPersonInfoActivity to views found by id in source, and clears
 * them again in unbind. Each lookup goes through findRequiredView, which fails if the id is
 * absent, and then through castView to the field's type, so the layout must contain all thirteen
 * ids. Two views, the back button and linear, forward debounced clicks to target.onClick, which
 * tells them apart by id.
 */
package com.android.fpvis.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AssigPersonInfoActivity$$ViewBinder<T extends AssigPersonInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The message names both the field and the onClick method so that a failure report shows both
    // uses of this id.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // Debouncing drops a tap that arrives right after another one, which limits repeated onClick
    // calls from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.btn_next_record, "field 'btnNextRecord'");
    target.btnNextRecord = finder.castView(view, R.id.btn_next_record, "field 'btnNextRecord'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view = finder.findRequiredView(source, R.id.left_image, "field 'leftImage'");
    target.leftImage = finder.castView(view, R.id.left_image, "field 'leftImage'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.relation_name, "field 'relationName'");
    target.relationName = finder.castView(view, R.id.relation_name, "field 'relationName'");
    view = finder.findRequiredView(source, R.id.relation_tel, "field 'relationTel'");
    target.relationTel = finder.castView(view, R.id.relation_tel, "field 'relationTel'");
    view = finder.findRequiredView(source, R.id.left_src, "field 'leftSrc'");
    target.leftSrc = finder.castView(view, R.id.left_src, "field 'leftSrc'");
    view = finder.findRequiredView(source, R.id.praise_num, "field 'praiseNum'");
    target.praiseNum = finder.castView(view, R.id.praise_num, "field 'praiseNum'");
    // Taps on linear drive the one-time praise scan in the activity's onClick.
    view = finder.findRequiredView(source, R.id.linear, "field 'linear' and method 'onClick'");
    target.linear = finder.castView(view, R.id.linear, "field 'linear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    // listPkh receives the FileAdapter once the attachment list arrives.
    view = finder.findRequiredView(source, R.id.list_pkh, "field 'listPkh'");
    target.listPkh = finder.castView(view, R.id.list_pkh, "field 'listPkh'");
  }

  /**
   * Nulls all thirteen fields set in bind. The click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.titleText = null;
    target.btnNextRecord = null;
    target.btnNext = null;
    target.leftImage = null;
    target.name = null;
    target.relationName = null;
    target.relationTel = null;
    target.leftSrc = null;
    target.praiseNum = null;
    target.linear = null;
    target.content = null;
    target.listPkh = null;
  }
}
