/*
 * Generated ButterKnife binder that connects DepartmentPeopleActivity's four view fields and its
 * onClick method to the views of the inflated layout. bind looks up each required view by id,
 * casts it into its field and attaches click listeners, and unbind sets the same four fields back
 * to null.
 */
package com.android.fpvis.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.fpvis.R;
import com.lorroza.cus.client.pub.view.XListView;

public class DepartmentPeopleActivity$$ViewBinder<T extends DepartmentPeopleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, and its error message includes the quoted
    // description.
    view = finder.findRequiredView(source, R.id.editText_key, "field 'mEditTextKey'");
    target.mEditTextKey = finder.castView(view, R.id.editText_key, "field 'mEditTextKey'");
    view = finder.findRequiredView(source, R.id.searchbtn, "field 'mSearchbtn' and method 'onClick'");
    target.mSearchbtn = finder.castView(view, R.id.searchbtn, "field 'mSearchbtn'");
    // The debouncing listener ignores further clicks until the first one has been handled, then
    // forwards the click to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.listview_group, "field 'mListview'");
    target.mListview = finder.castView(view, R.id.listview_group, "field 'mListview'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'mTitleText'");
    target.mTitleText = finder.castView(view, R.id.title_text, "field 'mTitleText'");
    // The back button has no field, only a click listener, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mEditTextKey = null;
    target.mSearchbtn = null;
    target.mListview = null;
    target.mTitleText = null;
  }
}
