/*
 * Wires a FirstScActivity to the views in its layout. bind looks up each of nineteen views by
 * resource id, casts it to the type of the matching field and stores it on the target. It also
 * gives the setting, more and more-sc buttons debounced click listeners that all forward to
 * target.onClick, which tells them apart by view id. unbind nulls the same nineteen fields so the
 * target stops holding the view tree; the listeners stay attached to the views themselves.
 */
package com.android.fpvis.ui;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.fpvis.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.zhfp.view.MyListViewForScorllView;
import com.lorroza.cus.client.pub.view.MyGridView;
import com.youth.banner.Banner;

/**
 * The type parameter lets castView infer each field's declared type, so a layout whose view class
 * differs from the field type fails here at bind time instead of later at use.
 */
public class FirstScActivity$$ViewBinder<T extends FirstScActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Must run after the target's content view is set, since every lookup is required; the first id
   * missing from source makes ButterKnife throw, and the quoted field names end up in that error
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; for the three buttons it still holds the button when
    // the click listener is attached right after the cast.
    View view;
    view = finder.findRequiredView(source, R.id.menu_name, "field 'menuName'");
    target.menuName = finder.castView(view, R.id.menu_name, "field 'menuName'");
    // The description names both the field and the onClick method because this one view feeds
    // both.
    view = finder.findRequiredView(source, R.id.setting_btn, "field 'settingBtn' and method 'onClick'");
    target.settingBtn = finder.castView(view, R.id.setting_btn, "field 'settingBtn'");
    // DebouncingOnClickListener drops a second tap that arrives before the first click has been
    // handled, so onClick runs once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.item, "field 'item'");
    target.item = finder.castView(view, R.id.item, "field 'item'");
    view = finder.findRequiredView(source, R.id.iv_top_pinkuncun_fragment, "field 'mBanner'");
    target.mBanner = finder.castView(view, R.id.iv_top_pinkuncun_fragment, "field 'mBanner'");
    view = finder.findRequiredView(source, R.id.message_view, "field 'messageView'");
    target.messageView = finder.castView(view, R.id.message_view, "field 'messageView'");
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = finder.castView(view, R.id.gridview, "field 'gridview'");
    view = finder.findRequiredView(source, R.id.lina, "field 'lina'");
    target.lina = finder.castView(view, R.id.lina, "field 'lina'");
    // Same pattern as the setting button: the field is assigned and clicks go to the shared
    // target.onClick.
    view = finder.findRequiredView(source, R.id.more_btn, "field 'moreBtn' and method 'onClick'");
    target.moreBtn = finder.castView(view, R.id.more_btn, "field 'moreBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.list_view_fc, "field 'listViewFc'");
    target.listViewFc = finder.castView(view, R.id.list_view_fc, "field 'listViewFc'");
    // The third and last view given a click listener; the views bound after it are only assigned
    // to fields.
    view = finder.findRequiredView(source, R.id.more_sc_btn, "field 'moreScBtn' and method 'onClick'");
    target.moreScBtn = finder.castView(view, R.id.more_sc_btn, "field 'moreScBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.list_view_sc, "field 'listViewSc'");
    target.listViewSc = finder.castView(view, R.id.list_view_sc, "field 'listViewSc'");
    view = finder.findRequiredView(source, R.id.sc_view, "field 'scView'");
    target.scView = finder.castView(view, R.id.sc_view, "field 'scView'");
    view = finder.findRequiredView(source, R.id.main, "field 'main'");
    target.main = finder.castView(view, R.id.main, "field 'main'");
    view = finder.findRequiredView(source, R.id.main_txt, "field 'mainTxt'");
    target.mainTxt = finder.castView(view, R.id.main_txt, "field 'mainTxt'");
    view = finder.findRequiredView(source, R.id.left, "field 'left'");
    target.left = finder.castView(view, R.id.left, "field 'left'");
    view = finder.findRequiredView(source, R.id.find, "field 'find'");
    target.find = finder.castView(view, R.id.find, "field 'find'");
    view = finder.findRequiredView(source, R.id.find_text, "field 'findText'");
    target.findText = finder.castView(view, R.id.find_text, "field 'findText'");
    view = finder.findRequiredView(source, R.id.right, "field 'right'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
  }

  /**
   * Only clears fields; it does not remove the click listeners set in bind, so those listeners
   * keep the target reachable for as long as the views live.
   */
  @Override public void unbind(T target) {
    target.menuName = null;
    target.settingBtn = null;
    target.titleView = null;
    target.item = null;
    target.mBanner = null;
    target.messageView = null;
    target.gridview = null;
    target.lina = null;
    target.moreBtn = null;
    target.listViewFc = null;
    target.moreScBtn = null;
    target.listViewSc = null;
    target.scView = null;
    target.main = null;
    target.mainTxt = null;
    target.left = null;
    target.find = null;
    target.findText = null;
    target.right = null;
  }
}
