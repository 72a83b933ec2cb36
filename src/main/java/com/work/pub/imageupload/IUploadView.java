/*
 * View contract for UploadPresenter; it receives the uploaded image URLs, or null if any upload
 * failed.
 */
package com.work.pub.imageupload;

import com.cynetix.core.base.view.IBaseView;

import java.util.List;

public interface IUploadView extends IBaseView {

    /**
     * 完成上传数据的回调
     *
     * @param urls 图片url集合
     */
    void uploadImageFinish(List<String> urls);

}
