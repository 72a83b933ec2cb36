/*
 * Stand-in for PictureSelector (com.luck.picture.lib, not served by any registry here), written
 * from this project's callers: the picking is left to the system's own picker
 * (ACTION_GET_CONTENT), and obtainMultipleResult() turns its answer into local file paths,
 * copying content:// picks into the app's cache (see PictureFileUtils).
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    /** Kept from create() for copying the picks in obtainMultipleResult(). */
    private static Context sAppContext;

    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        sAppContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    /** mimeType: a PictureMimeType value, e.g. ofImage(). */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(mActivity, mimeType);
    }

    /**
     * The picks in the result Intent of forResult(), in order; an empty list for no data. A pick
     * that cannot be read is left out.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (int i = 0; i < uris.size(); i++) {
            Uri uri = uris.get(i);
            if (uri == null) {
                continue;
            }
            if ("content".equals(uri.getScheme())) {
                try {
                    String name = "picture_" + System.currentTimeMillis() + "_" + i;
                    result.add(new LocalMedia(PictureFileUtils.copyToCacheDir(sAppContext, uri, name)));
                } catch (IOException | SecurityException e) {
                    Log.w("PictureSelector", "cannot read " + uri, e);
                }
            } else {
                // file:// and bare paths
                result.add(new LocalMedia(uri.getPath()));
            }
        }
        return result;
    }
}
