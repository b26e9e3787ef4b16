/*
 * Connects each annotated view field of a HelpEachOtherFragment to the view with the matching id
 * under the given source, and forwards clicks from five of those views to the fragment's onClick.
 * bind looks up every id with findRequiredView, which in ButterKnife fails at once when an id is
 * absent instead of leaving a null field, then casts the view to the field's type. unbind is the
 * reverse step: it nulls the same fields so the fragment no longer holds views after they are
 * released.
 */
package com.android.fpvis.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorroza.cus.client.pub.view.XListView;

public class HelpEachOtherFragment$$ViewBinder<T extends HelpEachOtherFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups in field order; any missing id aborts the bind, and the description string
   * names the field in the error. The target is final so the anonymous click listeners below can
   * reach it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.editText_key, "field 'editTextKey'");
    target.editTextKey = finder.castView(view, R.id.editText_key, "field 'editTextKey'");
    view = finder.findRequiredView(source, R.id.searchbtn, "field 'searchbtn' and method 'onClick'");
    target.searchbtn = finder.castView(view, R.id.searchbtn, "field 'searchbtn'");
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, then passes the view on, so the fragment's single onClick tells sources apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.searchlinear, "field 'searchlinear'");
    target.searchlinear = finder.castView(view, R.id.searchlinear, "field 'searchlinear'");
    view = finder.findRequiredView(source, R.id.search_to_bottom, "field 'searchToBottom' and method 'onClick'");
    target.searchToBottom = finder.castView(view, R.id.search_to_bottom, "field 'searchToBottom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.village_tv, "field 'villageTv'");
    target.villageTv = finder.castView(view, R.id.village_tv, "field 'villageTv'");
    view = finder.findRequiredView(source, R.id.search_village, "field 'searchVillage'");
    target.searchVillage = finder.castView(view, R.id.search_village, "field 'searchVillage'");
    view = finder.findRequiredView(source, R.id.village_vw, "field 'villageVw' and method 'onClick'");
    target.villageVw = finder.castView(view, R.id.village_vw, "field 'villageVw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_tv, "field 'searchTv'");
    target.searchTv = finder.castView(view, R.id.search_tv, "field 'searchTv'");
    view = finder.findRequiredView(source, R.id.search_time, "field 'searchTime'");
    target.searchTime = finder.castView(view, R.id.search_time, "field 'searchTime'");
    view = finder.findRequiredView(source, R.id.time_vw, "field 'timeVw' and method 'onClick'");
    target.timeVw = finder.castView(view, R.id.time_vw, "field 'timeVw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_all, "field 'searchAll' and method 'onClick'");
    target.searchAll = finder.castView(view, R.id.search_all, "field 'searchAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_line, "field 'topLine'");
    // The field is declared as a plain View, so no cast is needed.
    target.topLine = view;
    view = finder.findRequiredView(source, R.id.search_container, "field 'searchContainer'");
    target.searchContainer = finder.castView(view, R.id.search_container, "field 'searchContainer'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  /**
   * Clears every field set in bind, one for one; a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.editTextKey = null;
    target.searchbtn = null;
    target.searchlinear = null;
    target.searchToBottom = null;
    target.villageTv = null;
    target.searchVillage = null;
    target.villageVw = null;
    target.searchTv = null;
    target.searchTime = null;
    target.timeVw = null;
    target.searchAll = null;
    target.topLine = null;
    target.searchContainer = null;
    target.listview = null;
  }
}
