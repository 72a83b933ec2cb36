/*
 * Runs a two-mode verification form. Mode "1" asks for one required student-card image and an
 * optional business-licence image, and mode "2" asks for both sides of an ID card. Tapping a frame
 * stores which of four image slots is being filled in selectType, then opens a one-image gallery
 * picker once storage permission is granted. onActivityResult stores the picked path in that slot,
 * shows it and reveals the slot's remove icon. Save checks the slots the current mode needs and
 * uploads their local paths; uploadImageFinish maps the returned paths back by position and sends
 * them with mType in an AddUserAuthReq, closing the screen on success.
 */
package com.belmeren.module.mine.identification;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.belmeren.R;
import com.belmeren.pub.http.impl.AddUserAuthReq;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.calvitia.mobile.lib.network.http.callback.MyCallback;
import com.cynetix.baselib.util.ImageLoader;
import com.cynetix.core.base.ui.BaseActivity;
import com.work.pub.imageupload.IUploadView;
import com.work.pub.imageupload.UploadPresenter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 达人认证
 */
public class IdentificationActivity extends BaseActivity<UploadPresenter> implements IUploadView {

    /**
     * ivStudent and ivCommonIdentify mark the chosen mode: exactly one is visible, and the mode
     * switch in onViewClicked and initView set them as a pair.
     */
    @BindView(R.id.iv_student)
    ImageView ivStudent;
    @BindView(R.id.ll_student)
    LinearLayout llStudent;
    @BindView(R.id.iv_common_identify)
    ImageView ivCommonIdentify;
    @BindView(R.id.ll_common_identify)
    LinearLayout llCommonIdentify;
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
    @BindView(R.id.btn_save)
    Button btnSave;
    /**
     * Remove icons, one per slot, numbered like selectType (1 student, 2 licence, 3 ID front, 4 ID
     * back); an icon is visible only while its slot holds a picked image.
     */
    @BindView(R.id.iv_sub_1)
    ImageView ivSub1;
    @BindView(R.id.iv_sub_2)
    ImageView ivSub2;
    @BindView(R.id.iv_sub_3)
    ImageView ivSub3;
    @BindView(R.id.iv_sub_4)
    ImageView ivSub4;
    // 学生证
    private String picStudentIdentification;
    // 身份证背面
    private String picGeneralIdentificationBack;
    // 身份证正面
    private String picGeneralIdentificationPositive;
    // 营业证照
    private String picCorporationIdentification;
    // 选择图片的类型
    private int selectType;
    // 认证类型
    private String mType;

    /**
     * A non-Activity context (for example the application context) cannot start an Activity
     * without FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
     */
    public static void runActivity(Context context) {
        Intent intent = new Intent(context, IdentificationActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected UploadPresenter getPresenter() {
        return new UploadPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_identification;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setToolBarTitle("达人认证");
        // 学生认证
        mType = "1";
        // Same visibility set as the ll_student click case, so the form always opens in student
        // mode; change both places together.
        llRootStudentIdentification.setVisibility(View.VISIBLE);
        llRootCommonIdentification.setVisibility(View.GONE);
        ivCommonIdentify.setVisibility(View.GONE);
        ivStudent.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.ll_student, R.id.fl_student_identification, R.id.fl_corporation_identification,
            R.id.fl_general_identification_positive,
            R.id.fl_general_identification_back, R.id.ll_common_identify, R.id.btn_save,
            R.id.iv_sub_1, R.id.iv_sub_2, R.id.iv_sub_3, R.id.iv_sub_4
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Switching mode only toggles which section is shown and the value of mType; images
            // picked in the other mode stay in their fields but are ignored by save.
            case R.id.ll_student:
                mType = "1";
                llRootStudentIdentification.setVisibility(View.VISIBLE);
                llRootCommonIdentification.setVisibility(View.GONE);
                ivCommonIdentify.setVisibility(View.GONE);
                ivStudent.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_common_identify:
                mType = "2";
                llRootStudentIdentification.setVisibility(View.GONE);
                llRootCommonIdentification.setVisibility(View.VISIBLE);
                ivCommonIdentify.setVisibility(View.VISIBLE);
                ivStudent.setVisibility(View.GONE);
                break;
            // selectType must be set before chooseImage, because the picker result arrives later
            // in onActivityResult and is routed to a slot only by this value.
            case R.id.fl_student_identification:
                selectType = 1;
                chooseImage();
                break;
            case R.id.fl_corporation_identification:
                selectType = 2;
                chooseImage();
                break;
            case R.id.fl_general_identification_positive:
                selectType = 3;
                chooseImage();
                break;
            case R.id.fl_general_identification_back:
                selectType = 4;
                chooseImage();
                break;
            case R.id.btn_save:
                // In mode "2" both ID sides are required, and the front is added before the back
                // because uploadImageFinish reads index 0 as front and index 1 as back.
                if ("2".equals(mType)) {
                    if (TextUtils.isEmpty(picGeneralIdentificationPositive)) {
                        showToast("身份证的正面不能为空");
                        return;
                    }
                    if (TextUtils.isEmpty(picGeneralIdentificationBack)) {
                        showToast("身份证的反面不能为空");
                        return;
                    }
                    List<String> files = new ArrayList<>();
                    files.add(picGeneralIdentificationPositive);
                    files.add(picGeneralIdentificationBack);
                    mPresenter.uploadImage(getMyActivity(), files);
                } else {
                    if (TextUtils.isEmpty(picStudentIdentification)) {
                        showToast("学生证不能为空");
                        return;
                    }
                    List<String> files = new ArrayList<>();
                    files.add(picStudentIdentification);
                    // The licence image is optional, so the list holds 1 or 2 paths;
                    // uploadImageFinish checks picCorporationIdentification again to know which
                    // count to expect.
                    if (!TextUtils.isEmpty(picCorporationIdentification)) {
                        files.add(picCorporationIdentification);
                    }
                    mPresenter.uploadImage(getMyActivity(), files);
                }
                break;
            // Remove icons reuse selectType with the same 1 to 4 numbering, so deleteImage clears
            // the matching slot.
            case R.id.iv_sub_1:
                selectType = 1;
                deleteImage();
                break;
            case R.id.iv_sub_2:
                selectType = 2;
                deleteImage();
                break;
            case R.id.iv_sub_3:
                selectType = 3;
                deleteImage();
                break;
            case R.id.iv_sub_4:
                selectType = 4;
                deleteImage();
                break;
        }
    }

    /**
     * Asks for storage permission before opening the picker; on grant it empties the picture
     * library's cache directory and opens the gallery for images only, with at most one selection,
     * under CHOOSE_REQUEST. A refusal and a failed request show different toasts, and the picker's
     * answer comes back through onActivityResult.
     */
    private void chooseImage() {
        new RxPermissions(getMyActivity()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Boolean granted) {
                if (granted) {
                    PictureFileUtils.deleteCacheDirFile(getMyActivity());
                    PictureSelector.create(getMyActivity())
                            .openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(1)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                } else {
                    showToast("请打开外置存储卡权限");
                }
            }

            @Override
            public void onError(Throwable e) {
                showToast("外置存储卡权限失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Clears the slot named by selectType: hides its remove icon, sets the path to "" so
     * TextUtils.isEmpty counts the slot as unfilled at save time, and reloads its ImageView with
     * that empty path. Values outside 1 to 4 do nothing.
     */
    private void deleteImage() {
        switch (selectType) {
            case 1:
                ivSub1.setVisibility(View.GONE);
                picStudentIdentification = "";
                ImageLoader.loadCenterCropRoundImage(this, picStudentIdentification, ivStudentIdentification, 8);
                break;
            case 2:
                ivSub2.setVisibility(View.GONE);
                picCorporationIdentification = "";
                ImageLoader.loadCenterCropRoundImage(this, picCorporationIdentification, ivCorporationIdentification, 8);
                break;
            case 3:
                ivSub3.setVisibility(View.GONE);
                picGeneralIdentificationPositive = "";
                ImageLoader.loadCenterCropRoundImage(this, picGeneralIdentificationPositive, ivGeneralIdentificationPositive, 8);
                break;
            case 4:
                ivSub4.setVisibility(View.GONE);
                picGeneralIdentificationBack = "";
                ImageLoader.loadCenterCropRoundImage(this, picGeneralIdentificationBack, ivGeneralIdentificationBack, 8);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only CHOOSE_REQUEST is handled; a cancelled pick (resultCode not RESULT_OK) leaves the
        // current slot unchanged.
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // 图片选择结果回调
                if (resultCode == RESULT_OK) {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // A null or empty selection shows a toast and keeps the previous image.
                    if (null == selectList || selectList.size() <= 0) {
                        showToast("您没有选择图片");
                        return;
                    }
                    // Only get(0) is read, since the picker was opened with maxSelectNum(1);
                    // selectType is whatever the last frame tap set.
                    switch (selectType) {
                        case 1:
                            ivSub1.setVisibility(View.VISIBLE);
                            picStudentIdentification = selectList.get(0).getPath();
                            ImageLoader.loadCenterCropRoundImage(this, picStudentIdentification, ivStudentIdentification, 8);
                            break;
                        case 2:
                            ivSub2.setVisibility(View.VISIBLE);
                            picCorporationIdentification = selectList.get(0).getPath();
                            ImageLoader.loadCenterCropRoundImage(this, picCorporationIdentification, ivCorporationIdentification, 8);
                            break;
                        case 3:
                            ivSub3.setVisibility(View.VISIBLE);
                            picGeneralIdentificationPositive = selectList.get(0).getPath();
                            ImageLoader.loadCenterCropRoundImage(this, picGeneralIdentificationPositive, ivGeneralIdentificationPositive, 8);
                            break;
                        case 4:
                            ivSub4.setVisibility(View.VISIBLE);
                            picGeneralIdentificationBack = selectList.get(0).getPath();
                            ImageLoader.loadCenterCropRoundImage(this, picGeneralIdentificationBack, ivGeneralIdentificationBack, 8);
                            break;
                    }
                }
                break;
        }
    }

    /**
     * Receives the uploaded paths and rebuilds the four request values by position. Example:
     * student mode with a licence picked sends [student, licence], so two paths are expected,
     * index 0 becomes studentIdentification and index 1 corporationIdentification. A wrong count,
     * null or an empty list shows the upload-failed toast and sends nothing.
     */
    @Override
    public void uploadImageFinish(List<String> filePath) {
        // Slots not used by the current mode stay "", so the request always gets all four strings.
        String studentIdentification = "";
        String corporationIdentification = "";
        String generalIdentificationPositive = "";
        String generalIdentificationBack = "";
        if (null != filePath && filePath.size() > 0) {
            if ("2".equals(mType)) {
                // The count must match what save sent for this mode; otherwise the positional
                // mapping below would pair paths with the wrong slots.
                if (filePath.size() != 2) {
                    showToast("图片上传失败");
                    return;
                }
                generalIdentificationPositive = filePath.get(0);
                generalIdentificationBack = filePath.get(1);
            } else {
                // Reads the current licence field to decide between 1 and 2 expected paths; this
                // relies on the field matching what save put in the upload list.
                if (TextUtils.isEmpty(picCorporationIdentification)) {
                    if (filePath.size() != 1) {
                        showToast("图片上传失败");
                        return;
                    }
                    studentIdentification = filePath.get(0);
                } else {
                    if (filePath.size() != 2) {
                        showToast("图片上传失败");
                        return;
                    }
                    studentIdentification = filePath.get(0);
                    corporationIdentification = filePath.get(1);
                }
            }
            // The loading state shown here is hidden in both callbacks, but only while the view is
            // still attached.
            showLoading();
            new AddUserAuthReq(mType, generalIdentificationPositive, generalIdentificationBack, studentIdentification, corporationIdentification)
                    .enqueue(new MyCallback<Void>() {
                        @Override
                        public void onSuccess(Void result, String msg) {
                            // The reply may arrive after the screen is gone; this guard skips all
                            // UI work in that case.
                            if (!isViewAttached()) {
                                return;
                            }
                            hideLoading();
                            showToast("提交成功");
                            // On success the screen closes.
                            finish();
                        }

                        @Override
                        public void onError(int code, boolean isBizCode, String errorMsg) {
                            if (!isViewAttached()) {
                                return;
                            }
                            hideLoading();
                            showToast(errorMsg);
                        }
                    });
        } else {
            showToast("图片上传失败");
        }
    }
}
