/*
 * Stand-in for PhotoView's OnPhotoTapListener (com.github.chrisbanes.photoview, not served by any
 * registry here), written from this project's callers.
 */
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {

    /**
     * A single tap landed on the photo; x and y are where, as fractions (0..1) of the shown
     * drawable's width and height.
     */
    void onPhotoTap(ImageView view, float x, float y);
}
