/*
 * Searches the application list: a query typed in the box or picked from past searches is recorded
 * in a persisted history, and the paged list is reloaded filtered by it. initView builds three
 * titled tabs backed by HomeSearchFragment pages, wires the box's clear button, focus changes and
 * keyboard search key, and loads the history from preferences into a tag layout. The search
 * button, keyboard key and history tags all call search(). search() validates the text, hides the
 * history and keyboard, records and saves the query, stores it in searchName for loadData, and
 * posts it on EventBus. setSearchHistoryVisible shows or hides the history panel and hides its
 * header whenever the history is empty.
 */
package com.belmeren.module.application.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belmeren.R;
import com.belmeren.module.home.main.HomeSearchFragment;
import com.belmeren.pub.adapter.ApplicationAdapter;
import com.belmeren.pub.adapter.BasePagerAdapter;
import com.belmeren.pub.bean.OldSearchBean;
import com.belmeren.pub.constant.EventConfig;
import com.belmeren.pub.http.impl.ApplicationListReq;
import com.belmeren.pub.pojo.DataPoJo;
import com.belmeren.pub.util.InputHelper;
import com.belmeren.pub.widget.SuperViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.cynetix.baselib.GlobalAppContext;
import com.cynetix.baselib.util.PrefsUtil;
import com.cynetix.baselib.util.ToastUtil;
import com.cynetix.baselib.util.Utils;
import com.cynetix.core.base.callback.ListCallback;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.ui.BaseLoadRefreshActivity;
import com.cynetix.core.base.view.ILoadView;
import com.cynetix.core.eventbus.EventBusItem;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Combines a refreshable list from the base class with a tabbed view pager and a search-history
 * panel in one layout.
 */
public class ApplicationSearchActivity extends BaseLoadRefreshActivity<BasePresenter,MultiItemEntity> implements ILoadView<MultiItemEntity>{

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.layout_search)
    FrameLayout layoutSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.fl_history_top)
    FrameLayout flHistoryTop;
    @BindView(R.id.layout_tab)
    SlidingTabLayout layoutTab;
    @BindView(R.id.view_pager)
    SuperViewPager viewPager;
    @BindView(R.id.iv_trash)
    ImageView ivTrash;
    @BindView(R.id.tfl_old_search)
    TagFlowLayout tflOldSearch;
    @BindView(R.id.ll_search_history)
    LinearLayout llSearchHistory;
    private List<Fragment> mFragmentList;
    private BasePagerAdapter mPageAdapter;
    private List<String> mTitleList;
    /**
     * Built over the history list object itself, so changes to that same list appear after
     * notifyDataChanged.
     */
    private TagAdapter<String> mOldSearchAdapter;
    private OldSearchBean mOldSearch;
    /**
     * Preferences key under which the history bean is read and saved.
     */
    private String OLD_SEARCH="OLD_SEARCH_APP";
    /**
     * Null until the first search; loadData sends it as the filter for every page.
     */
    private String searchName;

    /**
     * A context that is not an Activity has no task to join, so the intent needs
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public static void runActivity(Context context) {
        Intent intent = new Intent(context, ApplicationSearchActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);

    }
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Titles line up by index with the three fragments added below.
        mTitleList = new ArrayList<>();
        mTitleList.add("图文");
        mTitleList.add("课件");
        mTitleList.add("书城");

        layoutTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mFragmentList = new ArrayList<>();
        // Arguments 0, 1 and 2 match the tab positions above.
        mFragmentList.add(HomeSearchFragment.newInstance(0));
        mFragmentList.add(HomeSearchFragment.newInstance(1));
        mFragmentList.add(HomeSearchFragment.newInstance(2));
        mPageAdapter = new BasePagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        viewPager.setAdapter(mPageAdapter);
        // With three pages, a limit of 3 keeps every page alive, so switching tabs does not
        // recreate them.
        viewPager.setOffscreenPageLimit(3);

        layoutTab.setViewPager(viewPager);
        mCommonRecyclerView.setAdapter(mAdapter);


        Utils.setEditDelete(etSearch,ivDelete);
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // search() turns focusability off, so clearing the text restores it and reopens
                // the history.
                etSearch.setText("");
                etSearch.setFocusable(true);
                etSearch.setFocusableInTouchMode(true);
                setSearchHistoryVisible(true);
            }
        });
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus reopens the history and keyboard; losing it only hides the
                // keyboard.
                if(hasFocus){
                    setSearchHistoryVisible(true);
                    InputHelper.showSoftInput(etSearch);
                }else{
                    InputHelper.hideSoftInput(etSearch);
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event){
                // Only the keyboard's search action is consumed; other actions return false and
                // keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                   search();
                   return true;
                }
                return false;
            }
        });
        // Falls back to a new bean when nothing is saved yet or the saved bean has no list.
        mOldSearch = PrefsUtil.readObject(GlobalAppContext.getApplicationContext(), OLD_SEARCH, OldSearchBean.class);
        if (mOldSearch == null || mOldSearch.getOldSearch() == null) {
            mOldSearch = new OldSearchBean();
        }
        mOldSearchAdapter = new TagAdapter<String>(mOldSearch.getOldSearch()) {
            @Override
            public View getView(FlowLayout parent, int position, String data) {
                TextView textView = (TextView) LayoutInflater.from(ApplicationSearchActivity.this).inflate(R.layout.item_old_search, null);
                textView.setText(data);
                return textView;
            }
        };
        tflOldSearch.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A tapped tag fills the box with that past query and runs it like a typed search.
                InputHelper.hideSoftInput(ApplicationSearchActivity.this);
                String search = mOldSearch.getOldSearch().get(position);
                etSearch.setText(search);
                search();
                return false;
            }
        });
        tflOldSearch.setAdapter(mOldSearchAdapter);
        // The screen opens with the history panel showing.
        setSearchHistoryVisible(true);

    }

    private void search(){
        // Trimmed first, so input of only spaces counts as empty and just shows a toast.
        String search = etSearch.getText().toString().trim();
        if(TextUtils.isEmpty(search)){
            ToastUtil.showShortToast(GlobalAppContext.getApplicationContext(),"请输入搜索内容");
            return;
        }
        setSearchHistoryVisible(false);
        InputHelper.hideSoftInput(etSearch);
        // Dropping focusability clears the current focus, which hides the keyboard through the
        // focus listener. Turning touch focus back on lets the next tap focus the box and reopen
        // the history.
        etSearch.setFocusable(false);
        etSearch.setFocusableInTouchMode(true);
        if (mOldSearch == null || mOldSearch.getOldSearch() == null) {
            mOldSearch = new OldSearchBean();
        }
        mOldSearch.addNewSearch(search);
        mOldSearchAdapter.notifyDataChanged();
        // The history is written back after every search, so it persists across launches.
        PrefsUtil.saveObject(GlobalAppContext.getApplicationContext(), OLD_SEARCH, mOldSearch);
        // searchName must be set before loadData, which reads it when building the request.
        searchName = search;
        loadData("default",pageStart());
        // Broadcasts the query on the default EventBus under EVENT_HOME_SEARCH.
        EventBus.getDefault().post(new EventBusItem<>(EventConfig.EVENT_HOME_SEARCH, search));
    }

    /**
     * Hiding leaves flHistoryTop as it is. Whatever isShow is, an empty history hides that header;
     * for example, showing with zero entries leaves the panel visible but its header gone.
     */
    private void setSearchHistoryVisible(boolean isShow){
        if (isShow) {
            llSearchHistory.setVisibility(View.VISIBLE);
            flHistoryTop.setVisibility(View.VISIBLE);
        } else {
            llSearchHistory.setVisibility(View.GONE);
        }
        // Relies on mOldSearch already being set by initView.
        if (mOldSearch.getOldSearch() == null || mOldSearch.getOldSearch().size() <= 0) {
            flHistoryTop.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.iv_back, R.id.tv_search, R.id.iv_trash})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                // Closes with a fade animation.
                overridePendingTransition(R.anim.common_fade_in, R.anim.common_fade_out);
                break;
            case R.id.tv_search:
                search();
                break;
            case R.id.iv_trash:
                if (mOldSearch == null || mOldSearch.getOldSearch() == null) {
                    mOldSearch = new OldSearchBean();
                }
                // Cleared in place so the tag adapter, which holds this same list, empties too.
                mOldSearch.getOldSearch().clear();
                PrefsUtil.saveObject(GlobalAppContext.getApplicationContext(), OLD_SEARCH, mOldSearch);
                setSearchHistoryVisible(true);
                flHistoryTop.setVisibility(View.GONE);
                // Redraws the tags from the now empty list.
                tflOldSearch.getAdapter().notifyDataChanged();
                break;
        }
    }

    @Override
    protected void loadData(final String action, final int page) {
        ApplicationListReq applicationListReq = new ApplicationListReq(page,pageSize());
        // The same searchName applies to every page until the next search replaces it.
        applicationListReq.setSearchName(searchName);
        applicationListReq.enqueue(new ListCallback<List<DataPoJo>>() {
            @Override
            protected ILoadView getView() {
                // Once the activity is detached, ListCallback gets null instead of this activity.
                return isViewAttached()?ApplicationSearchActivity.this:null;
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
            protected List<?> getList(List<DataPoJo> response) {
                return response;
            }
        });
    }

    @Override
    protected BaseQuickAdapter<MultiItemEntity, ?> getAdapter() {
        // The adapter starts with null data; results arrive through ListCallback.
        return new ApplicationAdapter(null,ApplicationSearchActivity.this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_search;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }
}
