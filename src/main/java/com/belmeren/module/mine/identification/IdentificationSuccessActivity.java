/*
 * Displays an approved verification record passed in as a serialized AuthPoJo. runActivity stores
 * the record in the intent under the key authPoJo. initView reads it back, picks one of two panels
 * by auth type and loads the matching image URLs into rounded, center-cropped thumbnails. Tapping
 * a thumbnail frame opens a full-screen browser for that single image, using the record initView
 * stored in the field, so clicks rely on initView having found the extra.
 */
package com.belmeren.module.mine.identification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belmeren.R;
import com.belmeren.pub.pojo.AuthPoJo;
import com.cynetix.baselib.util.ImageLoader;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.ui.BaseActivity;
import com.work.pub.imagebrowse.ImageBean;
import com.work.pub.imagebrowse.ImageBrowseActivity;

import java.util.ArrayList;

public class IdentificationSuccessActivity extends BaseActivity {

    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.ll_type)
    LinearLayout llType;
    @BindView(R.id.iv_student_identification)
    ImageView ivStudentIdentification;
    @BindView(R.id.fl_student_identification)
    FrameLayout flStudentIdentification;
    @BindView(R.id.iv_corporation_identification)
    ImageView ivCorporationIdentification;
    @BindView(R.id.fl_corporation_identification)
    FrameLayout flCorporationIdentification;
    @BindView(R.id.ll_root_student_identification)
    LinearLayout llRootStudentIdentification;
    @BindView(R.id.iv_general_identification_positive)
    ImageView ivGeneralIdentificationPositive;
    @BindView(R.id.fl_general_identification_positive)
    FrameLayout flGeneralIdentificationPositive;
    @BindView(R.id.iv_general_identification_back)
    ImageView ivGeneralIdentificationBack;
    @BindView(R.id.fl_general_identification_back)
    FrameLayout flGeneralIdentificationBack;
    @BindView(R.id.ll_root_common_identification)
    LinearLayout llRootCommonIdentification;

    /**
     * Set only in initView from the intent extra and read by onViewClicked, so it stays null when
     * the screen was opened without extras.
     */
    private AuthPoJo authPoJo;

    public static void runActivity(Context context, AuthPoJo authPoJo) {
        Intent intent = new Intent(context, IdentificationSuccessActivity.class);
        // Without an Activity context the start must open a new task, otherwise startActivity
        // throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // AuthPoJo travels as a Serializable extra, and this key must match the one read in
        // initView.
        intent.putExtra("authPoJo", authPoJo);
        context.startActivity(intent);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setToolBarTitle("达人认证");
        // Extras are checked before reading, and when they are missing only a toast is shown, so
        // the screen stays open with the layout's default views.
        if (getIntent() != null && getIntent().getExtras() != null) {
            authPoJo = (AuthPoJo) getIntent().getSerializableExtra("authPoJo");
            // Calling equals on the literal keeps a null auth type from throwing and sends it to
            // the student branch.
            if ("2".equals(authPoJo.getAuthType())) {
                tvType.setText("普通认证");//认证类型 2 为普通达人认证，其余为学生达人认证
                llRootCommonIdentification.setVisibility(View.VISIBLE);
                llRootStudentIdentification.setVisibility(View.GONE);
                // The front and back of the ID card go into separate thumbnails inside the common
                // panel.
                ImageLoader.loadCenterCropRoundImage(this, authPoJo.getIdCard(), ivGeneralIdentificationPositive, 8);
                ImageLoader.loadCenterCropRoundImage(this, authPoJo.getIdCardBack(), ivGeneralIdentificationBack, 8);
            } else {
                tvType.setText("学生认证");
                llRootCommonIdentification.setVisibility(View.GONE);
                llRootStudentIdentification.setVisibility(View.VISIBLE);
                // Hiding the team frame also keeps its thumbnail out of reach of taps, although
                // the load below still runs with the empty value.
                if (TextUtils.isEmpty(authPoJo.getTeamId())) {//没有团队证件
                    flCorporationIdentification.setVisibility(View.GONE);
                }
                ImageLoader.loadCenterCropRoundImage(this, authPoJo.getStudentId(), ivStudentIdentification, 8);
                ImageLoader.loadCenterCropRoundImage(this, authPoJo.getTeamId(), ivCorporationIdentification, 8);
            }
        } else {
            showToast("获取认证信息失败,退出重进");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_identification_success;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @OnClick({R.id.fl_student_identification, R.id.fl_corporation_identification, R.id.fl_general_identification_positive, R.id.fl_general_identification_back})
    public void onViewClicked(View view) {
        // Each frame opens its own URL only when that URL is non-empty, so tapping a frame with no
        // image does nothing.
        switch (view.getId()) {
            case R.id.fl_student_identification:
                if (!TextUtils.isEmpty(authPoJo.getStudentId())) {
                    showImage(authPoJo.getStudentId());
                }
                break;
            case R.id.fl_corporation_identification:
                if (!TextUtils.isEmpty(authPoJo.getTeamId())) {
                    showImage(authPoJo.getTeamId());
                }
                break;
            case R.id.fl_general_identification_positive:
                if (!TextUtils.isEmpty(authPoJo.getIdCard())) {
                    showImage(authPoJo.getIdCard());
                }
                break;
            case R.id.fl_general_identification_back:
                if (!TextUtils.isEmpty(authPoJo.getIdCardBack())) {
                    showImage(authPoJo.getIdCardBack());
                }
                break;
        }
    }

    /**
     * Wraps the one URL in a single-item list and starts the browser at index 0, the only position
     * in that list.
     */
    private void showImage(String imageUrl) {
        ArrayList<ImageBean> imageBeanList = new ArrayList<>();
        imageBeanList.add(new ImageBean(imageUrl));
        ImageBrowseActivity.runActivity(getMyActivity(), 0, imageBeanList);
    }
}
