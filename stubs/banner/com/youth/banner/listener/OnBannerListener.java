// Stand-in for Banner 1.4.x's OnBannerListener: a tap on the banner, with the shown entry's index.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
