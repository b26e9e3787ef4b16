/*
 * Connects the fields of a ProductionFragment to the views of its inflated layout, and detaches
 * them again. bind looks up each resource id in the source through the ButterKnife Finder, checks
 * the view's type, and stores it on the target. unbind sets the same 44 fields back to null.
 * ProductionFragment calls ButterKnife.bind in onCreateView once the root view exists, and
 * ButterKnife.unbind in onDestroyView, so the fields hold views only between those two calls. Each
 * field assigned in bind has a matching null assignment in unbind, and the two lists must change
 * together when a view is added or removed.
 */
package com.android.fpvis.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.lee.wheel.widget.TextViewLayout;

/**
 * The type parameter lets this binder serve ProductionFragment or any subclass of it, because it
 * touches only fields declared on ProductionFragment. Those fields have no access modifier, so
 * they are package-private, and this class has to sit in the same package to assign them.
 */
public class ProductionFragment$$ViewBinder<T extends ProductionFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs every lookup in a fixed sequence with no early exit. findRequiredView throws when the id
   * is absent from source, and the error message carries the description string, for example
   * "field 'mItem5'". castView throws when the view it found is not of the expected class. One
   * missing or mistyped view therefore aborts the whole bind: fields earlier in the sequence are
   * already assigned and later ones are left untouched. source is the fragment's root view passed
   * from onCreateView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each value is consumed by the cast on the next line
    // before the variable is overwritten.
    View view;
    // Empty-state container; ProductionFragment makes it visible in its failure branch.
    view = finder.findRequiredView(source, R.id.show_nothing, "field 'mShowNothing'");
    target.mShowNothing = (RelativeLayout) finder.castView(view, R.id.show_nothing, "field 'mShowNothing'");
    // Header row, which the fragment hides in that same failure branch.
    view = finder.findRequiredView(source, R.id.top_title, "field 'mTopTitle'");
    target.mTopTitle = (LinearLayout) finder.castView(view, R.id.top_title, "field 'mTopTitle'");
    // The item and new_item ids follow the order in which the fields are declared in
    // ProductionFragment, not numeric order, so item28 is bound before item27. The order has no
    // effect on the result as long as every id exists in the layout.
    view = finder.findRequiredView(source, R.id.item1, "field 'mItem1'");
    target.mItem1 = (TextViewLayout) finder.castView(view, R.id.item1, "field 'mItem1'");
    view = finder.findRequiredView(source, R.id.item2, "field 'mItem2'");
    target.mItem2 = (TextViewLayout) finder.castView(view, R.id.item2, "field 'mItem2'");
    view = finder.findRequiredView(source, R.id.item3, "field 'mItem3'");
    target.mItem3 = (TextViewLayout) finder.castView(view, R.id.item3, "field 'mItem3'");
    view = finder.findRequiredView(source, R.id.item4, "field 'mItem4'");
    target.mItem4 = (TextViewLayout) finder.castView(view, R.id.item4, "field 'mItem4'");
    view = finder.findRequiredView(source, R.id.item5, "field 'mItem5'");
    target.mItem5 = (TextViewLayout) finder.castView(view, R.id.item5, "field 'mItem5'");
    view = finder.findRequiredView(source, R.id.item6, "field 'mItem6'");
    target.mItem6 = (TextViewLayout) finder.castView(view, R.id.item6, "field 'mItem6'");
    view = finder.findRequiredView(source, R.id.item7, "field 'mItem7'");
    target.mItem7 = (TextViewLayout) finder.castView(view, R.id.item7, "field 'mItem7'");
    view = finder.findRequiredView(source, R.id.item8, "field 'mItem8'");
    target.mItem8 = (TextViewLayout) finder.castView(view, R.id.item8, "field 'mItem8'");
    view = finder.findRequiredView(source, R.id.item9, "field 'mItem9'");
    target.mItem9 = (TextViewLayout) finder.castView(view, R.id.item9, "field 'mItem9'");
    view = finder.findRequiredView(source, R.id.item10, "field 'mItem10'");
    target.mItem10 = (TextViewLayout) finder.castView(view, R.id.item10, "field 'mItem10'");
    view = finder.findRequiredView(source, R.id.item11, "field 'mItem11'");
    target.mItem11 = (TextViewLayout) finder.castView(view, R.id.item11, "field 'mItem11'");
    view = finder.findRequiredView(source, R.id.item12, "field 'mItem12'");
    target.mItem12 = (TextViewLayout) finder.castView(view, R.id.item12, "field 'mItem12'");
    view = finder.findRequiredView(source, R.id.item13, "field 'mItem13'");
    target.mItem13 = (TextViewLayout) finder.castView(view, R.id.item13, "field 'mItem13'");
    view = finder.findRequiredView(source, R.id.item14, "field 'mItem14'");
    target.mItem14 = (TextViewLayout) finder.castView(view, R.id.item14, "field 'mItem14'");
    view = finder.findRequiredView(source, R.id.item15, "field 'mItem15'");
    target.mItem15 = (TextViewLayout) finder.castView(view, R.id.item15, "field 'mItem15'");
    view = finder.findRequiredView(source, R.id.item16, "field 'mItem16'");
    target.mItem16 = (TextViewLayout) finder.castView(view, R.id.item16, "field 'mItem16'");
    view = finder.findRequiredView(source, R.id.item17, "field 'mItem17'");
    target.mItem17 = (TextViewLayout) finder.castView(view, R.id.item17, "field 'mItem17'");
    view = finder.findRequiredView(source, R.id.item18, "field 'mItem18'");
    target.mItem18 = (TextViewLayout) finder.castView(view, R.id.item18, "field 'mItem18'");
    // new_item ids are interleaved with the numbered items in declaration order. The fragment
    // later fills them as sub-rows alongside the numbered entries.
    view = finder.findRequiredView(source, R.id.new_item1, "field 'mNewItem1'");
    target.mNewItem1 = (TextViewLayout) finder.castView(view, R.id.new_item1, "field 'mNewItem1'");
    view = finder.findRequiredView(source, R.id.new_item2, "field 'mNewItem2'");
    target.mNewItem2 = (TextViewLayout) finder.castView(view, R.id.new_item2, "field 'mNewItem2'");
    view = finder.findRequiredView(source, R.id.item19, "field 'mItem19'");
    target.mItem19 = (TextViewLayout) finder.castView(view, R.id.item19, "field 'mItem19'");
    view = finder.findRequiredView(source, R.id.item20, "field 'mItem20'");
    target.mItem20 = (TextViewLayout) finder.castView(view, R.id.item20, "field 'mItem20'");
    view = finder.findRequiredView(source, R.id.item21, "field 'mItem21'");
    target.mItem21 = (TextViewLayout) finder.castView(view, R.id.item21, "field 'mItem21'");
    view = finder.findRequiredView(source, R.id.item23, "field 'mItem23'");
    target.mItem23 = (TextViewLayout) finder.castView(view, R.id.item23, "field 'mItem23'");
    view = finder.findRequiredView(source, R.id.item24, "field 'mItem24'");
    target.mItem24 = (TextViewLayout) finder.castView(view, R.id.item24, "field 'mItem24'");
    view = finder.findRequiredView(source, R.id.item25, "field 'mItem25'");
    target.mItem25 = (TextViewLayout) finder.castView(view, R.id.item25, "field 'mItem25'");
    view = finder.findRequiredView(source, R.id.item26, "field 'mItem26'");
    target.mItem26 = (TextViewLayout) finder.castView(view, R.id.item26, "field 'mItem26'");
    view = finder.findRequiredView(source, R.id.new_item3, "field 'mNewItem3'");
    target.mNewItem3 = (TextViewLayout) finder.castView(view, R.id.new_item3, "field 'mNewItem3'");
    view = finder.findRequiredView(source, R.id.new_item4, "field 'mNewItem4'");
    target.mNewItem4 = (TextViewLayout) finder.castView(view, R.id.new_item4, "field 'mNewItem4'");
    view = finder.findRequiredView(source, R.id.new_item5, "field 'mNewItem5'");
    target.mNewItem5 = (TextViewLayout) finder.castView(view, R.id.new_item5, "field 'mNewItem5'");
    view = finder.findRequiredView(source, R.id.item28, "field 'mItem28'");
    target.mItem28 = (TextViewLayout) finder.castView(view, R.id.item28, "field 'mItem28'");
    view = finder.findRequiredView(source, R.id.item27, "field 'mItem27'");
    target.mItem27 = (TextViewLayout) finder.castView(view, R.id.item27, "field 'mItem27'");
    view = finder.findRequiredView(source, R.id.new_item6, "field 'mNewItem6'");
    target.mNewItem6 = (TextViewLayout) finder.castView(view, R.id.new_item6, "field 'mNewItem6'");
    view = finder.findRequiredView(source, R.id.new_item7, "field 'mNewItem7'");
    target.mNewItem7 = (TextViewLayout) finder.castView(view, R.id.new_item7, "field 'mNewItem7'");
    view = finder.findRequiredView(source, R.id.new_item8, "field 'mNewItem8'");
    target.mNewItem8 = (TextViewLayout) finder.castView(view, R.id.new_item8, "field 'mNewItem8'");
    view = finder.findRequiredView(source, R.id.item29, "field 'mItem29'");
    target.mItem29 = (TextViewLayout) finder.castView(view, R.id.item29, "field 'mItem29'");
    view = finder.findRequiredView(source, R.id.new_item9, "field 'mNewItem9'");
    target.mNewItem9 = (TextViewLayout) finder.castView(view, R.id.new_item9, "field 'mNewItem9'");
    view = finder.findRequiredView(source, R.id.new_item10, "field 'mNewItem10'");
    target.mNewItem10 = (TextViewLayout) finder.castView(view, R.id.new_item10, "field 'mNewItem10'");
    view = finder.findRequiredView(source, R.id.new_item11, "field 'mNewItem11'");
    target.mNewItem11 = (TextViewLayout) finder.castView(view, R.id.new_item11, "field 'mNewItem11'");
    view = finder.findRequiredView(source, R.id.item30, "field 'mItem30'");
    target.mItem30 = (TextViewLayout) finder.castView(view, R.id.item30, "field 'mItem30'");
    view = finder.findRequiredView(source, R.id.new_item12, "field 'mNewItem12'");
    target.mNewItem12 = (TextViewLayout) finder.castView(view, R.id.new_item12, "field 'mNewItem12'");
    view = finder.findRequiredView(source, R.id.new_item13, "field 'mNewItem13'");
    // This is the last lookup; once it returns, every field that unbind clears holds a view of its
    // declared type.
    target.mNewItem13 = (TextViewLayout) finder.castView(view, R.id.new_item13, "field 'mNewItem13'");
  }

  /**
   * Clears every reference that bind stored, so the fragment stops holding the destroyed view tree
   * after onDestroyView. From then on these fields read as null until bind runs again on a new
   * root view.
   */
  @Override public void unbind(T target) {
    target.mShowNothing = null;
    target.mTopTitle = null;
    target.mItem1 = null;
    target.mItem2 = null;
    target.mItem3 = null;
    target.mItem4 = null;
    target.mItem5 = null;
    target.mItem6 = null;
    target.mItem7 = null;
    target.mItem8 = null;
    target.mItem9 = null;
    target.mItem10 = null;
    target.mItem11 = null;
    target.mItem12 = null;
    target.mItem13 = null;
    target.mItem14 = null;
    target.mItem15 = null;
    target.mItem16 = null;
    target.mItem17 = null;
    target.mItem18 = null;
    target.mNewItem1 = null;
    target.mNewItem2 = null;
    target.mItem19 = null;
    target.mItem20 = null;
    target.mItem21 = null;
    target.mItem23 = null;
    target.mItem24 = null;
    target.mItem25 = null;
    target.mItem26 = null;
    target.mNewItem3 = null;
    target.mNewItem4 = null;
    target.mNewItem5 = null;
    target.mItem28 = null;
    target.mItem27 = null;
    target.mNewItem6 = null;
    target.mNewItem7 = null;
    target.mNewItem8 = null;
    target.mItem29 = null;
    target.mNewItem9 = null;
    target.mNewItem10 = null;
    target.mNewItem11 = null;
    target.mItem30 = null;
    target.mNewItem12 = null;
    target.mNewItem13 = null;
  }
}
