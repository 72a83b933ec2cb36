/*
 * Adds to the base and refresh callbacks the delivery of one list page and the end of each load.
 */
package com.cynetix.core.base.view;

import java.util.List;

/**
 * 分页列表的 View，action 为 "default"、"down" 或 "up"
 */
public interface ILoadView<D> extends IBaseView, IRefreshView {

    void getListRst(String action, List<D> data, int page);

    void getRstComplete(boolean success, String msg);

    void loadMoreFailed();
}
