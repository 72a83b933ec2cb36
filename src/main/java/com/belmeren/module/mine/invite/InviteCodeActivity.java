/*
 * Shows the signed-in user's invite code as text and as a QR code, and lets the user share an
 * invite link. initView reads the stored user once and keeps it in userPoJo, and the
 * confirm-button handler reuses that field for the share text. The share link itself comes from a
 * network request made on each click, and the share dialog opens only after that request succeeds.
 * The view fields are filled by the generated binding class before they are used here.
 */
package com.belmeren.module.mine.invite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belmeren.R;
import com.belmeren.pub.http.impl.InvateUserReq;
import com.belmeren.pub.pojo.InvateUserPoJo;
import com.belmeren.pub.pojo.UserPoJo;
import com.calvitia.mobile.lib.network.http.callback.MyCallback;
import com.cynetix.baselib.GlobalAppContext;
import com.cynetix.baselib.util.PrefsUtil;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.ui.BaseActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.work.pub.share.ShareDialog;
import com.work.pub.share.ShareEntity;
import com.work.pub.utils.ScreenUtil;

public class InviteCodeActivity extends BaseActivity {

    /**
     * Starts this screen from any context; the flag below is added only when the caller is not an
     * Activity.
     */
    public static void runActivity(Context context) {
        Intent intent = new Intent(context, InviteCodeActivity.class);
        //如果是在后台，出现错误 android.util.AndroidRuntimeException: Calling startActivity from outside of an Activity  context requires the FLAG_ACTIVITY_NEW_TASK flag. Is this really what you want?
        //如果非activity context ，则添加FLAG_ACTIVITY_NEW_TASK
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * These three fields are assigned by InviteCodeActivity_ViewBinding, not by this class.
     */
    @BindView(R.id.tv_invite_code)
    TextView tvInviteCode;
    @BindView(R.id.iv_download_code)
    ImageView ivDownloadCode;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    @Override
    protected BasePresenter getPresenter() {
        // The screen has no presenter; all work is done directly in the activity.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_code;
    }

    /**
     * Holds the user read in initView and stays null if nothing is stored, so the share text falls
     * back to an empty code.
     */
    private UserPoJo userPoJo;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setToolBarTitle("我的邀请码");
        // Reads the object saved under the "SP_USER" key; if none is stored, the code text and the
        // QR image keep whatever the layout shows.
        userPoJo = PrefsUtil.readObject(GlobalAppContext.getApplicationContext(), "SP_USER", UserPoJo.class);
        // The QR image encodes a download-page address with the invite code appended as a query
        // parameter. It is a square of dimen dp_81 pixels on each side, with the round app logo
        // passed as the logo image.
        if (userPoJo != null) {
            tvInviteCode.setText(userPoJo.getMyInvite());
            // 根据邀请码生成二维码
            Bitmap bitmap = CodeUtils.createImage("http://download.example/m/download.html?code=" + userPoJo.getMyInvite(), getResources().getDimensionPixelOffset(R.dimen.dp_81), getResources().getDimensionPixelOffset(R.dimen.dp_81),
                    BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo_round));
            ivDownloadCode.setImageBitmap(bitmap);
        }
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked(View view) {
        // Only the confirm button is routed here, so the switch has a single case.
        switch (view.getId()) {
            case R.id.btn_confirm:
                // 生成邀请链接
                showLoading();
                // The loading indicator shown just before this call is hidden in both callbacks,
                // but only while the view is still attached.
                new InvateUserReq().enqueue(new MyCallback<InvateUserPoJo>() {
                    @Override
                    public void onSuccess(InvateUserPoJo pojo, String message) {
                        // If the activity is gone by the time the reply arrives, nothing is shown
                        // and the method returns early.
                        if (!isViewAttached())
                            return;
                        hideLoading();
                        // The dialog's height is the display height minus the status-bar height;
                        // for example, 1920 − 72 gives 1848 px.
                        ShareDialog shareDialog = new ShareDialog(getMyActivity(), 0, ScreenUtil.getDisplayHeight() - ScreenUtil.getStatusBarHeight(getMyActivity()));
                        ShareEntity shareEntity = new ShareEntity();
                        shareEntity.setTitle("数字星球");
                        // The text carries the locally stored invite code, while the URL below
                        // comes from the server reply rather than from the QR-code address.
                        shareEntity.setText("欢迎下载数字星球APP,邀请码" + (userPoJo == null ? "" : userPoJo.getMyInvite()));
                        shareEntity.setUrl(pojo.getInvateUrl());
                        shareDialog.setShareEntity(shareEntity);
                        // Every outcome dismisses the dialog if it is still showing, and only a
                        // failure also shows a toast.
                        shareDialog.setShareCallback(new ShareDialog.ShareCallback() {
                            @Override
                            public void onSuccess() {
                                if (shareDialog != null && shareDialog.isShowing()) {
                                    shareDialog.dismiss();
                                }
                            }

                            @Override
                            public void onFail() {
                                showToast("分享失败");
                                if (shareDialog != null && shareDialog.isShowing()) {
                                    shareDialog.dismiss();
                                }
                            }

                            @Override
                            public void onCancel() {
                                if (shareDialog != null && shareDialog.isShowing()) {
                                    shareDialog.dismiss();
                                }
                            }
                        });
                        shareDialog.show();
                    }

                    @Override
                    public void onError(int errCode, boolean isBizCode, String errMsg) {
                        if (!isViewAttached())
                            return;
                        hideLoading();
                        showToast(errMsg);
                    }
                });
                break;
        }
    }
}
