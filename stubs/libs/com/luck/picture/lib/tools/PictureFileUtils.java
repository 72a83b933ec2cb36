/*
 * Stand-in for PictureSelector's PictureFileUtils (com.luck.picture.lib, not served by any
 * registry here), written from this project's callers: the picker copies content:// picks into a
 * folder of the app's cache. deleteCacheDirFile() empties the folder of the library's own
 * compressed and cropped outputs; this stand-in makes none, and it keeps the picks, which a screen
 * with several image slots still uploads after later picks.
 */
package com.luck.picture.lib.tools;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PictureFileUtils {

    private static final String CACHE_DIR = "picture_selector";
    private static final String OUTPUT_DIR = "picture_output";

    /** Deletes the library's compressed and cropped outputs. */
    public static void deleteCacheDirFile(Context context) {
        File[] files = new File(context.getCacheDir(), OUTPUT_DIR).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /** Copies the content behind uri into the picker's cache folder and returns the copy's path. */
    public static String copyToCacheDir(Context context, Uri uri, String name) throws IOException {
        File dir = new File(context.getCacheDir(), CACHE_DIR);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(typeOf(context, uri));
        File file = new File(dir, extension == null ? name : name + "." + extension);
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        return file.getAbsolutePath();
    }

    /** The content's MIME type, or null (as the platform answers) when the provider gives none. */
    private static String typeOf(Context context, Uri uri) {
        try {
            return context.getContentResolver().getType(uri);
        } catch (RuntimeException e) {
            // Robolectric throws for a URI that has no registered provider.
            return null;
        }
    }
}
