/*
 * Generated binder that connects the register screen's views to RegisterActivity's fields, looked
 * up from a root view, and sends taps on the code button, the register button and the protocol
 * link to onViewClicked. The constructor must run after the layout is set. unbind reverses it: it
 * clears the fields, removes the three listeners and refuses to run a second time.
 */
package com.belmeren.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmeren.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Kept only so unbind can detach the listener; the same is true of the next two fields.
   */
  private View tvCodeView;

  private View btnRegisterView;

  private View tvProtocolView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The window's decor view serves as the search root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw if a view ID is missing from the layout or has the wrong
    // type, so layout changes that break a binding fail here.
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.ivEye = Utils.findRequiredViewAsType(source, R.id.iv_eye, "field 'ivEye'", ImageView.class);
    target.etRePassword = Utils.findRequiredViewAsType(source, R.id.et_re_password, "field 'etRePassword'", EditText.class);
    target.ivReEye = Utils.findRequiredViewAsType(source, R.id.iv_re_eye, "field 'ivReEye'", ImageView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // tv_code is both a bound field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    tvCodeView = view;
    // Butter Knife's debouncing listener ignores rapid repeat taps, which also limits duplicate
    // SMS or register requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'etNickName'", EditText.class);
    target.etInviteCode = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'etInviteCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onViewClicked'");
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "method 'onViewClicked'");
    tvProtocolView = view;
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
    RegisterActivity target = this.target;
    // A second unbind throws. The target is nulled first, so the check trips on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUsername = null;
    target.etPassword = null;
    target.ivEye = null;
    target.etRePassword = null;
    target.ivReEye = null;
    target.etCode = null;
    target.tvCode = null;
    target.etNickName = null;
    target.etInviteCode = null;

    // Listeners are removed so the views no longer reach the activity through target.
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    tvProtocolView.setOnClickListener(null);
    tvProtocolView = null;
  }
}
