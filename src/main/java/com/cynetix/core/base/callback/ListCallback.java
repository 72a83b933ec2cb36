/*
 * Adapts MyCallback to paged list loading. On success it passes the action, the list from getList
 * and the page from getReturnPage to the ILoadView. On error it calls loadMoreFailed for the "up"
 * action and loadFailed otherwise. Both paths hide the loading and refresh indicators only for
 * "default" and "down", and do nothing when getView returns null.
 */
package com.cynetix.core.base.callback;

import com.calvitia.mobile.lib.network.http.callback.MyCallback;
import com.cynetix.core.base.view.ILoadView;

import java.util.List;

public abstract class ListCallback<T> extends MyCallback<T> {

  @Override
  public void onSuccess(T data, String msg) {
    if (getView() != null) {
      getView().getListRst(getAction(), getList(data), getReturnPage());
      getView().getRstComplete(true, "加载成功");
      // Any other action, such as "up", leaves the indicators as they are; a null action throws
      // NullPointerException here.
      switch (getAction()) {
        case "default":
          getView().hideLoading();
          getView().hideRefreshLoading();
          break;
        case "down":
          getView().hideLoading();
          getView().hideRefreshLoading();
          break;
      }
    }
  }

  @Override
  public void onError(int errorCode, boolean isBizCode, String msg) {
    if (getView() != null) {
      getView().getRstComplete(false, msg);
      if ("up".equals(getAction())) {
        getView().loadMoreFailed();
      } else {
        //加载第一页
        getView().loadFailed(errorCode, msg);
      }
      switch (getAction()) {
        case "default":
          getView().hideLoading();
          getView().hideRefreshLoading();
          break;
        case "down":
          getView().hideLoading();
          getView().hideRefreshLoading();
          break;
      }
    }
  }

  /**
   * ILoadView
   * @return
   */
  protected abstract ILoadView getView();

  /***
   * 加载的Action
   * @return
   */
  protected abstract String getAction();

  /**
   * 页码
   * @return
   */
  protected abstract int getReturnPage();

  /**
   * 请求的数据
   * @param data
   * @return
   */
  protected abstract List<?> getList(T data);

}
