/*
 * Shares a ShareEntity to WeChat Moments through ShareSDK. It picks the share type from the URL
 * and sets only the fields that are not empty.
 */
package com.work.pub.share.platform;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.work.pub.share.ShareEntity;

public class Moment implements IShare {

    @Override
    public void shareMessage(ShareEntity shareEntity, PlatformActionListener listener) {
        Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
        Platform.ShareParams shareParams = new Platform.ShareParams();
        // An empty or null URL gives a plain text share. Otherwise the URL is attached and the
        // share becomes a webpage share.
        if (TextUtils.isEmpty(shareEntity.getUrl())) {
            shareParams.setShareType(Platform.SHARE_TEXT);  //分享类型
        } else {
            shareParams.setUrl(shareEntity.getUrl());
            shareParams.setShareType(Platform.SHARE_WEBPAGE);  //分享类型
        }
        if(!TextUtils.isEmpty(shareEntity.getTitle())) shareParams.setTitle(shareEntity.getTitle());  //分享标题
        if(!TextUtils.isEmpty(shareEntity.getText())) shareParams.setText(shareEntity.getText()); //分享文本

        if(!TextUtils.isEmpty(shareEntity.getImage())) shareParams.setImageUrl(shareEntity.getImage()); //分享网络图片

        // The listener is attached before share() so the outcome of this call reaches it.
        platform.setPlatformActionListener(listener);
        // 执行分享
        platform.share(shareParams);
    }
}
