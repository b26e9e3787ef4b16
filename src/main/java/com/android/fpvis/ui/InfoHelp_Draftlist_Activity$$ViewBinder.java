/*
 * Wires the draft list screen's views into the target activity's fields. bind looks up each
 * required view by id in source, casts it to its field's widget type and stores it. It also
 * attaches a debounced click handler to the back button that calls target.onClick. unbind nulls
 * the same eight fields so the activity stops holding the views.
 */
package com.android.fpvis.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class InfoHelp_Draftlist_Activity$$ViewBinder<T extends com.android.fpvis.ui.InfoHelp_Draftlist_Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source; the description string names the
    // field and method for that error message.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = (Button) finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // Rapid repeated taps are debounced before they reach target.onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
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
    view = finder.findRequiredView(source, R.id.editText_key, "field 'editTextKey'");
    target.editTextKey = (EditText) finder.castView(view, R.id.editText_key, "field 'editTextKey'");
    view = finder.findRequiredView(source, R.id.searchbtn, "field 'searchbtn'");
    target.searchbtn = (ImageButton) finder.castView(view, R.id.searchbtn, "field 'searchbtn'");
    view = finder.findRequiredView(source, R.id.searchlinear, "field 'searchlinear'");
    target.searchlinear = (LinearLayout) finder.castView(view, R.id.searchlinear, "field 'searchlinear'");
    view = finder.findRequiredView(source, R.id.draftlists, "field 'draftlists'");
    target.draftlists = (ListView) finder.castView(view, R.id.draftlists, "field 'draftlists'");
  }

  /**
   * Only the fields are cleared; the click listener set in bind stays on the button view.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.titleText = null;
    target.btnNextRecord = null;
    target.btnNext = null;
    target.editTextKey = null;
    target.searchbtn = null;
    target.searchlinear = null;
    target.draftlists = null;
  }
}
