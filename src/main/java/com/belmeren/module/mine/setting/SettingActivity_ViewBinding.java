/*
 * Connects SettingActivity's switch, contact row and logout button to layout views, and routes
 * clicks on the two clickable views to onViewClicked. Those two views are kept in their own fields
 * because unbind must still remove their listeners after the target's fields are cleared. The
 * one-argument constructor searches the window's decor view.
 */
package com.belmeren.module.mine.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmeren.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View flContactUsView;

  private View btnLogoutView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.swOpenOrShut = Utils.findRequiredViewAsType(source, R.id.sw_open_or_shut, "field 'swOpenOrShut'", Switch.class);
    // One lookup serves both the field and the click method. It throws if the id is missing, and
    // castView throws if the view is not a FrameLayout.
    view = Utils.findRequiredView(source, R.id.fl_contact_us, "field 'flContactUs' and method 'onViewClicked'");
    target.flContactUs = Utils.castView(view, R.id.fl_contact_us, "field 'flContactUs'", FrameLayout.class);
    flContactUsView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap, for example on
    // logout, does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onViewClicked'");
    target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", Button.class);
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swOpenOrShut = null;
    target.flContactUs = null;
    target.btnLogout = null;

    // Removing the listeners stops the anonymous click classes, which hold the final target, from
    // keeping the activity reachable through the views.
    flContactUsView.setOnClickListener(null);
    flContactUsView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
  }
}
