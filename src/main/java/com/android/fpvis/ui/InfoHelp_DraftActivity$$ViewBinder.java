/*
 * Wires the draft-report layout into an InfoHelp_DraftActivity instance. bind looks up each view
 * by resource id in source, casts it to the field's declared type and stores it on the target;
 * unbind nulls those same fields again. Eleven of the bound views also get a
 * DebouncingOnClickListener that passes the tapped view to target.onClick, which tells them apart
 * by view id. The fields and listeners set here must stay in step with the @Bind and @OnClick
 * annotations on the activity.
 */
package com.android.fpvis.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.zhfp.view.MyListViewForScorllView;

/**
 * Generic over T, so the same binder also serves any subclass of the activity. ButterKnife finds
 * this binder by appending the $$ViewBinder suffix to the target's class name.
 */
public class InfoHelp_DraftActivity$$ViewBinder<T extends InfoHelp_DraftActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * No-argument constructor, because ButterKnife creates binders reflectively and keeps no state
     * in them.
     */
    public InfoHelp_DraftActivity$$ViewBinder() {
    }

    /**
     * Every lookup uses findRequiredView, so if the layout lacks any of these ids, binding fails
     * with an exception that quotes the given field or method description. castView fails in the
     * same way when a view's class does not match the field type. Each id is looked up and cast on
     * its own, so the order of the pairs has no effect on the result.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The description names both the field and onClick because this view serves both purposes.
        // It is the text reported if the id is missing from the layout.
        View btnBackView = (View)finder.findRequiredView(source, R.id.btn_back, "field \'btnBack\' and method \'onClick\'");
        target.btnBack = (Button)finder.castView(btnBackView, R.id.btn_back, "field \'btnBack\'");
        ((View)btnBackView).setOnClickListener(new DebouncingOnClickListener() {
            // doClick runs behind the debouncing base class, so a second tap arriving before the
            // first has been dispatched is dropped rather than calling onClick twice. Like every
            // listener in this method, it passes the raw view on so onClick can switch on its id.
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without a click handler are only looked up, cast and stored. Nothing else is
        // attached to them.
        View titleTextView = (View)finder.findRequiredView(source, R.id.title_text, "field \'titleText\'");
        target.titleText = (TextView)finder.castView(titleTextView, R.id.title_text, "field \'titleText\'");
        View btnNextRecordView = (View)finder.findRequiredView(source, R.id.btn_next_record, "field \'btnNextRecord\'");
        target.btnNextRecord = (Button)finder.castView(btnNextRecordView, R.id.btn_next_record, "field \'btnNextRecord\'");
        View btnNextView = (View)finder.findRequiredView(source, R.id.btn_next, "field \'btnNext\' and method \'onClick\'");
        target.btnNext = (Button)finder.castView(btnNextView, R.id.btn_next, "field \'btnNext\'");
        ((View)btnNextView).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View typeView = (View)finder.findRequiredView(source, R.id.type, "field \'type\'");
        target.type = (TextView)finder.castView(typeView, R.id.type, "field \'type\'");
        View typeTextView = (View)finder.findRequiredView(source, R.id.type_text, "field \'typeText\'");
        target.typeText = (TextView)finder.castView(typeTextView, R.id.type_text, "field \'typeText\'");
        View arrowView = (View)finder.findRequiredView(source, R.id.arrow, "field \'arrow\' and method \'onClick\'");
        target.arrow = (ImageView)finder.castView(arrowView, R.id.arrow, "field \'arrow\'");
        ((View)arrowView).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View typeListView = (View)finder.findRequiredView(source, R.id.type_list, "field \'typeList\'");
        // typeList and fileList are declared as a custom list view class. The cast succeeds only
        // if the layout declares that exact class or a subclass of it.
        target.typeList = (MyListViewForScorllView)finder.castView(typeListView, R.id.type_list, "field \'typeList\'");
        View objectView = (View)finder.findRequiredView(source, R.id.object, "field \'object\'");
        target.object = (TextView)finder.castView(objectView, R.id.object, "field \'object\'");
        // objectText is a plain TextView but still receives a click listener. In the activity,
        // tapping it opens the beneficiary chooser.
        View objectTextView = (View)finder.findRequiredView(source, R.id.object_text, "field \'objectText\' and method \'onClick\'");
        target.objectText = (TextView)finder.castView(objectTextView, R.id.object_text, "field \'objectText\'");
        ((View)objectTextView).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View objectRelView = (View)finder.findRequiredView(source, R.id.object_rel, "field \'objectRel\'");
        target.objectRel = (RelativeLayout)finder.castView(objectRelView, R.id.object_rel, "field \'objectRel\'");
        View locAddrView = (View)finder.findRequiredView(source, R.id.loc_addr, "field \'locAddr\'");
        target.locAddr = (TextView)finder.castView(locAddrView, R.id.loc_addr, "field \'locAddr\'");
        View locAddrTextView = (View)finder.findRequiredView(source, R.id.loc_addr_text, "field \'locAddrText\'");
        target.locAddrText = (TextView)finder.castView(locAddrTextView, R.id.loc_addr_text, "field \'locAddrText\'");
        // The local variable carries a doubled suffix because the field itself is called
        // locAddrView. This view is the RelativeLayout holding the address row, and it is the
        // click target, not the address text.
        View locAddrViewView = (View)finder.findRequiredView(source, R.id.loc_addr_view, "field \'locAddrView\' and method \'onClick\'");
        target.locAddrView = (RelativeLayout)finder.castView(locAddrViewView, R.id.loc_addr_view, "field \'locAddrView\'");
        ((View)locAddrViewView).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View titleView = (View)finder.findRequiredView(source, R.id.title, "field \'title\'");
        target.title = (TextView)finder.castView(titleView, R.id.title, "field \'title\'");
        View titleEditView = (View)finder.findRequiredView(source, R.id.title_edit, "field \'titleEdit\'");
        target.titleEdit = (EditText)finder.castView(titleEditView, R.id.title_edit, "field \'titleEdit\'");
        View titleVoiceView = (View)finder.findRequiredView(source, R.id.title_voice, "field \'titleVoice\' and method \'onClick\'");
        target.titleVoice = (ImageView)finder.castView(titleVoiceView, R.id.title_voice, "field \'titleVoice\'");
        ((View)titleVoiceView).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View contentView = (View)finder.findRequiredView(source, R.id.content, "field \'content\'");
        target.content = (TextView)finder.castView(contentView, R.id.content, "field \'content\'");
        View contentEditView = (View)finder.findRequiredView(source, R.id.content_edit, "field \'contentEdit\'");
        target.contentEdit = (EditText)finder.castView(contentEditView, R.id.content_edit, "field \'contentEdit\'");
        View contentVoiceView = (View)finder.findRequiredView(source, R.id.content_voice, "field \'contentVoice\' and method \'onClick\'");
        target.contentVoice = (ImageView)finder.castView(contentVoiceView, R.id.content_voice, "field \'contentVoice\'");
        ((View)contentVoiceView).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View fileListView = (View)finder.findRequiredView(source, R.id.file_list, "field \'fileList\'");
        target.fileList = (MyListViewForScorllView)finder.castView(fileListView, R.id.file_list, "field \'fileList\'");
        View layoutView = (View)finder.findRequiredView(source, R.id.layout, "field \'layout\'");
        target.layout = (LinearLayout)finder.castView(layoutView, R.id.layout, "field \'layout\'");
        // voiceBtn, videoBtn, photoBtn and the uploadBtn below all use the same forwarding
        // pattern. The activity tells them apart only by their ids.
        View voiceBtnView = (View)finder.findRequiredView(source, R.id.voice_btn, "field \'voiceBtn\' and method \'onClick\'");
        target.voiceBtn = (ImageButton)finder.castView(voiceBtnView, R.id.voice_btn, "field \'voiceBtn\'");
        ((View)voiceBtnView).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View videoBtnView = (View)finder.findRequiredView(source, R.id.video_btn, "field \'videoBtn\' and method \'onClick\'");
        target.videoBtn = (ImageButton)finder.castView(videoBtnView, R.id.video_btn, "field \'videoBtn\'");
        ((View)videoBtnView).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View photoBtnView = (View)finder.findRequiredView(source, R.id.photo_btn, "field \'photoBtn\' and method \'onClick\'");
        target.photoBtn = (ImageButton)finder.castView(photoBtnView, R.id.photo_btn, "field \'photoBtn\'");
        ((View)photoBtnView).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View uploadBtnView = (View)finder.findRequiredView(source, R.id.upload_btn, "field \'uploadBtn\' and method \'onClick\'");
        target.uploadBtn = (Button)finder.castView(uploadBtnView, R.id.upload_btn, "field \'uploadBtn\'");
        ((View)uploadBtnView).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears exactly the 26 fields assigned in bind, releasing the activity's references to its
     * views. The click listeners attached in bind remain on the view objects themselves.
     */
    @Override
    public void unbind(T target) {
        target.btnBack = null;
        target.titleText = null;
        target.btnNextRecord = null;
        target.btnNext = null;
        target.type = null;
        target.typeText = null;
        target.arrow = null;
        target.typeList = null;
        target.object = null;
        target.objectText = null;
        target.objectRel = null;
        target.locAddr = null;
        target.locAddrText = null;
        target.locAddrView = null;
        target.title = null;
        target.titleEdit = null;
        target.titleVoice = null;
        target.content = null;
        target.contentEdit = null;
        target.contentVoice = null;
        target.fileList = null;
        target.layout = null;
        target.voiceBtn = null;
        target.videoBtn = null;
        target.photoBtn = null;
        target.uploadBtn = null;
    }
}
