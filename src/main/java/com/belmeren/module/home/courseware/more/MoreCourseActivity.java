/*
 * Shows the categories of one content type in a four-column grid and opens DataListActivity for a
 * tapped category. initView builds an empty adapter, shows the loading state and calls
 * onRefreshData, whose callback either refills the adapter or shows the error as a toast.
 * getContentType supplies the one value that both the category request and the item click pass on,
 * so a subclass that overrides it changes both.
 */
package com.belmeren.module.home.courseware.more;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belmeren.R;
import com.belmeren.module.home.DataListActivity;
import com.belmeren.pub.adapter.ImageTextAdapter;
import com.belmeren.pub.constant.Constants;
import com.belmeren.pub.http.impl.CategoryListReq;
import com.belmeren.pub.pojo.CategoryPoJo;
import com.calvitia.mobile.lib.network.http.callback.MyCallback;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.ui.BaseRefreshActivity;

import java.util.List;

/**
 * 更多栏目
 */

public class MoreCourseActivity extends BaseRefreshActivity {

    /**
     * Starts empty; its backing list is cleared and refilled on each successful load.
     */
    private ImageTextAdapter mAdapter;

    public static void runActivity(Context context) {
        Intent intent = new Intent(context, MoreCourseActivity.class);
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_course;
    }


    @Override
    protected BasePresenter getPresenter() {
        // No presenter; loading is done directly in onRefreshData.
        return null;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setToolBarTitle("更多");

        mAdapter = new ImageTextAdapter(null, this);
        mCommonRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mCommonRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against a click on a position that is no longer present after a reload
                // cleared the list.
                if (mAdapter.getData().size() > position) {
                    CategoryPoJo pojo = (CategoryPoJo) mAdapter.getData().get(position);
                    // The last argument is the same value as the second argument of the
                    // request in onRefreshData.
                    DataListActivity.runActivity(getMyActivity(), pojo.getId(),pojo.getName(),getContentType());
                }
            }
        });

        showLoading();
        onRefreshData();
    }

    /**
     * 2 课件；MoreBookActivity 为 3 书籍
     */
    protected int getContentType() {
        return Constants.TYPE_CONTENT_PPT;
    }

    @Override
    public void onRefreshData() {
        // The request runs asynchronously; both callbacks first check isViewAttached, so a
        // response that arrives after the screen is gone touches no views.
        new CategoryListReq(-1,getContentType()).enqueue(new MyCallback<List<CategoryPoJo>>() {
            @Override
            public void onSuccess(List<CategoryPoJo> data, String successMsg) {
                if (!isViewAttached())
                    return;

                hideLoading();
                hideRefreshLoading();

                // Clearing before adding means a null response leaves an empty grid instead of
                // stale items; a category whose name equals the toolbar title text is skipped.
                mAdapter.getData().clear();
                if (data != null) {
                    for (CategoryPoJo item : data) {
                        if (!"更多".equals(item.getName())) {
                            mAdapter.getData().add(item);
                        }
                    }
                }

                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, boolean isBizCode, String msg) {
                if (!isViewAttached())
                    return;

                hideLoading();
                hideRefreshLoading();

                // On failure the items already shown stay as they were.
                showToast(msg);
            }
        });
    }
}
