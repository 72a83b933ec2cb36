/*
 * Base screen whose onCreate runs a fixed sequence: install the inflater factory, drop a duplicate
 * launcher start, attach the presenter, set and bind the layout, look up the shared toolbar,
 * status-bar and list views, call preInitView, style the status bar, call initView, then register
 * on EventBus. Toolbar helpers act only on views the layout contains, since each lookup may be
 * null. onDestroy releases the binding, loading dialog, presenter and EventBus registration. A
 * logout event finishes each registered instance that does not report itself as the login screen.
 * Empty and error placeholder views are inflated on demand with overridable icon, text and layout.
 */
package com.cynetix.core.base.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.view.LayoutInflaterCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cynetix.baselib.util.StatusBarUtil;
import com.cynetix.baselib.util.ToastUtil;
import com.cynetix.basicres.R;
import com.cynetix.core.base.constant.Constants;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.view.IBaseView;
import com.cynetix.core.widget.ProgressDialogUtil;
import com.cynetix.core.widget.SongshuFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe 基础Activity
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements IBaseView {
  /**
   * Log tag
   **/
  protected String TAG = getClass().getName();
  /**
   * ButterKnife中的ButterKnife.bind(this)返回的对象
   **/
  protected Unbinder mUnBinder;
  /**
   * Presenter
   **/
  protected P mPresenter;
  /**
   * 进程等待框
   **/
  protected ProgressDialogUtil mProgressDialogUtil;

  protected LinearLayout mToolbarLl;
  protected TextView mToolbarTitleTv;
  protected LinearLayout mToolbarLeftLL;
  protected ImageView mToolbarLeftIv;
  protected TextView mToolbarLeftTv;
  protected LinearLayout mToolbarRightLL;
  protected ImageView mToolbarRightIv;
  protected TextView mToolbarRightTv;

  /**
   * 状态栏
   **/
  protected View mStatusBarView;
  /**
   * 中间的Recycler View
   **/
  protected RecyclerView mCommonRecyclerView;

  /**
   * Activity被创建-初始化Presenter层view对象、布局视图、事件注册
   * @param savedInstanceState
   */
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // The factory goes in before super.onCreate because a LayoutInflater accepts only one factory,
    // and AppCompat installs its own during onCreate when none is set.
    LayoutInflaterCompat.setFactory2(LayoutInflater.from(this), new
        SongshuFactory(getDelegate()));
    super.onCreate(savedInstanceState);
    // When the launcher starts the app while its task already exists, this extra instance finishes
    // and returns at once, skipping the presenter, layout and EventBus setup. onDestroy copes with
    // this because each of its steps checks first.
    if (!isTaskRoot()) {
      Intent intent = getIntent();
      String action = intent.getAction();
      if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
        finish();
        return;
      }
    }

    // Attaching before setContentView means the presenter already holds the view when initView
    // runs; getPresenter may return null.
    mPresenter = getPresenter();
    if (mPresenter != null) {
      mPresenter.attachView(this);
    }
    setContentView(getLayoutId());
    // Binding has to follow setContentView so the annotated views exist.
    mUnBinder = ButterKnife.bind(this);
    // Each shared view stays null when the subclass layout lacks that id, which is why every
    // toolbar helper below checks for null.
    mToolbarLl = findViewById(R.id.common_toolbar);
    mToolbarTitleTv = findViewById(R.id.common_tv_tool_bar_title);
    mToolbarLeftLL = findViewById(R.id.common_ll_toolbar_left);
    mToolbarLeftIv = findViewById(R.id.common_iv_toolbar_left);
    mToolbarLeftTv = findViewById(R.id.common_tv_toolbar_left);
    mToolbarRightLL = findViewById(R.id.common_ll_toolbar_right);
    mToolbarRightIv = findViewById(R.id.common_iv_toolbar_right);
    mToolbarRightTv = findViewById(R.id.common_tv_toolbar_right);
    mStatusBarView = findViewById(R.id.common_view_status_bar);
    mCommonRecyclerView = findViewById(R.id.common_recycler_view);
    if (mToolbarLeftIv != null) {
      // Only the left icon gets this default back action; setOnLeftListener attaches to the
      // surrounding left layout, not the icon.
      mToolbarLeftIv.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          onBackPressed();
        }
      });
    }
    preInitView(savedInstanceState);
    // Immersive screens get a white light status bar by default, or a fully transparent one when
    // needDefault returns true. Other screens hide the view that reserves status-bar space.
    if (needImmersive()) {
      if (!needDefault())
        StatusBarUtil.StatusBarLightMode(this, R.color.common_all_white);
      else
        com.jaeger.library.StatusBarUtil.setTranslucentForImageView(BaseActivity.this, 0, null);
    } else {
      hideStatusBarView();
    }
    initView(savedInstanceState);
    // Registering last means an instance finished by the launcher check never registers.
    EventBus.getDefault().register(this);
  }

  protected void showToast(String msg) {
    ToastUtil.showShortToast(this, msg);
  }

  /**
   * 隐藏状态
   **/
  public void hideStatusBarView() {
    if (mStatusBarView != null) {
      mStatusBarView.setVisibility(View.GONE);
    }
  }

  /**
   * 设置背景颜色
   * @param color
   */
  protected void setToolBarColor(int color) {
    if (mToolbarLl != null) {
      mToolbarLl.setBackgroundColor(color);
    }
  }

  protected void setToolBarResource(int resourceId) {
    if (mToolbarLl != null)
      mToolbarLl.setBackgroundResource(resourceId);
  }

  public void setToolBarTitle(String title) {
    if (mToolbarTitleTv != null) {
      mToolbarTitleTv.setVisibility(View.VISIBLE);
      mToolbarTitleTv.setText(title);
      mToolbarTitleTv.getPaint().setFakeBoldText(true);
    }
  }

  protected void setToolBarLeftIcon(@DrawableRes int resId) {
    if (mToolbarLeftIv != null) {
      mToolbarLeftIv.setImageResource(resId);
    }
  }

  protected void setToolBarLeftTitle(String title) {
    if (mToolbarLeftTv != null) {
      mToolbarLeftTv.setText(title);
    }
  }

  protected void setToolBarRightIcon(@DrawableRes int resId) {
    if (mToolbarRightIv != null) {
      // Setting a right icon also makes it visible, whereas setToolBarRightTitle only sets text
      // and leaves visibility to the layout.
      mToolbarRightIv.setVisibility(View.VISIBLE);
      mToolbarRightIv.setImageResource(resId);
    }
  }

  protected void setToolBarRightTitle(String title) {
    if (mToolbarRightTv != null)
      mToolbarRightTv.setText(title);
  }

  protected void hideToolBarLeft() {
    if (mToolbarLeftLL != null)
      mToolbarLeftLL.setVisibility(View.GONE);
  }

  protected void hideToolBarRight() {
    if (mToolbarRightLL != null)
      mToolbarRightLL.setVisibility(View.GONE);
  }

  protected void showToolBarRight() {
    if (mToolbarRightLL != null)
      mToolbarRightLL.setVisibility(View.VISIBLE);
  }

  protected void setOnLeftListener(View.OnClickListener listener) {
    if (mToolbarLeftLL != null)
      mToolbarLeftLL.setOnClickListener(listener);
  }

  protected void setOnRightListener(View.OnClickListener listener) {
    if (mToolbarRightLL != null)
      mToolbarRightLL.setOnClickListener(listener);
  }

  /**
   * Activity被销毁-注销View对象、解注册eventBus
   */
  @Override
  protected void onDestroy() {
    // Unbinder.EMPTY is the shared no-op returned when no bindings exist, so it is skipped.
    if (mUnBinder != null && mUnBinder != Unbinder.EMPTY) {
      mUnBinder.unbind();
    }

    mUnBinder = null;
    // A loading dialog still open would outlive this activity's window.
    hideLoading();

    if (mPresenter != null) {
      mPresenter.detachView();
    }

    // The check covers instances that finished in onCreate before registering.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }

    super.onDestroy();
  }

  /**
   * 返回按键
   **/
  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // Called after the default back handling so this custom animation pair replaces the finishing
    // screen's transition.
    overridePendingTransition(R.anim.common_left_in, R.anim.common_right_out);
  }

  /**
   * 展示加载框
   **/
  @Override
  public void showLoading() {
    showLoading(R.string.common_tip_loading);
  }

  /***
   * 展示加载框
   */
  @Override
  public void showLoading(int tip) {
    // The dialog helper is created once with the first tip and then reused; later tips reach it
    // through setResId after the dialog is shown.
    if (mProgressDialogUtil == null)
      mProgressDialogUtil = new ProgressDialogUtil(BaseActivity.this, tip);
    mProgressDialogUtil.showProgressDialog();
    mProgressDialogUtil.setResId(tip);
  }

  /**
   * 隐藏加载框
   **/
  @Override
  public void hideLoading() {
    // Returns quietly when no dialog was ever created, as in onDestroy of a screen that never
    // loaded.
    if (mProgressDialogUtil == null) {
      return;
    }
    mProgressDialogUtil.closeProgressDialog();
  }

  /***
   * 错误请求
   * @param rspMsg
   */
  @Override
  public void showRequestError(String rspMsg) {
    ToastUtil.showShortToast(this, rspMsg);
  }

  @Override
  public void loadFailed(int errorCode, String errorMsg) {

  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  /**
   * 子类可以重载
   * @param msg
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(String msg) {
    // Only the logout string is acted on; a login screen overrides isLoginActivity to return true
    // and stays open.
    if (Constants.EVENT_LOGOUT.equals(msg) && !isLoginActivity()) {
      finish();
    }
  }

  /**
   * 返回当前Activity
   * @return
   */
  protected Activity getMyActivity() {
    return BaseActivity.this;
  }

  protected boolean isLoginActivity() {
    return false;
  }

  /***
   * 空布局
   * @return
   */
  protected View getEmptyView() {
    return getEmptyView(getEmptyMessage());
  }

  protected View getEmptyView(String msg) {
    return getEmptyView(R.mipmap.ic_empty, msg);
  }

  protected View getEmptyView(@DrawableRes int iconId, String msg) {
    // With a null parent, the root layout's layout_ attributes are dropped until the caller places
    // the view. A layout from getEmptyLayoutId must contain common_iv_icon and common_tv_message,
    // or this throws NullPointerException.
    View view = LayoutInflater.from(this).inflate(getEmptyLayoutId(), null);
    ImageView imageView = view.findViewById(R.id.common_iv_icon);
    imageView.setImageResource(iconId);
    ((TextView) view.findViewById(R.id.common_tv_message)).setText(msg);
    return view;
  }

  @LayoutRes
  protected int getEmptyLayoutId() {
    return R.layout.common_empty_view;
  }

  /***
   * 错误界面
   * @param errorCode
   * @return
   */
  protected View getErrorView(int errorCode) {
    String error;
    // Error code -110 selects the network message; every other code, business codes included, gets
    // the generic failure text.
    if (-110 == errorCode) {
      error = "网络出错啦～";
    } else {
      error = "加载失败啦～";
    }
    return getErrorView(error);
  }

  protected View getErrorView(String msg) {
    return getErrorView(R.mipmap.ic_net_err, msg);
  }

  protected View getErrorView(@DrawableRes int iconId, String msg) {
    // A layout from getErrorLayoutId must also contain btn_net_err. Its click calls onErrorClick,
    // which does nothing unless a subclass overrides it.
    View view = LayoutInflater.from(this).inflate(getErrorLayoutId(), null);
    ImageView imageView = view.findViewById(R.id.common_iv_icon);
    imageView.setImageResource(iconId);
    TextView tvMessage = view.findViewById(R.id.common_tv_message);
    Button btnRetry = view.findViewById(R.id.btn_net_err);
    btnRetry.setVisibility(View.VISIBLE);
    tvMessage.setText(msg);
    btnRetry.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onErrorClick();
      }
    });
    return view;
  }

  protected void onErrorClick() {
  }

  @LayoutRes
  protected int getErrorLayoutId() {
    return R.layout.common_net_err_view;
  }

  protected boolean isViewAttached() {
    // Returns false once the screen is finishing or destroyed, for callers that must not touch
    // views after a late asynchronous result.
    return (!isDestroyed() && !isFinishing());
  }

  //为false时隐藏状态栏占位View
  protected boolean needImmersive() {
    return true;
  }

  /**
   * true:使用透明状态栏，false:使用白色亮色状态栏
   */
  protected boolean needDefault() {
    return false;
  }

  /**
   * 空布局的消息
   * @return
   */
  protected String getEmptyMessage() {
    return "空空如也";
  }

  @LayoutRes
  protected abstract int getLayoutId();

  protected abstract P getPresenter();

  protected void preInitView(@Nullable Bundle savedInstanceState) {
  }

  protected abstract void initView(@Nullable Bundle savedInstanceState);
}
