/*
 * Finds the seven views of the image viewer screen in a layout source and stores each one in the
 * matching activity field. It also makes the back button call the activity's no-argument onClick.
 * Every lookup is required, so each id must exist in the layout and be of the cast type. unbind
 * sets all seven fields back to null, so the activity holds no views after unbinding.
 */
package com.android.fpvis.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.zhfp.view.HackyViewPager;

public class ImagePhotoViewActivity$$ViewBinder<T extends ImagePhotoViewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
        target.btnBack = (Button) finder.castView(view, R.id.btn_back, "field 'btnBack'");
        // Only the back button gets a listener, and the debouncing wrapper drops clicks that
        // arrive in quick succession.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick();
                    }

                });
        view = (View) finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
        target.titleText = (TextView) finder.castView(view, R.id.title_text, "field 'titleText'");
        // btnNextRecord and the remaining views are bound as fields only, with no click handling.
        view = (View) finder.findRequiredView(source, R.id.btn_next_record, "field 'btnNextRecord'");
        target.btnNextRecord = (Button) finder.castView(view, R.id.btn_next_record, "field 'btnNextRecord'");
        view = (View) finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
        target.btnNext = (Button) finder.castView(view, R.id.btn_next, "field 'btnNext'");
        view = (View) finder.findRequiredView(source, R.id.vp_contains, "field 'vpContains'");
        target.vpContains = (HackyViewPager) finder.castView(view, R.id.vp_contains, "field 'vpContains'");
        view = (View) finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
        target.ivImage = (LinearLayout) finder.castView(view, R.id.iv_image, "field 'ivImage'");
        view = (View) finder.findRequiredView(source, R.id.ll_facechoose, "field 'llFacechoose'");
        target.llFacechoose = (RelativeLayout) finder.castView(view, R.id.ll_facechoose, "field 'llFacechoose'");
    }

    /**
     * Clears the same set of fields that bind filled.
     */
    @Override
    public void unbind(T target) {
        target.btnBack = null;
        target.titleText = null;
        target.btnNextRecord = null;
        target.btnNext = null;
        target.vpContains = null;
        target.ivImage = null;
        target.llFacechoose = null;
    }
}
