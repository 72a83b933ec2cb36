/*
 * Wires IdentificationFailActivity's btn_re_verify button to its onViewClicked method through a
 * DebouncingOnClickListener. The button view is kept so unbind can remove the listener, and a
 * second unbind call throws IllegalStateException.
 */
package com.belmeren.module.mine.identification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmeren.R;

public class IdentificationFailActivity_ViewBinding implements Unbinder {
  private IdentificationFailActivity target;

  private View reVerifyClickView;

  @UiThread
  public IdentificationFailActivity_ViewBinding(IdentificationFailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentificationFailActivity_ViewBinding(final IdentificationFailActivity target,
      View source) {
    this.target = target;

    View view;
    // The activity has no field for this button, so the view is only looked up and never cast or
    // assigned to the target.
    view = Utils.findRequiredView(source, R.id.btn_re_verify, "method 'onViewClicked'");
    reVerifyClickView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener drops the button's link to the target, whose onViewClicked the
    // listener calls.
    reVerifyClickView.setOnClickListener(null);
    reVerifyClickView = null;
  }
}
