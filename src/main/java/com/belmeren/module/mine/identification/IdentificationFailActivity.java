/*
 * Shows a failure screen with the same toolbar title as the verification form and a single
 * re-verify button. That button opens IdentificationActivity and finishes this screen, so Back
 * does not return to it. No presenter is used, so getPresenter returns null.
 */
package com.belmeren.module.mine.identification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import com.belmeren.R;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.ui.BaseActivity;

/**
 * 达人认证
 */
public class IdentificationFailActivity extends BaseActivity {

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only for a non-Activity context, which cannot start an
     * Activity without it.
     */
    public static void runActivity(Context context) {
        Intent intent = new Intent(context, IdentificationFailActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_identification_fail;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setToolBarTitle("达人认证");
    }

    @OnClick(R.id.btn_re_verify)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_re_verify:
                IdentificationActivity.runActivity(getMyActivity());
                finish();
                break;
        }
    }
}
