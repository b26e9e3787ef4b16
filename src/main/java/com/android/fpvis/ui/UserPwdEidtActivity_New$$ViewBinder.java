/*
 * Connects the password-change screen to its layout. bind looks up eleven views by resource id,
 * casts each to the field's declared type and stores it on the target. It also attaches click
 * handlers to the back and confirm buttons. unbind clears the same eleven fields so the activity
 * stops referencing them. bind must run after the layout is inflated, because every lookup is
 * required.
 */
package com.android.fpvis.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class UserPwdEidtActivity_New$$ViewBinder<T extends UserPwdEidtActivity_New> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the inflated layout, and this description
    // string names the field and method in that failure.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a fast double tap calls onClick once. Both buttons share the activity's single
    // onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.btn_next_record, "field 'btnNextRecord'");
    target.btnNextRecord = finder.castView(view, R.id.btn_next_record, "field 'btnNextRecord'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view = finder.findRequiredView(source, R.id.terminalCode, "field 'terminalCode'");
    target.terminalCode = finder.castView(view, R.id.terminalCode, "field 'terminalCode'");
    view = finder.findRequiredView(source, R.id.layout01, "field 'layout01'");
    target.layout01 = finder.castView(view, R.id.layout01, "field 'layout01'");
    view = finder.findRequiredView(source, R.id.oldPassword, "field 'oldPassword'");
    target.oldPassword = finder.castView(view, R.id.oldPassword, "field 'oldPassword'");
    view = finder.findRequiredView(source, R.id.layout02, "field 'layout02'");
    target.layout02 = finder.castView(view, R.id.layout02, "field 'layout02'");
    view = finder.findRequiredView(source, R.id.newPassword, "field 'newPassword'");
    target.newPassword = finder.castView(view, R.id.newPassword, "field 'newPassword'");
    view = finder.findRequiredView(source, R.id.layout03, "field 'layout03'");
    target.layout03 = finder.castView(view, R.id.layout03, "field 'layout03'");
    // The confirm button is the second and last view wired to onClick; the other nine views are
    // only assigned.
    view = finder.findRequiredView(source, R.id.loginbtn, "field 'loginbtn' and method 'onClick'");
    target.loginbtn = finder.castView(view, R.id.loginbtn, "field 'loginbtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the fields that bind set; the listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.titleText = null;
    target.btnNextRecord = null;
    target.btnNext = null;
    target.terminalCode = null;
    target.layout01 = null;
    target.oldPassword = null;
    target.layout02 = null;
    target.newPassword = null;
    target.layout03 = null;
    target.loginbtn = null;
  }
}
