/*
 * Wires the views of NewStaticAnalysisDhcsNextActivity's screen into the activity's fields and
 * detaches them again. bind finds six views by resource ID in the given source and casts each one
 * to its field's type. It also gives the back button a debounced click handler that calls the
 * activity's onClick. unbind clears the same six fields so the activity no longer holds the views.
 * bind must run before the activity reads any of these fields.
 */
package com.android.fpvis.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.fpvis.R;
import com.android.zhfp.view.MyListViewForScorllView;

public class NewStaticAnalysisDhcsNextActivity$$ViewBinder<T extends NewStaticAnalysisDhcsNextActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes this text if the layout has no view with
    // this ID, so every ID bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // DebouncingOnClickListener drops a click that comes right after another one, so a quick
    // double tap on back calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.btn_next_record, "field 'btnNextRecord'");
    target.btnNextRecord = finder.castView(view, R.id.btn_next_record, "field 'btnNextRecord'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view = finder.findRequiredView(source, R.id.total_num, "field 'totalNum'");
    target.totalNum = finder.castView(view, R.id.total_num, "field 'totalNum'");
    view = finder.findRequiredView(source, R.id.list_pkh, "field 'listPkh'");
    target.listPkh = finder.castView(view, R.id.list_pkh, "field 'listPkh'");
  }

  @Override public void unbind(T target) {
    target.btnBack = null;
    target.titleText = null;
    target.btnNextRecord = null;
    target.btnNext = null;
    target.totalNum = null;
    target.listPkh = null;
  }
}
