/*
 * Shows an update prompt from an UpdateBean, downloads the package into the app cache once the
 * user confirms, then opens it with the system installer through a FileProvider URI. The download
 * reply arrives on a background thread. Both outcomes therefore pass through finish, which posts
 * to the main looper before touching dialogs, toasts or the activity. A failed forced update
 * reopens the prompt.
 */
package com.cynetix.update.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.cynetix.update.bean.UpdateBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 版本更新：弹出更新说明，确认后下载安装包并交给系统安装器。强制更新时提示框不能关闭，也没有“下次再说”。
 */
public class UpdateUtil {

    public interface OnNextTimeListener {
        void onNext(Context context);
    }

    private final Activity mActivity;
    private final UpdateBean mUpdateBean;
    /**
     * Bound to the main looper so that finish can update the UI from the network callback thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public UpdateUtil(Activity activity, UpdateBean updateBean) {
        mActivity = activity;
        mUpdateBean = updateBean;
    }

    public void updateApk() {
        StringBuilder message = new StringBuilder();
        // For example, size "12MB" and content ["a","b"] give "大小：12MB", then "a" and "b" on
        // separate lines.
        if (!TextUtils.isEmpty(mUpdateBean.getApkSize())) {
            message.append("大小：").append(mUpdateBean.getApkSize()).append('\n');
        }
        if (mUpdateBean.getContent() != null) {
            message.append(TextUtils.join("\n", mUpdateBean.getContent()));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                .setTitle("发现新版本 " + mUpdateBean.getVersion())
                .setMessage(message)
                .setCancelable(!mUpdateBean.isForceUpdate())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The builder's buttons dismiss the dialog after the click, so the prompt
                        // is gone while the download runs.
                        download();
                    }
                });
        if (!mUpdateBean.isForceUpdate()) {
            builder.setNegativeButton("下次再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mUpdateBean.getOnNextTimeListener() != null) {
                        mUpdateBean.getOnNextTimeListener().onNext(mActivity);
                    }
                }
            });
        }
        builder.show();
    }

    private void download() {
        final ProgressDialog progress = new ProgressDialog(mActivity);
        progress.setMessage("正在下载新版本…");
        progress.setCancelable(false);
        progress.show();
        // Uses the same path every time, so each download overwrites the last one; the app's
        // FileProvider must expose this cache subfolder.
        final File apk = new File(new File(mActivity.getCacheDir(), "update"), "update.apk");
        new OkHttpClient().newCall(new Request.Builder().url(mUpdateBean.getUrl()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(progress, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean saved = false;
                // A non-2xx reply or a missing body skips the write and counts as failure.
                if (response.isSuccessful() && response.body() != null) {
                    // Creates the update folder on first use, since FileOutputStream cannot create
                    // it.
                    apk.getParentFile().mkdirs();
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apk)) {
                        byte[] buffer = new byte[8192];
                        // Copies in 8 KB chunks until read returns -1 at the end of the body.
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                        saved = true;
                    } catch (IOException e) {
                        saved = false;
                    }
                }
                // Closing releases the connection whether or not the body was read.
                response.close();
                finish(progress, saved ? apk : null);
            }
        });
    }

    private void finish(final ProgressDialog progress, final File apk) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                progress.dismiss();
                if (apk == null) {
                    Toast.makeText(mActivity, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    if (mUpdateBean.isForceUpdate()) {
                        // Brings the prompt back so a forced update always leaves the user in
                        // front of it.
                        updateApk();
                    }
                    return;
                }
                // The authority is the package name plus ".fileprovider"; it must match a provider
                // declared in the manifest, or getUriForFile throws.
                Uri uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", apk);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                // Read permission lets the installer open the content URI, and NEW_TASK lets the
                // installer start outside this activity's task.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                mActivity.startActivity(intent);
            }
        });
    }
}
