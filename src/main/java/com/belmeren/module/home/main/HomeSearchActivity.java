/*
 * Runs a search screen with three result tabs and a keyword history that persists between
 * sessions. Pressing the keyboard search action, tapping the search button or tapping a history
 * tag all lead to search(). That method saves the trimmed keyword through PrefsUtil under
 * OLD_SEARCH and posts it on EventBus as EVENT_HOME_SEARCH. The history panel is shown while the
 * search field has focus, after the field is cleared and after the history is emptied, and it is
 * hidden once a search runs. mOldSearch must be loaded in initView before setSearchHistoryVisible
 * is first called, because that method reads it directly.
 */
package com.belmeren.module.home.main;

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

import com.belmeren.R;
import com.belmeren.pub.adapter.BasePagerAdapter;
import com.belmeren.pub.bean.OldSearchBean;
import com.belmeren.pub.constant.EventConfig;
import com.belmeren.pub.util.InputHelper;
import com.belmeren.pub.widget.SuperViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.cynetix.baselib.GlobalAppContext;
import com.cynetix.baselib.util.PrefsUtil;
import com.cynetix.baselib.util.ToastUtil;
import com.cynetix.baselib.util.Utils;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.ui.BaseActivity;
import com.cynetix.core.eventbus.EventBusItem;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeSearchActivity extends BaseActivity {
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
    private List<String> mTitleList;
    private BasePagerAdapter mPageAdapter;
    private TagAdapter<String> mOldSearchAdapter;
    private OldSearchBean mOldSearch;

    /**
     * Key under which PrefsUtil stores and reads the history object; changing it loses the history
     * already saved.
     */
    private String OLD_SEARCH = "OLD_SEARCH_HOME";

    /**
     * 启动该类的Activity
     *
     * @param context
     */
    public static void runActivity(Context context) {
        Intent intent = new Intent(context, HomeSearchActivity.class);
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_search;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        //标题
        mTitleList = new ArrayList<>();
        // The three titles line up by position with the three fragments created below, so tab i
        // shows title i and HomeSearchFragment.newInstance(i).
        mTitleList.add("图文");
        mTitleList.add("课件");
        mTitleList.add("书城");
        layoutTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab taps drive the pager; layoutTab.setViewPager below keeps the tabs in step
                // with swipes.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mFragmentList = new ArrayList<>();
        mFragmentList.add(HomeSearchFragment.newInstance(0));
        mFragmentList.add(HomeSearchFragment.newInstance(1));
        mFragmentList.add(HomeSearchFragment.newInstance(2));
        mPageAdapter = new BasePagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        viewPager.setAdapter(mPageAdapter);
        // A limit of 3 exceeds the two neighbours any of the three pages can have, so every
        // fragment stays alive when switching tabs.
        viewPager.setOffscreenPageLimit(3);
        layoutTab.setViewPager(viewPager);

        Utils.setEditDelete(etSearch, ivDelete);
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the query reopens the history panel; setFocusableInTouchMode(true) also
                // makes the field focusable again after search() turned focus off.
                etSearch.setText("");
                etSearch.setFocusable(true);
                etSearch.setFocusableInTouchMode(true);
                setSearchHistoryVisible(true);
            }
        });
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Gaining focus shows the history panel and the soft keyboard; losing focus only
                // hides the keyboard.
                if (hasFocus) {
                    setSearchHistoryVisible(true);
                    //打开软键盘
                    InputHelper.showSoftInput(etSearch);
                } else {
                    InputHelper.hideSoftInput(etSearch);
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; returning false leaves other actions to
                // the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }

                return false;
            }
        });

        //获取历史记录
        mOldSearch = PrefsUtil.readObject(GlobalAppContext.getApplicationContext(), OLD_SEARCH, OldSearchBean.class);
        // A missing saved object, or one with a null list, is replaced by a fresh OldSearchBean
        // before the tag adapter reads its list.
        if (mOldSearch == null || mOldSearch.getOldSearch() == null) {
            mOldSearch = new OldSearchBean();
        }
        mOldSearchAdapter = new TagAdapter<String>(mOldSearch.getOldSearch()) {
            @Override
            public View getView(FlowLayout parent, int position, String keyword) {
                // Each tag is a new TextView inflated from item_old_search without a parent; the
                // flow layout places it itself.
                TextView textView = (TextView) LayoutInflater.from(HomeSearchActivity.this)
                        .inflate(R.layout.item_old_search, null);
                textView.setText(keyword);
                return textView;
            }
        };

        tflOldSearch.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                //点击历史搜索
                InputHelper.hideSoftInput(HomeSearchActivity.this);
                // The tapped keyword is put into the field so search() reads it exactly as if it
                // had been typed, and it goes through addNewSearch again.
                etSearch.setText(mOldSearch.getOldSearch().get(position));
                search();
                return false;
            }
        });

        tflOldSearch.setAdapter(mOldSearchAdapter);
        setSearchHistoryVisible(true);
    }

    /**
     * 搜索
     */
    private void search() {
        // Surrounding whitespace is trimmed, so a query of only spaces counts as empty and just
        // shows the prompt toast.
        String content = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShortToast(GlobalAppContext.getApplicationContext(),"请输入搜索内容");
            return;
        }
        // setFocusable(false) drops the field's focus, which fires the focus listener to hide the
        // keyboard; setFocusableInTouchMode(true) then makes the field focusable again, so a later
        // tap refocuses it and reopens the history.
        setSearchHistoryVisible(false);
        InputHelper.hideSoftInput(etSearch);
        etSearch.setFocusable(false);
        etSearch.setFocusableInTouchMode(true);

        //保存历史记录
        if (mOldSearch == null || mOldSearch.getOldSearch() == null) {
            mOldSearch = new OldSearchBean();
        }
        // addNewSearch records the keyword, and the whole bean is then written back so the history
        // survives a restart.
        mOldSearch.addNewSearch(content);
        mOldSearchAdapter.notifyDataChanged();
        PrefsUtil.saveObject(GlobalAppContext.getApplicationContext(), OLD_SEARCH, mOldSearch);

        // Subscribers to EVENT_HOME_SEARCH receive the trimmed query as the payload.
        EventBus.getDefault().post(new EventBusItem<>(EventConfig.EVENT_HOME_SEARCH, content));
    }

    /**
     * 设置搜索历史是否显示
     *
     * @param isShow
     */
    private void setSearchHistoryVisible(boolean isShow) {
        // Hiding touches only llSearchHistory; flHistoryTop keeps its last state until the panel
        // is next shown.
        if (isShow) {
            llSearchHistory.setVisibility(View.VISIBLE);
            flHistoryTop.setVisibility(View.VISIBLE);
        } else {
            llSearchHistory.setVisibility(View.GONE);
        }

        // Runs in both branches, so an empty history always ends with the header hidden.
        if (mOldSearch.getOldSearch() == null || mOldSearch.getOldSearch().size() <= 0) {
            flHistoryTop.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_search, R.id.iv_trash})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The fade animation is applied right after finish, so it replaces the default
                // exit transition.
                super.finish();
                overridePendingTransition(R.anim.common_fade_in,R.anim.common_fade_out);
                break;
            case R.id.tv_search:
                search();
                break;
            case R.id.iv_trash:
                // The list is cleared in place and saved, so the stored history is empty too; the
                // adapter is refreshed through tflOldSearch because that is the one set on the
                // layout.
                if (mOldSearch == null || mOldSearch.getOldSearch() == null) {
                    mOldSearch = new OldSearchBean();
                }
                mOldSearch.getOldSearch().clear();
                PrefsUtil.saveObject(GlobalAppContext.getApplicationContext(), OLD_SEARCH, mOldSearch);
                setSearchHistoryVisible(true);
                flHistoryTop.setVisibility(View.GONE);
                tflOldSearch.getAdapter().notifyDataChanged();
                break;
        }
    }
}
