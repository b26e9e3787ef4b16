/*
 * ButterKnife binder that fills MapDisplayActivity's @Bind fields from the inflated layout and
 * routes clicks to its onClick. bind looks up each id, casts it to the field's type and assigns
 * it. The back button and the two zoom layouts also get click listeners. unbind clears the same
 * ten fields so that the views can be released.
 */
package com.android.fpvis.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps.MapView;

public class MapDisplayActivity$$ViewBinder<T extends com.android.fpvis.ui.MapDisplayActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the id is missing from the layout,
        // so every listed view must exist in the activity's layout.
        view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
        target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
        // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
        // handled, so a double tap reaches onClick once. The view's id tells onClick which button
        // was pressed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        // These views are only assigned, with no listener, because onClick's @OnClick list names
        // just btn_back, big_layout and small_layout.
        view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
        target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
        view = finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch'");
        target.btnSearch = finder.castView(view, R.id.btn_search, "field 'btnSearch'");
        view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
        target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
        view = finder.findRequiredView(source, R.id.employeecurlocation, "field 'employeecurlocation'");
        target.employeecurlocation = finder.castView(view, R.id.employeecurlocation, "field 'employeecurlocation'");
        view = finder.findRequiredView(source, R.id.big_layout, "field 'bigLayout' and method 'onClick'");
        target.bigLayout = finder.castView(view, R.id.big_layout, "field 'bigLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.small_layout, "field 'smallLayout' and method 'onClick'");
        target.smallLayout = finder.castView(view, R.id.small_layout, "field 'smallLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.itemaddress_text, "field 'itemaddressText'");
        target.itemaddressText = finder.castView(view, R.id.itemaddress_text, "field 'itemaddressText'");
        view = finder.findRequiredView(source, R.id.itemindex, "field 'itemindex'");
        target.itemindex = finder.castView(view, R.id.itemindex, "field 'itemindex'");
        view = finder.findRequiredView(source, R.id.relativeLayout_title, "field 'relativeLayoutTitle'");
        target.relativeLayoutTitle = finder.castView(view, R.id.relativeLayout_title, "field 'relativeLayoutTitle'");
    }

    /**
     * Listeners set in bind are left on the views; only the target's field references are nulled.
     */
    @Override
    public void unbind(T target) {
        target.btnBack = null;
        target.titleText = null;
        target.btnSearch = null;
        target.btnNext = null;
        target.employeecurlocation = null;
        target.bigLayout = null;
        target.smallLayout = null;
        target.itemaddressText = null;
        target.itemindex = null;
        target.relativeLayoutTitle = null;
    }
}
