/*
 * Connects SignInDetailActivity's widget fields and click handlers to the views of its inflated
 * layout, and clears those fields again. bind looks up each id in the source through the finder,
 * casts the view to the field's type and stores it on the target. Three of the views also get
 * click listeners that call back into the target's onClick methods. unbind sets the same 35 fields
 * back to null, so it belongs after bind, once the views are no longer used.
 */
package com.android.fpvis.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.fpvis.R;

/**
 * The bound type is limited to SignInDetailActivity and its subclasses, and this class sits in the
 * same package, so it can write the activity's package-private fields directly.
 */
public class SignInDetailActivity$$ViewBinder<T extends SignInDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each listener must be attached before the next
        // lookup reassigns it.
        View view;
        // findRequiredView fails with an error naming the quoted field and method if the id is
        // absent from the source. The layout must therefore carry every id requested here, since
        // none of these bindings is optional.
        view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
        // castView checks the found view against the field's declared type, here Button, and
        // reports a mismatch using the same description.
        target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
        // The debouncing listener drops further clicks on any debounced view until the main thread
        // has run the re-enable step it posts after the first click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The back button calls the no-argument onClick, which the activity uses to finish
                // the screen.
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
        target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
        view = finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch'");
        target.btnSearch = finder.castView(view, R.id.btn_search, "field 'btnSearch'");
        view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
        target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
        view = finder.findRequiredView(source, R.id.time_signresult, "field 'timeSignresult'");
        target.timeSignresult = finder.castView(view, R.id.time_signresult, "field 'timeSignresult'");
        view = finder.findRequiredView(source, R.id.result_signresult, "field 'resultSignresult'");
        target.resultSignresult = finder.castView(view, R.id.result_signresult, "field 'resultSignresult'");
        view = finder.findRequiredView(source, R.id.purpose_signresult, "field 'purposeSignresult'");
        target.purposeSignresult = finder.castView(view, R.id.purpose_signresult, "field 'purposeSignresult'");
        view = finder.findRequiredView(source, R.id.addr_log, "field 'addrLog'");
        target.addrLog = finder.castView(view, R.id.addr_log, "field 'addrLog'");
        view = finder.findRequiredView(source, R.id.addr_text, "field 'addrText'");
        target.addrText = finder.castView(view, R.id.addr_text, "field 'addrText'");
        view = finder.findRequiredView(source, R.id.btn_onmap, "field 'btnOnmap'");
        target.btnOnmap = finder.castView(view, R.id.btn_onmap, "field 'btnOnmap'");
        view = finder.findRequiredView(source, R.id.addr_inrail_text, "field 'addrInrailText'");
        target.addrInrailText = finder.castView(view, R.id.addr_inrail_text, "field 'addrInrailText'");
        view = finder.findRequiredView(source, R.id.is_inrail_layout, "field 'isInrailLayout'");
        target.isInrailLayout = finder.castView(view, R.id.is_inrail_layout, "field 'isInrailLayout'");
        // The line field is declared as a plain View, so the found view is stored without a cast.
        view = finder.findRequiredView(source, R.id.is_inrail_line, "field 'isInrailLine'");
        target.isInrailLine = view;
        view = finder.findRequiredView(source, R.id.reason, "field 'reason'");
        target.reason = finder.castView(view, R.id.reason, "field 'reason'");
        view = finder.findRequiredView(source, R.id.picgallery, "field 'picgallery'");
        target.picgallery = finder.castView(view, R.id.picgallery, "field 'picgallery'");
        view = finder.findRequiredView(source, R.id.piclayout, "field 'piclayout'");
        target.piclayout = finder.castView(view, R.id.piclayout, "field 'piclayout'");
        view = finder.findRequiredView(source, R.id.checkpers, "field 'checkpers'");
        target.checkpers = finder.castView(view, R.id.checkpers, "field 'checkpers'");
        view = finder.findRequiredView(source, R.id.checkpers_text, "field 'checkpersText'");
        target.checkpersText = finder.castView(view, R.id.checkpers_text, "field 'checkpersText'");
        view = finder.findRequiredView(source, R.id.checkpers_down, "field 'checkpersDown'");
        target.checkpersDown = finder.castView(view, R.id.checkpers_down, "field 'checkpersDown'");
        view = finder.findRequiredView(source, R.id.checkpers_layout, "field 'checkpersLayout'");
        target.checkpersLayout = finder.castView(view, R.id.checkpers_layout, "field 'checkpersLayout'");
        view = finder.findRequiredView(source, R.id.checkpers_list, "field 'checkpersList'");
        target.checkpersList = finder.castView(view, R.id.checkpers_list, "field 'checkpersList'");
        view = finder.findRequiredView(source, R.id.apply_time, "field 'applyTime'");
        target.applyTime = finder.castView(view, R.id.apply_time, "field 'applyTime'");
        view = finder.findRequiredView(source, R.id.applicate_time_layout, "field 'applicateTimeLayout'");
        target.applicateTimeLayout = finder.castView(view, R.id.applicate_time_layout, "field 'applicateTimeLayout'");
        view = finder.findRequiredView(source, R.id.apply_state, "field 'applyState'");
        target.applyState = finder.castView(view, R.id.apply_state, "field 'applyState'");
        view = finder.findRequiredView(source, R.id.applicate_state_layout, "field 'applicateStateLayout'");
        target.applicateStateLayout = finder.castView(view, R.id.applicate_state_layout, "field 'applicateStateLayout'");
        view = finder.findRequiredView(source, R.id.apply_checks, "field 'applyChecks'");
        target.applyChecks = finder.castView(view, R.id.apply_checks, "field 'applyChecks'");
        view = finder.findRequiredView(source, R.id.applicate_review_layout, "field 'applicateReviewLayout'");
        target.applicateReviewLayout = finder.castView(view, R.id.applicate_review_layout, "field 'applicateReviewLayout'");
        view = finder.findRequiredView(source, R.id.apply_reason, "field 'applyReason'");
        target.applyReason = finder.castView(view, R.id.apply_reason, "field 'applyReason'");
        view = finder.findRequiredView(source, R.id.picgridview, "field 'picgridview'");
        target.picgridview = finder.castView(view, R.id.picgridview, "field 'picgridview'");
        view = finder.findRequiredView(source, R.id.pic_layout, "field 'picLayout'");
        target.picLayout = finder.castView(view, R.id.pic_layout, "field 'picLayout'");
        view = finder.findRequiredView(source, R.id.apply_layout, "field 'applyLayout'");
        target.applyLayout = finder.castView(view, R.id.apply_layout, "field 'applyLayout'");
        view = finder.findRequiredView(source, R.id.file_list, "field 'fileList'");
        target.fileList = finder.castView(view, R.id.file_list, "field 'fileList'");
        // item3 is the view the activity makes visible once a non-empty attachment list arrives.
        view = finder.findRequiredView(source, R.id.item3, "field 'item3'");
        target.item3 = finder.castView(view, R.id.item3, "field 'item3'");
        // Both reason views carry a click binding, so their descriptions name the method too. Both
        // route to onClick(View), which tells them apart by view id.
        view = finder.findRequiredView(source, R.id.reason_log, "field 'reasonLog' and method 'onClick'");
        target.reasonLog = finder.castView(view, R.id.reason_log, "field 'reasonLog'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through so the activity can switch on its id.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.reason_text, "field 'reasonText' and method 'onClick'");
        target.reasonText = finder.castView(view, R.id.reason_text, "field 'reasonText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Releases the target's references to the bound views so the view tree is no longer held
     * through those fields; the click listeners stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        // Fields are cleared in the same order bind set them, and any field added to bind needs a
        // matching line here.
        target.btnBack = null;
        target.titleText = null;
        target.btnSearch = null;
        target.btnNext = null;
        target.timeSignresult = null;
        target.resultSignresult = null;
        target.purposeSignresult = null;
        target.addrLog = null;
        target.addrText = null;
        target.btnOnmap = null;
        target.addrInrailText = null;
        target.isInrailLayout = null;
        target.isInrailLine = null;
        target.reason = null;
        target.picgallery = null;
        target.piclayout = null;
        target.checkpers = null;
        target.checkpersText = null;
        target.checkpersDown = null;
        target.checkpersLayout = null;
        target.checkpersList = null;
        target.applyTime = null;
        target.applicateTimeLayout = null;
        target.applyState = null;
        target.applicateStateLayout = null;
        target.applyChecks = null;
        target.applicateReviewLayout = null;
        target.applyReason = null;
        target.picgridview = null;
        target.picLayout = null;
        target.applyLayout = null;
        target.fileList = null;
        target.item3 = null;
        target.reasonLog = null;
        target.reasonText = null;
    }
}
