/*
 * Lets the user change the bound phone number by entering a new number and an SMS code. Tapping
 * the code label checks the number, sends an SMS request and, on success, starts a countdown in
 * PhoneMsgHandler that keeps the label disabled. Tapping confirm sends the number and code, and
 * when the response carries a session key it returns the number to the caller as the result. The
 * handler is created in initView and cleared in onDestroy, and both network callbacks stop early
 * once isViewAttached reports false, so a late response leaves the views alone.
 */
package com.belmeren.module.mine.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belmeren.R;
import com.belmeren.pub.http.impl.ForgetPasswordReq;
import com.belmeren.pub.http.impl.SendSmsCodeReq;
import com.belmeren.pub.pojo.ChangePasswordPoJo;
import com.belmeren.pub.util.SignUtl;
import com.calvitia.mobile.lib.network.http.callback.MyCallback;
import com.cynetix.baselib.GlobalAppContext;
import com.cynetix.baselib.util.ToastUtil;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.ui.BaseActivity;

public class EditPhoneActivity extends BaseActivity {

    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * The label text is put back whenever sending may be tried again: after a failed request and
     * when the countdown ends.
     */
    private static final String PHONE_MSG = "获取验证码";
    private PhoneMsgHandler mMsgHandler;

    /**
     * Started for a result with request code 0; on success the caller gets RESULT_OK and the new
     * number in the mobile extra.
     */
    public static void runActivity(Activity activity) {
        Intent intent = new Intent(activity, EditPhoneActivity.class);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setToolBarTitle("修改手机号");
        // The handler captures tvCode here, so the field must already be bound when initView runs.
        mMsgHandler = new PhoneMsgHandler(tvCode);
    }

    @Override
    protected void onDestroy() {
        // A countdown still running would keep the TextView, and this screen, for up to a minute.
        if (mMsgHandler != null) {
            mMsgHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_phone;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @OnClick({R.id.btn_confirm, R.id.tv_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // 修改手机号
                String username = etUsername.getText().toString();
                String code = etCode.getText().toString();
                // Only emptiness is checked before the request is sent.
                if (TextUtils.isEmpty(username)) {
                    showToast("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                    return;
                }
                // Loading is shown before the request and hidden in both callbacks, unless the
                // screen is no longer attached.
                showLoading();
                ForgetPasswordReq forgetPasswordReq = new ForgetPasswordReq(code, username, "");
                forgetPasswordReq.enqueue(new MyCallback<ChangePasswordPoJo>() {
                    @Override
                    public void onSuccess(ChangePasswordPoJo response, String message) {
                        if (!isViewAttached()) {
                            return;
                        }
                        hideLoading();
                        // Success is judged by a non-empty session key in the response, not just
                        // by onSuccess being called.
                        if (TextUtils.isEmpty(response.getSessionKey())) {
                            showToast("修改密码失败");
                        } else {
                            Intent intent = new Intent();
                            // The number is read again from the field when the response arrives,
                            // so the result carries whatever the field holds at that moment.
                            intent.putExtra("mobile", etUsername.getText().toString());
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    }

                    @Override
                    public void onError(int code, boolean isBizCode, String message) {
                        if (!isViewAttached()) {
                            return;
                        }
                        hideLoading();
                        showToast(message);
                    }
                });
                break;
            case R.id.tv_code:
                // 发送验证码
                String telNumber = etUsername.getText().toString().trim();
                if (TextUtils.isEmpty(telNumber)) {
                    ToastUtil.showShortToast(GlobalAppContext.getApplicationContext(), "手机号码不能为空");
                } else {
                    // The label is disabled and shows a sending text before the request, so
                    // repeated taps cannot send twice; only onError or the end of the countdown
                    // enables it again.
                    tvCode.setClickable(false);
                    tvCode.setText("发送中...");
                    // The signing helper and the request are given the same purpose string.
                    SendSmsCodeReq sendSmsCodeReq = new SendSmsCodeReq("", "", telNumber, SignUtl.signSmsKey(telNumber, "changeMobile"), "changeMobile");
                    sendSmsCodeReq.enqueue(new MyCallback<Void>() {
                        @Override
                        public void onSuccess(Void response, String message) {
                            if (!isViewAttached()) {
                                return;
                            }
                            showToast("验证码已发送");
                            if (mMsgHandler != null) {
                                // A single immediate message starts the countdown, and the handler
                                // schedules every later tick itself.
                                mMsgHandler.sendEmptyMessage(0);
                            }
                        }

                        @Override
                        public void onError(int code, boolean isBizCode, String message) {
                            if (!isViewAttached()) {
                                return;
                            }
                            showToast(message);
                            tvCode.setText(PHONE_MSG);
                            tvCode.setClickable(true);
                        }
                    });
                }
                break;
        }
    }

    private static class PhoneMsgHandler extends Handler {
        private TextView mTv;
        /**
         * The countdown's starting value, and the value it is reset to so that the next send
         * counts down from the top again.
         */
        private final static int TIME = 60;
        private int time = TIME;

        PhoneMsgHandler(TextView mTv) {
            this.mTv = mTv;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mTv == null) {
                return;
            }
            // Tracing from 60: the first message shows 59, each later tick a second apart shows
            // one less, and the tick after 1 restores the label, so it stays blocked for about 59
            // seconds.
            if (time <= 1) {
                mTv.setText(PHONE_MSG);
                mTv.setClickable(true);
                time = TIME;
                // Clears any tick still queued so that no stray message restarts the count.
                removeCallbacksAndMessages(null);
            } else {
                time--;
                String text = String.format("%s秒后重新发送", String.valueOf(time));
                mTv.setText(text);
                sendEmptyMessageDelayed(0, 1000);
            }
        }
    }
}
