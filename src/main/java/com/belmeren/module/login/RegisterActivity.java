/*
 * Registration screen that collects a phone number, a password typed twice, an SMS code, a
 * nickname and an optional invite code, then sends them in one RegisterReq. The code button sends
 * a SendSmsCodeReq and, on success, starts the PhoneMsgHandler countdown, which keeps the button
 * disabled until the countdown ends; onDestroy drops any pending ticks. When the screen is
 * launched with openId and plat extras, those values go into the registration request unchanged.
 * On success, the returned session key is stored in GlobalData before MainActivity is opened and
 * this screen finishes.
 */
package com.belmeren.module.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belmeren.BaseApplication;
import com.belmeren.R;
import com.belmeren.module.MainActivity;
import com.belmeren.pub.http.impl.RegisterReq;
import com.belmeren.pub.http.impl.SendSmsCodeReq;
import com.belmeren.pub.pojo.RegisterPoJo;
import com.belmeren.pub.util.SignUtl;
import com.calvitia.mobile.lib.network.http.callback.MyCallback;
import com.cynetix.baselib.GlobalAppContext;
import com.cynetix.baselib.util.ToastUtil;
import com.cynetix.baselib.util.Utils;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.ui.BaseActivity;
import com.work.pub.GlobalData;
import com.work.pub.web.WebActivity;

public class RegisterActivity extends BaseActivity {


    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.iv_eye)
    ImageView ivEye;
    @BindView(R.id.et_re_password)
    EditText etRePassword;
    @BindView(R.id.iv_re_eye)
    ImageView ivReEye;
    @BindView(R.id.et_nick_name)
    EditText etNickName;
    @BindView(R.id.et_invite_code)
    EditText etInviteCode;


    /**
     * Both are null when the screen was opened through the plain runActivity overload, because
     * getStringExtra returns null for absent extras; they are still passed to RegisterReq as they
     * are.
     */
    private String openId, plat;

    /**
     * Label put back on the code button whenever it becomes clickable again, both after a failed
     * send and at the end of the countdown; it is static so the static handler can use it.
     */
    private static final String PHONE_MSG = "获取验证码";
    /**
     * Created once in initView; its time counter lives across ticks, so a new send always starts
     * from whatever the counter was reset to.
     */
    private PhoneMsgHandler mMsgHandler;


    /**
     * Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK makes
     * startActivity throw, so the flag is added only in that case.
     */
    public static void runActivity(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Same launch as above, plus the openId and plat extras that initView reads back.
     */
    public static void runActivity(Context context,String openId,String plat) {
        Intent intent = new Intent(context, RegisterActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("openId",openId);
        intent.putExtra("plat",plat);
        context.startActivity(intent);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setToolBarTitle("注册账号");
        if (getIntent()!=null){
            openId = getIntent().getStringExtra("openId");
            plat = getIntent().getStringExtra("plat");
        }
        Utils.setEditEye(etPassword, ivEye);
        Utils.setEditEye(etRePassword, ivReEye);
        // The no-argument Handler constructor binds to the calling thread's looper, which is the
        // main thread here, so every countdown update can touch the TextView directly.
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
    protected BasePresenter getPresenter() {
        // No presenter is used; this screen makes its requests directly.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }


    @Override
    protected boolean needImmersive() {
        return false;
    }

    @Override
    protected boolean needDefault() {
        return true;
    }

    @OnClick({R.id.btn_register, R.id.tv_code,R.id.tv_protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                // Only emptiness is checked here, not the number's format; the server decides
                // whether the number is valid.
                String phone = etUsername.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showShortToast(GlobalAppContext.getApplicationContext(),"手机号码不能为空");
                    return;
                }
                // The button is disabled before the request so repeated taps cannot send duplicate
                // codes; only onError or the end of the countdown makes it clickable again.
                tvCode.setClickable(false);
                tvCode.setText("发送中...");
                // The signature is computed from the phone number and the same purpose value that
                // is passed as the last argument.
                new SendSmsCodeReq("","", phone, SignUtl.signSmsKey(phone,"reg"),"reg").enqueue(new MyCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid, String noticeMessage) {
                        // The callback can arrive after the screen is gone, so this guard returns
                        // before any view or the handler is touched.
                        if (!isViewAttached()) {
                            return;
                        }
                        showToast("验证码已发送");
                        if (mMsgHandler != null) {
                            // The first message is handled at once: time drops from 60 to 59 and
                            // the next tick is scheduled one second later.
                            mMsgHandler.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void onError(int code, boolean isBizCode, String noticeMessage) {
                        if (!isViewAttached()) {
                            return;
                        }
                        showToast(noticeMessage);
                        tvCode.setText(PHONE_MSG);
                        tvCode.setClickable(true);
                    }
                });
                break;
            case R.id.btn_register:
                // The checks run in this order, and the first empty or mismatched field shows a
                // toast and stops. The invite code is never checked and may be sent empty.
                String username = etUsername.getText().toString();
                String password = etPassword.getText().toString();
                String rePassword = etRePassword.getText().toString();
                String code = etCode.getText().toString();
                String nickName = etNickName.getText().toString();
                String inviteCode = etInviteCode.getText().toString();
                if (TextUtils.isEmpty(username)){
                    showToast("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(password)){
                    showToast("请输入密码");
                    return;
                }
                if (TextUtils.isEmpty(rePassword)){
                    showToast("请输入确认密码");
                    return;
                }
                // The comparison is exact, so passwords that differ only in spaces are rejected.
                if (!password.equals(rePassword)){
                    showToast("两次密码不一致");
                    return;
                }
                if (TextUtils.isEmpty(code)){
                    showToast("请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(nickName)){
                    showToast("请输入昵称");
                    return;
                }

                // Argument order must match the RegisterReq constructor; openId and plat may be
                // null here.
                new RegisterReq(code,"","",inviteCode,username,nickName,openId,password,plat)
                        .enqueue(new MyCallback<RegisterPoJo>() {
                    @Override
                    public void onSuccess(RegisterPoJo registerPoJo, String noticeMessage) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // The session key is saved before MainActivity starts, so the next screen
                        // already sees the logged-in session.
                        GlobalData.getInstance().setSessionKey(registerPoJo.getSessionKey());
                        BaseApplication.finishOtherActivities(RegisterActivity.class);
                        MainActivity.runActivity(RegisterActivity.this);
                        finish();
                    }

                    @Override
                    public void onError(int code, boolean isBizCode, String noticeMessage) {
                        if (!isViewAttached()) {
                            return;
                        }
                        showToast(noticeMessage);
                    }
                });


                break;
            case R.id.tv_protocol:
                // Opens the service agreement page inside WebActivity with its own title.
                WebActivity.runActivity(this,"http://www.service.example/m/reg-protocol.html","服务协议");
                break;

        }
    }


    /**
     * The class is static, so it holds no reference to the activity, only to the TextView it
     * updates.
     */
    private static class PhoneMsgHandler extends Handler {
        private static final int TIME = 60;
        private TextView mTv;
        /**
         * Counts down from TIME; it is reset to TIME at the end so the next send starts a full
         * countdown.
         */
        private int time = TIME;

        PhoneMsgHandler(TextView tv) {
            mTv = tv;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mTv != null) {
                // Trace from 60: the first message shows 59 and each later tick lowers the number
                // by one. About 58 seconds later the label shows 1; the next message sees time 1
                // and restores the button, so the countdown lasts roughly 59 seconds.
                if (time <= 1) {
                    mTv.setText(PHONE_MSG);
                    mTv.setClickable(true);
                    time = TIME;
                    // Clears any queued messages so no stray tick overwrites the restored label.
                    removeCallbacksAndMessages(null);
                } else {
                    time--;
                    mTv.setText(String.format("%s秒后重新发送", time));
                    sendEmptyMessageDelayed(0, 1000);
                }
            }
        }
    }

}
