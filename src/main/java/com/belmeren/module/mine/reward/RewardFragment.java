/*
 * Lists one kind of reward, received or sent, chosen by the integer type stored in the fragment's
 * arguments. newInstance writes the type and onAttach reads it into mType. loadData then picks the
 * matching request and passes page, page size and action through a ListCallback back to the base
 * list fragment. handleList stamps each returned entry with the same type before the base class
 * shows it, and a row tap opens a detail screen chosen by the entry's content type.
 */
package com.belmeren.module.mine.reward;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belmeren.R;
import com.belmeren.module.home.book.detail.BookDetailActivity;
import com.belmeren.module.home.courseware.detail.CourseWareDetailActivity;
import com.belmeren.module.home.pictext.detail.PicTextDetailActivity;
import com.belmeren.pub.adapter.RewardAdapter;
import com.belmeren.pub.constant.Constants;
import com.belmeren.pub.http.impl.MyRewardReceiveListReq;
import com.belmeren.pub.http.impl.MyRewardSendListReq;
import com.belmeren.pub.pojo.DataPoJo;
import com.cynetix.core.base.callback.ListCallback;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.ui.BaseLoadRefreshFragment;
import com.cynetix.core.base.view.ILoadView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class RewardFragment extends BaseLoadRefreshFragment<BasePresenter, MultiItemEntity> {

    /**
     * Holds 0 for received and 1 for sent, as the activity passes them; it stays 0 when the
     * fragment has no arguments.
     */
    private int mType; //是我发送的，还是我接受的

    public static RewardFragment newInstance(int type) {
        RewardFragment fragment = new RewardFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Reading the type in onAttach sets it before the fragment's view is created and before
        // any load runs.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mType = bundle.getInt("type");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_refresh_list;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected boolean isLazy() {
        return true;
    }

    @Override
    protected boolean isAutoLoad() {
        return false;
    }

    @Override
    public void initView() {
        mCommonRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mCommonRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The cast holds only while every adapter item is a DataPoJo. A content type that
                // is neither pic-text nor PPT falls through to the book detail screen, which is
                // opened with the book type whatever the entry's own type is.
                DataPoJo pojo = (DataPoJo) mAdapter.getData().get(position);
                if (pojo.getContentType() == Constants.TYPE_CONTENT_PIC_TEXT) {
                    //图文
                    PicTextDetailActivity.runActivity(getActivity(), pojo.getContentId(), Constants.TYPE_CONTENT_PIC_TEXT);
                } else if (pojo.getContentType() == Constants.TYPE_CONTENT_PPT) {
                    //点播
                    CourseWareDetailActivity.runActivity(getActivity(), pojo.getContentId(), Constants.TYPE_CONTENT_PPT);
                } else {
                    //听书
                    BookDetailActivity.runActivity(getActivity(), pojo.getContentId(), Constants.TYPE_CONTENT_BOOK);
                }
            }
        });
    }

    @Override
    protected void loadData(final String action, final int page) {
        // A type other than 0 or 1 matches no case, so no request is sent and the list is never
        // filled.
        switch (mType) {
            case 0: // received
                new MyRewardReceiveListReq(page, pageSize()).enqueue(new ListCallback<List<DataPoJo>>() {
                    @Override
                    protected List<?> getList(List<DataPoJo> data) {
                        return data;
                    }

                    @Override
                    protected ILoadView getView() {
                        // Returning null once the view is detached leaves a late response with no
                        // fragment view to update.
                        return isViewAttached() ? RewardFragment.this : null;
                    }

                    @Override
                    protected String getAction() {
                        return action;
                    }

                    @Override
                    protected int getReturnPage() {
                        return page;
                    }
                });
                break;
            case 1: // sent
                // This callback matches the received case; only the request class differs.
                new MyRewardSendListReq(page, pageSize()).enqueue(new ListCallback<List<DataPoJo>>() {
                    @Override
                    protected List<?> getList(List<DataPoJo> data) {
                        return data;
                    }

                    @Override
                    protected ILoadView getView() {
                        return isViewAttached() ? RewardFragment.this : null;
                    }

                    @Override
                    protected String getAction() {
                        return action;
                    }

                    @Override
                    protected int getReturnPage() {
                        return page;
                    }
                });
                break;
        }

    }

    @Override
    protected void handleList(boolean isFirst, List<MultiItemEntity> data) {
        // A null list skips the tagging step and is still passed on to the base class.
        if (data != null) {
            for (MultiItemEntity entity : data) {
                DataPoJo pojo = (DataPoJo) entity;
                // Sets the item type that MultiItemEntity exposes to the adapter to mType, so
                // every row in one tab carries the same type. The cast throws for any entry that
                // is not a DataPoJo.
                pojo.setItemType(mType);
            }
        }
        super.handleList(isFirst, data);
    }

    @Override
    protected BaseQuickAdapter<MultiItemEntity, ?> getAdapter() {
        // The adapter starts with no data list; rows arrive later through handleList.
        return new RewardAdapter(null, getActivity());
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }
}
