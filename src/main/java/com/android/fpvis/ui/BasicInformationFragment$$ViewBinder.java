/*
 * Connects BasicInformationFragment's twelve view fields to the views of its inflated layout. bind
 * looks up each view by resource id in source and casts it into the matching field, and unbind
 * clears the same fields. ButterKnife.bind and ButterKnife.unbind call these, so the fields are
 * non-null only between the two calls.
 */
package com.android.fpvis.ui;

import android.view.View;

import butterknife.ButterKnife;

public class BasicInformationFragment$$ViewBinder<T extends BasicInformationFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which throws an exception naming the field from the
   * description string if the id is absent from source, so binding stops at the first missing id.
   * castView then converts the View to the field's declared type, such as ImageView for
   * mImageView4.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.show_nothing, "field 'mShowNothing'");
    target.mShowNothing = finder.castView(view, R.id.show_nothing, "field 'mShowNothing'");
    view = finder.findRequiredView(source, R.id.imageView4, "field 'mImageView4'");
    target.mImageView4 = finder.castView(view, R.id.imageView4, "field 'mImageView4'");
    view = finder.findRequiredView(source, R.id.textView4, "field 'mTextView4'");
    target.mTextView4 = finder.castView(view, R.id.textView4, "field 'mTextView4'");
    view = finder.findRequiredView(source, R.id.item_text, "field 'mItemText'");
    target.mItemText = finder.castView(view, R.id.item_text, "field 'mItemText'");
    view = finder.findRequiredView(source, R.id.tell, "field 'mTell'");
    target.mTell = finder.castView(view, R.id.tell, "field 'mTell'");
    view = finder.findRequiredView(source, R.id.addr, "field 'mAddr'");
    target.mAddr = finder.castView(view, R.id.addr, "field 'mAddr'");
    view = finder.findRequiredView(source, R.id.blank, "field 'mBlank'");
    target.mBlank = finder.castView(view, R.id.blank, "field 'mBlank'");
    view = finder.findRequiredView(source, R.id.blank_card_id, "field 'mBlankCardId'");
    target.mBlankCardId = finder.castView(view, R.id.blank_card_id, "field 'mBlankCardId'");
    view = finder.findRequiredView(source, R.id.yinpin_num, "field 'mYinpinNum'");
    target.mYinpinNum = finder.castView(view, R.id.yinpin_num, "field 'mYinpinNum'");
    view = finder.findRequiredView(source, R.id.pksx, "field 'mPksx'");
    target.mPksx = finder.castView(view, R.id.pksx, "field 'mPksx'");
    view = finder.findRequiredView(source, R.id.zyzpyy, "field 'mZyzpyy'");
    target.mZyzpyy = finder.castView(view, R.id.zyzpyy, "field 'mZyzpyy'");
    view = finder.findRequiredView(source, R.id.qtzyyy, "field 'mQtzyyy'");
    target.mQtzyyy = finder.castView(view, R.id.qtzyyy, "field 'mQtzyyy'");
  }

  /**
   * Nulls every field that bind set, so the fragment keeps no references to views of a destroyed
   * layout. This list must stay in step with bind.
   */
  @Override public void unbind(T target) {
    target.mShowNothing = null;
    target.mImageView4 = null;
    target.mTextView4 = null;
    target.mItemText = null;
    target.mTell = null;
    target.mAddr = null;
    target.mBlank = null;
    target.mBlankCardId = null;
    target.mYinpinNum = null;
    target.mPksx = null;
    target.mZyzpyy = null;
    target.mQtzyyy = null;
  }
}
