/*
 * Binds the view fields of PovertyMessageDetailActivity to the views in its layout and clears them
 * again. bind looks up each id with findRequiredView, which throws, using the description string
 * in its message, when the id is not found. It then casts the view into the matching field. The
 * back button, the next button and the image also get a click listener that forwards to the
 * activity's single onClick. unbind nulls the same thirteen fields so the activity stops holding
 * the views.
 */
package com.android.fpvis.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class PovertyMessageDetailActivity$$ViewBinder<T extends PovertyMessageDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener is attached before the variable moves on
    // to the next view.
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // DebouncingOnClickListener ignores a click that comes right after another, so a double tap
    // reaches onClick once; onClick tells the three views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch'");
    target.btnSearch = finder.castView(view, R.id.btn_search, "field 'btnSearch'");
    // The next button is both stored in a field and wired to onClick; the activity switches its
    // read and pause state on its tag.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buffering, "field 'buffering'");
    target.buffering = finder.castView(view, R.id.buffering, "field 'buffering'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.image, "field 'image' and method 'onClick'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.person, "field 'person'");
    target.person = finder.castView(view, R.id.person, "field 'person'");
    view = finder.findRequiredView(source, R.id.download, "field 'download'");
    target.download = finder.castView(view, R.id.download, "field 'download'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.linner1, "field 'linner1'");
    target.linner1 = finder.castView(view, R.id.linner1, "field 'linner1'");
  }

  /**
   * Undoes bind field by field; any field later added to bind must also be nulled here, or the
   * activity keeps a reference to that view.
   */
  @Override
  public void unbind(T target) {
    target.btnBack = null;
    target.titleText = null;
    target.btnSearch = null;
    target.btnNext = null;
    target.buffering = null;
    target.title = null;
    target.time = null;
    target.image = null;
    target.content = null;
    target.person = null;
    target.download = null;
    target.layout = null;
    target.linner1 = null;
  }
}
