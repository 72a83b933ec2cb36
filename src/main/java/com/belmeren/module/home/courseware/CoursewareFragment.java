/*
 * Shows a courseware home tab: a header with an auto-rotating banner and a four-column category
 * grid sits above one list that holds a recommended block and then the paged list of all
 * courseware. A refresh runs four requests in a fixed chain: banners, then categories, then
 * recommended items, then the first page through loadData. While the view is attached, each step
 * starts the next on success or failure, so one failed request still lets the later sections load.
 * Taps on banners, categories and rows open detail or list screens, and a row's download button
 * asks for an email before a download request is sent.
 */
package com.belmeren.module.home.courseware;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belmeren.R;
import com.belmeren.module.home.DataListActivity;
import com.belmeren.module.home.book.detail.BookDetailActivity;
import com.belmeren.module.home.courseware.detail.CourseWareDetailActivity;
import com.belmeren.module.home.courseware.more.MoreCourseActivity;
import com.belmeren.module.home.pictext.detail.PicTextDetailActivity;
import com.belmeren.pub.adapter.CoursewareAdapter;
import com.belmeren.pub.adapter.ImageTextAdapter;
import com.belmeren.pub.bean.SectionBean;
import com.belmeren.pub.constant.Constants;
import com.belmeren.pub.http.impl.BannerListReq;
import com.belmeren.pub.http.impl.CategoryListReq;
import com.belmeren.pub.http.impl.PptDwonloadReq;
import com.belmeren.pub.http.impl.PptListReq;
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
import com.work.pub.widget.InputDialog;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class CoursewareFragment extends BaseLoadRefreshFragment<BasePresenter, MultiItemEntity> implements ILoadView<MultiItemEntity> {

    private View mHeadView;
    private RecyclerView recyclerView;
    private ImageTextAdapter imageTextAdapter;
    /**
     * Latest banner response; banner click positions index into it, and each refresh replaces it,
     * with null possible before the first response.
     */
    private List<BannerPoJo> bannerPoJoList;
    private Banner banner;

    public static CoursewareFragment newInstance() {
        return new CoursewareFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initView() {
        // Inflated without a parent because it is only attached at the end of initView through
        // addHeaderView.
        mHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_courseware_header, null);
        recyclerView = mHeadView.findViewById(R.id.recycler_view);
        banner = mHeadView.findViewById(R.id.banner);
        // Slides advance every 5000 ms, with a circle indicator aligned to the right.
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR).setImageLoader(new GlideImageLoader()).setDelayTime(5000).setIndicatorGravity(BannerConfig.RIGHT);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Ignores clicks before any banner list has arrived or when the position falls
                // outside the current list.
                if (null == bannerPoJoList || position >= bannerPoJoList.size() || bannerPoJoList.size() <= position) {
                    return;
                }
                BannerPoJo bannerPoJo = bannerPoJoList.get(position);
                // Banner types other than these three are ignored.
                switch (bannerPoJo.getType()) {
                    case Constants.TYPE_CONTENT_PIC_TEXT:
                        PicTextDetailActivity.runActivity(getActivity(), bannerPoJo.getId(), Constants.TYPE_CONTENT_PIC_TEXT);
                        break;
                    case Constants.TYPE_CONTENT_PPT:
                        CourseWareDetailActivity.runActivity(getActivity(), bannerPoJo.getId(), Constants.TYPE_CONTENT_PPT);
                        break;
                    case Constants.TYPE_CONTENT_BOOK:
                        BookDetailActivity.runActivity(getActivity(), bannerPoJo.getId(), Constants.TYPE_CONTENT_BOOK);
                        break;
                }
            }
        });
        imageTextAdapter = new ImageTextAdapter(null, getActivity());
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int pos = parent.getChildAdapterPosition(view);
                // Skips positions outside the grid data, such as the -1 the RecyclerView reports
                // for a view that has no adapter position.
                if (pos < 0 || pos >= imageTextAdapter.getData().size() || imageTextAdapter.getData().size() <= 0) {
                    return;
                }
                // Both branches apply the same insets, so every cell gets 20dp left and right and
                // 10dp top and bottom whatever its parity.
                if (pos % 2 == 0) {
                    outRect.set(Utils.dip2px(parent.getContext(), 20), Utils.dip2px(parent.getContext(), 10),
                            Utils.dip2px(parent.getContext(), 20), Utils.dip2px(parent.getContext(), 10));
                } else {
                    outRect.set(Utils.dip2px(parent.getContext(), 20), Utils.dip2px(parent.getContext(), 10),
                            Utils.dip2px(parent.getContext(), 20), Utils.dip2px(parent.getContext(), 10));
                }
            }
        });
        recyclerView.setAdapter(imageTextAdapter);
        imageTextAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (getActivity() == null) {
                    return;
                }
                // Bounds check against the grid data before casting the item to CategoryPoJo.
                if (imageTextAdapter.getData().size() > position) {
                    CategoryPoJo categoryPoJo = (CategoryPoJo) imageTextAdapter.getData().get(position);
                    // The category whose name matches this label opens the more-courses screen;
                    // any other category opens a PPT list filtered by its id and name.
                    if ("更多".equals(categoryPoJo.getName())) {
                        MoreCourseActivity.runActivity(getActivity());
                    } else {
                        DataListActivity.runActivity(getActivity(), categoryPoJo.getId(), categoryPoJo.getName(), Constants.TYPE_CONTENT_PPT);
                    }
                }
            }
        });
        mCommonRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mCommonRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (getActivity() == null) {
                    return;
                }
                // Only rows of item type 0 are cast to DataPoJo and opened; taps on rows of any
                // other type do nothing.
                if (mAdapter.getData().get(position).getItemType() == 0) {
                    DataPoJo dataPoJo = (DataPoJo) mAdapter.getData().get(position);
                    CourseWareDetailActivity.runActivity(getActivity(), dataPoJo.getId(), Constants.TYPE_CONTENT_PPT);
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (getActivity() == null) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.ll_download:
                        if (mAdapter.getData().get(position).getItemType() == 0) {
                            final DataPoJo dataPoJo = (DataPoJo) mAdapter.getData().get(position);
                            // The dialog width is derived from the screen width using
                            // DIALOG_WEIGHT.
                            final InputDialog inputDialog = new InputDialog(getActivity(), Utils.getScreenWidth(getActivity(), Constants.DIALOG_WEIGHT), 0);
                            inputDialog.setTitle("提示");
                            inputDialog.setTip("请输入您的邮箱");
                            inputDialog.setOkBtnListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // An empty entry shows a toast and leaves the dialog open so
                                    // the user can retry.
                                    if (TextUtils.isEmpty(inputDialog.getInputContent())) {
                                        showToast("邮箱不能为空");
                                        return;
                                    }
                                    // Sends the item id, the PPT type and the entered text; the
                                    // result is reported only as a toast.
                                    new PptDwonloadReq(dataPoJo.getId(), Constants.TYPE_CONTENT_PPT, inputDialog.getInputContent()).enqueue(new MyCallback<Void>() {
                                        @Override
                                        public void onSuccess(Void data, String msg) {
                                            // Returns early if the fragment's view has gone before
                                            // the response arrives, so no UI is touched
                                            // afterwards.
                                            if (!isViewAttached()) {
                                                return;
                                            }
                                            hideLoading();
                                            showToast("提交成功");
                                        }

                                        @Override
                                        public void onError(int code, boolean isBizCode, String msg) {
                                            if (!isViewAttached()) {
                                                return;
                                            }
                                            hideLoading();
                                            showToast(msg);
                                        }
                                    });
                                    // The dialog closes right after the request is queued, without
                                    // waiting for its result.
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
        // Added last, so the banner and grid header sits above every row of the main list.
        mAdapter.addHeaderView(mHeadView);
    }

    @Override
    protected void loadData(final String action, final int page) {
        new PptListReq("", -1, "", page, pageSize()).enqueue(new ListCallback<List<DataPoJo>>() {
            @Override
            protected ILoadView getView() {
                // A detached view yields null, so the callback has no view to deliver results to.
                if (!isViewAttached()) {
                    return null;
                }
                return CoursewareFragment.this;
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
    }

    /**
     * First step of the refresh chain; both outcomes continue to the category request.
     */
    private void getData() {
        new BannerListReq(2).enqueue(new MyCallback<List<BannerPoJo>>() {
            @Override
            public void onSuccess(List<BannerPoJo> data, String msg) {
                if (!isViewAttached()) {
                    return;
                }
                hideLoading();
                hideRefreshLoading();
                // Stored even when null, so a later banner click is rejected rather than indexing
                // stale data.
                bannerPoJoList = data;
                if (null != data && data.size() > 0) {
                    banner.setVisibility(View.VISIBLE);
                    List<String> images = new ArrayList<>();
                    // Thumbnails are added in list order, so a banner position maps directly to
                    // the same index in bannerPoJoList.
                    for (BannerPoJo bannerPoJo : data) {
                        images.add(bannerPoJo.getThumb());
                    }
                    banner.update(images);
                } else {
                    banner.setVisibility(View.GONE);
                }
                getCategoryData();
            }

            @Override
            public void onError(int code, boolean isBizCode, String msg) {
                if (!isViewAttached()) {
                    return;
                }
                hideLoading();
                hideRefreshLoading();
                showToast(msg);
                getCategoryData();
            }
        });
    }

    /**
     * Second step of the chain; both outcomes continue to the recommended-items request.
     */
    private void getCategoryData() {
        new CategoryListReq(1, Constants.TYPE_CONTENT_PPT).enqueue(new MyCallback<List<CategoryPoJo>>() {
            @Override
            public void onSuccess(List<CategoryPoJo> data, String msg) {
                if (!isViewAttached()) {
                    return;
                }
                hideLoading();
                hideRefreshLoading();
                // The grid is cleared before adding, so a null response leaves it empty, while on
                // error the previous categories stay in place.
                imageTextAdapter.getData().clear();
                if (null != data) {
                    imageTextAdapter.getData().addAll(data);
                }
                imageTextAdapter.notifyDataSetChanged();
                getPptData();
            }

            @Override
            public void onError(int code, boolean isBizCode, String msg) {
                if (!isViewAttached()) {
                    return;
                }
                hideLoading();
                hideRefreshLoading();
                showToast(msg);
                getPptData();
            }
        });
    }

    /**
     * Third step of the chain; both outcomes continue with the first page of the full list.
     */
    private void getPptData() {
        new PptListReq("", 1, "", -1, -1).enqueue(new MyCallback<List<DataPoJo>>() {
            @Override
            public void onSuccess(List<DataPoJo> data, String msg) {
                if (!isViewAttached()) {
                    return;
                }
                hideLoading();
                hideRefreshLoading();
                // Clearing here also removes pages loaded earlier, so the first page that
                // handleList appends next lands directly after the recommended block.
                mAdapter.getData().clear();
                // The section title is added only when there are recommended items; with none, the
                // list starts directly with the paged data.
                if (null != data && data.size() > 0) {
                    mAdapter.getData().add(new SectionBean("重磅推荐"));
                    mAdapter.getData().addAll(data);
                }
                mAdapter.notifyDataSetChanged();
                loadData("default", pageStart());
            }

            @Override
            public void onError(int code, boolean isBizCode, String msg) {
                if (!isViewAttached()) {
                    return;
                }
                hideLoading();
                hideRefreshLoading();
                showToast(msg);
                loadData("default", pageStart());
            }
        });
    }

    /**
     * Also reached from loadLazyData.
     */
    @Override
    public void onRefreshData() {
        // Loads banners, then categories, then recommended courseware, then the paged list
        getData();
    }

    @Override
    protected BaseQuickAdapter<MultiItemEntity, ?> getAdapter() {
        // Starts with no data; rows are filled in by getPptData and handleList.
        return new CoursewareAdapter(null, getActivity());
    }

    @Override
    protected void handleList(boolean isRefresh, List<MultiItemEntity> list) {
        // Adds the section title only on a refresh that returned items. For example, a refresh
        // with 10 items appends the title and then 10 rows after the recommended block, a later
        // page of 10 appends just the 10 rows, and an empty refresh adds no title.
        if (isRefresh && null != list && list.size() > 0) {
            mAdapter.getData().add(new SectionBean("全部课件"));
        }
        if (null != list) {
            mAdapter.getData().addAll(list);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void loadLazyData() {
        // The spinner shown here is hidden by whichever callback in the chain responds first.
        showLoading();
        onRefreshData();
    }

    @Override
    protected boolean allowEmptyView() {
        return false;
    }

    @Override
    protected boolean isLazy() {
        return true;
    }

    @Override
    protected BasePresenter getPresenter() {
        // No presenter is used; every request is issued directly from this fragment.
        return null;
    }

    @Override
    protected boolean isAutoLoad() {
        return false;
    }

    @Override
    public int getLayoutId() {
        // Shared refresh-list layout that provides the list the header and rows are placed in.
        return R.layout.layout_refresh_list;
    }
}
