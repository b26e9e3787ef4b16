/*
 * Connects the detail screen's fields to the views of its inflated layout and sends two of those
 * views' clicks to the screen's click handler. bind looks up each of the thirteen views by id in
 * the source, casts it to the field's type and stores it on the target. unbind clears the same
 * thirteen fields, so it pairs with an earlier bind on that target.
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

public class HelpMeInfoActivity$$ViewBinder<T extends HelpMeInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each click listener must be attached right after
    // its own lookup and before the variable is reassigned.
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted text names the
    // field and method in that error; views after the missing one are then left unbound.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The debouncing listener ignores a click that follows another before the main thread has
    // handled the first, then passes the view to target.onClick, which tells the back button from
    // the praise row by its id.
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
    // The praise row gets the same forwarding listener as the back button; onClick decides by view
    // id whether a tap sends a praise request.
    view = finder.findRequiredView(source, R.id.linear, "field 'linear' and method 'onClick'");
    target.linear = finder.castView(view, R.id.linear, "field 'linear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.list_pkh, "field 'listPkh'");
    target.listPkh = finder.castView(view, R.id.list_pkh, "field 'listPkh'");
  }

  @Override
  public void unbind(T target) {
    // Clearing each field drops the activity's references to its views, so any use of them after
    // unbind sees null.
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
