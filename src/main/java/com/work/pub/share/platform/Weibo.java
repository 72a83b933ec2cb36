/*
 * Shares a ShareEntity to Sina Weibo through ShareSDK. Unlike the other targets, the share type
 * here follows the image, not the URL.
 */
package com.work.pub.share.platform;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.work.pub.share.ShareEntity;

public class Weibo implements IShare {

    @Override
    public void shareMessage(ShareEntity shareEntity, PlatformActionListener listener) {
        Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
        Platform.ShareParams shareParams = new Platform.ShareParams();

        // No image gives a text share, and an image URL makes it an image share. For example, an
        // entity with both an image and a URL becomes an image share, and the URL is still added
        // further down.
        if (TextUtils.isEmpty(shareEntity.getImage())) {
            shareParams.setShareType(Platform.SHARE_TEXT);  //分享类型
        } else {
            shareParams.setImageUrl(shareEntity.getImage());
            shareParams.setShareType(Platform.SHARE_IMAGE);  //分享类型
        }
        if(!TextUtils.isEmpty(shareEntity.getTitle())) shareParams.setTitle(shareEntity.getTitle());  //分享标题
        if(!TextUtils.isEmpty(shareEntity.getText())) shareParams.setText(shareEntity.getText()); //分享文本
        // A non-empty URL is always added, without changing the share type chosen above.
        if(!TextUtils.isEmpty(shareEntity.getUrl())) shareParams.setUrl(shareEntity.getUrl()); //分享链接

        platform.setPlatformActionListener(listener);
        // 执行分享
        platform.share(shareParams);
    }
}
