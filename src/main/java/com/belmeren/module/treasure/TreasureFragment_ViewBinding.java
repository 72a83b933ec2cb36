/*
 * Looks up eleven views in the inflated fragment layout, assigns each one to a field of the target
 * fragment, and routes clicks on five of the text views to the fragment's single onViewClicked
 * method. The constructor does all lookups and wiring at once. unbind reverses it and can succeed
 * only once, after which this binding holds no reference to the fragment or its views. The five
 * clickable views are also kept in fields of this class so their listeners can be detached later.
 */
package com.belmeren.module.treasure;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmeren.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TreasureFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private TreasureFragment target;

  /**
   * Kept only so unbind can remove this view's click listener; the fragment's own field is cleared
   * separately.
   */
  private View tvGrainView;

  private View tvCharmView;

  private View tvExplainView;

  private View tvSignView;

  private View tvRuleView;

  /**
   * Must run on the UI thread. Each required lookup throws an exception naming the field if the id
   * is missing from source or the view has the wrong type, so the layout and these ids must stay
   * in step.
   */
  @UiThread
  public TreasureFragment_ViewBinding(final TreasureFragment target, View source) {
    this.target = target;

    View view;
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // Found once as a plain View so the same object serves both as the typed field and as the
    // click target kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_grain, "field 'tvGrain' and method 'onViewClicked'");
    target.tvGrain = Utils.castView(view, R.id.tv_grain, "field 'tvGrain'", TextView.class);
    tvGrainView = view;
    // The debouncing listener drops extra clicks that arrive in quick succession, so a double tap
    // reaches onViewClicked once. All five views share that method and pass the clicked view to
    // it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_charm, "field 'tvCharm' and method 'onViewClicked'");
    target.tvCharm = Utils.castView(view, R.id.tv_charm, "field 'tvCharm'", TextView.class);
    tvCharmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_explain, "field 'tvExplain' and method 'onViewClicked'");
    target.tvExplain = Utils.castView(view, R.id.tv_explain, "field 'tvExplain'", TextView.class);
    tvExplainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tvSign' and method 'onViewClicked'");
    target.tvSign = Utils.castView(view, R.id.tv_sign, "field 'tvSign'", TextView.class);
    tvSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule, "field 'tvRule' and method 'onViewClicked'");
    target.tvRule = Utils.castView(view, R.id.tv_rule, "field 'tvRule'", TextView.class);
    tvRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llSignIn = Utils.findRequiredViewAsType(source, R.id.ll_signIn, "field 'llSignIn'", LinearLayout.class);
    target.llActivity = Utils.findRequiredViewAsType(source, R.id.ll_activity, "field 'llActivity'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TreasureFragment target = this.target;
    // A second call throws, so the owner must call unbind exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.ivPhoto = null;
    target.tvName = null;
    target.tvGrain = null;
    target.tvCharm = null;
    target.rlContainer = null;
    target.tvExplain = null;
    target.tvSign = null;
    target.tvRule = null;
    target.llSignIn = null;
    target.llActivity = null;

    // Removing the listeners stops these views from referencing the anonymous listeners, which
    // capture the fragment.
    tvGrainView.setOnClickListener(null);
    tvGrainView = null;
    tvCharmView.setOnClickListener(null);
    tvCharmView = null;
    tvExplainView.setOnClickListener(null);
    tvExplainView = null;
    tvSignView.setOnClickListener(null);
    tvSignView = null;
    tvRuleView.setOnClickListener(null);
    tvRuleView = null;
  }
}
