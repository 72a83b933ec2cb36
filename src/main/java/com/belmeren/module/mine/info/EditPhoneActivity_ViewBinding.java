/*
 * Binds EditPhoneActivity's four view fields by id and routes clicks on the code label and the
 * confirm button to onViewClicked. The two clickable views are also kept here so unbind can remove
 * their listeners after it has cleared the activity's fields. unbind may run only once.
 */
package com.belmeren.module.mine.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmeren.R;

public class EditPhoneActivity_ViewBinding implements Unbinder {
    private EditPhoneActivity target;

    private View tvCodeView;
    private View btnConfirmView;

    @UiThread
    public EditPhoneActivity_ViewBinding(EditPhoneActivity target) {
        // Without an explicit root, lookups search the whole window starting from its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditPhoneActivity_ViewBinding(final EditPhoneActivity target, View source) {
        this.target = target;

        View view;
        target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        // The lookup throws an IllegalStateException naming the field if the layout lacks the id,
        // and castView throws if the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
        target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
        tvCodeView = view;
        // Debouncing keeps a rapid double tap from reaching onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        btnConfirmView = view;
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
        EditPhoneActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etUsername = null;
        target.etCode = null;
        target.tvCode = null;
        target.btnConfirm = null;

        // Each listener holds target, so removing them cuts the views' path back to the activity.
        tvCodeView.setOnClickListener(null);
        tvCodeView = null;
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
    }
}
