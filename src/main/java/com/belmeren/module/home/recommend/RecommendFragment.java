/*
 * Shows recommended picture-text items in a two-column grid and loads them page by page through
 * RecommendListReq into the base refresh fragment's adapter. Tapping a card opens its detail
 * activity. Tapping the like icon sends an add or delete request depending on the item's fav flag,
 * and on success it adjusts that flag and its count locally. Between initView and onDestroyView
 * the fragment is subscribed to EventBus, so it can copy the like, fav and follow state that the
 * detail page sends back.
 */
package com.belmeren.module.home.recommend;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belmeren.R;
import com.belmeren.module.home.pictext.detail.PicTextDetailActivity;
import com.belmeren.pub.adapter.RecommendAdapter;
import com.belmeren.pub.constant.Constants;
import com.belmeren.pub.constant.EventConfig;
import com.belmeren.pub.http.impl.LikeAddReq;
import com.belmeren.pub.http.impl.LikeDeleteReq;
import com.belmeren.pub.http.impl.RecommendListReq;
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
 * 首页-推荐
 */

public class RecommendFragment extends BaseLoadRefreshFragment<BasePresenter, MultiItemEntity> implements ILoadView<MultiItemEntity> {
    public static RecommendFragment newInstance() {
        return new RecommendFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_refresh_list;
    }

    @Override
    public void initView() {
        // The grid has two spans, so the decoration below takes position % 2 as the column,
        // assuming each card takes one span.
        mCommonRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mCommonRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // Views with no adapter position (-1) and rows past the end of the data list get
                // no offset.
                if (position < 0 || position >= mAdapter.getData().size() || mAdapter.getData().size() <= 0) {
                    return;
                }
                // Even positions form the left column with 10dp outside and 5dp inside, and odd
                // positions mirror that, so the two inner margins add up to a 10dp gap that
                // matches the outer edges; every card gets 10dp on top and nothing below.
                if (position % 2 == 0) {
                    outRect.set(Utils.dip2px(parent.getContext(), 10), Utils.dip2px(parent.getContext(), 10), Utils.dip2px(parent.getContext(), 5), 0);
                } else {
                    outRect.set(Utils.dip2px(parent.getContext(), 5), Utils.dip2px(parent.getContext(), 10), Utils.dip2px(parent.getContext(), 10), 0);
                }
            }
        });
        mCommonRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(
                new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The cast assumes every row in the data list is a DataPoJo.
                        DataPoJo dto = (DataPoJo) mAdapter.getData().get(position);
                        PicTextDetailActivity.runActivity(getActivity(), dto.getId(), Constants.TYPE_CONTENT_PIC_TEXT);
                    }
                });
        mAdapter.setOnItemChildClickListener(
                new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // Declared final so the request callbacks below can update this same item.
                        final DataPoJo recommendPoJo = (DataPoJo) mAdapter.getData().get(position);
                        switch (view.getId()) {
                            case R.id.iv_like:
                                // The current fav flag picks the request: an item already marked
                                // fav is sent LikeDeleteReq, any other item is sent LikeAddReq.
                                if (recommendPoJo.isFav()) {
                                    new LikeDeleteReq(recommendPoJo.getId(), Constants.TYPE_CONTENT_PIC_TEXT).enqueue(new MyCallback<Void>() {
                                        @Override
                                        public void onSuccess(Void data, String msg) {
                                            // The response can arrive after the view is gone, so
                                            // the callback returns early rather than touch a
                                            // detached view.
                                            if (!isViewAttached()) return;
                                            hideLoading();
                                            recommendPoJo.setFav(false);
                                            // The count is adjusted locally to match the server
                                            // change without reloading the list; for example, a
                                            // favNum of 5 becomes 4.
                                            recommendPoJo.setFavNum(recommendPoJo.getFavNum() - 1);
                                            mAdapter.notifyDataSetChanged();
                                        }

                                        @Override
                                        public void onError(int errorCode, boolean isBizCode, String msg) {
                                            if (!isViewAttached()) return;
                                            hideLoading();
                                            // When the request fails, the item keeps its old state
                                            // and the server message is shown.
                                            showToast(msg);
                                        }
                                    });
                                } else {
                                    new LikeAddReq(recommendPoJo.getId(), Constants.TYPE_CONTENT_PIC_TEXT).enqueue(new MyCallback<Void>() {
                                        @Override
                                        public void onSuccess(Void data, String msg) {
                                            if (!isViewAttached()) return;
                                            hideLoading();
                                            recommendPoJo.setFav(true);
                                            recommendPoJo.setFavNum(recommendPoJo.getFavNum() + 1);
                                            mAdapter.notifyDataSetChanged();
                                        }

                                        @Override
                                        public void onError(int errorCode, boolean isBizCode, String msg) {
                                            if (!isViewAttached()) return;
                                            hideLoading();
                                            showToast(msg);
                                        }
                                    });
                                }
                                break;
                            case R.id.tv_focus:
                                recommendPoJo.isFollow();
                                break;
                            default:
                                break;
                        }

                    }
                });
        // This registration is paired with the unregister in onDestroyView, because EventBus
        // rejects registering the same subscriber twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the base teardown stops events from reaching a fragment whose views
        // are being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected boolean isLazy() {
        // Tells BaseLoadRefreshFragment to load this list lazily.
        return true;
    }

    @Override
    protected void loadData(String action, int page) {
        // Requests the given page with the base class's page size, and the ListCallback delivers
        // the result back to this fragment.
        new RecommendListReq(page, pageSize())
                .enqueue(new ListCallback<List<DataPoJo>>() {

                    @Override
                    protected ILoadView getView() {
                        // Returns null once the view is detached, so a late response has no view
                        // to deliver to.
                        if (!isViewAttached()) return null;
                        return RecommendFragment.this;
                    }

                    @Override
                    protected String getAction() {
                        // The action and page are passed back to the callback unchanged.
                        return action;
                    }

                    @Override
                    protected int getReturnPage() {
                        return page;
                    }

                    @Override
                    protected List<?> getList(List<DataPoJo> list) {
                        return list;
                    }

                });
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected BaseQuickAdapter<MultiItemEntity, ?> getAdapter() {
        // A new RecommendAdapter is created with no initial data and the host activity as its
        // context.
        return new RecommendAdapter(null, getActivity());
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the adapter can be changed
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusItem item) {
        if (getActivity() == null) {
            return;
        }
        //同步详情页的点赞、收藏和关注状态
        if (EventConfig.EVENT_REFRESH_PIC_TEXT == item.getEventType()) {
            // The payload is type-checked before the cast, and events without a PixTextDetailPoJo
            // are ignored.
            if (null == item.getEventObj() || !(item.getEventObj() instanceof PixTextDetailPoJo)) {
                return;
            }
            PixTextDetailPoJo pixTextDetailDto = (PixTextDetailPoJo) item.getEventObj();
            if (pixTextDetailDto != null) {
                for (MultiItemEntity pixText : mAdapter.getData()) {
                    if (pixText instanceof DataPoJo) {
                        DataPoJo pixTextDto = (DataPoJo) pixText;
                        // Cards are matched by content id, and a match takes the detail page's
                        // like and fav flags and counts.
                        if (pixTextDto.getId().equals(pixTextDetailDto.getId())) {
                            pixTextDto.setLike(pixTextDetailDto.isLike());
                            pixTextDto.setLikeNum(pixTextDetailDto.getLikeNum());
                            pixTextDto.setFav(pixTextDetailDto.isFav());
                            pixTextDto.setFavNum(pixTextDetailDto.getFavNum());
                        }
                        // Follow state is matched by author id rather than content id, so
                        // following an author on one post updates every card by that author in the
                        // list.
                        if (pixTextDto.getUserId().equals(pixTextDetailDto.getUserId())) {
                            pixTextDto.setFollow(pixTextDetailDto.isFollow());
                        }
                    }
                }
                // The list is redrawn once, after all matching cards have been updated.
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
