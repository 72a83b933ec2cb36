/*
 * Each share target builds its parameters from a ShareEntity and reports the result to the
 * listener.
 */
package com.work.pub.share.platform;

import cn.sharesdk.framework.PlatformActionListener;

import com.work.pub.share.ShareEntity;

public interface IShare {
    void shareMessage(ShareEntity shareEntity, PlatformActionListener listener);
}
