// Stand-in for Banner 1.4's com.youth.banner.listener.OnBannerListener (youth5201314/banner), which no registry serves.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
