package com.belmeren.module.home.publish;

import com.work.pub.imageupload.UploadPresenter;

/**
 * 发布与编辑资料共用的图片上传
 */
public class PublishPresenter extends UploadPresenter<IPublishView> {
}
