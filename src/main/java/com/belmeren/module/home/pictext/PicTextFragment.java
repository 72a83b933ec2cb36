/*
 * Shows a two-column grid of picture-text items and lets the user toggle like and follow on each
 * card. Pages are fetched with PicTextListReq, and the results go back to this fragment as the
 * ILoadView through a ListCallback. Both the click callbacks and EventBus refresh events change
 * the DataPoJo objects held in mAdapter's data list directly, then redraw with
 * notifyDataSetChanged. initView registers with EventBus and onDestroyView unregisters, so every
 * registration is matched before the view is torn down.
 */
package com.belmeren.module.home.pictext;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belmeren.R;
import com.belmeren.module.home.pictext.detail.PicTextDetailActivity;
import com.belmeren.pub.adapter.PicTextAdapter;
import com.belmeren.pub.constant.Constants;
import com.belmeren.pub.constant.EventConfig;
import com.belmeren.pub.http.impl.FollowAddReq;
import com.belmeren.pub.http.impl.FollowDeleteReq;
import com.belmeren.pub.http.impl.LikeAddReq;
import com.belmeren.pub.http.impl.LikeDeleteReq;
import com.belmeren.pub.http.impl.PicTextListReq;
import com.belmeren.pub.pojo.DataPoJo;
import com.belmeren.pub.pojo.PixTextDetailPoJo;
import com.calvitia.mobile.lib.network.http.callback.MyCallback;
import com.cynetix.baselib.util.Utils;
import com.cynetix.core.base.callback.ListCallback;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.ui.BaseLoadRefreshFragment;
import com.cynetix.core.base.view.ILoadView;
import com.cynetix.core.eventbus.EventBusItem;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @function 图文列表
 */
public class PicTextFragment extends BaseLoadRefreshFragment<BasePresenter, MultiItemEntity> implements ILoadView<MultiItemEntity> {

    /**
     * Takes no arguments and sets no bundle, so every instance starts from the same empty state.
     */
    public static PicTextFragment newInstance() {
        return new PicTextFragment();
    }

    @Override
    protected boolean isLazy() {
        return true;
    }

    /**
     * No presenter is supplied; every request below is built and enqueued directly in this
     * fragment.
     */
    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_refresh_list;
    }

    @Override
    public void initView() {
        // Each item keeps the default span size of one, so even adapter positions fall in the left
        // column and odd ones in the right; the decoration below relies on this parity.
        mCommonRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mCommonRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // getChildAdapterPosition gives -1 for a view that is being removed, so the range
                // check skips it, along with any position past the end of the data list.
                int position = parent.getChildAdapterPosition(view);
                if (position >= 0 && position < mAdapter.getData().size()) {
                    if (mAdapter.getData().size() <= 0) {
                        return;
                    }
                    //左列与右列使用不同的间距
                    if (position % 2 == 0) {
                        // The left column gets 10dp left and 5dp right, and the right column gets
                        // 5dp left and 10dp right. The 5dp + 5dp between the columns adds up to
                        // the 10dp outer margin, and each row is 10dp below the one above.
                        outRect.set(Utils.dip2px(parent.getContext(), 10), Utils.dip2px(parent.getContext(), 10), Utils.dip2px(parent.getContext(), 5), 0);
                    } else {
                        outRect.set(Utils.dip2px(parent.getContext(), 5), Utils.dip2px(parent.getContext(), 10), Utils.dip2px(parent.getContext(), 10), 0);
                    }
                }
            }
        });
        mCommonRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast expects every item to be a DataPoJo, which is the element type loadData
                // requests.
                DataPoJo dataPoJo = (DataPoJo) mAdapter.getData().get(position);
                PicTextDetailActivity.runActivity(getActivity(), dataPoJo.getId(), Constants.TYPE_CONTENT_PIC_TEXT);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Held as final so the async callbacks below update this same object even if the
                // list is refreshed before the reply arrives.
                final DataPoJo picTextPoJo = (DataPoJo) mAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.iv_like://点赞

                        // The item's current fav flag picks the request: a favourited item sends a
                        // delete, any other sends an add, so each tap flips the state.
                        if (picTextPoJo.isFav()) {
                            new LikeDeleteReq(picTextPoJo.getId(), Constants.TYPE_CONTENT_PIC_TEXT).enqueue(new MyCallback<Void>() {
                                @Override
                                public void onSuccess(Void aVoid, String msg) {
                                    // The reply may arrive after the view is gone; the callback
                                    // then returns without touching the adapter or showing UI.
                                    if (!isViewAttached()) {
                                        return;
                                    }
                                    hideLoading();
                                    // Local state changes only after the server confirms, e.g. a
                                    // count of 12 becomes 11 and the flag turns false.
                                    picTextPoJo.setFav(false);
                                    picTextPoJo.setFavNum(picTextPoJo.getFavNum() - 1);
                                    mAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onError(int errorCode, boolean isBizCode, String msg) {
                                    if (!isViewAttached()) {
                                        return;
                                    }
                                    hideLoading();
                                    showToast(msg);
                                }
                            });
                        } else {
                            new LikeAddReq(picTextPoJo.getId(), Constants.TYPE_CONTENT_PIC_TEXT).enqueue(new MyCallback<Void>() {
                                @Override
                                public void onSuccess(Void aVoid, String msg) {
                                    if (!isViewAttached()) {
                                        return;
                                    }
                                    hideLoading();
                                    // Mirror of the delete branch: a count of 11 becomes 12 and
                                    // the flag turns true.
                                    picTextPoJo.setFav(true);
                                    picTextPoJo.setFavNum(picTextPoJo.getFavNum() + 1);
                                    mAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onError(int errorCode, boolean isBizCode, String msg) {
                                    if (!isViewAttached()) {
                                        return;
                                    }
                                    hideLoading();
                                    showToast(msg);
                                }
                            });
                        }
                        break;
                    case R.id.tv_focus://关注

                        // Follow is keyed by the author's userId rather than the content id, so it
                        // is handled per user.
                        if (picTextPoJo.isFollow()) {
                            new FollowDeleteReq(picTextPoJo.getUserId()).enqueue(new MyCallback<Void>() {
                                @Override
                                public void onSuccess(Void aVoid, String msg) {
                                    if (!isViewAttached()) {
                                        return;
                                    }
                                    hideLoading();
                                    picTextPoJo.setFollow(false);

                                    // Several cards can share an author, so every item with the
                                    // same userId gets the new follow flag and all of that
                                    // author's cards agree.
                                    for (MultiItemEntity item : mAdapter.getData()) {
                                        if (item instanceof DataPoJo) {
                                            DataPoJo data = (DataPoJo) item;
                                            if (data.getUserId().equals(picTextPoJo.getUserId())) {
                                                data.setFollow(picTextPoJo.isFollow());
                                            }
                                        }
                                    }
                                    mAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onError(int errorCode, boolean isBizCode, String msg) {
                                    if (!isViewAttached()) {
                                        return;
                                    }
                                    hideLoading();
                                    showToast(msg);
                                }
                            });
                        } else {
                            new FollowAddReq(picTextPoJo.getUserId()).enqueue(new MyCallback<Void>() {
                                @Override
                                public void onSuccess(Void aVoid, String msg) {
                                    if (!isViewAttached()) {
                                        return;
                                    }
                                    hideLoading();
                                    picTextPoJo.setFollow(true);

                                    // Same author-wide update as the unfollow branch, setting the
                                    // flag to true on each matching card.
                                    for (MultiItemEntity item : mAdapter.getData()) {
                                        if (item instanceof DataPoJo) {
                                            DataPoJo data = (DataPoJo) item;
                                            if (data.getUserId().equals(picTextPoJo.getUserId())) {
                                                data.setFollow(picTextPoJo.isFollow());
                                            }
                                        }
                                    }
                                    mAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onError(int errorCode, boolean isBizCode, String msg) {
                                    if (!isViewAttached()) {
                                        return;
                                    }
                                    hideLoading();
                                    showToast(msg);
                                }
                            });
                        }
                        break;
                }
            }
        });
        //注册
        EventBus.getDefault().register(this);
    }

    /**
     * EventBus throws if the same subscriber registers twice. Unregistering here keeps each
     * registration made in initView matched when the view is recreated.
     */
    @Override
    public void onDestroyView() {
        //取消注册
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * 执行请求
     */
    @Override
    protected void loadData(final String action, final int page) {
        // page and pageSize() are passed to the request, and action and page are handed back
        // unchanged through getAction and getReturnPage. The ListCallback therefore gets the same
        // values this call was made with.
        new PicTextListReq("", page, pageSize()).enqueue(new ListCallback<List<DataPoJo>>() {
            @Override
            protected ILoadView getView() {
                // Once the view is detached, null is returned in place of this fragment.
                if (isViewAttached()) {
                    return PicTextFragment.this;
                }
                return null;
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
            protected List<?> getList(List<DataPoJo> list) {
                // The server list is passed through unchanged; its DataPoJo items become the
                // adapter data that the click and event handlers cast.
                return list;
            }
        });
    }

    @Override
    protected BaseQuickAdapter<MultiItemEntity, ?> getAdapter() {
        // The adapter starts with a null data list and takes the activity as its context.
        return new PicTextAdapter(null, getActivity());
    }

    /**
     * Delivered on the main thread, so the adapter data can be changed and redrawn whatever thread
     * posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusItem event) {
        // Events that arrive while the fragment has no activity are dropped.
        if (getActivity() == null) {
            return;
        }

        // Only EVENT_REFRESH_PIC_TEXT events that carry a PixTextDetailPoJo are handled. Everything else is
        // ignored.
        if (EventConfig.EVENT_REFRESH_PIC_TEXT == event.getEventType()) {
            if (event.getEventObj() != null && (event.getEventObj() instanceof PixTextDetailPoJo)) {
                PixTextDetailPoJo data = (PixTextDetailPoJo) event.getEventObj();
                if (data != null) {
                    for (MultiItemEntity item : mAdapter.getData()) {
                        if (item instanceof DataPoJo) {
                            DataPoJo dataPoJo = (DataPoJo) item;
                            // Matching by content id copies like and fav state from the detail
                            // object, e.g. a like made on the detail screen shows up on the card
                            // with the same id.
                            if (dataPoJo.getId().equals(data.getId())) {
                                dataPoJo.setLike(data.isLike());
                                dataPoJo.setLikeNum(data.getLikeNum());
                                dataPoJo.setFav(data.isFav());
                                dataPoJo.setFavNum(data.getFavNum());
                            }
                            // This check is separate from the id match, so a follow change reaches
                            // every card by that author, not only the card that was opened.
                            if (dataPoJo.getUserId().equals(data.getUserId())) {
                                dataPoJo.setFollow(data.isFollow());
                            }
                        }
                    }
                    // The whole loop changes items in place, and a single full redraw afterwards
                    // shows all of the changes at once.
                    mAdapter.notifyDataSetChanged();
                }
            }
        }

    }
}
