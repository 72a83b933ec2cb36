/*
 * Stand-in for OkGo 3's FileCallback (com.lzy.okgo, not served by any registry here), written from
 * this project's callers: saves the response body as destFileName in the download folder of
 * external storage, reporting progress on the main thread about every 300 ms and at the end.
 */
package com.lzy.okgo.callback;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class FileCallback implements Callback<File> {

    private static final long REFRESH_TIME = 300;

    private final String mDestFileName;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public FileCallback(String destFileName) {
        mDestFileName = destFileName;
    }

    @Override
    public void onStart(Request<File, ? extends Request> request) {
    }

    @Override
    public void onError(Response<File> response) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void downloadProgress(Progress progress) {
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "download");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // A null destFileName makes this File constructor throw, so the download fails, whereas
        // OkGo 3 takes the name from the response headers or the URL.
        File file = new File(dir, mDestFileName);
        Progress progress = new Progress();
        progress.url = response.request().url().toString();
        progress.filePath = file.getAbsolutePath();
        progress.totalSize = response.body().contentLength();
        InputStream in = response.body().byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            long lastReport = 0;
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
                progress.currentSize += count;
                long now = SystemClock.elapsedRealtime();
                if (now - lastReport >= REFRESH_TIME) {
                    lastReport = now;
                    postProgress(progress);
                }
            }
        } finally {
            out.close();
            in.close();
        }
        postProgress(progress);
        return file;
    }

    /** Hands the main thread a snapshot, since the download goes on changing progress. */
    private void postProgress(Progress progress) {
        final Progress snapshot = new Progress();
        snapshot.url = progress.url;
        snapshot.filePath = progress.filePath;
        snapshot.totalSize = progress.totalSize;
        snapshot.currentSize = progress.currentSize;
        snapshot.fraction = progress.totalSize > 0 ? (float) progress.currentSize / progress.totalSize : 0;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(snapshot);
            }
        });
    }
}
