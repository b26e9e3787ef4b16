/*
 * Links twelve view fields of PinKunXianFragment to views in a layout and later clears them. bind
 * looks up each view by id through the ButterKnife finder in the given source. It casts the view
 * to the field's declared type and stores it directly in the target. unbind sets the same twelve
 * fields back to null. bind must run before the fragment touches any of these fields, and unbind
 * drops the view references once the views are gone.
 */
package com.android.fpvis.ui;

import android.view.View;

import butterknife.ButterKnife;

public class PinKunXianFragment$$ViewBinder<T extends com.android.fpvis.ui.PinKunXianFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails when source holds no view with that id, and its description
   * string names the field. So a layout lacking any of these ids stops binding at that step
   * instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_top_pinkuncun_fragment, "field 'ivTopPinkuncunFragment'");
    // castView converts to the type of the receiving field, here a Banner, so a view of any other
    // type under this id fails at this step.
    target.ivTopPinkuncunFragment = finder.castView(view, R.id.iv_top_pinkuncun_fragment, "field 'ivTopPinkuncunFragment'");
    view = finder.findRequiredView(source, R.id.title_below_pic, "field 'titleBelowPic'");
    target.titleBelowPic = finder.castView(view, R.id.title_below_pic, "field 'titleBelowPic'");
    view = finder.findRequiredView(source, R.id.linearlayout_top, "field 'linearlayoutTop'");
    target.linearlayoutTop = finder.castView(view, R.id.linearlayout_top, "field 'linearlayoutTop'");
    view = finder.findRequiredView(source, R.id.poor_state_info_text, "field 'poorStateInfoText'");
    target.poorStateInfoText = finder.castView(view, R.id.poor_state_info_text, "field 'poorStateInfoText'");
    view = finder.findRequiredView(source, R.id.total_window_num, "field 'totalWindowNum'");
    target.totalWindowNum = finder.castView(view, R.id.total_window_num, "field 'totalWindowNum'");
    view = finder.findRequiredView(source, R.id.total_people_num, "field 'totalPeopleNum'");
    target.totalPeopleNum = finder.castView(view, R.id.total_people_num, "field 'totalPeopleNum'");
    view = finder.findRequiredView(source, R.id.poor_window_num, "field 'poorWindowNum'");
    target.poorWindowNum = finder.castView(view, R.id.poor_window_num, "field 'poorWindowNum'");
    view = finder.findRequiredView(source, R.id.poor_people_num, "field 'poorPeopleNum'");
    target.poorPeopleNum = finder.castView(view, R.id.poor_people_num, "field 'poorPeopleNum'");
    view = finder.findRequiredView(source, R.id.base_state_title, "field 'baseStateTitle'");
    target.baseStateTitle = finder.castView(view, R.id.base_state_title, "field 'baseStateTitle'");
    view = finder.findRequiredView(source, R.id.state_info_text, "field 'stateInfoText'");
    target.stateInfoText = finder.castView(view, R.id.state_info_text, "field 'stateInfoText'");
    view = finder.findRequiredView(source, R.id.linearlayout_state_info, "field 'linearlayoutStateInfo'");
    target.linearlayoutStateInfo = finder.castView(view, R.id.linearlayout_state_info, "field 'linearlayoutStateInfo'");
    view = finder.findRequiredView(source, R.id.linearlayout_poor_info, "field 'linearlayoutPoorInfo'");
    target.linearlayoutPoorInfo = finder.castView(view, R.id.linearlayout_poor_info, "field 'linearlayoutPoorInfo'");
  }

  /**
   * Must null exactly the fields that bind sets; a field added to bind but left out here keeps its
   * view referenced after unbind.
   */
  @Override public void unbind(T target) {
    target.ivTopPinkuncunFragment = null;
    target.titleBelowPic = null;
    target.linearlayoutTop = null;
    target.poorStateInfoText = null;
    target.totalWindowNum = null;
    target.totalPeopleNum = null;
    target.poorWindowNum = null;
    target.poorPeopleNum = null;
    target.baseStateTitle = null;
    target.stateInfoText = null;
    target.linearlayoutStateInfo = null;
    target.linearlayoutPoorInfo = null;
  }
}
