/*
 * Shows a sharing dialog that opens from the bottom, with a three-column grid of share targets
 * above a WebView showing the entity's header page. The constructor inflates the layout, builds
 * the grid and creates one PlatformActionListener that passes ShareSDK results on to the optional
 * ShareCallback. Callers set the ShareEntity and the callback before show(). onCreate runs on the
 * first show, sizes the window and loads the header page. Tapping a grid item picks the IShare by
 * its position, starts the share and dismisses the dialog.
 */
package com.work.pub.share;

import android.app.Dialog;
import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belmeren.R;
import com.cynetix.baselib.util.ToastUtil;
import com.work.pub.share.platform.IShare;
import com.work.pub.share.platform.Moment;
import com.work.pub.share.platform.QQ;
import com.work.pub.share.platform.Wexin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareDialog extends Dialog {

    private RecyclerView mRecyclerView;
    private Button mCancelBt;
    private FrameLayout mContentFl;
    private WebView mWebView;

    private ShareAdapter mAdapter;
    private ShareCallback shareCallback;

    /**
     * Requested window size in pixels; onCreate turns 0 into MATCH_PARENT.
     */
    private int width;
    private int height;
    /**
     * Content to share. It is read when onCreate loads the header page and again on every grid
     * tap, where null stops sharing and shows a toast.
     */
    private ShareEntity shareEntity;

    public ShareDialog(@NonNull Context context, int width, int height) {
        super(context, R.style.custom_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
        // A tap on any part of the root view that no child consumes dismisses the dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isShowing()) ShareDialog.this.dismiss();
            }
        });
        mWebView = view.findViewById(R.id.web_view);
        mRecyclerView = view.findViewById(com.cynetix.core.R.id.common_recycler_view);
        mCancelBt = view.findViewById(com.cynetix.core.R.id.btn_cancel);
        mContentFl = view.findViewById(com.cynetix.core.R.id.fl_content);
        setCanceledOnTouchOutside(true);
        // This centre gravity lasts only until the first show, when onCreate replaces it with
        // BOTTOM.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        onWindowAttributesChanged(lp);
        setContentView(view);

        this.width = width;
        this.height = height;
        mCancelBt = view.findViewById(com.cynetix.core.R.id.btn_cancel);
        mCancelBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isShowing()) ShareDialog.this.dismiss();
            }
        });
        // The order of this list matters: onItemClick maps positions 0, 1 and 2 to Wexin, Moment
        // and QQ, so any reordering here must be matched in that switch.
        List<ShareItemBean> list = new ArrayList<>();
        list.add(new ShareItemBean( R.drawable.icon_wechat,"微信"));
        list.add(new ShareItemBean(R.drawable.icon_wechat_moment,"朋友圈"));
        list.add(new ShareItemBean(R.drawable.icon_qq,"QQ"));
        mRecyclerView.setLayoutManager(new GridLayoutManager(context,3));
        mAdapter = new ShareAdapter(context,list);
        mRecyclerView.setAdapter(mAdapter);

        //分享状态监听器
        final PlatformActionListener platformActionListener = new PlatformActionListener() {
            // Each method reads shareCallback when the result arrives, so a callback set after
            // construction still gets it. With no callback set, only the error and cancel logs
            // remain.
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                if(shareCallback != null) shareCallback.onSuccess();
            }
            @Override
            public void onError(Platform platform, int action, Throwable t) {
                Log.d("ShareSDK", "onError ----> " + (" 登录失败")+ t.toString());
                Log.d("ShareSDK", "onError ----> " + (" 登录失败")+ t.getStackTrace().toString());
                Log.d("ShareSDK", "onError ----> " + (" 登录失败")+ t.getMessage());
                if(shareCallback != null) shareCallback.onFail();
            }
            @Override
            public void onCancel(Platform platform, int action) {
                Log.d("ShareSDK", "onCancel ----> " + (" 登录取消"));
                if(shareCallback != null) shareCallback.onCancel();
            }
        };

        //点击分享平台
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stops a tap that comes before setShareEntity, because every IShare reads the
                // entity's fields without a null check.
                if (null == shareEntity) {
                    ToastUtil.showShortToast(context, "无分享内容");
                    return;
                }

                IShare iShare = null;
                // position is the adapter index. The default branch leaves iShare null, so an
                // unexpected index neither shares nor dismisses.
                switch (position) {
                    case 0:
                        iShare = new Wexin();
                        break;
                    case 1:
                        iShare = new Moment();
                        break;
                    case 2:
                        iShare = new QQ();
                        break;
                    default:
                        break;
                }

                if (null != iShare) {
                    iShare.shareMessage(shareEntity, platformActionListener);

                    // The dialog closes straight after the share call. The outcome is reported
                    // through platformActionListener, not by this method.
                    if (isShowing()) ShareDialog.this.dismiss();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // A size of 0 means MATCH_PARENT; for example, ShareDialog(ctx, 0, 600) fills the
            // width and is 600 pixels tall.
            lp.width = width == 0 ? WindowManager.LayoutParams.MATCH_PARENT : width; //宽度
            lp.height = height == 0 ? WindowManager.LayoutParams.MATCH_PARENT : height; //高度
            lp.gravity = Gravity.BOTTOM;  // 屏幕底部对齐
            getWindow().setAttributes(lp);
            getWindow().setWindowAnimations(R.style.window_anim); //底部弹出动画
        }

        // The WebView is set up before loadUrl so its settings and client apply to the header
        // page. Dialog runs onCreate only once, so a ShareEntity set after the first show never
        // loads a header page.
        initWebView();
        if (shareEntity != null) {
            mWebView.loadUrl(shareEntity.getHeaderH5());
        }
    }

    /**
     * INVISIBLE hides the content frame but keeps the space it takes in the layout.
     */
    public void hideContent() {
        if(mContentFl != null) mContentFl.setVisibility(View.INVISIBLE);
    }

    /**
     * Taps use the new value at any time, but the header page uses it only if this is called
     * before the first show().
     */
    public void setShareEntity(ShareEntity shareEntity) {
        this.shareEntity = shareEntity;
    }

    public void  setShareCallback(ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    /**
     * Sets up the header-page WebView: JavaScript on, the page fitted to the view width through
     * wide viewport plus overview mode, zoom fully off, cache bypassed, and text scale fixed at
     * 100 so the system font size does not change it.
     */
    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        //开启javascript
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);//关闭缩放,这是缩放开关
        settings.setBuiltInZoomControls(false);//下面两个函数是配合上面一个工作的，所以也要加上
        settings.setDisplayZoomControls(false);//缩放条消失
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setTextZoom(100);//设置文本的缩放倍数

        // Mixed-content mode exists only from API 21; here http resources may load inside https
        // pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        /**
         *setWebChromeClient：辅助 WebView 处理 Javascript 的对话框,网站图标,网站标题等等。
         *
         *setWebViewClient：帮助 WebView 处理一些页面控制和请求通知
         *
         */
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();   //证书有误时中止连接
            }

            // Returning false lets the WebView load http and https itself. Any other scheme
            // returns true, and since nothing else is done here, that URL is not opened at all.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 只在 WebView 内加载 http/https 链接
                return ! url.startsWith("http:") && ! url.startsWith("https:");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

        });
    }

    /**
     * Receives the outcome of a share, passed on by the dialog's PlatformActionListener.
     */
    public interface ShareCallback {
        void onSuccess();
        void onFail();
        void onCancel();
    }
}
