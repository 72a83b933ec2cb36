package com.belmeren.module.home.publish;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belmeren.R;
import com.belmeren.pub.adapter.FileAdapter;
import com.belmeren.pub.bean.FileBean;
import com.belmeren.pub.http.impl.PicTextAddReq;
import com.calvitia.mobile.lib.network.http.callback.MyCallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynetix.core.base.ui.BaseActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 发布图文：标题、正文、最多 9 张图片和版权声明。图片先经 PublishPresenter 上传，再提交图文。
 */
public class PublishActivity extends BaseActivity<PublishPresenter> implements IPublishView {

    /**
     * Counts picked images only; the add cell is not included.
     */
    private static final int MAX_IMAGES = 9;

    private EditText etTitle;
    private EditText etContent;
    private TextView tvType;
    private FileAdapter mFileAdapter;
    /**
     * PublishTypeActivity 中选中的版权声明序号
     */
    private int typePosition;

    public static void runActivity(Context context) {
        Intent intent = new Intent(context, PublishActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish;
    }

    @Override
    protected PublishPresenter getPresenter() {
        return new PublishPresenter();
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setToolBarTitle("发布");
        // The right toolbar text acts as the publish button, wired through setOnRightListener
        // below.
        setToolBarRightTitle("发布");
        etTitle = findViewById(R.id.et_title);
        etContent = findViewById(R.id.et_content);
        tvType = findViewById(R.id.tv_type);
        RecyclerView rvImage = findViewById(R.id.rv_image);
        rvImage.setLayoutManager(new GridLayoutManager(this, 3));
        List<FileBean> files = new ArrayList<>();
        // The only initial entry is the add cell, with no image path; isAdd() is what every loop
        // below uses to tell it apart from picked images.
        files.add(new FileBean(null, true, false));
        mFileAdapter = new FileAdapter(files, this);
        rvImage.setAdapter(mFileAdapter);
        mFileAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's data list directly, with the add cell included.
                FileBean bean = mFileAdapter.getData().get(position);
                // The remove control is tested first. Any other child tap opens the picker only on
                // the add cell; on an image cell it does nothing.
                if (view.getId() == R.id.iv_sub) {
                    mFileAdapter.remove(position);
                } else if (bean.isAdd()) {
                    pickImages();
                }
            }
        });
        findViewById(R.id.ll_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublishTypeActivity.runActivity(getMyActivity(), typePosition);
            }
        });
        setOnRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
    }

    /**
     * Returns the picked image paths in list order, skipping the add cell; used both for the
     * remaining-slot count and for the upload.
     */
    private List<String> pickedPaths() {
        List<String> paths = new ArrayList<>();
        for (FileBean bean : mFileAdapter.getData()) {
            if (!bean.isAdd()) {
                paths.add(bean.getImg());
            }
        }
        return paths;
    }

    private void pickImages() {
        // For example, with 7 images picked, left is 2 and the gallery lets the user choose at
        // most 2 more.
        final int left = MAX_IMAGES - pickedPaths().size();
        if (left <= 0) {
            showToast("最多选择" + MAX_IMAGES + "张图片");
            return;
        }
        // Storage permission is requested on every tap, and the gallery opens only when it is
        // granted.
        new RxPermissions(getMyActivity()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) {
                            PictureSelector.create(getMyActivity())
                                    .openGallery(PictureMimeType.ofImage())
                                    .maxSelectNum(left)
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or a result with no data, leaves the page unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> media = PictureSelector.obtainMultipleResult(data);
            List<FileBean> files = mFileAdapter.getData();
            // 新图片排在“添加”格之前
            for (LocalMedia item : media) {
                // files includes the add cell, so a size above 9 means nine images plus the add
                // cell. For example, with 8 images plus add (9 entries), the first new image is
                // inserted, the size becomes 10, and the next pass breaks.
                if (files.size() > MAX_IMAGES) {
                    break;
                }
                // Inserting at size()-1 places each image before the last entry: [a, b, add]
                // becomes [a, b, new, add].
                files.add(files.size() - 1, new FileBean(item.getPath(), false, true));
            }
            mFileAdapter.notifyDataSetChanged();
        } else if (requestCode == 0) {
            // A result with request code 0 is read as the statement choice; a missing position
            // extra falls back to 0.
            typePosition = data.getIntExtra("position", 0);
            tvType.setText(data.getStringExtra("name"));
        }
    }

    private void publish() {
        // Whitespace-only text counts as empty.
        if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {
            showToast("标题不能为空");
            return;
        }
        if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
            showToast("内容不能为空");
            return;
        }
        // Every exit after this point must hide the loading indicator: upload failure in
        // uploadImageFinish, or either callback in submit.
        showLoading();
        List<String> paths = pickedPaths();
        if (paths.isEmpty()) {
            // With no images, the post is sent with an empty pics string and no upload.
            submit("");
        } else {
            mPresenter.uploadImage(getMyActivity(), paths);
        }
    }

    @Override
    public void uploadImageFinish(List<String> urls) {
        // The page may have closed during the upload; in that case nothing is submitted.
        if (!isViewAttached()) {
            return;
        }
        // null means the upload failed; any non-null list, even an empty one, goes on to submit.
        if (urls == null) {
            hideLoading();
            showToast("图片上传失败");
            return;
        }
        // For example, two returned URLs u1 and u2 are sent as "u1,u2".
        submit(TextUtils.join(",", urls));
    }

    private void submit(String pics) {
        // Reads the text fields again instead of reusing the values checked in publish, so edits
        // made during the upload are the ones sent.
        new PicTextAddReq(etTitle.getText().toString().trim(), etContent.getText().toString().trim(), pics, typePosition)
                .enqueue(new MyCallback<Void>() {
                    @Override
                    public void onSuccess(Void data, String msg) {
                        if (!isViewAttached()) {
                            return;
                        }
                        hideLoading();
                        showToast("发布成功");
                        // The page closes only on success; on error it stays open with its input
                        // so the user can try again.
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
