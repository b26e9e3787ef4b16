/*
 * Connects the activity's view fields to the views of its inflated layout, and later lets go of
 * them again. bind looks up each id in source through the finder, casts the view into the matching
 * field of target, and gives the back button a click listener that forwards to target.onClick.
 * unbind sets all twenty fields back to null. bind has to run before the activity reads any bound
 * field, and after unbind every one of those fields is null again.
 */
package com.android.fpvis.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.fpvis.R;
import com.lorroza.cus.client.pub.view.XListView;

/**
 * Generic over T so that one binder serves the activity and any subclass of it. It writes straight
 * into fields the activity declares without an access modifier, which is why the binder sits in
 * the same package.
 */
public class HelpEachOtherDetailActivity$$ViewBinder<T extends com.android.fpvis.ui.HelpEachOtherDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so an id missing from the layout makes binding
   * fail instead of leaving the field null. The text argument only names the field or method in
   * that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap calls target.onClick only once. The clicked view p0 is not used, because onClick takes
    // no parameters.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // Each step reuses the local view variable and overwrites it. The lookups do not depend on
    // each other, so their order does not matter.
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.btn_next_record, "field 'btnNextRecord'");
    target.btnNextRecord = finder.castView(view, R.id.btn_next_record, "field 'btnNextRecord'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view = finder.findRequiredView(source, R.id.first_manager_info, "field 'firstManagerInfo'");
    target.firstManagerInfo = finder.castView(view, R.id.first_manager_info, "field 'firstManagerInfo'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.name_right, "field 'nameRight'");
    target.nameRight = finder.castView(view, R.id.name_right, "field 'nameRight'");
    view = finder.findRequiredView(source, R.id.duty, "field 'duty'");
    target.duty = finder.castView(view, R.id.duty, "field 'duty'");
    view = finder.findRequiredView(source, R.id.captain, "field 'captain'");
    target.captain = finder.castView(view, R.id.captain, "field 'captain'");
    view = finder.findRequiredView(source, R.id.sex, "field 'sex'");
    target.sex = finder.castView(view, R.id.sex, "field 'sex'");
    view = finder.findRequiredView(source, R.id.sex_right, "field 'sexRight'");
    target.sexRight = finder.castView(view, R.id.sex_right, "field 'sexRight'");
    view = finder.findRequiredView(source, R.id.tel, "field 'tel'");
    target.tel = finder.castView(view, R.id.tel, "field 'tel'");
    view = finder.findRequiredView(source, R.id.tel_number, "field 'telNumber'");
    target.telNumber = finder.castView(view, R.id.tel_number, "field 'telNumber'");
    view = finder.findRequiredView(source, R.id.unit, "field 'unit'");
    target.unit = finder.castView(view, R.id.unit, "field 'unit'");
    view = finder.findRequiredView(source, R.id.unit_right, "field 'unitRight'");
    target.unitRight = finder.castView(view, R.id.unit_right, "field 'unitRight'");
    view = finder.findRequiredView(source, R.id.team_left, "field 'teamLeft'");
    target.teamLeft = finder.castView(view, R.id.team_left, "field 'teamLeft'");
    view = finder.findRequiredView(source, R.id.team_right, "field 'teamRight'");
    target.teamRight = finder.castView(view, R.id.team_right, "field 'teamRight'");
    view = finder.findRequiredView(source, R.id.help_village_left, "field 'helpVillageLeft'");
    target.helpVillageLeft = finder.castView(view, R.id.help_village_left, "field 'helpVillageLeft'");
    view = finder.findRequiredView(source, R.id.help_village_right, "field 'helpVillageRight'");
    target.helpVillageRight = finder.castView(view, R.id.help_village_right, "field 'helpVillageRight'");
    // The list is cast to XListView, the type of the activity's field, so the activity can use the
    // pull-refresh and load-more calls that this type has.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  /**
   * Only the field references are cleared. The listener set on the back button in bind stays on
   * that view.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.titleText = null;
    target.btnNextRecord = null;
    target.btnNext = null;
    target.firstManagerInfo = null;
    target.name = null;
    target.nameRight = null;
    target.duty = null;
    target.captain = null;
    target.sex = null;
    target.sexRight = null;
    target.tel = null;
    target.telNumber = null;
    target.unit = null;
    target.unitRight = null;
    target.teamLeft = null;
    target.teamRight = null;
    target.helpVillageLeft = null;
    target.helpVillageRight = null;
    target.listview = null;
  }
}
