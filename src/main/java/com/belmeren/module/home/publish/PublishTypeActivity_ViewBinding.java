/*
 * Connects the explanation text view of PublishTypeActivity to its onViewClicked handler, and
 * removes that connection when unbind is called.
 */
package com.belmeren.module.home.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmeren.R;

public class PublishTypeActivity_ViewBinding implements Unbinder {
  private PublishTypeActivity target;

  private View viewTvExplain;

  @UiThread
  public PublishTypeActivity_ViewBinding(PublishTypeActivity target) {
    // With no source view given, the lookup searches the whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishTypeActivity_ViewBinding(final PublishTypeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_explain, "method 'onViewClicked'");
    viewTvExplain = view;
    // The debouncing listener drops rapid repeat taps before they reach onViewClicked.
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
    // unbind may be called only once; a second call throws because target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewTvExplain.setOnClickListener(null);
    viewTvExplain = null;
  }
}
