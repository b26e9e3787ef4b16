/*
 * Binds the activity's views and click handlers to the layout found through the Finder, then
 * releases them. bind looks up fifteen required views by id, casts each to its field's type and
 * stores it on the target. The back and next buttons also get a debounced listener that forwards
 * to the target's onClick. unbind clears the same fields, so bind must run first and the two lists
 * of fields must stay in step.
 */
package com.android.fpvis.ui;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorroza.cus.client.pub.view.XListView;

/**
 * The type bound T must be the progress list activity or a subclass, because bind writes that
 * activity's package-visible fields directly.
 */
public class ProjectProgressListActivity$$ViewBinder<T extends com.android.fpvis.ui.ProjectProgressListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step pairs findRequiredView with castView; the description string names the field, and
   * for the two buttons also onClick, so a failed lookup or a wrong view type can report which
   * member was affected.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    // The same view found for btnBack also receives the click listener. The debouncing wrapper
    // drops a repeat click that arrives while an earlier one is still being handled, then passes
    // the view to target.onClick.
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch'");
    target.btnSearch = finder.castView(view, R.id.btn_search, "field 'btnSearch'");
    // As with the back button, the found view is stored in the field and given a forwarding
    // listener, so onClick can tell the two buttons apart by view id.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tab_left, "field 'tabLeft'");
    target.tabLeft = finder.castView(view, R.id.tab_left, "field 'tabLeft'");
    view = finder.findRequiredView(source, R.id.tab_mid_left, "field 'tabMidLeft'");
    target.tabMidLeft = finder.castView(view, R.id.tab_mid_left, "field 'tabMidLeft'");
    view = finder.findRequiredView(source, R.id.tab_mid, "field 'tabMid'");
    target.tabMid = finder.castView(view, R.id.tab_mid, "field 'tabMid'");
    view = finder.findRequiredView(source, R.id.tab_mid_right, "field 'tabMidRight'");
    target.tabMidRight = finder.castView(view, R.id.tab_mid_right, "field 'tabMidRight'");
    view = finder.findRequiredView(source, R.id.tab_right, "field 'tabRight'");
    target.tabRight = finder.castView(view, R.id.tab_right, "field 'tabRight'");
    view = finder.findRequiredView(source, R.id.radiogroup, "field 'radiogroup'");
    target.radiogroup = finder.castView(view, R.id.radiogroup, "field 'radiogroup'");
    view = finder.findRequiredView(source, R.id.list_left, "field 'listLeft'");
    target.listLeft = finder.castView(view, R.id.list_left, "field 'listLeft'");
    view = finder.findRequiredView(source, R.id.list_mid_left, "field 'listMidLeft'");
    target.listMidLeft = finder.castView(view, R.id.list_mid_left, "field 'listMidLeft'");
    view = finder.findRequiredView(source, R.id.list_mid, "field 'listMid'");
    target.listMid = finder.castView(view, R.id.list_mid, "field 'listMid'");
    view = finder.findRequiredView(source, R.id.list_mid_right, "field 'listMidRight'");
    target.listMidRight = finder.castView(view, R.id.list_mid_right, "field 'listMidRight'");
    view = finder.findRequiredView(source, R.id.list_right, "field 'listRight'");
    target.listRight = finder.castView(view, R.id.list_right, "field 'listRight'");
  }

  /**
   * Clears every field set in bind so the target holds no views after unbinding. The listeners
   * stay on the views themselves, and a new bind is needed before the fields are used again.
   */
  @Override
  public void unbind(T target) {
    target.btnBack = null;
    target.titleText = null;
    target.btnSearch = null;
    target.btnNext = null;
    target.tabLeft = null;
    target.tabMidLeft = null;
    target.tabMid = null;
    target.tabMidRight = null;
    target.tabRight = null;
    target.radiogroup = null;
    target.listLeft = null;
    target.listMidLeft = null;
    target.listMid = null;
    target.listMidRight = null;
    target.listRight = null;
  }
}
