/*
 * Connects each of the 18 view fields of InfoHistoryActivity to the view with the matching layout
 * id, and routes clicks from the back button and the address row to the activity's onClick. bind
 * casts each found view to the field's declared type and stores it on the target; unbind sets the
 * same 18 fields back to null. bind needs a source that already holds the inflated layout, because
 * every lookup is a required one and fails on a missing id.
 */
package com.android.fpvis.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.zhfp.view.MyListViewForScorllView;

public class InfoHistoryActivity$$ViewBinder<T extends InfoHistoryActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The order of lookups does not matter, since each field is found by its own id; only btn_back
   * and addr_vw also receive a click listener.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // DebouncingOnClickListener drops further clicks that arrive right after one it has already
    // delivered, so a rapid double tap runs onClick only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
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
    view = finder.findRequiredView(source, R.id.date_tv, "field 'dateTv'");
    target.dateTv = finder.castView(view, R.id.date_tv, "field 'dateTv'");
    view = finder.findRequiredView(source, R.id.date_vw, "field 'dateVw'");
    target.dateVw = finder.castView(view, R.id.date_vw, "field 'dateVw'");
    view = finder.findRequiredView(source, R.id.user_tv, "field 'userTv'");
    target.userTv = finder.castView(view, R.id.user_tv, "field 'userTv'");
    view = finder.findRequiredView(source, R.id.obj_tv, "field 'objTv'");
    target.objTv = finder.castView(view, R.id.obj_tv, "field 'objTv'");
    view = finder.findRequiredView(source, R.id.analy_pf_tv, "field 'analyPfTv'");
    target.analyPfTv = finder.castView(view, R.id.analy_pf_tv, "field 'analyPfTv'");
    view = finder.findRequiredView(source, R.id.analy_tv, "field 'analyTv'");
    target.analyTv = finder.castView(view, R.id.analy_tv, "field 'analyTv'");
    view = finder.findRequiredView(source, R.id.file_iv, "field 'fileIv'");
    target.fileIv = finder.castView(view, R.id.file_iv, "field 'fileIv'");
    view = finder.findRequiredView(source, R.id.addr_tv, "field 'addrTv'");
    target.addrTv = finder.castView(view, R.id.addr_tv, "field 'addrTv'");
    // The description names both the field and the method, so a missing addr_vw is reported as
    // breaking both the field binding and the click binding.
    view = finder.findRequiredView(source, R.id.addr_vw, "field 'addrVw' and method 'onClick'");
    target.addrVw = finder.castView(view, R.id.addr_vw, "field 'addrVw'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.hide, "field 'hide'");
    target.hide = finder.castView(view, R.id.hide, "field 'hide'");
    view = finder.findRequiredView(source, R.id.main_vw, "field 'mainVw'");
    target.mainVw = finder.castView(view, R.id.main_vw, "field 'mainVw'");
    view = finder.findRequiredView(source, R.id.item2, "field 'item2'");
    target.item2 = finder.castView(view, R.id.item2, "field 'item2'");
    view = finder.findRequiredView(source, R.id.file_list, "field 'fileList'");
    target.fileList = finder.castView(view, R.id.file_list, "field 'fileList'");
    view = finder.findRequiredView(source, R.id.item3, "field 'item3'");
    target.item3 = finder.castView(view, R.id.item3, "field 'item3'");
  }

  /**
   * Clears only the field references; the listeners set in bind stay on the views and still point
   * at the target.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.titleText = null;
    target.btnNextRecord = null;
    target.btnNext = null;
    target.dateTv = null;
    target.dateVw = null;
    target.userTv = null;
    target.objTv = null;
    target.analyPfTv = null;
    target.analyTv = null;
    target.fileIv = null;
    target.addrTv = null;
    target.addrVw = null;
    target.hide = null;
    target.mainVw = null;
    target.item2 = null;
    target.fileList = null;
    target.item3 = null;
  }
}
