/*
 * Shows one kind of search result as a paged, pull-to-refresh list, with the kind fixed by the
 * "type" argument: 0 is picture-text, 1 is courseware and 2 is books. The search term arrives as
 * an EVENT_HOME_SEARCH event and is stored in searchName, which loadData then passes to the
 * matching list request. Before the base class shows each loaded page, handleList stamps every
 * item with mType, so item clicks and the adapter can branch on the item type. Taps on an item
 * open its detail screen. Taps on its buttons send download, favourite, follow or praise requests,
 * and on success the shown item is updated in place.
 */
package com.belmeren.module.home.main;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belmeren.R;
import com.belmeren.module.home.book.detail.BookDetailActivity;
import com.belmeren.module.home.courseware.detail.CourseWareDetailActivity;
import com.belmeren.module.home.pictext.detail.PicTextDetailActivity;
import com.belmeren.pub.adapter.HomeSearchAdapter;
import com.belmeren.pub.constant.Constants;
import com.belmeren.pub.constant.EventConfig;
import com.belmeren.pub.http.impl.BookListReq;
import com.belmeren.pub.http.impl.FollowAddReq;
import com.belmeren.pub.http.impl.FollowDeleteReq;
import com.belmeren.pub.http.impl.LikeAddReq;
import com.belmeren.pub.http.impl.LikeDeleteReq;
import com.belmeren.pub.http.impl.PicTextListReq;
import com.belmeren.pub.http.impl.PptDwonloadReq;
import com.belmeren.pub.http.impl.PptListReq;
import com.belmeren.pub.http.impl.PraiseAddReq;
import com.belmeren.pub.http.impl.PraiseDeleteReq;
import com.belmeren.pub.pojo.DataPoJo;
import com.calvitia.mobile.lib.network.http.callback.MyCallback;
import com.cynetix.baselib.util.Utils;
import com.cynetix.core.base.callback.ListCallback;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.ui.BaseLoadRefreshFragment;
import com.cynetix.core.base.view.ILoadView;
import com.cynetix.core.eventbus.EventBusItem;
import com.work.pub.widget.InputDialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeSearchFragment extends BaseLoadRefreshFragment<BasePresenter,MultiItemEntity> implements ILoadView<MultiItemEntity> {


    /**
     * Source-retained, so it only marks the int parameter of newInstance and has no effect at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    /**
     * The current search term. It stays null until the first search event, and every list request
     * made before then sends null.
     */
    private String searchName;

    /**
     * Chooses both the list request in loadData and the item type stamped in handleList. It stays
     * 0 (picture-text) if no arguments were set.
     */
    private int mType;


    /**
     * Puts the type under the "type" key, which onAttach reads back. Because it travels in the
     * arguments, a fragment re-created by the system keeps its kind.
     */
    public static HomeSearchFragment newInstance(@Type int type) {
        HomeSearchFragment fragment = new HomeSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before the view is built, so mType is set before initView or any load uses
        // it.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mType = bundle.getInt("type");
        }
    }

    @Override
    public void initView() {
        mCommonRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mCommonRecyclerView.setAdapter(mAdapter);
        // The item type here is always the one handleList stamped from mType. For example, a book
        // tab stamps 2, which falls to the else branch and opens BookDetailActivity.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mAdapter.getData().get(position).getItemType() == 0) {
                    DataPoJo pixTextDetailPoJo = (DataPoJo) mAdapter.getData().get(position);
                    PicTextDetailActivity.runActivity(getActivity(), pixTextDetailPoJo.getId(),Constants.TYPE_CONTENT_PIC_TEXT);
                } else if (mAdapter.getData().get(position).getItemType() == 1) {
                    DataPoJo courseWareDetailPoJo = (DataPoJo) mAdapter.getData().get(position);
                    CourseWareDetailActivity.runActivity(getActivity(), courseWareDetailPoJo.getId(),Constants.TYPE_CONTENT_PPT);
                } else {
                    DataPoJo bookDetailPoJo = (DataPoJo) mAdapter.getData().get(position);
                    BookDetailActivity.runActivity(getActivity(), bookDetailPoJo.getId(),Constants.TYPE_CONTENT_BOOK);
                }
            }
        });
        // Each button handler acts only on the item type shown in its branch: download only on
        // courseware (1), the other three only on picture-text (0). Taps on other types do
        // nothing.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_download: {//下载
                        if (mAdapter.getData().get(position).getItemType() == 1) {
                            final DataPoJo dataPoJo = (DataPoJo) mAdapter.getData().get(position);
                            // The width is computed from the screen width and
                            // Constants.DIALOG_WEIGHT.
                            final InputDialog inputDialog = new InputDialog(getActivity(), Utils.getScreenWidth(getActivity(), Constants.DIALOG_WEIGHT), 0);
                            inputDialog.setTitle("提示");
                            inputDialog.setTip("请输入您的邮箱");
                            inputDialog.setOkBtnListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // An empty address shows a toast and leaves the dialog open
                                    // without sending anything.
                                    if (TextUtils.isEmpty(inputDialog.getInputContent())) {
                                        showToast("邮箱不能为空");
                                        return;
                                    }
                                    // The request carries the item id, the PPT content type and
                                    // the typed address. The dialog is closed right after
                                    // enqueuing, without waiting for the reply.
                                    new PptDwonloadReq(dataPoJo.getId(), Constants.TYPE_CONTENT_PPT, inputDialog.getInputContent())
                                            .enqueue(new MyCallback<Void>() {
                                                @Override
                                                public void onSuccess(Void data, String msg) {
                                                    // Replies can arrive after the view is gone. This
                                                    // guard keeps them from touching the UI or adapter;
                                                    // the same check opens every callback below.
                                                    if (!isViewAttached()) {
                                                        return;
                                                    }
                                                    hideLoading();
                                                    showToast("提交成功");
                                                }

                                                @Override
                                                public void onError(int errCode, boolean isBizCode, String msg) {
                                                    if (!isViewAttached()) {
                                                        return;
                                                    }
                                                    hideLoading();
                                                    showToast(msg);
                                                }
                                            });
                                    if (inputDialog.isShowing()) {
                                        inputDialog.dismiss();
                                    }
                                }
                            });
                            inputDialog.show();
                        }
                    }
                    break;
                    // Toggles the favourite according to the item's current isFav flag. Nothing
                    // changes locally until the server confirms, so a failure only shows the
                    // message.
                    case R.id.ll_like: {//收藏
                        if (mAdapter.getData().get(position).getItemType() == 0) {
                            // Captured as final so the callback updates this object, not whatever
                            // sits at this position when the reply arrives.
                            final DataPoJo pixTextDetailPoJo = (DataPoJo) mAdapter.getData().get(position);
                            if (pixTextDetailPoJo.isFav()) {//取消收藏
                                new LikeDeleteReq(pixTextDetailPoJo.getId(), Constants.TYPE_CONTENT_PIC_TEXT).enqueue(new MyCallback<Void>() {
                                    @Override
                                    public void onSuccess(Void data, String msg) {
                                        if (!isViewAttached()) {
                                            return;
                                        }
                                        hideLoading();
                                        pixTextDetailPoJo.setFav(false);
                                        // The count is adjusted locally rather than reloaded. For
                                        // example, a favourited item with favNum 5 ends with fav
                                        // false and favNum 4.
                                        pixTextDetailPoJo.setFavNum(pixTextDetailPoJo.getFavNum() - 1);
                                        mAdapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onError(int errCode, boolean isBizCode, String msg) {
                                        if (!isViewAttached()) {
                                            return;
                                        }
                                        hideLoading();
                                        showToast(msg);
                                    }
                                });
                            } else {
                                new LikeAddReq(pixTextDetailPoJo.getId(), Constants.TYPE_CONTENT_PIC_TEXT).enqueue(new MyCallback<Void>() {
                                    @Override
                                    public void onSuccess(Void data, String msg) {
                                        if (!isViewAttached()) {
                                            return;
                                        }
                                        hideLoading();
                                        pixTextDetailPoJo.setFav(true);
                                        // For example, favNum 4 on an unfavourited item becomes 5
                                        // with fav set to true.
                                        pixTextDetailPoJo.setFavNum(pixTextDetailPoJo.getFavNum() + 1);
                                        mAdapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onError(int errCode, boolean isBizCode, String msg) {
                                        if (!isViewAttached()) {
                                            return;
                                        }
                                        hideLoading();
                                        showToast(msg);
                                    }
                                });
                            }
                        }
                    }
                    break;
                    // Follow works on the item's author (getUserId), not on the item id, and has
                    // no count to adjust.
                    case R.id.tv_focus: {//关注
                        if (mAdapter.getData().get(position).getItemType() == 0) {
                            final DataPoJo pixTextDetailPoJo = (DataPoJo) mAdapter.getData().get(position);
                            if (pixTextDetailPoJo.isFollow()) {//取消关注
                                // Once the server confirms, only the follow flag changes, and the
                                // whole list is redrawn.
                                new FollowDeleteReq(pixTextDetailPoJo.getUserId()).enqueue(new MyCallback<Void>() {

                                    @Override
                                    public void onSuccess(Void data, String msg) {
                                        if (!isViewAttached()) {
                                            return;
                                        }
                                        hideLoading();
                                        pixTextDetailPoJo.setFollow(false);
                                        mAdapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onError(int errCode, boolean isBizCode, String msg) {
                                        if (!isViewAttached()) {
                                            return;
                                        }
                                        hideLoading();
                                        showToast(msg);
                                    }
                                });
                            } else {
                                new FollowAddReq(pixTextDetailPoJo.getUserId()).enqueue(new MyCallback<Void>() {

                                    @Override
                                    public void onSuccess(Void data, String msg) {
                                        if (!isViewAttached()) {
                                            return;
                                        }
                                        hideLoading();
                                        pixTextDetailPoJo.setFollow(true);
                                        mAdapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onError(int errCode, boolean isBizCode, String msg) {
                                        if (!isViewAttached()) {
                                            return;
                                        }
                                        hideLoading();
                                        showToast(msg);
                                    }
                                });
                            }
                        }
                    }
                    break;
                    // Praise mirrors favourite but uses the isLike flag and likeNum. Adding also
                    // sends the author's user id, while deleting sends only the item id and type.
                    case R.id.ll_praise: {//点赞
                        if (mAdapter.getData().get(position).getItemType() == 0) {
                            final DataPoJo pixTextDetailPoJo = (DataPoJo) mAdapter.getData().get(position);
                            if (pixTextDetailPoJo.isLike()) {//取消点赞
                                new PraiseDeleteReq(pixTextDetailPoJo.getId(), Constants.TYPE_CONTENT_PIC_TEXT).enqueue(new MyCallback<Void>() {
                                    @Override
                                    public void onSuccess(Void data, String msg) {
                                        if (!isViewAttached()) {
                                            return;
                                        }
                                        hideLoading();
                                        pixTextDetailPoJo.setLike(false);
                                        // For example, likeNum 10 on a praised item becomes 9 with
                                        // like set to false.
                                        pixTextDetailPoJo.setLikeNum(pixTextDetailPoJo.getLikeNum() - 1);
                                        mAdapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onError(int errCode, boolean isBizCode, String msg) {
                                        if (!isViewAttached()) {
                                            return;
                                        }
                                        hideLoading();
                                        showToast(msg);
                                    }
                                });
                            } else {
                                new PraiseAddReq(pixTextDetailPoJo.getId(), Constants.TYPE_CONTENT_PIC_TEXT, pixTextDetailPoJo.getUserId()).enqueue(new MyCallback<Void>() {
                                    @Override
                                    public void onSuccess(Void data, String msg) {
                                        if (!isViewAttached()) {
                                            return;
                                        }
                                        hideLoading();
                                        pixTextDetailPoJo.setLike(true);
                                        // For example, likeNum 9 becomes 10 with like set to true.
                                        pixTextDetailPoJo.setLikeNum(pixTextDetailPoJo.getLikeNum() + 1);
                                        mAdapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onError(int errCode, boolean isBizCode, String msg) {
                                        if (!isViewAttached()) {
                                            return;
                                        }
                                        hideLoading();
                                        showToast(msg);
                                    }
                                });
                            }
                        }
                    }
                    break;
                }
            }
        });
        // Registered with each new view and paired with the unregister in onDestroyView. EventBus
        // rejects a second register of the same subscriber, so the two must stay balanced.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the view is torn down stops search events from reaching a fragment
        // whose list is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Delivered on the main thread, so the adapter can be cleared and redrawn directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusItem event) {
        // A fragment no longer attached to an activity ignores the event, and its term is not
        // updated.
        if (getActivity() == null) {
            return;
        }
        // Only home-search events are handled; every other EventBusItem type is dropped here.
        if (EventConfig.EVENT_HOME_SEARCH != event.getEventType()) {
            return;
        }
        // A tab not shown yet only keeps the term: its lazy load, when it is first shown, searches
        // with it.
        searchName = (String) event.getEventObj();
        // A tab that has already loaded reloads at once. It clears the old results first so they
        // do not stay visible while the new first page, from pageStart with action "default", is
        // fetched.
        if (isLazyLoaded) {
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            loadData("default", pageStart());
        }
    }

    /**
     * Sends one request, picked by mType; any other value sends nothing. Each callback returns
     * action and page unchanged, and hands the view back only while it is attached, otherwise
     * null.
     */
    @Override
    protected void loadData(final String action, final int page) {
        switch (mType) {
            case 0:
                // Picture-text search: the term, then the page and page size.
                new PicTextListReq(searchName, page, pageSize()).enqueue(new ListCallback<List<DataPoJo>>() {
                    @Override
                    protected ILoadView getView() {
                        return isViewAttached() ? HomeSearchFragment.this : null;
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
            case 1:
                // Courseware search: the term goes third, after an empty string and -1, followed
                // by the page and page size.
                new PptListReq("", -1, searchName, page, pageSize()).enqueue(new ListCallback<List<DataPoJo>>() {
                    @Override
                    protected ILoadView getView() {
                        return isViewAttached() ? HomeSearchFragment.this : null;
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
            case 2:
                // Book search puts the page and page size first and the term last.
                new BookListReq(page, pageSize(), "", -1, searchName).enqueue(new ListCallback<List<DataPoJo>>() {
                    @Override
                    protected ILoadView getView() {
                        return isViewAttached() ? HomeSearchFragment.this : null;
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
    protected void handleList(boolean isRefresh, List<MultiItemEntity> list) {
        // Every item is cast to DataPoJo, and its type is overwritten with this tab's mType, so
        // the adapter and click handlers see the tab's kind. A null list is passed on unchanged.
        if (list != null) {
            for (MultiItemEntity multiItemEntity : list) {
                ((DataPoJo) multiItemEntity).setItemType(mType);
            }
        }
        super.handleList(isRefresh, list);
    }

    @Override
    protected BaseQuickAdapter<MultiItemEntity, ?> getAdapter() {
        // The adapter starts with no data; pages are added by the base class through handleList.
        return new HomeSearchAdapter(null, getActivity());
    }


    @Override
    protected String getEmptyMessage() {
        // Shown when a search finds nothing: "Sorry, no suitable content was found."
        return "很抱歉，没有找到合适的内容";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_search;
    }

    @Override
    protected BasePresenter getPresenter() {
        // No presenter: loadData and the button handlers send their requests directly.
        return null;
    }

    @Override
    protected boolean isLazy() {
        return true;
    }

    @Override
    protected boolean isAutoLoad() {
        // Lazy loading ignores this: the first time a tab is shown it loads with the current term,
        // which is null (no filter) for the tab shown when the screen opens, behind the history.
        return false;
    }
}
