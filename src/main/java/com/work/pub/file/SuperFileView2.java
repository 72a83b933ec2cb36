/*
 * Shows a file's text in a padded TextView inside a ScrollView. displayFile reads the whole file
 * into memory and decodes it as UTF-8, and onStopDisplay clears the text. If reading fails, the
 * file name is shown instead of the content.
 */
package com.work.pub.file;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the document reader view that showed downloaded books: it shows a text file's
 * contents in a scrolling page; other document formats are not rendered here.
 */
public class SuperFileView2 extends ScrollView {

    private final TextView mTextView;

    public SuperFileView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextView = new TextView(context);
        // Converts 16 dp to pixels; at density 2.0 this is 32 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        mTextView.setPadding(padding, padding, padding, padding);
        mTextView.setTextSize(16);
        mTextView.setLineSpacing(0, 1.4f);
        addView(mTextView);
    }

    public void displayFile(File file) {
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            // read may return fewer bytes than asked for, so the loop repeats until the buffer is
            // full or the stream ends early.
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // Only the bytes actually read are decoded, so a file that shrank during the read
            // gives shorter text.
            mTextView.setText(new String(bytes, 0, read, "UTF-8"));
        } catch (IOException e) {
            mTextView.setText(file.getName());
        }
    }

    public void onStopDisplay() {
        mTextView.setText(null);
    }
}
