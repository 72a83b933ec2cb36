/*
 * Connects BannerActivity's annotated fields and click method to views found by id under a root
 * view, and unbind undoes that connection. The one-argument constructor uses the window's decor
 * view as the root. Both clickable views forward to the same onViewClicked, which branches on view
 * id.
 */
package com.belmeren.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmeren.R;

public class BannerActivity_ViewBinding implements Unbinder {
  private BannerActivity target;

  private View ivImgView;

  private View flAdView;

  @UiThread
  public BannerActivity_ViewBinding(BannerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BannerActivity_ViewBinding(final BannerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id; the string names the field
    // and method in that error message.
    view = Utils.findRequiredView(source, R.id.iv_img, "field 'ivImg' and method 'onViewClicked'");
    target.ivImg = Utils.castView(view, R.id.iv_img, "field 'ivImg'", ImageView.class);
    ivImgView = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so a
    // double tap does not navigate twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_ad, "field 'flAd' and method 'onViewClicked'");
    target.flAd = Utils.castView(view, R.id.fl_ad, "field 'flAd'", FrameLayout.class);
    flAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerActivity target = this.target;
    // A second unbind fails here, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.tvSkip = null;
    target.flAd = null;

    // Removes each listener, so the views no longer reach the activity through it, and then drops
    // the stored view.
    ivImgView.setOnClickListener(null);
    ivImgView = null;
    flAdView.setOnClickListener(null);
    flAdView = null;
  }
}
