/*
 * On a background thread, compresses each given image path, writes the result to a cache file and
 * uploads it to OSS, collecting one URL per input in order. Empty paths, failed writes and failed
 * uploads each add an empty string. When done, it posts to the main thread and gives the view the
 * full list, or null if any entry is empty.
 */
package com.work.pub.imageupload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.cynetix.core.base.presenter.BasePresenter;
import com.work.pub.utils.ImageUploadHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class UploadPresenter<V extends IUploadView> extends BasePresenter<V> {

    /**
     * Name of the subfolder of the app cache directory that holds temporary compressed images.
     */
    public static final String IMG_CACHE_PATH = "IMG_CACHE_PATH";

    public void uploadImage(final Context context, List<String> data) {

        // A plain thread is used because compression, file IO and the OSS upload all block.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                final List<String> urls = new ArrayList<>();
                for (String path : data) {
                    if (!TextUtils.isEmpty(path)) {
                        try {
                            ByteArrayOutputStream baos = ImageUploadHelper.compressBitmap(path);

                            String imgName = System.currentTimeMillis() + ".jpg";
                            File dirFile = new File(context.getCacheDir() + File.separator + IMG_CACHE_PATH + File.separator);
                            if (!dirFile.exists()) {
                                dirFile.mkdirs();
                            }
                            // Clear previously cached files
                            File[] files = dirFile.listFiles();
                            // Deletes every plain file left from earlier passes, including the one
                            // uploaded just before, so the folder holds at most one image.
                            // Subdirectories are kept.
                            for (int i = 0; i < files.length; i++) {
                                File aFile = files[i];
                                if (aFile.isDirectory()) {
                                    continue;
                                }
                                aFile.delete();
                            }
                            File file = new File(dirFile, imgName);
                            FileOutputStream fos = new FileOutputStream(file);
                            // close() in finally releases the stream even when write fails. The
                            // exception still reaches the outer catch, which records an empty URL.
                            try {
                                fos.write(baos.toByteArray());
                                fos.flush();
                            } finally {
                                fos.close();
                            }
                            if (!file.exists()) {
                                urls.add("");
                            } else {
                                try {
                                    // Blocking call that returns an empty string on failure rather
                                    // than throwing; the final check treats that string as a
                                    // failure.
                                    String url = HttpService.getInstance().uploadFile(context, file, OssConfig.WORKTABLE_FOLDER_NAME);
                                    urls.add(url);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    urls.add("");
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            urls.add("");
                        }
                    } else {
                        urls.add("");
                    }
                }
                // Posts the result so that the view callback runs on the UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        for (String url : urls) {
                            // Any empty entry, for example urls = [a, "", c], reports null instead
                            // of the partial list. An empty input list passes this check and
                            // delivers an empty list.
                            if (TextUtils.isEmpty(url)) {
                                mView.uploadImageFinish(null);
                                return;
                            }
                        }
                        mView.uploadImageFinish(urls);
                    }
                });
            }
        }).start();
    }
}
