/*
 * Stand-in for youth Banner 1.x's ImageLoader (com.youth.banner, not served by any registry here),
 * written from this project's callers: subclasses only load a path into a plain ImageView.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
