// Stand-in for Banner 1.4.x's Banner: a FrameLayout that shows one image at a time, switching every delay ms, with an indicator and title bar.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Each entry of setImages gets an ImageView from the ImageLoader, which also loads it. Style 0 shows no
 * bar, style 1 the position dots only, other styles the dots and the entry's title (setBannerTitles).
 * Auto-play runs while started and not stopped; a tap reports the shown entry to OnBannerListener.
 */
public class Banner extends FrameLayout {
    private final List<ImageView> mImageViews = new ArrayList<>();
    private final TextView mTitleView;
    private final TextView mIndicatorView;
    private final LinearLayout mBar;
    private List<?> mImages = new ArrayList<>();
    private List<String> mTitles;
    private int mDelayTime = 2000;
    private int mStyle = 1;
    private ImageLoader mImageLoader;
    private OnBannerListener mListener;
    private int mCurrent;
    private boolean mPlaying;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            if (mImageViews.size() > 1) {
                showPage((mCurrent + 1) % mImageViews.size());
                mHandler.postDelayed(this, mDelayTime);
            }
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBar = new LinearLayout(context);
        mBar.setBackgroundColor(0x44000000);
        mBar.setGravity(Gravity.CENTER_VERTICAL);
        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setSingleLine(true);
        mIndicatorView = new TextView(context);
        mIndicatorView.setTextColor(Color.WHITE);
        mBar.addView(mTitleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mBar.addView(mIndicatorView);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null && !mImageViews.isEmpty()) {
                    mListener.OnBannerClick(mCurrent);
                }
            }
        });
    }

    public Banner setImages(List<?> imageUrls) {
        mImages = imageUrls;
        return this;
    }

    public Banner setBannerTitles(List<String> titles) {
        mTitles = titles;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        mStyle = bannerStyle;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Builds the pages from the settings made so far, shows the first and starts auto-play.
     */
    public Banner start() {
        stopAutoPlay();
        removeAllViews();
        mImageViews.clear();
        for (Object path : mImages) {
            ImageView imageView = mImageLoader.createImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mImageLoader.displayImage(getContext(), path, imageView);
            mImageViews.add(imageView);
        }
        mBar.setVisibility(mStyle == 0 ? GONE : VISIBLE);
        mTitleView.setVisibility(mStyle == 1 ? GONE : VISIBLE);
        addView(mBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (!mImageViews.isEmpty()) {
            showPage(0);
        }
        startAutoPlay();
        return this;
    }

    public Banner startAutoPlay() {
        if (!mPlaying) {
            mPlaying = true;
            mHandler.postDelayed(mNext, mDelayTime);
        }
        return this;
    }

    public Banner stopAutoPlay() {
        mPlaying = false;
        mHandler.removeCallbacks(mNext);
        return this;
    }

    private void showPage(int position) {
        mCurrent = position;
        for (int i = 0; i < mImageViews.size(); i++) {
            mImageViews.get(i).setVisibility(i == position ? VISIBLE : INVISIBLE);
        }
        mTitleView.setText(mTitles != null && position < mTitles.size() ? mTitles.get(position) : "");
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < mImageViews.size(); i++) {
            dots.append(i == position ? '●' : '○');
        }
        mIndicatorView.setText(dots);
    }
}
