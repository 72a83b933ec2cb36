/*
 * Shows one page of praise content, either received (type 0) or sent (type 1), as a lazily loaded,
 * refreshable list. The type arrives through the fragment arguments set by newInstance and is read
 * in onAttach. loadData picks the request from it. handleList stamps the same type on every item,
 * so PraiseAdapter can lay out the rows for that page. A tap on a row opens the detail screen for
 * the row's content type.
 */
package com.belmeren.module.mine.praise;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belmeren.R;
import com.belmeren.module.home.book.detail.BookDetailActivity;
import com.belmeren.module.home.courseware.detail.CourseWareDetailActivity;
import com.belmeren.module.home.pictext.detail.PicTextDetailActivity;
import com.belmeren.pub.adapter.PraiseAdapter;
import com.belmeren.pub.constant.Constants;
import com.belmeren.pub.http.impl.MyPraiseReceiveListReq;
import com.belmeren.pub.http.impl.MyPraiseSendListReq;
import com.belmeren.pub.pojo.DataPoJo;
import com.cynetix.core.base.callback.ListCallback;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.ui.BaseLoadRefreshFragment;
import com.cynetix.core.base.view.ILoadView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class PraiseFragment extends BaseLoadRefreshFragment<BasePresenter, MultiItemEntity> {

    /**
     * This is read from the arguments in onAttach and stays 0 if none were set.
     */
    private int mType;

    /**
     * Only 0 and 1 are valid; this is checked by lint at compile time and is not kept at run time.
     */
    @IntDef({0, 1})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    public static PraiseFragment newInstance(@Type int type) {
        PraiseFragment pf = new PraiseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        pf.setArguments(bundle);
        return pf;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            // The value is read in onAttach, so it is ready before initView or any loadData call.
            mType = getArguments().getInt("type");
        }
    }


    @Override
    public void initView() {
        mCommonRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mCommonRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast assumes that every adapter item is a DataPoJo, which holds while only
                // the two requests below fill the adapter.
                DataPoJo po = (DataPoJo) mAdapter.getData().get(position);
                if (po.getContentType() == Constants.TYPE_CONTENT_PIC_TEXT) { // 图文
                    PicTextDetailActivity.runActivity(getActivity(), po.getContentId(), Constants.TYPE_CONTENT_PIC_TEXT);
                } else if (po.getContentType()==Constants.TYPE_CONTENT_PPT) { // ppt
                    CourseWareDetailActivity.runActivity(getActivity(), po.getContentId(), Constants.TYPE_CONTENT_PPT);
                } else { //课本
                    BookDetailActivity.runActivity(getActivity(), po.getContentId(), Constants.TYPE_CONTENT_BOOK);
                }
            }
        });
    }

    @Override
    protected void loadData(final String action, final int page) {
        // A type other than 0 or 1 matches no case, so no request is sent and the list is never
        // filled.
        switch (mType) {
            case 0:
                new MyPraiseReceiveListReq(page, pageSize()).enqueue(new ListCallback<List<DataPoJo>>() {
                    @Override
                    protected List<?> getList(List<DataPoJo> data) {
                        // Items are returned without an item type here; handleList sets it later.
                        return data;
                    }

                    @Override
                    protected ILoadView getView() {
                        // Returns null once the view is detached, so a late response has no
                        // fragment to update.
                        return isViewAttached() ? PraiseFragment.this : null;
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
            case 1:
                // This mirrors case 0, using the send list request in place of the receive one.
                new MyPraiseSendListReq(page, pageSize()).enqueue(new ListCallback<List<DataPoJo>>() {
                    @Override
                    protected List<?> getList(List<DataPoJo> data) {
                        return data;
                    }

                    @Override
                    protected ILoadView getView() {
                        return isViewAttached() ? PraiseFragment.this : null;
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
    protected BaseQuickAdapter<MultiItemEntity, ?> getAdapter() {
        return new PraiseAdapter(null, getActivity());
    }

    @Override
    protected void handleList(boolean isRefresh, List<MultiItemEntity> data) {
        // Every item gets mType as its item type before the base class adds the items. For
        // example, a page loaded for type 1 is shown entirely in the type 1 row layout.
        if (data != null && data.size() > 0) {
            for (MultiItemEntity po : data) {
                ((DataPoJo) po).setItemType(mType);
            }
        }
        super.handleList(isRefresh, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_refresh_list;
    }

    @Override
    protected boolean isAutoLoad() {
        // Together with isLazy below, these are flags read by the base fragment to decide when
        // loadData is first triggered.
        return false;
    }

    @Override
    protected boolean isLazy() {
        return true;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }
}
