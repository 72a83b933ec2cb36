/*
 * Settings screen with a push-notification switch, a contact-us entry and a logout button. The
 * switch state lives in shared preferences under SP_PUSH_SWITCH, and each change is saved and then
 * push registration is reset. Clicks on the contact row and the logout button reach onViewClicked
 * through the ButterKnife binding.
 */
package com.belmeren.module.mine.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnClick;

import com.belmeren.BaseApplication;
import com.belmeren.R;
import com.belmeren.pub.jpush.PushUtil;
import com.cynetix.baselib.GlobalAppContext;
import com.cynetix.baselib.util.PrefsUtil;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.ui.BaseActivity;
import com.work.pub.web.WebActivity;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.sw_open_or_shut)
    Switch swOpenOrShut;
    @BindView(R.id.fl_contact_us)
    FrameLayout flContactUs;
    @BindView(R.id.btn_logout)
    Button btnLogout;

    public static void runActivity(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        setToolBarTitle("设置");

        // A missing preference counts as enabled, so a fresh install shows the switch on.
        boolean isPop = PrefsUtil.getBoolean(GlobalAppContext.getApplicationContext(), "SP_PUSH_SWITCH", true);
        // The saved value is applied before the listener is attached, so loading the initial state
        // neither writes it back nor resets push.
        swOpenOrShut.setChecked(isPop);
        swOpenOrShut.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefsUtil.setBoolean(GlobalAppContext.getApplicationContext(), "SP_PUSH_SWITCH", isChecked);
                //重新绑定
                PushUtil.resetJpush();
            }
        });
    }

    @OnClick({R.id.fl_contact_us, R.id.btn_logout})
    public void onViewClicked(View view) {
        // Both bound ids are routed here; any other id does nothing.
        switch (view.getId()) {
            case R.id.fl_contact_us:
                //联系我们
                WebActivity.runActivity(getMyActivity(), "http://app.example/m/article-600363233781481476.html", "联系我们");
                break;
            case R.id.btn_logout:
                //退出
                PushUtil.unbind();
                BaseApplication.instance().logoutAndGotoLogin();
                break;
        }
    }
}
