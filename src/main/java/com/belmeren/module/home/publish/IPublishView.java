package com.belmeren.module.home.publish;

import com.work.pub.imageupload.IUploadView;

/**
 * 需要上传图片的页面（发布、编辑资料）
 */
public interface IPublishView extends IUploadView {
}
