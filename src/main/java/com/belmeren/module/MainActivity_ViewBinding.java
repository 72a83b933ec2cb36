/*
 * Looks up MainActivity's views under a root view, fills its annotated fields and routes clicks on
 * seven views to onViewClicked; unbind reverses all of it. Each clickable view is kept in its own
 * field so that unbind can later detach its listener. The one-argument constructor binds against
 * the window's decor view.
 */
package com.belmeren.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmeren.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View rlHomeView;

  private View rlTreasureView;

  private View layoutHomeView;

  private View layoutTreasureView;

  private View layoutApplicationView;

  private View layoutMineView;

  private View layoutAddView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // rl_home and rl_treasure are both assigned to fields and made clickable, because MainActivity
    // toggles their visibility and also handles taps on them.
    view = Utils.findRequiredView(source, R.id.rl_home, "field 'rlHome' and method 'onViewClicked'");
    target.rlHome = Utils.castView(view, R.id.rl_home, "field 'rlHome'", RelativeLayout.class);
    rlHomeView = view;
    // Every listener forwards to the same onViewClicked, which tells views apart by id. Debouncing
    // ignores repeated taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_treasure, "field 'rlTreasure' and method 'onViewClicked'");
    target.rlTreasure = Utils.castView(view, R.id.rl_treasure, "field 'rlTreasure'", RelativeLayout.class);
    rlTreasureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The five layout_ views get no activity field; the message names only the method, for the
    // error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.layout_home, "method 'onViewClicked'");
    layoutHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_treasure, "method 'onViewClicked'");
    layoutTreasureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_application, "method 'onViewClicked'");
    layoutApplicationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_mine, "method 'onViewClicked'");
    layoutMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_add, "method 'onViewClicked'");
    layoutAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list order here fixes the tab index used by showFragment: iv_home is 0, iv_treasure 1,
    // iv_application 2 and iv_mine 3. Every view is required, so a completed bind yields four
    // entries.
    target.imageViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'imageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_treasure, "field 'imageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_application, "field 'imageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'imageViews'", ImageView.class));
    // This list follows the same order as imageViews, so imageViews.get(i) and textViews.get(i)
    // belong to the same tab.
    target.textViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_treasure, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_application, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'textViews'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Calling unbind twice throws, since target is set to null on the first pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields before detaching listeners, so any later access to them
    // from the activity sees null.
    target.rlHome = null;
    target.rlTreasure = null;
    target.imageViews = null;
    target.textViews = null;

    // Each stored view drops its listener, which held the activity as its target, and then the
    // stored reference is cleared.
    rlHomeView.setOnClickListener(null);
    rlHomeView = null;
    rlTreasureView.setOnClickListener(null);
    rlTreasureView = null;
    layoutHomeView.setOnClickListener(null);
    layoutHomeView = null;
    layoutTreasureView.setOnClickListener(null);
    layoutTreasureView = null;
    layoutApplicationView.setOnClickListener(null);
    layoutApplicationView = null;
    layoutMineView.setOnClickListener(null);
    layoutMineView = null;
    layoutAddView.setOnClickListener(null);
    layoutAddView = null;
  }
}
