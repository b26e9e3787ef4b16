/*
 * Connects the six-item menu screen's views to the activity's fields and click handling through
 * ButterKnife's ViewBinder contract. bind finds each required view in source, casts it to its
 * declared widget type and stores it on the target. The back button and the six item rows also get
 * a debouncing listener that passes the clicked view to the target's single onClick, which
 * branches on the view id. unbind clears the same ten fields.
 */
package com.android.fpvis.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class NewStaticAnalysisActivity$$ViewBinder<T extends com.android.fpvis.ui.NewStaticAnalysisActivity>
  implements ButterKnife.ViewBinder<T>
{
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    // findRequiredView fails with this description string when the id is missing from the layout,
    // so a renamed or deleted id shows up at bind time rather than as a null field later.
    View view = (View)finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = ((Button)finder.castView(view, R.id.btn_back, "field 'btnBack'"));
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // posted, so a double tap does not open two screens. The clicked view is passed through so the
    // target can tell which control fired.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    target.titleText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.title_text, "field 'titleText'"), R.id.title_text, "field 'titleText'"));
    // The two next buttons are bound as fields only; no listener is attached to them here.
    target.btnNextRecord = ((Button)finder.castView((View)finder.findRequiredView(source, R.id.btn_next_record, "field 'btnNextRecord'"), R.id.btn_next_record, "field 'btnNextRecord'"));
    target.btnNext = ((Button)finder.castView((View)finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'"), R.id.btn_next, "field 'btnNext'"));
    // The view variable is reused for each clickable row, so the same found view receives both the
    // field assignment and the listener.
    view = (View)finder.findRequiredView(source, R.id.item1, "field 'item1' and method 'onClick'");
    target.item1 = ((LinearLayout)finder.castView(view, R.id.item1, "field 'item1'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.item2, "field 'item2' and method 'onClick'");
    target.item2 = ((LinearLayout)finder.castView(view, R.id.item2, "field 'item2'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.item3, "field 'item3' and method 'onClick'");
    target.item3 = ((LinearLayout)finder.castView(view, R.id.item3, "field 'item3'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.item4, "field 'item4' and method 'onClick'");
    target.item4 = ((LinearLayout)finder.castView(view, R.id.item4, "field 'item4'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.item5, "field 'item5' and method 'onClick'");
    target.item5 = ((LinearLayout)finder.castView(view, R.id.item5, "field 'item5'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.item6, "field 'item6' and method 'onClick'");
    target.item6 = ((LinearLayout)finder.castView(view, R.id.item6, "field 'item6'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
  }
  
  public void unbind(T target)
  {
    // Nulling every bound field drops the activity's references to its views; the listeners stay
    // attached to the views themselves.
    target.btnBack = null;
    target.titleText = null;
    target.btnNextRecord = null;
    target.btnNext = null;
    target.item1 = null;
    target.item2 = null;
    target.item3 = null;
    target.item4 = null;
    target.item5 = null;
    target.item6 = null;
  }
}
