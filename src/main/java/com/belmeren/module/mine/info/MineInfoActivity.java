/*
 * Lets the user edit their profile. initView fills the form from the cached UserPoJo. Clicks
 * update gender, birthday, phone or avatar, and save sends a ChangeMineInfoReq. The userPoJo field
 * is the shared state: click handlers and activity results write into it directly, while the text
 * fields are copied into it only at save time. Saving with a newly picked avatar takes two steps:
 * the presenter uploads selectPhoto, then uploadImageFinish stores the returned address as the
 * avatar and calls saveMineInfo; without a new photo, saveMineInfo runs at once. On success it
 * posts an EventBus refresh event and closes the screen.
 */
package com.belmeren.module.mine.info;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.belmeren.R;
import com.belmeren.module.home.publish.IPublishView;
import com.belmeren.module.home.publish.PublishPresenter;
import com.belmeren.pub.constant.EventConfig;
import com.belmeren.pub.http.impl.ChangeMineInfoReq;
import com.belmeren.pub.pojo.UserPoJo;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.calvitia.mobile.lib.network.http.callback.MyCallback;
import com.cynetix.baselib.GlobalAppContext;
import com.cynetix.baselib.util.ImageLoader;
import com.cynetix.baselib.util.PrefsUtil;
import com.cynetix.core.base.ui.BaseActivity;
import com.cynetix.core.eventbus.EventBusItem;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MineInfoActivity extends BaseActivity<PublishPresenter> implements IPublishView {
    @BindView(R.id.iv_man)
    ImageView ivMan;
    @BindView(R.id.iv_women)
    ImageView ivWomen;
    @BindView(R.id.iv_photo)
    CircleImageView ivPhoto;
    @BindView(R.id.ll_edit_photo)
    LinearLayout llEditPhoto;
    @BindView(R.id.et_nick_name)
    EditText etNickName;
    @BindView(R.id.ll_man)
    LinearLayout llMan;
    @BindView(R.id.ll_women)
    LinearLayout llWomen;
    @BindView(R.id.et_college)
    EditText etCollege;
    @BindView(R.id.et_birthday)
    EditText etBirthday;
    @BindView(R.id.fl_birthday)
    FrameLayout flBirthday;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.fl_phone)
    FrameLayout flPhone;
    @BindView(R.id.et_identity_card)
    EditText etIdentityCard;
    @BindView(R.id.btn_save)
    Button btnSave;

    @ColorInt
    private int mThemeColor;
    //原始数据
    private UserPoJo userPoJo;
    //选中的图片地址
    private String selectPhoto;


    /**
     * Starting an activity from a context that is not an Activity, such as the application
     * context, requires FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
     */
    public static void runActivity(Context context) {
        Intent intent = new Intent(context, MineInfoActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected PublishPresenter getPresenter() {
        return new PublishPresenter();
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setToolBarTitle("编辑个人资料");
        // Reads the cached user stored under "SP_USER". If nothing is stored, the fields keep
        // their layout defaults and an empty user takes the edits.
        userPoJo = PrefsUtil.readObject(GlobalAppContext.getApplicationContext(), "SP_USER", UserPoJo.class);
        mThemeColor = Color.parseColor("#73B5F2");
        if (userPoJo != null) {
            ImageLoader.loadImage(getMyActivity(), userPoJo.getAvatar(), ivPhoto, R.drawable.ic_avatar);
            etNickName.setText(userPoJo.getNickName());
            // A gender of "2" shows the women icon; any other value, including null, shows the man
            // icon. The click handlers below use the same rule, so the icons always match
            // userPoJo.
            if ("2".equals(userPoJo.getGender())) {
                ivMan.setVisibility(View.GONE);
                ivWomen.setVisibility(View.VISIBLE);
            } else {
                ivMan.setVisibility(View.VISIBLE);
                ivWomen.setVisibility(View.GONE);
            }
            etCollege.setText(userPoJo.getSchool());
            etBirthday.setText(userPoJo.getBirthday());
            etName.setText(userPoJo.getName());
            etPhone.setText(userPoJo.getMobile());
            etIdentityCard.setText(userPoJo.getIdentityCard());
        } else {
            userPoJo = new UserPoJo();
        }
    }

    @Override
    protected boolean needImmersive() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_info;
    }


    /**
     * One handler serves all six clickable views and dispatches on the clicked view's id.
     */
    @OnClick({R.id.ll_man, R.id.ll_women, R.id.fl_birthday, R.id.fl_phone, R.id.btn_save, R.id.ll_edit_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_edit_photo:
                //编辑头像
                RxPermissions rxPermissions = new RxPermissions(getMyActivity());
                // The Observer gets true only if the storage permission is granted; on false it
                // shows a toast and the gallery is not opened.
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                if (aBoolean) {
                                    // The picker's cache directory is cleared before a
                                    // single-image gallery opens. The chosen image comes back in
                                    // onActivityResult under CHOOSE_REQUEST.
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
                break;
            case R.id.ll_man:
                // The gender is stored in userPoJo at once, so it is sent on save even though no
                // text field holds it.
                userPoJo.setGender("1");
                if ("2".equals(userPoJo.getGender())) {
                    ivMan.setVisibility(View.GONE);
                    ivWomen.setVisibility(View.VISIBLE);
                } else {
                    ivMan.setVisibility(View.VISIBLE);
                    ivWomen.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_women:
                userPoJo.setGender("2");
                if ("2".equals(userPoJo.getGender())) {
                    ivMan.setVisibility(View.GONE);
                    ivWomen.setVisibility(View.VISIBLE);
                } else {
                    ivMan.setVisibility(View.VISIBLE);
                    ivWomen.setVisibility(View.GONE);
                }
                break;
            case R.id.fl_birthday:
                //出生日期
                chooseDate();
                break;
            case R.id.fl_phone:
                //编辑手机号
                EditPhoneActivity.runActivity(this);
                break;
            case R.id.btn_save:
                //保存个人信息
                if (TextUtils.isEmpty(selectPhoto)) {
                    saveMineInfo();
                } else {
                    List<String> imageList = new ArrayList<>();
                    imageList.add(selectPhoto);
                    mPresenter.uploadImage(getMyActivity(), imageList);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed results are ignored, so selectPhoto and the phone number keep their
        // earlier values.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    //图片选择
                    List<LocalMedia> imgList = PictureSelector.obtainMultipleResult(data);
                    if (imgList != null && imgList.size() > 0) {
                        // Only the first item's local path is kept and previewed. userPoJo's
                        // avatar stays unchanged until the upload returns a server address.
                        selectPhoto = imgList.get(0).getPath();
                        ImageLoader.loadImage(getMyActivity(), selectPhoto, ivPhoto, R.drawable.ic_avatar);
                    } else {
                        showToast("您没有选择图片");
                    }
                    break;
                case 0:
                    // A result with request code 0 and extras updates the phone both in userPoJo
                    // and on screen. The phone is not part of the save request.
                    if (data != null && data.getExtras() != null) {
                        String mobile = data.getStringExtra("mobile");
                        userPoJo.setMobile(mobile);
                        etPhone.setText(mobile);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Offers dates from 1900-01-01 to today, with today preselected. Calendar.MONTH counts from 0,
     * hence the +1: in March it returns 2, which becomes 3 for the picker.
     */
    private void chooseDate() {
        Calendar calendar = Calendar.getInstance();
        int year, month, day;
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePicker picker = new DatePicker(this);
        picker.setCanceledOnTouchOutside(true);
        picker.setRangeStart(1900, 1, 1);
        picker.setRangeEnd(year, month, day);
        picker.setSelectedItem(year, month, day);
        picker.setUseWeight(true);
        picker.setTopPadding(ConvertUtils.toPx(this, 10));
        picker.setResetWhileWheel(false);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The picker's strings are joined with "-", so year "1990", month "05" and day
                // "03" give "1990-05-03". The result is stored in userPoJo and shown in the field.
                String date = year + "-" + month + "-" + day;
                userPoJo.setBirthday(date);
                etBirthday.setText(date);
            }
        });
        // While a wheel turns, the title previews the date by combining the turned wheel's new
        // value with the other two current selections.
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });
        picker.show();
    }


    //上传头像 获取到头像地址
    @Override
    public void uploadImageFinish(List<String> imageList) {
        if (imageList != null && imageList.size() > 0) {
            userPoJo.setAvatar(imageList.get(0));
            saveMineInfo();
        } else {
            showToast("头像上传失败");
        }
    }

    //上传个人资料
    private void saveMineInfo() {
        // The text fields are copied into userPoJo only here. Gender, birthday and avatar were
        // already set by their handlers, so every field the request needs is current.
        userPoJo.setNickName(etNickName.getText().toString().trim());
        userPoJo.setSchool(etCollege.getText().toString().trim());
        userPoJo.setName(etName.getText().toString().trim());
        userPoJo.setIdentityCard(etIdentityCard.getText().toString().trim());
        // A gender of "0" is sent as an empty string; any other value, including null, is passed
        // through unchanged.
        ChangeMineInfoReq req = new ChangeMineInfoReq(userPoJo.getAvatar(), userPoJo.getBirthday(), "0".equals(userPoJo.getGender()) ? "" : userPoJo.getGender(), userPoJo.getIdentityCard(),
                userPoJo.getName(), userPoJo.getNickName(), userPoJo.getSchool());
        req.enqueue(new MyCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid, String msg) {
                // The callback may arrive after the screen has gone, so it returns without
                // touching views when the view is no longer attached.
                if (!isViewAttached()) {
                    return;
                }
                hideLoading();
                //EventBus数据
                EventBus.getDefault().post(new EventBusItem<>(EventConfig.EVENT_REFRESH_USER));
                finish();
            }

            @Override
            public void onError(int code, boolean isBizCode, String msg) {
                if (!isViewAttached()) {
                    return;
                }
                hideLoading();
                showToast(msg);
            }
        });

    }
}
