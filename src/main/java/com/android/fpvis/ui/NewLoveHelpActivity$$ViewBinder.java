/*
 * Binds NewLoveHelpActivity's layout views to its fields and routes their clicks to its onClick
 * method. bind looks up each view by id in the source through the finder, casts it to the field's
 * type and stores it on the target. It also gives the seven clickable views a debouncing listener
 * that forwards to onClick. unbind clears every field that bind set, so bind must run before the
 * fields are used.
 */
package com.android.fpvis.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorroza.cus.client.pub.view.XListView;

/**
 * T is bounded by the activity so subclasses can reuse this binder, and every write goes straight
 * to the target's fields, which therefore must not be private.
 */
public class NewLoveHelpActivity$$ViewBinder<T extends NewLoveHelpActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a view missing from source makes binding fail rather
   * than leave a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a failure message points at both
    // uses of this id.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // DebouncingOnClickListener filters repeated clicks that arrive in quick succession before
    // calling doClick, and doClick passes the clicked view on so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_text, "field 'titleText'"), R.id.title_text, "field 'titleText'");
    target.btnNextRecord = finder.castView(finder.findRequiredView(source, R.id.btn_next_record, "field 'btnNextRecord'"), R.id.btn_next_record, "field 'btnNextRecord'");
    target.btnNext = finder.castView(finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'"), R.id.btn_next, "field 'btnNext'");
    view = finder.findRequiredView(source, R.id.left, "field 'left' and method 'onClick'");
    target.left = finder.castView(view, R.id.left, "field 'left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mid, "field 'mid' and method 'onClick'");
    target.mid = finder.castView(view, R.id.mid, "field 'mid'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right, "field 'right' and method 'onClick'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field is a plain View, so the found view is stored without castView.
    view = finder.findRequiredView(source, R.id.left_view, "field 'leftView'");
    target.leftView = view;
    view = finder.findRequiredView(source, R.id.left_msg, "field 'leftMsg' and method 'onClick'");
    target.leftMsg = finder.castView(view, R.id.left_msg, "field 'leftMsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mid_view, "field 'midView'");
    target.midView = view;
    view = finder.findRequiredView(source, R.id.mid_msg, "field 'midMsg' and method 'onClick'");
    target.midMsg = finder.castView(view, R.id.mid_msg, "field 'midMsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right_view, "field 'rightView'");
    target.rightView = view;
    view = finder.findRequiredView(source, R.id.right_msg, "field 'rightMsg' and method 'onClick'");
    target.rightMsg = finder.castView(view, R.id.right_msg, "field 'rightMsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list view is only stored; its pull listeners are attached by the activity itself.
    target.listViewSc = finder.castView(finder.findRequiredView(source, R.id.list_view_sc, "field 'listViewSc'"), R.id.list_view_sc, "field 'listViewSc'");
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views, which still hold
   * the target.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.titleText = null;
    target.btnNextRecord = null;
    target.btnNext = null;
    target.left = null;
    target.mid = null;
    target.right = null;
    target.leftView = null;
    target.leftMsg = null;
    target.midView = null;
    target.midMsg = null;
    target.rightView = null;
    target.rightMsg = null;
    target.listViewSc = null;
  }
}
