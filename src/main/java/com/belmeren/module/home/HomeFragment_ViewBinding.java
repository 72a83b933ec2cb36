/*
 * Connects a HomeFragment to its inflated layout: it looks up five views by id and stores them in
 * the fragment's fields. It also routes clicks on the notification icon and search layout to
 * onViewClicked. unbind reverses this by clearing the fields and listeners, and it may be called
 * only once per binding.
 */
package com.belmeren.module.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmeren.R;
import com.belmeren.pub.widget.SuperViewPager;
import com.flyco.tablayout.SlidingTabLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the fragment's
   * own fields are cleared.
   */
  private View viewIvNotification;

  private View viewLayoutSearch;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is missing from the layout or the view has the wrong
    // type, so a layout change shows up right away at bind time.
    target.tvSearchKey = Utils.findRequiredViewAsType(source, R.id.tv_search_key, "field 'tvSearchKey'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_notification, "field 'ivNotification' and method 'onViewClicked'");
    target.ivNotification = Utils.castView(view, R.id.iv_notification, "field 'ivNotification'", ImageView.class);
    viewIvNotification = view;
    // DebouncingOnClickListener drops a second click that lands while the first is still being
    // handled, so a double tap does not open the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_search, "field 'layoutSearch' and method 'onViewClicked'");
    target.layoutSearch = Utils.castView(view, R.id.layout_search, "field 'layoutSearch'", LinearLayout.class);
    viewLayoutSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutTab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'layoutTab'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", SuperViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second call throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearchKey = null;
    target.ivNotification = null;
    target.layoutSearch = null;
    target.layoutTab = null;
    target.viewPager = null;

    // Removing the listeners stops the views from keeping a reference back to the fragment through
    // onViewClicked.
    viewIvNotification.setOnClickListener(null);
    viewIvNotification = null;
    viewLayoutSearch.setOnClickListener(null);
    viewLayoutSearch = null;
  }
}
