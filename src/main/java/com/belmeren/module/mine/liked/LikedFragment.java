/*
 * Loads and shows one paged list of the current user's liked items for a single content type. The
 * type is passed in the fragment's arguments and read in onAttach. loadData uses it to choose the
 * request, and handleList stamps it onto every returned item. The click handlers then read that
 * stamp to choose a detail screen, and allow downloads only for courseware. The action and page
 * for each request go back through ListCallback, and paging and refresh are handled by
 * BaseLoadRefreshFragment.
 */
package com.belmeren.module.mine.liked;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belmeren.R;
import com.belmeren.module.home.book.detail.BookDetailActivity;
import com.belmeren.module.home.courseware.detail.CourseWareDetailActivity;
import com.belmeren.module.home.pictext.detail.PicTextDetailActivity;
import com.belmeren.pub.adapter.DataAdapter;
import com.belmeren.pub.constant.Constants;
import com.belmeren.pub.http.impl.MyLikeListReq;
import com.belmeren.pub.http.impl.PptDwonloadReq;
import com.belmeren.pub.pojo.DataPoJo;
import com.calvitia.mobile.lib.network.http.callback.MyCallback;
import com.cynetix.baselib.util.Utils;
import com.cynetix.core.base.callback.ListCallback;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.ui.BaseLoadRefreshFragment;
import com.cynetix.core.base.view.ILoadView;
import com.work.pub.widget.InputDialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class LikedFragment extends BaseLoadRefreshFragment<BasePresenter, MultiItemEntity> {
    /**
     * These values are also used as item types, since handleList writes them into each item and
     * the click handlers compare against them.
     */
    public static final int TYPE_PIC = 0;
    public static final int TYPE_COURSE = 1;
    public static final int TYPE_BOOK = 2;

    /**
     * Source-retention IntDef that lets lint check that only these three values are passed as a
     * Type.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_PIC, TYPE_COURSE, TYPE_BOOK})
    public @interface Type {
    }

    /**
     * The type is stored in the arguments bundle, which Android restores when the fragment is
     * recreated.
     */
    public static LikedFragment newInstance(@Type int type) {
        LikedFragment fragment = new LikedFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The field defaults to 0 (TYPE_PIC) if no arguments were supplied.
     */
    private
    @Type
    int mType;

    @Override
    protected boolean isLazy() {
        return true;
    }

    @Override
    protected boolean isAutoLoad() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mType = bundle.getInt("type");
        }
    }

    @Override
    public void initView() {
        ((DataAdapter) mAdapter).setShowTime(true);
        // The adapter comes from getAdapter; the cast on the previous line assumes it is a
        // DataAdapter.
        mCommonRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mCommonRecyclerView.setAdapter(mAdapter);
        // Chooses the detail screen by the item type that handleList stamped. For example, in the
        // courseware tab every item has type 1 and opens CourseWareDetailActivity, and any type
        // other than 0 or 1 opens the book detail screen.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mAdapter.getData().get(position).getItemType() == TYPE_PIC) {
                    DataPoJo pojo = (DataPoJo) mAdapter.getData().get(position);
                    PicTextDetailActivity.runActivity(getActivity(), pojo.getContentId(), Constants.TYPE_CONTENT_PIC_TEXT);
                } else if (mAdapter.getData().get(position).getItemType() == TYPE_COURSE) {
                    DataPoJo pojo = (DataPoJo) mAdapter.getData().get(position);
                    CourseWareDetailActivity.runActivity(getActivity(), pojo.getContentId(), Constants.TYPE_CONTENT_PPT);
                } else {
                    DataPoJo pojo = (DataPoJo) mAdapter.getData().get(position);
                    BookDetailActivity.runActivity(getActivity(), pojo.getContentId(), Constants.TYPE_CONTENT_BOOK);
                }
            }
        });
        // Only the download area of courseware items does anything; other child clicks and other
        // types are ignored.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_download:
                        if (mAdapter.getData().get(position).getItemType() == TYPE_COURSE) {
                            DataPoJo pojo = (DataPoJo) mAdapter.getData().get(position);
                            // The dialog's width is derived from the screen width with
                            // Constants.DIALOG_WEIGHT.
                            final InputDialog inputDialog = new InputDialog(getActivity(), Utils.getScreenWidth(getActivity(), Constants.DIALOG_WEIGHT), 0);
                            inputDialog.setTitle("提示");
                            inputDialog.setTip("请输入您的邮箱");
                            inputDialog.setOkBtnListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // An empty input shows a toast and leaves the dialog open so
                                    // the user can type again.
                                    if (TextUtils.isEmpty(inputDialog.getInputContent())) {
                                        showToast("邮箱不能为空");
                                        return;
                                    }
                                    // The request uses the item's getId, unlike the detail
                                    // screens, which use getContentId, together with the PPT type
                                    // and the address the user typed.
                                    new PptDwonloadReq(pojo.getId(), Constants.TYPE_CONTENT_PPT, inputDialog.getInputContent()).enqueue(new MyCallback<Void>() {
                                        @Override
                                        public void onSuccess(Void result, String message) {
                                            // No toast is shown if the fragment's view has gone
                                            // away before the reply arrives.
                                            if (!isViewAttached())
                                                return;
                                            hideLoading();
                                            showToast("提交成功");
                                        }

                                        @Override
                                        public void onError(int errCode, boolean isBizCode, String errMsg) {
                                            if (!isViewAttached())
                                                return;
                                            hideLoading();
                                            showToast(errMsg);
                                        }
                                    });
                                    // The dialog closes right after the request is queued, without
                                    // waiting for the result, which appears later as a toast.
                                    if (inputDialog.isShowing()) {
                                        inputDialog.dismiss();
                                    }
                                }
                            });
                            inputDialog.show();
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void loadData(final String action, final int page) {
        // The three branches differ only in the content-type constant sent, and an mType outside
        // the three values sends no request.
        switch (mType) {
            case TYPE_PIC:
                // 图文
                new MyLikeListReq(Constants.TYPE_CONTENT_PIC_TEXT, page, pageSize()).enqueue(new ListCallback<List<DataPoJo>>() {
                    // Gives the base callback this fragment only while its view is attached, and
                    // null otherwise.
                    @Override
                    protected ILoadView getView() {
                        return isViewAttached() ? LikedFragment.this : null;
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
            case TYPE_COURSE:
                // 课件
                new MyLikeListReq(Constants.TYPE_CONTENT_PPT, page, pageSize()).enqueue(new ListCallback<List<DataPoJo>>() {
                    @Override
                    protected ILoadView getView() {
                        return isViewAttached() ? LikedFragment.this : null;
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
            case TYPE_BOOK:
                // 书城
                new MyLikeListReq(Constants.TYPE_CONTENT_BOOK, page, pageSize()).enqueue(new ListCallback<List<DataPoJo>>() {
                    @Override
                    protected ILoadView getView() {
                        return isViewAttached() ? LikedFragment.this : null;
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
        }
    }

    @Override
    protected BaseQuickAdapter<MultiItemEntity, ?> getAdapter() {
        // The adapter starts with no data, and items arrive later through handleList.
        return new DataAdapter(null, getActivity());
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
    protected void handleList(boolean isRefresh, List<MultiItemEntity> list) {
        if (list != null) {
            for (MultiItemEntity pojo : list) {
                ((DataPoJo) pojo).setItemType(mType);
            }
        }
        super.handleList(isRefresh, list);
    }
}
