/*
 * Gives fragments a shared base that inflates the subclass layout, binds ButterKnife views to it,
 * and looks up the common toolbar, status bar and list views by fixed ids. It also pairs a
 * presenter with the fragment from onCreate to onDestroy. onCreateView runs the setup in a fixed
 * order: inflate, bind, find the views, wire the back arrow, then call preInitView, hide the left
 * toolbar area, call initView, mark the view as created, and try lazyLoad. The three flags gate
 * lazyLoad so that loadLazyData runs only once the view exists and setUserVisibleHint(true) has
 * been received. The other members help subclasses with dialogs, toasts, toolbar changes and empty
 * or error placeholder views.
 */
package com.cynetix.core.base.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cynetix.baselib.util.ToastUtil;
import com.cynetix.basicres.R;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.view.IBaseView;
import com.cynetix.core.widget.ProgressDialogUtil;

public abstract class BaseFragment<P extends BasePresenter>
        extends Fragment implements IBaseView {

    /**
     * Built from the runtime class, so each subclass logs under its own name without overriding
     * this.
     */
    protected String TAG = this.getClass().getName();

    /**
     * Filled once per fragment creation from getPresenter() and may stay null, so every use below
     * checks it first.
     */
    protected P mPresenter;

    /**
     * These toolbar views are null when the subclass layout lacks the matching id, which is why
     * each toolbar helper returns early on null.
     */
    protected LinearLayout mToolbarLl;

    protected TextView mToolbarTitleTv;

    protected LinearLayout mToolbarLeftLL;

    protected ImageView mToolbarLeftIv;

    protected TextView mToolbarLeftTv;

    protected LinearLayout mToolbarRightLL;

    protected ImageView mToolbarRightIv;

    protected TextView mToolbarRightTv;

    protected View mRootView;

    protected View mStatusBarView;

    protected View mEmptyView;

    protected Unbinder mUnBinder;

    /**
     * Created on the first showLoading call and reused afterwards, so hideLoading does nothing
     * before the first show.
     */
    protected ProgressDialogUtil mProgressDialogUtil;

    /**
     * Null unless the layout has the common list id; the load-refresh subclasses throw when it is
     * missing.
     */
    protected RecyclerView mCommonRecyclerView;//RecyclerView

    /**
     * Flag to indicate is UI initialize completed or not.
     */
    protected boolean isViewCreated = false;
    /**
     * Flag to indicate lazy load completed or not.
     */
    protected boolean isLazyLoaded = false;
    /**
     * Flag to know Fragment is visible to user or not.
     */
    protected boolean isUIVisible = false;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists, so attachView receives a fragment whose view fields are
        // still null.
        mPresenter = getPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    @Override
    public void loadFailed(int error, String msg) {

    }

    @Override
    public void showRequestError(String error) {
        // Once the fragment is detached there is no context for a toast, so the message is
        // dropped.
        if (getActivity() == null) {

            return;
        }
        ToastUtil.showShortToast(getActivity(), error);

    }

    @Override
    public void showLoading() {
        showLoading(R.string.common_tip_loading);
    }

    @Override
    public void showLoading(int msgResId) {
        if (getActivity() == null) {
            return;
        }
        // One dialog object per fragment; repeated calls reopen the same dialog instead of
        // stacking new ones.
        if (mProgressDialogUtil == null) {
            mProgressDialogUtil = new ProgressDialogUtil(getActivity());
        }
        mProgressDialogUtil.showProgressDialog();
        mProgressDialogUtil.setResId(msgResId);
    }

    @Override
    public void hideLoading() {
        if (getActivity() == null) {
            return;
        }
        // No dialog means nothing was ever shown, so there is nothing to close.
        if (mProgressDialogUtil == null) {
            return;
        }
        mProgressDialogUtil.closeProgressDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container is passed only for layout parameters; with attachToRoot false the fragment
        // manager adds the returned view itself.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        // A view made again (a pager page coming back) drops the binding of the one before.
        if (mUnBinder != null && mUnBinder != Unbinder.EMPTY) {
            mUnBinder.unbind();
        }
        mUnBinder = ButterKnife.bind(this, mRootView);
        mEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.common_empty_view, null);
        // findViewById returns null for any id the layout lacks, so every one of these fields is
        // optional.
        mToolbarLl = mRootView.findViewById(R.id.common_toolbar);
        mToolbarTitleTv = mRootView.findViewById(R.id.common_tv_tool_bar_title);
        mToolbarLeftLL = mRootView.findViewById(R.id.common_ll_toolbar_left);
        mToolbarLeftIv = mRootView.findViewById(R.id.common_iv_toolbar_left);
        mToolbarLeftTv = mRootView.findViewById(R.id.common_tv_toolbar_left);
        mToolbarRightLL = mRootView.findViewById(R.id.common_ll_toolbar_right);
        mToolbarRightIv = mRootView.findViewById(R.id.common_iv_toolbar_right);
        mToolbarRightTv = mRootView.findViewById(R.id.common_tv_toolbar_right);
        mStatusBarView = mRootView.findViewById(R.id.common_view_status_bar);

        mCommonRecyclerView = mRootView.findViewById(R.id.common_recycler_view);

        // The back arrow is wired on the icon itself, while setOnLeftListener targets the
        // surrounding layout, so the icon keeps its back-press behaviour alongside any custom
        // listener.
        if (mToolbarLeftIv != null) {
            mToolbarLeftIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().onBackPressed();
                }
            });
        }
        // The left area is hidden after preInitView and before initView, so a subclass that wants
        // it must call showToolBarLeft from initView. The created flag is set only after initView
        // finishes, so lazyLoad cannot load data into views that are still being set up. Calling
        // lazyLoad here covers a fragment that was already marked visible before its view existed.
        preInitView();
        hideToolBarLeft();
        initView();
        isViewCreated = true;
        lazyLoad();
        return mRootView;
    }

    protected void setToolBarColor(int color) {
        // Expects a resolved color value, not a resource id; setToolBarResource below takes a
        // drawable or color resource instead.
        if (mToolbarLl == null || getActivity() == null) {
            return;
        }

        mToolbarLl.setBackgroundColor(color);
    }

    protected void setToolBarResource(int toolBarBackgroundResID) {
        if (mToolbarLl == null) {
            return;
        }
        mToolbarLl.setBackgroundResource(toolBarBackgroundResID);
    }

    public void hideStatusBarView() {
        if (mStatusBarView != null) {
            mStatusBarView.setVisibility(View.GONE);
        }
    }

    public void setToolBarTitle(String title) {
        if (mToolbarTitleTv == null) {
            return;
        }
        // Makes the title visible even if the layout starts with it hidden.
        mToolbarTitleTv.setVisibility(View.VISIBLE);
        mToolbarTitleTv.setText(title);

    }

    protected void setToolBarLeftIcon(@DrawableRes int res) {
        if (mToolbarLeftIv == null) {
            return;
        }
        mToolbarLeftIv.setImageResource(res);

    }

    protected void setToolBarLeftTitle(String title) {
        if (mToolbarLeftTv == null) {
            return;
        }
        mToolbarLeftTv.setText(title);

    }

    protected void setToolBarRightIcon(@DrawableRes int res) {
        if (mToolbarRightIv == null) {
            return;
        }
        // Only the right icon is made visible here; the title setters on both sides leave
        // visibility unchanged.
        mToolbarRightIv.setVisibility(View.VISIBLE);
        mToolbarRightIv.setImageResource(res);

    }

    protected void setToolBarRightTitle(String title) {
        if (mToolbarRightTv == null) {
            return;
        }
        mToolbarRightTv.setText(title);
    }

    protected void hideToolBarLeft() {
        if (mToolbarLeftLL == null) {
            return;
        }
        mToolbarLeftLL.setVisibility(View.GONE);
    }

    protected void showToolBarLeft() {
        if (mToolbarLeftLL == null) {
            return;
        }
        mToolbarLeftLL.setVisibility(View.VISIBLE);
    }

    protected void hideToolBarRight() {
        if (mToolbarRightLL == null) {
            return;
        }
        mToolbarRightLL.setVisibility(View.GONE);
    }

    protected void showToolBarRight() {
        if (mToolbarRightLL == null) {
            return;
        }
        mToolbarRightLL.setVisibility(View.VISIBLE);
    }

    /**
     * The listener goes on the whole left container, so taps anywhere in that area reach it.
     */
    protected void setOnLeftListener(View.OnClickListener listener) {
        if (mToolbarLeftLL == null) {
            return;
        }
        mToolbarLeftLL.setOnClickListener(listener);
    }

    protected void setOnRightListener(View.OnClickListener listener) {
        if (mToolbarRightLL == null) {
            return;
        }
        mToolbarRightLL.setOnClickListener(listener);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Hiding the fragment only clears the visibility flag; isLazyLoaded stays set, so becoming
        // visible again does not reload.
        if (isVisibleToUser) {
            isUIVisible = true;
            lazyLoad();
        } else {
            isUIVisible = false;
        }
    }

    /**
     * 当fragment展示且没有进行过懒加载的情况下才进行加载数据
     */
    protected void lazyLoad() {
        // Example: a pager calls setUserVisibleHint(true) before the view exists, so isUIVisible
        // is true but isViewCreated is false and nothing loads. onCreateView then sets
        // isViewCreated and calls this method, which loads once. Nothing in this class clears
        // isLazyLoaded, so a recreated view does not trigger a second load. A fragment that never
        // receives setUserVisibleHint(true) never reaches loadLazyData.
        if (isViewCreated && isUIVisible && !isLazyLoaded) {
            isLazyLoaded = true;
            loadLazyData();
        }
    }

    /**
     * Empty hook that runs at most once, from lazyLoad.
     */
    protected void loadLazyData() {

    }


    protected void preInitView() {

    }

    /**
     * Called from onCreateView after inflation, binding and the common view lookups, so bound
     * fields are usable here.
     */
    public abstract void initView();

    /**
     * Inflated again on every onCreateView.
     */
    public abstract
    @LayoutRes
    int getLayoutId();

    /**
     * Called once in onCreate; returning null runs the fragment without a presenter.
     */
    protected abstract P getPresenter();

    protected void showToast(String text) {
        // Unlike showRequestError, this does not check for a host activity first.
        ToastUtil.showShortToast(getActivity(), text);
    }

    @Override
    public void onDestroy() {
        // Unbinding before nulling the field means a later onDestroy or onCreateView finds nothing
        // left to unbind.
        if (mUnBinder != null && mUnBinder != Unbinder.EMPTY) {
            mUnBinder.unbind();
        }
        mUnBinder = null;
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        // A loading dialog still open would outlive the host activity's window.
        hideLoading();
        super.onDestroy();
    }


    protected Activity getMyActivity() {
        return getActivity();
    }


    protected View getEmptyView() {
        // Uses the overridable message, which in turn uses the default empty icon and the layout
        // from getEmptyLayoutId.
        return getEmptyView(getEmptyMessage());
    }

    protected View getEmptyView(String msg) {
        return getEmptyView(R.mipmap.ic_empty, msg);
    }

    protected View getEmptyView(@DrawableRes int iconRes, String msg) {
        // Inflated fresh with no parent on each call, so each caller gets its own view. The layout
        // must contain common_iv_icon and common_tv_message, or the setters below fail on null.
        View view = LayoutInflater.from(getActivity()).inflate(getEmptyLayoutId(), null);
        ImageView icon = view.findViewById(R.id.common_iv_icon);
        icon.setImageResource(iconRes);
        TextView message = view.findViewById(R.id.common_tv_message);
        message.setText(msg);
        return view;
    }

    @LayoutRes
    protected int getEmptyLayoutId() {
        return R.layout.common_empty_view;
    }

    protected String getEmptyMessage() {
        return "空空如也";
    }

    /**
     * Example: code -110 gets the network message and any other code, such as 500, gets the
     * general failure message; both use the network error icon.
     */
    protected View getErrorView(int errorCode) {
        // -110: network error code
        return getErrorView(errorCode == -110 ? "网络出错啦～" : "加载失败啦～");
    }

    protected View getErrorView(String msg) {
        return getErrorView(R.mipmap.ic_net_err, msg);
    }

    protected void onErrorClick() {

    }

    protected View getErrorView(@DrawableRes int iconRes, String msg) {
        // Besides the icon and message ids, an override of getErrorLayoutId must provide
        // btn_net_err, because the retry listener is attached to it without a null check.
        View view = LayoutInflater.from(getActivity()).inflate(getErrorLayoutId(), null);
        ImageView icon = view.findViewById(R.id.common_iv_icon);
        icon.setImageResource(iconRes);
        TextView message = view.findViewById(R.id.common_tv_message);
        Button retryBtn = view.findViewById(R.id.btn_net_err);
        message.setText(msg);
        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry just forwards to onErrorClick, which is empty here; the load-refresh
                // subclasses override it to reload the first page.
                onErrorClick();
            }
        });
        return view;
    }

    @LayoutRes
    protected int getErrorLayoutId() {
        return R.layout.common_net_err_view;
    }

    protected boolean isViewAttached() {

        // A host that is destroyed or finishing counts as not attached, so callers can skip UI
        // updates during teardown.
        if (getActivity() == null) {
            return false;
        }
        if (getActivity().isDestroyed() || getActivity().isFinishing()) {
            return false;
        }
        return true;
    }


}
