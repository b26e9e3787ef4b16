/*
 * Binds the activity's layout to its fields: bind looks up each view id through the ButterKnife
 * finder, casts it to the field's declared type and stores it on the target, and unbind later sets
 * every one of those fields back to null. Twelve of the views also get a debouncing click
 * listener, and every listener forwards to the single target.onClick, which tells the buttons
 * apart by view id. bind must run after the activity's layout exists and before any field is read;
 * unbind ends that period.
 */
package com.android.fpvis.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * T is bounded by HelpInfoActivity so the binder can assign the activity's package-private fields
 * directly, without reflection.
 */
public class HelpInfoActivity$$ViewBinder<T extends HelpInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup because each view is needed only long enough to cast it
    // and, for clickable ones, attach a listener.
    View view;
    // The description names both the field and the method because this view is also wired to
    // onClick right below.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The debouncing listener drops a repeated tap that arrives before the previous click is
    // handled, so fast double taps do not start two screens or two uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final so the anonymous listener can capture it; every listener calls the same
        // onClick, which switches on p0's id.
        target.onClick(p0);
      }
    });
    // Plain fields without a click method are only found and cast, with no listener attached.
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.btn_next_record, "field 'btnNextRecord'");
    target.btnNextRecord = finder.castView(view, R.id.btn_next_record, "field 'btnNextRecord'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    // The draft button is one of the twelve ids in the activity's @OnClick list, so it gets the
    // same forwarding listener.
    view = finder.findRequiredView(source, R.id.draft_btn, "field 'draftBtn' and method 'onClick'");
    target.draftBtn = finder.castView(view, R.id.draft_btn, "field 'draftBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'onClick'");
    target.searchBtn = finder.castView(view, R.id.search_btn, "field 'searchBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field named type is a view here, a TextView in the activity, and is unrelated to the
    // type codes stored on attachments.
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.type_text, "field 'typeText'");
    target.typeText = finder.castView(view, R.id.type_text, "field 'typeText'");
    // The arrow image gets a click listener so tapping it toggles the help-type list in onClick.
    view = finder.findRequiredView(source, R.id.arrow, "field 'arrow' and method 'onClick'");
    target.arrow = finder.castView(view, R.id.arrow, "field 'arrow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // typeList is cast to the activity's own list view class, so the layout must declare that
    // class for this id or the cast fails.
    view = finder.findRequiredView(source, R.id.type_list, "field 'typeList'");
    target.typeList = finder.castView(view, R.id.type_list, "field 'typeList'");
    view = finder.findRequiredView(source, R.id.object, "field 'object'");
    target.object = finder.castView(view, R.id.object, "field 'object'");
    // objectText is clickable; its click opens the help-target chooser.
    view = finder.findRequiredView(source, R.id.object_text, "field 'objectText' and method 'onClick'");
    target.objectText = finder.castView(view, R.id.object_text, "field 'objectText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.loc_addr, "field 'locAddr'");
    target.locAddr = finder.castView(view, R.id.loc_addr, "field 'locAddr'");
    view = finder.findRequiredView(source, R.id.loc_addr_text, "field 'locAddrText'");
    target.locAddrText = finder.castView(view, R.id.loc_addr_text, "field 'locAddrText'");
    // locAddrView is the container the activity hides in init, so the address row stays bound but
    // invisible.
    view = finder.findRequiredView(source, R.id.loc_addr_view, "field 'locAddrView'");
    target.locAddrView = finder.castView(view, R.id.loc_addr_view, "field 'locAddrView'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.title_edit, "field 'titleEdit'");
    target.titleEdit = finder.castView(view, R.id.title_edit, "field 'titleEdit'");
    // The title and content voice icons get listeners; their clicks send speech-input broadcasts
    // instead of opening screens.
    view = finder.findRequiredView(source, R.id.title_voice, "field 'titleVoice' and method 'onClick'");
    target.titleVoice = finder.castView(view, R.id.title_voice, "field 'titleVoice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.content_edit, "field 'contentEdit'");
    target.contentEdit = finder.castView(view, R.id.content_edit, "field 'contentEdit'");
    view = finder.findRequiredView(source, R.id.content_voice, "field 'contentVoice' and method 'onClick'");
    target.contentVoice = finder.castView(view, R.id.content_voice, "field 'contentVoice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // fileList is the list that shows the attachment thumbnails through the activity's
    // FileAdapter.
    view = finder.findRequiredView(source, R.id.file_list, "field 'fileList'");
    target.fileList = finder.castView(view, R.id.file_list, "field 'fileList'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    // The recording, video and photo buttons all route to onClick, which starts the recorder or
    // the matching camera intent.
    view = finder.findRequiredView(source, R.id.voice_btn, "field 'voiceBtn' and method 'onClick'");
    target.voiceBtn = finder.castView(view, R.id.voice_btn, "field 'voiceBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.video_btn, "field 'videoBtn' and method 'onClick'");
    target.videoBtn = finder.castView(view, R.id.video_btn, "field 'videoBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.photo_btn, "field 'photoBtn' and method 'onClick'");
    target.photoBtn = finder.castView(view, R.id.photo_btn, "field 'photoBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // save and upload are the last two listeners; both read the edit fields at click time.
    view = finder.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onClick'");
    target.saveBtn = finder.castView(view, R.id.save_btn, "field 'saveBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.upload_btn, "field 'uploadBtn' and method 'onClick'");
    target.uploadBtn = finder.castView(view, R.id.upload_btn, "field 'uploadBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every field that bind assigned, in the same order, so the activity holds no view
   * references after unbinding; any use of these fields afterwards will hit null.
   */
  @Override
  public void unbind(T target) {
    target.btnBack = null;
    target.titleText = null;
    target.btnNextRecord = null;
    target.btnNext = null;
    target.draftBtn = null;
    target.searchBtn = null;
    target.type = null;
    target.typeText = null;
    target.arrow = null;
    target.typeList = null;
    target.object = null;
    target.objectText = null;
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
    target.saveBtn = null;
    target.uploadBtn = null;
  }
}
