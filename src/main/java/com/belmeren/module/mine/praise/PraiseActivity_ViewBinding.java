package com.belmeren.module.mine.praise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmeren.R;
import com.belmeren.pub.widget.SuperViewPager;
import com.flyco.tablayout.SlidingTabLayout;

/**
 * Fills PraiseActivity's layoutTab and viewPager fields from the view tree and clears them again
 * on unbind. The one-argument constructor searches the window's decor view. Each lookup fails at
 * once if its id is missing or has the wrong view type.
 */
public class PraiseActivity_ViewBinding implements Unbinder {
  private PraiseActivity target;

  @UiThread
  public PraiseActivity_ViewBinding(PraiseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PraiseActivity_ViewBinding(PraiseActivity target, View source) {
    this.target = target;

    target.layoutTab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'layoutTab'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", SuperViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PraiseActivity target = this.target;
    // A second unbind throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTab = null;
    target.viewPager = null;
  }
}
