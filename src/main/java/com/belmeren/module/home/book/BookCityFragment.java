/*
 * Builds the book tab: a header holding a banner carousel and a four-column category grid, placed
 * above a vertical list of books. A refresh runs the requests in a fixed chain: banners, then
 * categories, then recommended books, then the first page of the full list through loadData. Each
 * step starts the next one from both its success and its error callback, so one failed request
 * does not block the rest. The chain stops only when the view is detached. Paged results come back
 * through ListCallback into handleList, which appends them after the recommendation rows.
 */
package com.belmeren.module.home.book;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belmeren.R;
import com.belmeren.module.home.DataListActivity;
import com.belmeren.module.home.book.detail.BookDetailActivity;
import com.belmeren.module.home.book.more.MoreBookActivity;
import com.belmeren.module.home.courseware.detail.CourseWareDetailActivity;
import com.belmeren.module.home.pictext.detail.PicTextDetailActivity;
import com.belmeren.pub.adapter.BookAdapter;
import com.belmeren.pub.adapter.CircleImageTextAdapter;
import com.belmeren.pub.bean.BookListBean;
import com.belmeren.pub.bean.SectionBean;
import com.belmeren.pub.constant.Constants;
import com.belmeren.pub.http.impl.BannerListReq;
import com.belmeren.pub.http.impl.BookListReq;
import com.belmeren.pub.http.impl.CategoryListReq;
import com.belmeren.pub.pojo.BannerPoJo;
import com.belmeren.pub.pojo.CategoryPoJo;
import com.belmeren.pub.pojo.DataPoJo;
import com.belmeren.pub.widget.GlideImageLoader;
import com.calvitia.mobile.lib.network.http.callback.MyCallback;
import com.cynetix.baselib.util.Utils;
import com.cynetix.core.base.callback.ListCallback;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.ui.BaseLoadRefreshFragment;
import com.cynetix.core.base.view.ILoadView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * No presenter is used. The list view and adapter come from BaseLoadRefreshFragment, and this
 * class fills the adapter by hand in the request callbacks.
 */
public class BookCityFragment extends BaseLoadRefreshFragment<BasePresenter, MultiItemEntity> implements ILoadView<MultiItemEntity> {


    public static BookCityFragment newInstance() {
        return new BookCityFragment();
    }

    /**
     * Inflated once in initView and added to mAdapter as a header, so the banner and category grid
     * scroll with the book list.
     */
    private View mHeadView;
    private RecyclerView recyclerView;
    private Banner banner;
    /**
     * Replaced on every successful banner fetch and may be null. The click handler indexes it by
     * carousel position, so it must stay in the same order as the images passed to banner.update.
     */
    private List<BannerPoJo> bannerPoJoList;
    private CircleImageTextAdapter imageTextAdapter;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_refresh_list;
    }

    @Override
    protected BasePresenter getPresenter() {
        // Returning null means no presenter is attached; all requests are made directly from this
        // fragment.
        return null;
    }

    @Override
    public void initView() {
        // Inflated without a parent because the adapter attaches it as a header view later.
        mHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_courseware_header, null);
        recyclerView = mHeadView.findViewById(R.id.recycler_view);
        banner =  mHeadView.findViewById(R.id.banner);
        // 设置banner样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
                // 设置图片加载器
                .setImageLoader(new GlideImageLoader())
                // banner设置轮播间隔时间
                .setDelayTime(5000)
                // 设置指示器位置
                .setIndicatorGravity(BannerConfig.RIGHT);

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // A position past the end of the list, or a null list after a failed refresh, is
                // ignored. Banner types other than the three listed cases do nothing on click.
                if (bannerPoJoList != null && bannerPoJoList.size() > position) {
                    BannerPoJo bannerPoJo = bannerPoJoList.get(position);
                    switch (bannerPoJo.getType()) {
                        case Constants.TYPE_CONTENT_PIC_TEXT:
                            PicTextDetailActivity.runActivity(getActivity(),bannerPoJo.getId(),Constants.TYPE_CONTENT_PIC_TEXT);
                            break;
                        case Constants.TYPE_CONTENT_PPT: //课程
                            CourseWareDetailActivity.runActivity(getActivity(),bannerPoJo.getId(),Constants.TYPE_CONTENT_PPT);
                            break;
                        case Constants.TYPE_CONTENT_BOOK: //书籍
                            BookDetailActivity.runActivity(getActivity(),bannerPoJo.getId(),Constants.TYPE_CONTENT_BOOK);
                            break;
                    }
                }
            }
        });

        // Starts with no data; getCategoryData fills it on each refresh.
        imageTextAdapter = new CircleImageTextAdapter(null, getActivity());

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // Positions outside the data, such as -1 for a view that is being removed, get no
                // offsets.
                if (position < 0 || position >= imageTextAdapter.getData().size()) {
                    return;
                }

                if (imageTextAdapter.getData().size() > 0) {
                    // Every category cell gets 20dp left and right and 10dp top and bottom,
                    // converted to pixels for the current screen.
                    if (position % 2 == 0)
                        outRect.set(Utils.dip2px(parent.getContext(),20), Utils.dip2px(parent.getContext(),10), Utils.dip2px(parent.getContext(),20), Utils.dip2px(parent.getContext(),10));
                    else
                        outRect.set(Utils.dip2px(parent.getContext(),20), Utils.dip2px(parent.getContext(),10), Utils.dip2px(parent.getContext(),20), Utils.dip2px(parent.getContext(),10));
                }
            }
        });
        recyclerView.setAdapter(imageTextAdapter);

        imageTextAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (getActivity() == null) {
                    return;
                }
                // This cast assumes every grid item is a CategoryPoJo, which holds because
                // getCategoryData adds only those. An item whose name equals the literal label
                // opens MoreBookActivity. Any other item opens DataListActivity with its category
                // id and the book content type.
                CategoryPoJo categoryPoJo = (CategoryPoJo) imageTextAdapter.getData().get(position);
                if ("更多".equals(categoryPoJo.getName())) {
                    MoreBookActivity.runActivity(getActivity());
                } else {
                    DataListActivity.runActivity(getActivity(),categoryPoJo.getId(),categoryPoJo.getName(),Constants.TYPE_CONTENT_BOOK);
                }
            }
        });

        // mAdapter is the BookAdapter returned by getAdapter, which is why the cast to BookAdapter
        // below holds.
        mCommonRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mCommonRecyclerView.setAdapter(mAdapter);
        ((BookAdapter) mAdapter).setOnRecommendClickListener(new BookAdapter.OnRecommendClickListener() {
            @Override
            public void onRecommendClick(DataPoJo dataPoJo, int position) {
                BookDetailActivity.runActivity(getActivity(),dataPoJo.getId(),Constants.TYPE_CONTENT_BOOK);
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Only items of type 0 are treated as DataPoJo entries and open their detail page.
                // Section titles and the recommendation group are not handled here.
                if (mAdapter.getData().get(position).getItemType() == 0) {
                    DataPoJo poJo = ((DataPoJo) mAdapter.getData().get(position));
                    BookDetailActivity.runActivity(getActivity(),poJo.getId(),Constants.TYPE_CONTENT_BOOK);
                }

            }
        });
        // The header is attached after the adapter is set on the list, so it sits above every row
        // that the refresh chain adds.
        mAdapter.addHeaderView(mHeadView);
    }


    @Override
    public void onRefreshData() {
        // Every refresh restarts the whole chain from the banner request.
        getData();
    }

    private void getData() {
        // First step of the chain. Both callbacks continue with getCategoryData.
        new BannerListReq(3).enqueue(new MyCallback<List<BannerPoJo>>() {
            @Override
            public void onSuccess(List<BannerPoJo> list, String msg) {
                // If the view is detached, the method returns before any UI work, and the later
                // requests are never started.
                if (!isViewAttached()) return;
                hideLoading();
                hideRefreshLoading();

                // The list is stored even when it is null or empty, so a stale list from an
                // earlier refresh cannot receive clicks.
                bannerPoJoList = list;
                if (list != null && list.size() > 0) {
                    banner.setVisibility(View.VISIBLE);
                    List<String> images = new ArrayList<>();
                    for (BannerPoJo poJo : list) {
                        images.add(poJo.getThumb());
                    }
                    // Thumbnails are added in list order, so carousel position n maps to
                    // bannerPoJoList index n.
                    banner.update(images);
                } else {
                    banner.setVisibility(View.GONE);
                }
                getCategoryData();
            }

            @Override
            public void onError(int code, boolean isBizCode, String msg) {
                if (!isViewAttached()) return;
                hideLoading();
                hideRefreshLoading();
                showToast(msg);
                // A banner failure shows the message but still goes on to load the categories.
                getCategoryData();
            }
        });
    }

    private void getCategoryData() {
        new CategoryListReq(1, Constants.TYPE_CONTENT_BOOK).enqueue(new MyCallback<List<CategoryPoJo>>() {
            @Override
            public void onSuccess(List<CategoryPoJo> list, String msg) {
                if (!isViewAttached()) return;
                hideLoading();
                hideRefreshLoading();

                // Clearing first and then adding replaces the old categories. A null result leaves
                // the grid empty.
                imageTextAdapter.getData().clear();
                if (list != null) {
                    imageTextAdapter.getData().addAll(list);
                }
                imageTextAdapter.notifyDataSetChanged();

                getRecommendBookData();
            }

            @Override
            public void onError(int code, boolean isBizCode, String msg) {
                if (!isViewAttached()) return;
                hideLoading();
                hideRefreshLoading();
                showToast(msg);
                getRecommendBookData();
            }
        });
    }

    private void getRecommendBookData() {
        // Fetches the recommendation block, limited to one pageSize() of entries.
        new BookListReq(-1, pageSize(), "", 1, "").enqueue(new MyCallback<List<DataPoJo>>() {
            @Override
            public void onSuccess(List<DataPoJo> list, String msg) {
                if (!isViewAttached()) return;
                hideLoading();
                hideRefreshLoading();

                // Clearing here wipes every row, including pages loaded earlier, so each refresh
                // rebuilds the list from scratch. With results, the list becomes a section title
                // plus one BookListBean that wraps all of them. With no results, neither row is
                // added.
                mAdapter.getData().clear();
                if (list != null && list.size() > 0) {
                    mAdapter.getData().add(new SectionBean("重磅推荐"));
                    BookListBean bookListBean = new BookListBean();
                    bookListBean.setDataPoJoList(list);
                    mAdapter.getData().add(bookListBean);
                }
                mAdapter.notifyDataSetChanged();

                // Loads the first page of the full list. handleList appends it after the
                // recommendation rows that were just added.
                loadData("default", pageStart());

            }

            @Override
            public void onError(int code, boolean isBizCode, String msg) {
                if (!isViewAttached()) return;
                hideLoading();
                hideRefreshLoading();
                showToast(msg);
                // A failure here still goes on to load the full list.
                loadData("default", pageStart());
            }
        });
    }

    @Override
    protected void loadData(final String action, final int page) {
        // getView returns null once the fragment is detached, and the action and page passed in
        // are handed back to the base callback.
        new BookListReq(page, pageSize(), "", -1, "").enqueue(new ListCallback<List<DataPoJo>>() {
            @Override
            protected ILoadView getView() {
                return isViewAttached() ? BookCityFragment.this : null;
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
                return list;
            }
        });

    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // The BookAdapter created here is the one that initView casts mAdapter to.
        return new BookAdapter(null, getActivity());
    }

    @Override
    protected boolean allowEmptyView() {
        return false;
    }

    @Override
    protected void handleList(boolean firstPage, List<MultiItemEntity> list) {
        // On the first page, a non-empty result first gets an "all books" section title. For
        // example, if 3 books arrive after the recommendations, the list reads: recommendation
        // title, recommendation group, all-books title, then the 3 books. Later pages are appended
        // with no title.
        if (firstPage) {
            if (list != null && list.size() > 0) {
                mAdapter.getData().add(new SectionBean("全部书籍"));
            }
        }
        // A null page adds nothing, but the adapter is still notified.
        if (list != null) {
            mAdapter.getData().addAll(list);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected boolean isLazy() {
        // With lazy loading on, nothing is fetched until loadLazyData runs.
        return true;
    }

    @Override
    protected void loadLazyData() {
        // Shows the full-screen loading state before the chain starts. Each callback in the chain
        // hides both this state and the pull-to-refresh indicator.
        showLoading();
        onRefreshData();
    }
}
