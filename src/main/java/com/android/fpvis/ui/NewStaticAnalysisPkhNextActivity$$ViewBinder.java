/*
 * Wires the activity's layout views into its fields with ButterKnife's Finder, and clears them
 * again on unbind. bind looks up each required view by id in the source, casts it into the
 * matching target field, and gives only the back button a click listener that calls the target's
 * onClick. unbind nulls the same six fields that bind filled.
 */
package com.android.fpvis.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.fpvis.R;
import com.android.zhfp.view.MyListViewForScorllView;

public class NewStaticAnalysisPkhNextActivity$$ViewBinder<T extends NewStaticAnalysisPkhNextActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is missing from the layout, so
    // every id bound here must exist in the inflated view.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap on
    // back calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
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
    // Nulls every field assigned in bind, so the activity holds no view references after
    // unbinding.
    target.btnBack = null;
    target.titleText = null;
    target.btnNextRecord = null;
    target.btnNext = null;
    target.totalNum = null;
    target.listPkh = null;
  }
}
