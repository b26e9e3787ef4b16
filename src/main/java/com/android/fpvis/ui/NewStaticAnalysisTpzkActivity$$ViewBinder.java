/*
 * Attaches the views of NewStaticAnalysisTpzkActivity to its fields and connects its back button.
 * bind finds each view by id in the source, casts it to the field's type and stores it on the
 * target. unbind clears the same six fields. Every lookup is required, so bind must run once the
 * layout is inflated; a missing id fails with the description string, which names the field.
 */
package com.android.fpvis.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.zhfp.view.MyListViewForScorllView;

public class NewStaticAnalysisTpzkActivity$$ViewBinder<T extends NewStaticAnalysisTpzkActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back button is found once and used twice: it is stored in btnBack and receives the click
    // handler below.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = (Button) finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The debouncing listener drops taps that come while an earlier tap is still being handled, so
    // a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = (TextView) finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.btn_next_record, "field 'btnNextRecord'");
    target.btnNextRecord = (Button) finder.castView(view, R.id.btn_next_record, "field 'btnNextRecord'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = (Button) finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view = finder.findRequiredView(source, R.id.total_num, "field 'totalNum'");
    target.totalNum = (TextView) finder.castView(view, R.id.total_num, "field 'totalNum'");
    view = finder.findRequiredView(source, R.id.list_pkh, "field 'listPkh'");
    target.listPkh = (MyListViewForScorllView) finder.castView(view, R.id.list_pkh, "field 'listPkh'");
  }

  /**
   * Nulls each field that bind set. The click listener stays attached to the view itself.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.titleText = null;
    target.btnNextRecord = null;
    target.btnNext = null;
    target.totalNum = null;
    target.listPkh = null;
  }
}
