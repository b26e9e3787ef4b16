/*
 * Connects the task detail layout's views to the fields of a TaskModelListDetailActivity by
 * resource id and casts each one to its widget type. The back, process and detail buttons get
 * click listeners that forward to the activity's single onClick. The title and the text fields are
 * only assigned. unbind clears all thirteen fields again.
 */
package com.android.fpvis.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.fpvis.R;

/**
 * The type parameter allows binding onto the detail activity or a subclass, because only fields
 * declared on that class are written.
 */
public class TaskModelListDetailActivity$$ViewBinder<T extends TaskModelListDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // A missing id makes findRequiredView fail with this description, which names the field
        // and the click method that needed the view.
        View view = (View) finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
        target.btnBack = (Button) finder.castView(view, R.id.btn_back, "field 'btnBack'");
        // The debouncing listener ignores a repeat click made while a previous click is still
        // being handled, so a double tap starts only one activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // In this binder the title is bound without a listener. Only the three buttons react to
        // taps here.
        view = (View) finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
        target.titleText = (TextView) finder.castView(view, R.id.title_text, "field 'titleText'");
        view = (View) finder.findRequiredView(source, R.id.btn_next_record, "field 'btnNextRecord'");
        target.btnNextRecord = (Button) finder.castView(view, R.id.btn_next_record, "field 'btnNextRecord'");
        view = (View) finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
        target.btnNext = (Button) finder.castView(view, R.id.btn_next, "field 'btnNext'");
        view = (View) finder.findRequiredView(source, R.id.taskname, "field 'taskname'");
        target.taskname = (TextView) finder.castView(view, R.id.taskname, "field 'taskname'");
        view = (View) finder.findRequiredView(source, R.id.taskobj, "field 'taskobj'");
        target.taskobj = (TextView) finder.castView(view, R.id.taskobj, "field 'taskobj'");
        view = (View) finder.findRequiredView(source, R.id.tasktime, "field 'tasktime'");
        target.tasktime = (TextView) finder.castView(view, R.id.tasktime, "field 'tasktime'");
        view = (View) finder.findRequiredView(source, R.id.taskendtime, "field 'taskendtime'");
        target.taskendtime = (TextView) finder.castView(view, R.id.taskendtime, "field 'taskendtime'");
        view = (View) finder.findRequiredView(source, R.id.taskmodel, "field 'taskmodel'");
        target.taskmodel = (TextView) finder.castView(view, R.id.taskmodel, "field 'taskmodel'");
        view = (View) finder.findRequiredView(source, R.id.taskdesc, "field 'taskdesc'");
        target.taskdesc = (TextView) finder.castView(view, R.id.taskdesc, "field 'taskdesc'");
        // The process and detail buttons share the activity's onClick, which tells them apart by
        // view id.
        view = (View) finder.findRequiredView(source, R.id.button_process, "field 'buttonProcess' and method 'onClick'");
        target.buttonProcess = (Button) finder.castView(view, R.id.button_process, "field 'buttonProcess'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.detail_btn, "field 'detailBtn' and method 'onClick'");
        target.detailBtn = (Button) finder.castView(view, R.id.detail_btn, "field 'detailBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The field is named ScrollVie while the layout id is ScrollView. Both names must stay as
        // they are for the lookup and the assignment to match.
        view = (View) finder.findRequiredView(source, R.id.ScrollView, "field 'ScrollVie'");
        target.ScrollVie = (ScrollView) finder.castView(view, R.id.ScrollView, "field 'ScrollVie'");
    }

    @Override
    public void unbind(T target) {
        // Clears the field references only. Listeners remain on the views.
        target.btnBack = null;
        target.titleText = null;
        target.btnNextRecord = null;
        target.btnNext = null;
        target.taskname = null;
        target.taskobj = null;
        target.tasktime = null;
        target.taskendtime = null;
        target.taskmodel = null;
        target.taskdesc = null;
        target.buttonProcess = null;
        target.detailBtn = null;
        target.ScrollVie = null;
    }
}
