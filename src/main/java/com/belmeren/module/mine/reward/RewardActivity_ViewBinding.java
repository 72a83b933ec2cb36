/*
 * Connects RewardActivity's tab strip and view pager to views found in the layout, and clears them
 * again on unbind. The one-argument constructor searches the window's decor view, and the lookup
 * throws if either id is missing or the view has another type.
 */
package com.belmeren.module.mine.reward;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmeren.R;
import com.belmeren.pub.widget.SuperViewPager;
import com.flyco.tablayout.SlidingTabLayout;

public class RewardActivity_ViewBinding implements Unbinder {
  private RewardActivity target;

  @UiThread
  public RewardActivity_ViewBinding(RewardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RewardActivity_ViewBinding(RewardActivity target, View source) {
    this.target = target;

    target.layoutTab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'layoutTab'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", SuperViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardActivity target = this.target;
    // A second unbind call throws instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTab = null;
    target.viewPager = null;
  }
}
