/*
 * Binds the fragment's layout views into its fields and connects the search button's click to the
 * fragment's onClick. It clears those fields again on unbind. bind must run once the layout exists
 * in source, and findRequiredView fails with the quoted field description if an id is missing.
 */
package com.android.fpvis.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.fpvis.R;
import com.lorroza.cus.client.pub.view.XListView;
import com.youth.banner.Banner;

public class PovertyMessageFragment$$ViewBinder<T extends com.android.fpvis.ui.PovertyMessageFragment> implements ButterKnife.ViewBinder<T> {


	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// The view variable is reused for each lookup, so the search button's listener has to be
		// set right after its own lookup.
		View view;
		view = finder.findRequiredView(source, R.id.banner_view, "field 'bannerView'");
		target.bannerView = finder.castView(view, R.id.banner_view, "field 'bannerView'");
		view = finder.findRequiredView(source, R.id.editText_key, "field 'editTextKey'");
		target.editTextKey = finder.castView(view, R.id.editText_key, "field 'editTextKey'");
		view = finder.findRequiredView(source, R.id.searchbtn, "field 'searchbtn' and method 'onClick'");
		target.searchbtn = finder.castView(view, R.id.searchbtn, "field 'searchbtn'");
		// DebouncingOnClickListener drops rapid repeat taps, so a double tap starts one search.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
					View p0
			) {
				target.onClick();
			}
		});
		view = finder.findRequiredView(source, R.id.searchlinear, "field 'searchlinear'");
		target.searchlinear = finder.castView(view, R.id.searchlinear, "field 'searchlinear'");
		view = finder.findRequiredView(source, R.id.next, "field 'next'");
		target.next = finder.castView(view, R.id.next, "field 'next'");
		view = finder.findRequiredView(source, R.id.sharelists, "field 'sharelists'");
		target.sharelists = finder.castView(view, R.id.sharelists, "field 'sharelists'");
		view = finder.findRequiredView(source, R.id.relativeLayout_left, "field 'relativeLayoutLeft'");
		target.relativeLayoutLeft = finder.castView(view, R.id.relativeLayout_left, "field 'relativeLayoutLeft'");
	}

	@Override
	public void unbind(T target) {
		// Each field set in bind is nulled here so the views can be released; a field added to
		// bind needs a matching line here.
		target.bannerView = null;
		target.editTextKey = null;
		target.searchbtn = null;
		target.searchlinear = null;
		target.next = null;
		target.sharelists = null;
		target.relativeLayoutLeft = null;
	}

}
