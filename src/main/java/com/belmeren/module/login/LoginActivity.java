/*
 * Signs in with a phone number and password and sets up the session that logoutAndGotoLogin later
 * ends. login checks both fields, then sends LoginReq. On success it stores the session key in
 * GlobalData and the user under "SP_USER", closes every other open screen, opens MainActivity and
 * closes itself. On failure it shows the returned message and stays open.
 */
package com.belmeren.module.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.belmeren.BaseApplication;
import com.belmeren.R;
import com.belmeren.module.MainActivity;
import com.belmeren.pub.http.impl.LoginReq;
import com.belmeren.pub.pojo.LoginPoJo;
import com.calvitia.mobile.lib.network.http.callback.MyCallback;
import com.cynetix.baselib.GlobalAppContext;
import com.cynetix.baselib.util.PrefsUtil;
import com.cynetix.baselib.util.Utils;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.ui.BaseActivity;
import com.work.pub.GlobalData;

/**
 * 手机号与密码登录；没有账号时去注册。退出登录的事件不会关闭本页。
 */
public class LoginActivity extends BaseActivity {

    private EditText etUsername;
    private EditText etPassword;

    /**
     * Also started from the application context (push, session end), hence FLAG_ACTIVITY_NEW_TASK.
     */
    public static void runActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected BasePresenter getPresenter() {
        // No presenter: the login request is made directly from this activity.
        return null;
    }

    @Override
    protected boolean isLoginActivity() {
        return true;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setToolBarTitle("登录");
        // The back control is hidden on this screen.
        hideToolBarLeft();
        etUsername = findViewById(R.id.et_username);
        etPassword = findViewById(R.id.et_password);
        Utils.setEditEye(etPassword, findViewById(R.id.iv_eye));
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        findViewById(R.id.tv_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterActivity.runActivity(getMyActivity());
            }
        });
    }

    private void login() {
        String username = etUsername.getText().toString().trim();
        // The password is not trimmed, unlike the phone number, so leading or trailing spaces are
        // sent as part of it.
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(username)) {
            showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
            return;
        }
        showLoading();
        new LoginReq(username, password).enqueue(new MyCallback<LoginPoJo>() {
            @Override
            public void onSuccess(LoginPoJo loginPoJo, String msg) {
                // Ignores the response if the page went away while the request was running.
                if (!isViewAttached()) {
                    return;
                }
                hideLoading();
                // These are the same two values logoutAndGotoLogin clears: the session key and the
                // saved "SP_USER" object.
                GlobalData.getInstance().setSessionKey(loginPoJo.getSessionKey());
                PrefsUtil.saveObject(GlobalAppContext.getApplicationContext(), "SP_USER", loginPoJo.getUser());
                // Runs before MainActivity is started, so only screens that were open before login
                // are closed, and the login screen itself survives this call.
                BaseApplication.finishOtherActivities(LoginActivity.class);
                MainActivity.runActivity(LoginActivity.this);
                // The login screen closes itself last, which leaves MainActivity as the screen
                // just started.
                finish();
            }

            @Override
            public void onError(int code, boolean isBizCode, String msg) {
                if (!isViewAttached()) {
                    return;
                }
                hideLoading();
                // The callback's message is shown as-is, whatever code and isBizCode say.
                showToast(msg);
            }
        });
    }
}
