/*
 * Shows a paged list of applications under a toolbar whose right-hand action opens the search
 * screen, with an image banner as the list header. initView sets up the toolbar, inflates the
 * header and its banner, and attaches the adapter and header to the recycler view from the base
 * class, which then calls loadData for each page. On the first page, loadData also requests banner
 * entries and shows their thumbnails, or hides the banner when none arrive. Every page requests
 * the application list and hands the result to ListCallback together with the action and page it
 * was called with.
 */
package com.belmeren.module.application;

import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belmeren.R;
import com.belmeren.module.application.search.ApplicationSearchActivity;
import com.belmeren.pub.adapter.ApplicationAdapter;
import com.belmeren.pub.http.impl.ApplicationListReq;
import com.belmeren.pub.http.impl.BannerListReq;
import com.belmeren.pub.pojo.BannerPoJo;
import com.belmeren.pub.pojo.DataPoJo;
import com.belmeren.pub.widget.GlideImageLoader;
import com.calvitia.mobile.lib.network.http.callback.MyCallback;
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
 * List screen with no presenter; all network calls are issued directly from loadData.
 */
public class ApplicationFragment extends BaseLoadRefreshFragment<BasePresenter, MultiItemEntity> implements ILoadView<MultiItemEntity>{

    private Banner banner;
    private View mHeadView;
    private List<BannerPoJo> bannerPoJoList;

    /**
     * Plain factory; the fragment takes no arguments.
     */
    public static ApplicationFragment newInstance(){
        return new ApplicationFragment();
    }
    @Override
    public void initView() {
        setToolBarTitle("应用");
        setToolBarRightTitle("搜索");
        setOnRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationSearchActivity.runActivity(getActivity());
            }
        });
        // The header must exist before addHeaderView at the end of initView, and the banner is
        // looked up inside it rather than in the fragment layout.
        mHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_application_header, null);
        banner = mHeadView.findViewById(R.id.banner);
        // Circle indicators aligned right, images loaded through Glide, and 5000 ms between
        // slides.
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
                .setImageLoader(new GlideImageLoader())
                .setDelayTime(5000)
                .setIndicatorGravity(BannerConfig.RIGHT);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

            }
        });
        // mAdapter is the base class's adapter field; it is wired to the base class's recycler
        // view here.
        mCommonRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mCommonRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(null==getActivity()){
                    return;
                }
            }
        });
        // Added as a header so the banner scrolls away as the first row above the application
        // items.
        mAdapter.addHeaderView(mHeadView);
    }

    @Override
    protected void loadData(final String action, final int page) {
        // The banner is fetched only with the first page, so loading later pages leaves it
        // unchanged.
        if (page == pageStart()) {
            new BannerListReq(4).enqueue(new MyCallback<List<BannerPoJo>>() {
                @Override
                public void onSuccess(List<BannerPoJo> response, String msg) {
                    // The response can arrive after the view is gone; returning early avoids
                    // touching released views.
                    if(!isViewAttached()){
                        return;
                    }
                    // Both indicators are cleared because either the initial load or a
                    // pull-to-refresh may have started this request.
                    hideLoading();
                    hideRefreshLoading();
                    bannerPoJoList = response;
                    // A null or empty response hides the banner; for example, three entries become
                    // three thumbnail URLs shown in the same order.
                    if(response!=null&&response.size()>0){
                        banner.setVisibility(View.VISIBLE);
                        List<String> list = new ArrayList<>();
                        for(BannerPoJo bannerPoJo : response){
                            list.add(bannerPoJo.getThumb());
                        }
                        banner.update(list);
                    }else{
                        banner.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onError(int code, boolean isBizCode, String msg) {
                    if(!isViewAttached()){
                        return;
                    }
                    hideLoading();
                    hideRefreshLoading();
                    showToast(msg);
                }
            });
        }
        // Issued for every page, independently of the banner request, so the two responses can
        // arrive in either order.
        new ApplicationListReq(page, pageSize()).enqueue(new ListCallback<List<DataPoJo>>() {
            @Override
            protected ILoadView getView() {
                // Once the view is detached, ListCallback gets null instead of this fragment.
                return isViewAttached()?ApplicationFragment.this:null;
            }

            @Override
            protected String getAction() {
                // The action and page are echoed back so the response can be matched to the load
                // that started it.
                return action;
            }

            @Override
            protected int getReturnPage() {
                return page;
            }

            @Override
            protected List<?> getList(List<DataPoJo> response) {
                // The response list is passed through unchanged.
                return response;
            }
        });

    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // The adapter starts with null data; items arrive through ListCallback.
        return new ApplicationAdapter(null,getActivity());
    }

    @Override
    protected boolean allowEmptyView() {
        // Turns off the base class's empty-list view for this screen.
        return false;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_appliaction;
    }
}
