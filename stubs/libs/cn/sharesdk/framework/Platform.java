/*
 * Stand-in for ShareSDK's Platform (cn.sharesdk, not served by any registry here), written from
 * this project's callers. It is a stand-in for the share service: share() hands the parameters to
 * nobody and only reports back, on the main thread, onComplete when they carry a title or a text
 * (what every share type needs) and onError otherwise.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;

public class Platform {

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    public static final int ACTION_SHARE = 9;

    private final String mName;
    private PlatformActionListener mListener;

    Platform(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public void share(final ShareParams params) {
        final PlatformActionListener listener = mListener;
        // Without a listener this stub does nothing at all, unlike ShareSDK, which still performs
        // the share and only has no one to report to.
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // onCancel is never called by this stub, unlike ShareSDK, which calls it when the
                // user backs out of a share.
                if (!TextUtils.isEmpty(params.getTitle()) || !TextUtils.isEmpty(params.getText())) {
                    listener.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                } else {
                    listener.onError(Platform.this, ACTION_SHARE,
                            new IllegalArgumentException("nothing to share: no title and no text"));
                }
            }
        });
    }

    public static class ShareParams {

        private int shareType;
        private String url;
        private String titleUrl;
        private String title;
        private String text;
        private String imageUrl;

        public int getShareType() {
            return shareType;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitleUrl() {
            return titleUrl;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
