/*
 * A WebView with a thin horizontal progress bar drawn over its top edge. Its own chrome client
 * feeds load progress to the bar, hides it 500 ms after it reaches 100, and shows it again when a
 * new load reports less. The bar is only shown again if setProgressbarVisible(false) has not
 * turned it off. Scroll changes move the bar with the scroll offset so it stays at the visible
 * top, and zoom controls are enabled.
 */
package com.work.pub.web;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.belmeren.R;
import com.cynetix.baselib.util.Utils;

public class ProgressWebView extends WebView {

    private ProgressBar progressbar;
    /**
     * This is the caller's choice, and it only gates showing the bar again in onProgressChanged,
     * not the hide after completion.
     */
    private boolean mIsVisible = true;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // This is a full-width 2 dp bar at x 0, y 0, placed with AbsoluteLayout params because
        // WebView lays out its children that way.
        progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(getContext(), 2), 0, 0));
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.webview_progress_bar_states);
        progressbar.setProgressDrawable(drawable);
        addView(progressbar);
        // Calling setWebChromeClient again from outside replaces this client, and the bar then
        // stops updating.
        setWebChromeClient(new WebChromeClient());
        WebSettings settings = getSettings();
        settings.setSupportZoom(true);//支持缩放
        settings.setBuiltInZoomControls(true);
    }


    private class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressbar.setProgress(newProgress);
            if (newProgress == 100) {
                progressbar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressbar.setVisibility(GONE);
                    }
                }, 500);

            } else {
                if (progressbar.getVisibility() == GONE && mIsVisible)
                    progressbar.setVisibility(VISIBLE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    public void setProgressbarVisible(boolean visible) {
        mIsVisible = visible;
        if (visible) {
            progressbar.setVisibility(VISIBLE);
        } else {
            progressbar.setVisibility(GONE);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        AbsoluteLayout.LayoutParams lp = (LayoutParams) progressbar.getLayoutParams();
        // The bar is placed at the scroll offset: after scrolling 300 px down it sits at y 300,
        // which is the top of what is on screen.
        lp.x = l;
        lp.y = t;
        progressbar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }


}
