/*
 * Lists one page at a time of the user's comments, either received (type 0) or sent (type 1). The
 * type is chosen by the "type" argument set in newInstance and read back in onAttach. loadData
 * sends the request that matches this type, and handleList stamps every loaded item with the same
 * type before passing the list on, so the adapter can tell the two kinds of row apart. Tapping a
 * row opens the detail screen for the commented content according to its content type.
 */
package com.belmeren.module.mine.comment;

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
import com.belmeren.pub.adapter.CommentAdapter;
import com.belmeren.pub.constant.Constants;
import com.belmeren.pub.http.impl.MyCommentReceiveListReq;
import com.belmeren.pub.http.impl.MyCommentSendListReq;
import com.belmeren.pub.pojo.DataPoJo;
import com.cynetix.core.base.callback.ListCallback;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.ui.BaseLoadRefreshFragment;
import com.cynetix.core.base.view.ILoadView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class CommentFragment extends BaseLoadRefreshFragment<BasePresenter, MultiItemEntity> {

    /**
     * A source-only marker for the type values; it defines no constants and nothing checks it at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    @Type
    private int mType;

    /**
     * The type is kept in the arguments Bundle, which is restored when the fragment is recreated,
     * and is copied into mType on attach.
     */
    public static CommentFragment newInstance(@Type int type) {
        CommentFragment fragment = new CommentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Read in onAttach, so mType is set before the view is created; with no arguments it stays
        // 0, the received list.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mType = bundle.getInt("type");
        }
    }

    @Override
    public void initView() {

        // A vertical single-column list, unlike the grid used for the bookshelf.
        mCommonRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mCommonRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                DataPoJo dataPoJo = (DataPoJo) mAdapter.getData().get(position);

                // The content type picks the detail screen. Picture-text and PPT content each have
                // their own screen, and every other value opens the book detail screen with
                // TYPE_CONTENT_BOOK.
                if (dataPoJo.getContentType() == Constants.TYPE_CONTENT_PIC_TEXT) {
                    PicTextDetailActivity.runActivity(getActivity(), dataPoJo.getContentId(), Constants.TYPE_CONTENT_PIC_TEXT);
                } else if (dataPoJo.getContentType() == Constants.TYPE_CONTENT_PPT) {
                    CourseWareDetailActivity.runActivity(getActivity(), dataPoJo.getContentId(), Constants.TYPE_CONTENT_PPT);
                } else {
                    BookDetailActivity.runActivity(getActivity(), dataPoJo.getContentId(), Constants.TYPE_CONTENT_BOOK);
                }
            }
        });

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
    protected void loadData(final String action, final int page) {
        // Type 0 requests received comments and type 1 sent comments; any other value sends no
        // request, so the list stays empty.
        switch (mType) {
            case 0:
                MyCommentReceiveListReq receiveReq = new MyCommentReceiveListReq(page, pageSize());
                receiveReq.enqueue(new ListCallback<List<DataPoJo>>() {

                    @Override
                    protected ILoadView getView() {
                        // Returns null once the fragment's view is detached, so a late response is
                        // not handed to a view that is gone.
                        return isViewAttached() ? CommentFragment.this : null;
                    }

                    @Override
                    protected String getAction() {
                        return action;
                    }


                    // The page is echoed back so the response is matched to the page that was
                    // asked for.
                    @Override
                    protected int getReturnPage() {
                        return page;
                    }

                    @Override
                    protected List<?> getList(List<DataPoJo> data) {
                        return data;
                    }

                });
                break;
            case 1:
                // The sent branch has the same callback as the received branch; only the request
                // class differs.
                MyCommentSendListReq sendReq = new MyCommentSendListReq(page, pageSize());
                sendReq.enqueue(new ListCallback<List<DataPoJo>>() {
                    @Override
                    protected ILoadView getView() {
                        return isViewAttached() ? CommentFragment.this : null;
                    }


                    @Override
                    protected String getAction() {
                        return action;
                    }


                    @Override
                    protected int getReturnPage() {
                        return page;
                    }

                    @Override
                    protected List<?> getList(List<DataPoJo> data) {
                        return data;
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void handleList(boolean isRefresh, List<MultiItemEntity> list) {
        // A null list skips the tagging and is passed on unchanged.
        if (list != null) {
            // Every item's item type is set to mType, so in the received tab each row has type 0
            // and in the sent tab each row has type 1; the cast relies on both requests returning
            // DataPoJo items.
            for (MultiItemEntity item : list) {
                ((DataPoJo) item).setItemType(mType);
            }
        }
        // Called after the tagging so that the list it receives already carries the row types.
        super.handleList(isRefresh, list);
    }

    @Override
    protected BaseQuickAdapter<MultiItemEntity, ?> getAdapter() {
        // Created with no data and the host activity as context; rows arrive through handleList.
        return new CommentAdapter(null, getActivity());
    }
}
