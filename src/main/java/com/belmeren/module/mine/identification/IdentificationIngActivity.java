/*
 * Shows a fixed status screen for a verification still under review: runActivity opens it,
 * initView only sets the toolbar title, and the layout supplies all the content, so it needs no
 * presenter and no incoming data.
 */
package com.belmeren.module.mine.identification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.belmeren.R;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.ui.BaseActivity;

public class IdentificationIngActivity extends BaseActivity {

    public static void runActivity(Context context) {
        Intent intent = new Intent(context, IdentificationIngActivity.class);
        // A non-Activity context, such as the application, has no task to join, so the intent
        // needs NEW_TASK or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setToolBarTitle("达人认证");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_identification_ing;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }
}
