/*
 * Connects the task list screen's layout views to the fields of a TaskModelListActivity, looking
 * each one up by resource id and casting it to the field's widget type. The back button and the
 * title text also get click listeners that forward to the activity's onClick. The other views are
 * only assigned to their fields. unbind clears the same ten fields, so the activity stops
 * referring to those views.
 */
package com.android.fpvis.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.fpvis.R;
import com.lorroza.cus.client.pub.view.XListView;

/**
 * The type parameter lets the same binder fill fields on TaskModelListActivity or any subclass of
 * it, because bind and unbind only touch fields declared on that class.
 */
public class TaskModelListActivity$$ViewBinder<T extends TaskModelListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails if the id is missing from the layout. The description string
        // names both the field and the click method, so that failure message points to what needed
        // the view.
        View view = (View) finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
        target.btnBack = (Button) finder.castView(view, R.id.btn_back, "field 'btnBack'");
        // ButterKnife's debouncing listener drops a repeat click that arrives while a previous
        // click is still being handled, so double taps reach onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Unlike the detail screen's binder, the title here is clickable and routes to the same
        // onClick as the back button.
        view = (View) finder.findRequiredView(source, R.id.title_text, "field 'titleText' and method 'onClick'");
        target.titleText = (TextView) finder.castView(view, R.id.title_text, "field 'titleText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // From here on the views are bound to fields only. Any behaviour for them has to be set up
        // by the activity itself.
        view = (View) finder.findRequiredView(source, R.id.btn_next_record, "field 'btnNextRecord'");
        target.btnNextRecord = (Button) finder.castView(view, R.id.btn_next_record, "field 'btnNextRecord'");
        view = (View) finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
        target.btnNext = (Button) finder.castView(view, R.id.btn_next, "field 'btnNext'");
        view = (View) finder.findRequiredView(source, R.id.tab_mid, "field 'tabMid'");
        target.tabMid = (RadioButton) finder.castView(view, R.id.tab_mid, "field 'tabMid'");
        view = (View) finder.findRequiredView(source, R.id.tab_right, "field 'tabRight'");
        target.tabRight = (RadioButton) finder.castView(view, R.id.tab_right, "field 'tabRight'");
        view = (View) finder.findRequiredView(source, R.id.radiogroup, "field 'radiogroup'");
        target.radiogroup = (RadioGroup) finder.castView(view, R.id.radiogroup, "field 'radiogroup'");
        view = (View) finder.findRequiredView(source, R.id.sharelists, "field 'sharelists'");
        target.sharelists = (XListView) finder.castView(view, R.id.sharelists, "field 'sharelists'");
        view = (View) finder.findRequiredView(source, R.id.relativeLayout_left, "field 'relativeLayoutLeft'");
        target.relativeLayoutLeft = (RelativeLayout) finder.castView(view, R.id.relativeLayout_left, "field 'relativeLayoutLeft'");
        view = (View) finder.findRequiredView(source, R.id.layout_left, "field 'layoutLeft'");
        target.layoutLeft = (LinearLayout) finder.castView(view, R.id.layout_left, "field 'layoutLeft'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared. The click listeners stay attached to the views
        // themselves.
        target.btnBack = null;
        target.titleText = null;
        target.btnNextRecord = null;
        target.btnNext = null;
        target.tabMid = null;
        target.tabRight = null;
        target.radiogroup = null;
        target.sharelists = null;
        target.relativeLayoutLeft = null;
        target.layoutLeft = null;
    }
}
