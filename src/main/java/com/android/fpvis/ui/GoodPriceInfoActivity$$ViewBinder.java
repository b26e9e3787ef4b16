/*
 * Connects GoodPriceInfoActivity's annotated fields to the views of its layout and releases them
 * again. bind looks up each id in source through the finder, casts the view to the field's type
 * and stores it on target. The back button and the linear container also get a click listener that
 * forwards to target.onClick(View), which tells the two apart by id. unbind clears the same
 * fields, so the two methods must be changed together whenever a bound field is added or removed.
 */
package com.android.fpvis.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.zhfp.view.MyListViewForScorllView;

public class GoodPriceInfoActivity$$ViewBinder<T extends GoodPriceInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent, so every id used
    // here must exist in the layout handed to bind; the description string names the field and
    // method in that failure.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap reaches onClick only once.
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
    view = finder.findRequiredView(source, R.id.image_name, "field 'imageName'");
    target.imageName = finder.castView(view, R.id.image_name, "field 'imageName'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.tel, "field 'tel'");
    target.tel = finder.castView(view, R.id.tel, "field 'tel'");
    view = finder.findRequiredView(source, R.id.good, "field 'good'");
    target.good = finder.castView(view, R.id.good, "field 'good'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.left, "field 'left'");
    target.left = finder.castView(view, R.id.left, "field 'left'");
    view = finder.findRequiredView(source, R.id.left_src, "field 'leftSrc'");
    target.leftSrc = finder.castView(view, R.id.left_src, "field 'leftSrc'");
    view = finder.findRequiredView(source, R.id.praise_num, "field 'praiseNum'");
    target.praiseNum = finder.castView(view, R.id.praise_num, "field 'praiseNum'");
    // The linear view is bound both as a field and as a click source, sharing onClick with the
    // back button.
    view = finder.findRequiredView(source, R.id.linear, "field 'linear' and method 'onClick'");
    target.linear = finder.castView(view, R.id.linear, "field 'linear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.list_pkh, "field 'listPkh'");
    target.listPkh = finder.castView(view, R.id.list_pkh, "field 'listPkh'");
  }

  /**
   * Only the field references are nulled; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.titleText = null;
    target.btnNextRecord = null;
    target.btnNext = null;
    target.imageName = null;
    target.name = null;
    target.tel = null;
    target.good = null;
    target.price = null;
    target.left = null;
    target.leftSrc = null;
    target.praiseNum = null;
    target.linear = null;
    target.content = null;
    target.listPkh = null;
  }
}
