/*
 * Binds the search screen's layout views to the activity's fields and connects its two clickable
 * views, back and search, to the activity's onClick. bind has to run after the layout exists,
 * because each lookup goes through the finder against the source view tree. unbind drops the same
 * field references, so the activity no longer holds the views.
 */
package com.android.fpvis.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * The type parameter lets this binder serve the activity or any subclass of it, because it only
 * touches fields and the onClick method that CapitalInquiryListSearchActivity declares.
 */
public class CapitalInquiryListSearchActivity$$ViewBinder<T extends CapitalInquiryListSearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched with findRequiredView and then cast to the field's declared type.
   * findRequiredView throws an exception naming the field when the id is absent, so a layout
   * missing any of these ids stops binding at that view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // Clicks go through ButterKnife's debouncing listener, so a second click that arrives before
    // the first has been handled is dropped instead of calling onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The views from here up to the search button are bound as fields only; their behaviour comes
    // from the touch listeners the activity installs in init.
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.btn_next_record, "field 'btnNextRecord'");
    target.btnNextRecord = finder.castView(view, R.id.btn_next_record, "field 'btnNextRecord'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view = finder.findRequiredView(source, R.id.time_edit, "field 'timeEdit'");
    target.timeEdit = finder.castView(view, R.id.time_edit, "field 'timeEdit'");
    view = finder.findRequiredView(source, R.id.time_right_image, "field 'timeRightImage'");
    target.timeRightImage = finder.castView(view, R.id.time_right_image, "field 'timeRightImage'");
    view = finder.findRequiredView(source, R.id.town_edit, "field 'townEdit'");
    target.townEdit = finder.castView(view, R.id.town_edit, "field 'townEdit'");
    view = finder.findRequiredView(source, R.id.town_right_image, "field 'townRightImage'");
    target.townRightImage = finder.castView(view, R.id.town_right_image, "field 'townRightImage'");
    view = finder.findRequiredView(source, R.id.country_edit, "field 'countryEdit'");
    target.countryEdit = finder.castView(view, R.id.country_edit, "field 'countryEdit'");
    view = finder.findRequiredView(source, R.id.country_right_image, "field 'countryRightImage'");
    target.countryRightImage = finder.castView(view, R.id.country_right_image, "field 'countryRightImage'");
    view = finder.findRequiredView(source, R.id.poverty_edit, "field 'povertyEdit'");
    target.povertyEdit = finder.castView(view, R.id.poverty_edit, "field 'povertyEdit'");
    view = finder.findRequiredView(source, R.id.poverty_right_image, "field 'povertyRightImage'");
    target.povertyRightImage = finder.castView(view, R.id.poverty_right_image, "field 'povertyRightImage'");
    view = finder.findRequiredView(source, R.id.reason_edit, "field 'reasonEdit'");
    target.reasonEdit = finder.castView(view, R.id.reason_edit, "field 'reasonEdit'");
    view = finder.findRequiredView(source, R.id.reason_right_image, "field 'reasonRightImage'");
    target.reasonRightImage = finder.castView(view, R.id.reason_right_image, "field 'reasonRightImage'");
    view = finder.findRequiredView(source, R.id.name_logo, "field 'nameLogo'");
    target.nameLogo = finder.castView(view, R.id.name_logo, "field 'nameLogo'");
    view = finder.findRequiredView(source, R.id.name_edit, "field 'nameEdit'");
    target.nameEdit = finder.castView(view, R.id.name_edit, "field 'nameEdit'");
    view = finder.findRequiredView(source, R.id.number_edit, "field 'numberEdit'");
    target.numberEdit = finder.castView(view, R.id.number_edit, "field 'numberEdit'");
    view = finder.findRequiredView(source, R.id.search_button, "field 'searchButton' and method 'onClick'");
    target.searchButton = finder.castView(view, R.id.search_button, "field 'searchButton'");
    // The search button shares the back button's onClick entry point, and the activity tells the
    // two apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears all eighteen bound fields in the same order they were bound; the click listeners stay
   * attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.titleText = null;
    target.btnNextRecord = null;
    target.btnNext = null;
    target.timeEdit = null;
    target.timeRightImage = null;
    target.townEdit = null;
    target.townRightImage = null;
    target.countryEdit = null;
    target.countryRightImage = null;
    target.povertyEdit = null;
    target.povertyRightImage = null;
    target.reasonEdit = null;
    target.reasonRightImage = null;
    target.nameLogo = null;
    target.nameEdit = null;
    target.numberEdit = null;
    target.searchButton = null;
  }
}
