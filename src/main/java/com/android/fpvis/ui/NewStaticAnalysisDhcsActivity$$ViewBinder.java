/*
 * ButterKnife binder for the region statistics list screen. It finds the back button, title, two
 * next buttons, the total line and the list view in source, casts each to its field type and
 * stores it on the target; unbind clears those six fields again.
 */
package com.android.fpvis.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.zhfp.view.MyListViewForScorllView;

public class NewStaticAnalysisDhcsActivity$$ViewBinder<T extends com.android.fpvis.ui.NewStaticAnalysisDhcsActivity>
  implements ButterKnife.ViewBinder<T>
{
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    View view = (View)finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = ((Button)finder.castView(view, R.id.btn_back, "field 'btnBack'"));
    // Only the back button gets a listener, and it calls the target's no-argument onClick to match
    // that handler's signature.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        target.onClick();
      }
    });
    target.titleText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.title_text, "field 'titleText'"), R.id.title_text, "field 'titleText'"));
    target.btnNextRecord = ((Button)finder.castView((View)finder.findRequiredView(source, R.id.btn_next_record, "field 'btnNextRecord'"), R.id.btn_next_record, "field 'btnNextRecord'"));
    target.btnNext = ((Button)finder.castView((View)finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'"), R.id.btn_next, "field 'btnNext'"));
    target.totalNum = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.total_num, "field 'totalNum'"), R.id.total_num, "field 'totalNum'"));
    // The cast requires the layout to declare the custom MyListViewForScorllView class for
    // list_pkh; a plain ListView there would fail here.
    target.listPkh = ((MyListViewForScorllView)finder.castView((View)finder.findRequiredView(source, R.id.list_pkh, "field 'listPkh'"), R.id.list_pkh, "field 'listPkh'"));
  }
  
  public void unbind(T target)
  {
    target.btnBack = null;
    target.titleText = null;
    target.btnNextRecord = null;
    target.btnNext = null;
    target.totalNum = null;
    target.listPkh = null;
  }
}
