/*
 * Stand-in for youth Banner 1.x's OnBannerListener (com.youth.banner, not served by any registry
 * here), written from this project's callers.
 */
package com.youth.banner.listener;

public interface OnBannerListener {

    /** An image was tapped; position is its index in the list given to Banner.update(). */
    void OnBannerClick(int position);
}
