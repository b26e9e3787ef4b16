/*
 * Connects each annotated field of AccountMessageActivity to the view with the matching id, found
 * through the Finder in source, and clears those fields again in unbind. findRequiredView fails
 * when an id is missing, so bind only works with a layout that holds every id listed here.
 * castView converts each found view to the field's declared type. Only the back button and item1
 * get click listeners, and both call target.onClick, which tells them apart by view id.
 */
package com.android.fpvis.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AccountMessageActivity$$ViewBinder<T extends AccountMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and the method to report if this id is absent from
    // source.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // DebouncingOnClickListener ignores a tap that comes right after another one, so a quick
    // double tap reaches onClick once.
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
    view = finder.findRequiredView(source, R.id.tv_list_item, "field 'tvListItem'");
    target.tvListItem = finder.castView(view, R.id.tv_list_item, "field 'tvListItem'");
    view = finder.findRequiredView(source, R.id.slipbtn, "field 'slipbtn'");
    target.slipbtn = finder.castView(view, R.id.slipbtn, "field 'slipbtn'");
    view = finder.findRequiredView(source, R.id.item, "field 'item'");
    target.item = finder.castView(view, R.id.item, "field 'item'");
    view = finder.findRequiredView(source, R.id.line2, "field 'line2'");
    // line2 is declared as a plain View, so it is assigned without a cast.
    target.line2 = view;
    view = finder.findRequiredView(source, R.id.tv_list_item1, "field 'tvListItem1'");
    target.tvListItem1 = finder.castView(view, R.id.tv_list_item1, "field 'tvListItem1'");
    view = finder.findRequiredView(source, R.id.iv_image_item, "field 'ivImageItem'");
    target.ivImageItem = finder.castView(view, R.id.iv_image_item, "field 'ivImageItem'");
    view = finder.findRequiredView(source, R.id.item1, "field 'item1' and method 'onClick'");
    target.item1 = finder.castView(view, R.id.item1, "field 'item1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Sets every field filled in bind back to null. Listeners already set on the views are not
   * removed here.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.titleText = null;
    target.btnNextRecord = null;
    target.btnNext = null;
    target.tvListItem = null;
    target.slipbtn = null;
    target.item = null;
    target.line2 = null;
    target.tvListItem1 = null;
    target.ivImageItem = null;
    target.item1 = null;
  }
}
