/*
 * Binds four views of a PoorFamilyScFragment: bind looks up each id in the source view and assigns
 * it to the matching field, and unbind clears those same fields.
 */
package com.android.fpvis.ui;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.zhfp.view.MyListViewForScorllView;

public class PoorFamilyScFragment$$ViewBinder<T extends PoorFamilyScFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout lacking one of these ids fails here; the quoted field
    // text is used in that failure message.
    view = finder.findRequiredView(source, R.id.user_tv, "field 'userTv'");
    target.userTv = finder.castView(view, R.id.user_tv, "field 'userTv'");
    view = finder.findRequiredView(source, R.id.id_card_tv, "field 'idCardTv'");
    target.idCardTv = finder.castView(view, R.id.id_card_tv, "field 'idCardTv'");
    view = finder.findRequiredView(source, R.id.list_view_fc, "field 'listViewFc'");
    target.listViewFc = finder.castView(view, R.id.list_view_fc, "field 'listViewFc'");
    view = finder.findRequiredView(source, R.id.extra_view, "field 'extraView'");
    target.extraView = finder.castView(view, R.id.extra_view, "field 'extraView'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields lets the fragment drop its view references once unbound.
    target.userTv = null;
    target.idCardTv = null;
    target.listViewFc = null;
    target.extraView = null;
  }
}
