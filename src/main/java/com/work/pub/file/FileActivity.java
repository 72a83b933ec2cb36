/*
 * Downloads a file from a URL given in the launching intent and shows it in an embedded reader
 * view once storage write permission is granted. runActivity packs the url and title extras, and
 * preInitView copies them into fields. initView sets the toolbar title and requests permission,
 * and a granted result starts an OkGo download whose finished file is passed to SuperFileView2.
 * The reader is told to stop displaying in onDestroy.
 */
package com.work.pub.file;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.belmeren.R;
import com.luck.picture.lib.permissions.RxPermissions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.ui.BaseActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;

public class FileActivity extends BaseActivity {

    private String url;
    private String title;

    /**
     * A context that is not an Activity, such as an application or service, has no task to join,
     * so FLAG_ACTIVITY_NEW_TASK is required to start the screen from it.
     */
    public static void runActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, FileActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void preInitView(Bundle savedInstanceState) {
        // Without extras both fields stay null, and initView then falls back to the default title.
        if (getIntent() != null && getIntent().getExtras() != null) {
            url = getIntent().getStringExtra("url");
            title = getIntent().getStringExtra("title");
        }
        super.preInitView(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_file;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    SuperFileView2 readerView;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // A null or empty title falls back to a fixed default toolbar title.
        if (TextUtils.isEmpty(title)) {
            setToolBarTitle("阅读");
        } else {
            setToolBarTitle(title);
        }
        readerView = findViewById(R.id.view_reader);
        // The download starts only when the permission result arrives as true; a denial shows a
        // toast and nothing is loaded.
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) {
                            downLoadFile(url);
                        } else {
                            showToast("请打开外置存储卡权限");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Takes the text after the last slash as the file name. For example, "/docs/a.pdf" gives
     * "a.pdf", a URL with no slash is used whole because lastIndexOf returns -1, and one ending in
     * "/" gives an empty string, which is replaced by the current time in milliseconds.
     */
    private String parseName(String url) {
        String fileName = null;
        try {
            fileName = url.substring(url.lastIndexOf("/") + 1);
        } finally {
            if (TextUtils.isEmpty(fileName)) {
                fileName = String.valueOf(System.currentTimeMillis());
            }
        }
        return fileName;
    }

    private void downLoadFile(String url) {
        // FileCallback saves the body under the name from parseName, and the tag ties the request
        // to this activity.
        OkGo.<File>get(url)
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new FileCallback(parseName(url)) {
                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        // Display errors are only logged, and hideLoading still runs, so the
                        // loading indicator is dismissed either way.
                        try {
                            showPdf(response.body());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        hideLoading();
                    }

                    @Override
                    public void onError(Response<File> response) {
                        showToast("加载出错");
                        hideLoading();
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        System.out.println(progress);
                    }


                });
    }

    private void showPdf(File file) throws Exception {
        readerView.displayFile(file);
    }

    @Override
    protected void onDestroy() {
        // The reader is stopped before super.onDestroy, and any exception is logged so the
        // activity still completes its destruction.
        try {
            if (readerView != null) {
                readerView.onStopDisplay();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

}
