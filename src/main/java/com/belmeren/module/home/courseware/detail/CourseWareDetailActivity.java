/*
 * Shows one courseware item: it fetches the item's detail record, downloads its PDF once, renders
 * the pages into a zoomable list, and pages through comments below. loadData drives two requests:
 * the detail request on the first page only, and the comment list request on every page. getDetail
 * fills in the counters and, once storage permission is granted, starts the one-time download that
 * feeds showPdf. The toolbar's right-hand button and the bottom bar send praise, favourite,
 * comment, reward, email and share requests. Most of these refresh by calling getDetail or
 * loadData again instead of editing local state. The PdfRenderer and its descriptor live in fields
 * until onDestroy closes them.
 */
package com.belmeren.module.home.courseware.detail;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.belmeren.module.MainActivity;
import com.belmeren.module.mine.feedback.ProblemBackActivity;
import com.belmeren.pub.adapter.SimpleTextAdapter;
import com.belmeren.pub.constant.Constants;
import com.belmeren.pub.http.impl.CommentAddReq;
import com.belmeren.pub.http.impl.CommentListReq;
import com.belmeren.pub.http.impl.LikeAddReq;
import com.belmeren.pub.http.impl.LikeDeleteReq;
import com.belmeren.pub.http.impl.PptDetailReq;
import com.belmeren.pub.http.impl.PptDwonloadReq;
import com.belmeren.pub.http.impl.PraiseAddReq;
import com.belmeren.pub.http.impl.PraiseDeleteReq;
import com.belmeren.pub.http.impl.RewardAddReq;
import com.belmeren.pub.http.impl.ShareReq;
import com.belmeren.pub.pojo.CommentPoJo;
import com.belmeren.pub.pojo.PptDetailPoJo;
import com.belmeren.pub.widget.HandleDialog;
import com.luck.picture.lib.permissions.RxPermissions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.calvitia.mobile.lib.network.http.callback.MyCallback;
import com.cynetix.baselib.util.Utils;
import com.cynetix.core.base.callback.ListCallback;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.ui.BaseLoadRefreshActivity;
import com.cynetix.core.base.view.ILoadView;
import com.work.pub.pdf.ZoomRecyclerView;
import com.work.pub.share.ShareDialog;
import com.work.pub.share.ShareEntity;
import com.work.pub.utils.ScreenUtil;
import com.work.pub.widget.InputDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

public class CourseWareDetailActivity extends BaseLoadRefreshActivity<BasePresenter, MultiItemEntity> implements ILoadView<MultiItemEntity> {

    @BindView(R.id.common_recycler_view)
    RecyclerView commonRecyclerView;

    @BindView(R.id.ll_praise)
    LinearLayout llPraise;
    @BindView(R.id.ll_like)
    LinearLayout llLike;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.ll_download)
    LinearLayout llDownload;
    @BindView(R.id.iv_praise)
    ImageView ivPraise;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.iv_comment)
    ImageView ivComment;
    @BindView(R.id.tv_praise)
    TextView tvPraise;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.iv_give)
    ImageView ivGive;

    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.view_pdf)
    ZoomRecyclerView viewPdf;
    @BindView(R.id.sv_content)
    NestedScrollView svContent;
    @BindView(R.id.fl_comment)
    FrameLayout flComment;

    /**
     * Id of the item, read from the launching intent in preInitView and sent with every request
     * this screen makes.
     */
    private String contentId;
    /**
     * Type code sent alongside contentId; it defaults to 0 when the extra is absent.
     */
    private int contentType;

    /**
     * Last detail response. It stays null until getDetail succeeds, and a null response resets it,
     * so the click handlers and share() check it before reading it.
     */
    private PptDetailPoJo pptDetailPoJo;
    /**
     * When true, finish() opens MainActivity before this screen closes.
     */
    private boolean isFromSplash;
    /**
     * Set on the first granted permission so the PDF is fetched only once. getDetail runs again
     * after every praise, favourite or comment, and each run asks for the permission again.
     */
    private boolean isDownLoad;

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that is
     * not an Activity, such as an application context.
     */
    public static void runActivity(Context context, String contentId, int contentType) {
        Intent intent = new Intent(context, CourseWareDetailActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("contentId", contentId);
        intent.putExtra("contentType", contentType);
        context.startActivity(intent);
    }

    /**
     * Same launch as runActivity plus the isFromSplash extra, which makes finish() route back to
     * MainActivity.
     */
    public static void splashRunActivity(Context context, String contentId, int contentType, boolean isFromSplash) {
        Intent intent = new Intent(context, CourseWareDetailActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("contentId", contentId);
        intent.putExtra("contentType", contentType);
        intent.putExtra("isFromSplash", isFromSplash);
        context.startActivity(intent);
    }

    @Override
    protected void loadData(final String action, final int page) {

        if (page == pageStart()) {
            showLoading();
            getDetail();
        }

        // Each call requests one page of pageSize() comments. The ListCallback hands the list, the
        // action and the page number back through the ILoadView overrides below.
        new CommentListReq(contentId, contentType, page, pageSize()).enqueue(new ListCallback<List<CommentPoJo>>() {
            @Override
            protected ILoadView getView() {
                // Returns null once the view is detached, so the callback has no view to deliver
                // the comments to.
                return isViewAttached() ? CourseWareDetailActivity.this : null;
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
            protected List<?> getList(List<CommentPoJo> result) {
                return result;
            }
        });
    }

    @Override
    protected void preInitView(Bundle savedInstanceState) {
        if (getIntent() != null && getIntent().getExtras() != null) {
            contentId = getIntent().getStringExtra("contentId");
            contentType = getIntent().getIntExtra("contentType", 0);
            isFromSplash = getIntent().getBooleanExtra("isFromSplash", false);
        }
        super.preInitView(savedInstanceState);
    }

    @Override
    public void finish() {
        // When launched from the splash flow, closing this screen opens MainActivity.
        if(isFromSplash)MainActivity.runActivity(getMyActivity());
        super.finish();
    }

    @Override
    protected BaseQuickAdapter<MultiItemEntity, ?> getAdapter() {
        // Comment adapter, created with no data; the loaded comment pages fill it.
        return new SimpleTextAdapter(null, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_ware_detail;
    }

    @Override
    protected BasePresenter getPresenter() {
        // No presenter: every request on this screen is enqueued directly from the activity.
        return null;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setToolBarTitle("详情");
        // The right-hand toolbar button opens the share/report sheet through share().
        setToolBarRightTitle("更多");
        setOnRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });

        // Comments go in the base class's list and adapter (mCommonRecyclerView, mAdapter), not
        // the bound commonRecyclerView field.
        mCommonRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mCommonRecyclerView.setAdapter(mAdapter);
        // The PDF list gets its own vertical layout manager with scaling enabled. It has no
        // adapter until showPdf runs.
        viewPdf.setEnableScale(true);
        viewPdf.setLayoutManager(new LinearLayoutManager(this));
    }

    private void downLoadFile(String url) {

        // The request is tagged with this activity and saved under the fixed name course_ware.pdf.
        // Each download for any item therefore writes to the same file name.
        OkGo.<File>get(url)
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new FileCallback("course_ware.pdf") {
                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        // file 即为文件数据
                        try {
                            // Any failure while opening or rendering the file is caught here and
                            // shown as the same toast as a network error.
                            showPdf(response.body());
                        } catch (Exception e){
                            e.printStackTrace();
                            showToast("加载出错");
                        }
                        hideLoading();
                    }

                    @Override
                    public void onError(Response<File> response) {
                        showToast("加载出错");
                        hideLoading();
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        // Progress is only printed to standard output; no progress UI exists.
                        System.out.println(progress);
                        //这里回调下载进度
                    }
                });
    }

    /**
     * Read-only descriptor for the downloaded PDF; it must stay open for as long as mRenderer is
     * used.
     */
    private ParcelFileDescriptor mDescriptor;
    private PdfRenderer mRenderer;

    /**
     * Opens the file read-only and builds a renderer over it. It then installs an adapter with one
     * row per page that draws each page only when its row is bound.
     */
    private void showPdf(File file) throws Exception {
        mDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        if (mDescriptor != null) mRenderer = new PdfRenderer(mDescriptor);
        viewPdf.setAdapter(new RecyclerView.Adapter<PageViewHolder>() {
            @NonNull
            @Override
            public PageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new PageViewHolder(LayoutInflater.from(CourseWareDetailActivity.this).inflate(R.layout.item_page, null));
            }

            @Override
            public void onBindViewHolder(@NonNull PageViewHolder holder, int position) {
                // PdfRenderer allows one open page at a time, so the page is opened here and
                // closed right after rendering. Leaving it open would make the next bind fail.
                PdfRenderer.Page page = mRenderer.openPage(position);
                // Every page renders into a new 1080 by 1760 ARGB_8888 bitmap, whatever the page's
                // own size. A new bitmap is allocated on each bind.
                Bitmap bitmap = Bitmap.createBitmap(1080, 1760, Bitmap.Config.ARGB_8888);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                holder.getPageView().setImageBitmap(bitmap);
                page.close();
            }

            @Override
            public int getItemCount() {
                // Zero rows before a renderer exists, so onBindViewHolder never runs without
                // mRenderer.
                if(mRenderer == null)return 0;
                return mRenderer.getPageCount();
            }
        });
    }


    /**
     * Holds one rendered page; it looks up the ImageView page_view once per inflated row instead
     * of on every bind.
     */
    private static class PageViewHolder extends RecyclerView.ViewHolder {

        private ImageView pageView;

        public PageViewHolder(@NonNull View itemView) {
            super(itemView);
            pageView = itemView.findViewById(R.id.page_view);
        }


        public ImageView getPageView() {
            return pageView;
        }
    }


    /**
     * Closes the renderer first and then the descriptor it reads from.
     */
    private void closeRenderer() throws Exception {
        if (mRenderer != null) {
            mRenderer.close();
        }
        mDescriptor.close();
    }
    @Override
    protected void onDestroy() {
        // Any exception while closing is printed and swallowed, so super.onDestroy() still runs.
        try {
            closeRenderer();
        } catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Fetches the item's detail and stores it in pptDetailPoJo. The praise, favourite and comment
     * handlers call it again to redraw the icons and counters from the server's state.
     */
    private void getDetail() {

        new PptDetailReq(contentId).enqueue(new MyCallback<PptDetailPoJo>() {
            @Override
            public void onSuccess(final PptDetailPoJo result, String msg) {
                if (!isViewAttached()) return;
                pptDetailPoJo = result;
                hideLoading();
                // A non-null result shows the content and comment bar and sets the icon states and
                // the three counts. A null result hides both and shows a toast.
                if (result != null) {
                    svContent.setVisibility(View.VISIBLE);
                    flComment.setVisibility(View.VISIBLE);
                    // Praise icon follows isLike and favourite icon follows isFav. ll_praise and
                    // ll_like toggle these same two flags.
                    ivPraise.setSelected(result.isLike());
                    ivLike.setSelected(result.isFav());
                    tvPraise.setText(String.format("%s人点赞", result.getLikeNum()));
                    tvLike.setText(String.format("%s人喜欢", result.getFavNum()));
                    tvComment.setText(String.format("%s人评论", result.getCommentNum()));
                    // 动态申请WRITE_EXTERNAL_STORAGE权限
                    // Only after the permission is granted is the PDF fetched. A denial just shows
                    // a toast.
                    new RxPermissions(CourseWareDetailActivity.this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Boolean granted) {
                            if (granted) {
                                // The isDownLoad flag makes repeated getDetail calls start the
                                // download only once for this activity.
                                if(!isDownLoad){
                                    isDownLoad =true;
                                    downLoadFile(result.getFilePath());
                                }
                            } else {
                                showToast("请打开外置存储卡权限");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });



                } else {
                    svContent.setVisibility(View.GONE);
                    flComment.setVisibility(View.GONE);
                    showToast("请求失败");
                }
            }

            @Override
            public void onError(int code, boolean isBizCode, String msg) {
                if (!isViewAttached()) return;
                hideLoading();
                showToast(msg);
            }
        });

    }

    @Override
    protected View getEmptyView() {
        return LayoutInflater.from(this).inflate(R.layout.layout_empty_comment, null);
    }

    @OnClick({R.id.ll_praise, R.id.ll_like, R.id.ll_download, R.id.tv_send, R.id.iv_give})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_praise:
                // Ignored until the detail has loaded, since isLike() decides whether to add or
                // remove the praise.
                if (pptDetailPoJo == null) return;
                if (pptDetailPoJo.isLike()) {
                    new PraiseDeleteReq(contentId, contentType).enqueue(new MyCallback<Void>() {
                        @Override
                        public void onSuccess(Void result, String msg) {
                            if (!isViewAttached()) return;
                            hideLoading();
                            // Icon and count are not flipped locally; getDetail refetches them
                            // from the server.
                            getDetail();
                        }

                        @Override
                        public void onError(int code, boolean isBizCode, String msg) {
                            if (!isViewAttached()) return;
                            hideLoading();
                            showToast(msg);
                        }
                    });
                } else {
                    // Adding a praise also sends the content owner's userId from the detail
                    // record.
                    new PraiseAddReq(contentId, contentType, pptDetailPoJo.getUserId()).enqueue(new MyCallback<Void>() {
                        @Override
                        public void onSuccess(Void result, String msg) {
                            if (!isViewAttached()) return;
                            hideLoading();
                            getDetail();
                        }

                        @Override
                        public void onError(int code, boolean isBizCode, String msg) {
                            if (!isViewAttached()) return;
                            hideLoading();
                            showToast(msg);
                        }
                    });
                }
                break;
            case R.id.ll_like:
                if (pptDetailPoJo == null) return;
                // The favourite state comes from isFav(); its requests are the Like* classes.
                if (pptDetailPoJo.isFav()) {
                    new LikeDeleteReq(contentId, contentType).enqueue(new MyCallback<Void>() {
                        @Override
                        public void onSuccess(Void result, String msg) {
                            if (!isViewAttached()) return;
                            hideLoading();
                            getDetail();
                        }

                        @Override
                        public void onError(int code, boolean isBizCode, String msg) {
                            if (!isViewAttached()) return;
                            hideLoading();
                            showToast(msg);
                        }
                    });
                } else {
                    new LikeAddReq(contentId, contentType).enqueue(new MyCallback<Void>() {
                        @Override
                        public void onSuccess(Void result, String msg) {
                            if (!isViewAttached()) return;
                            hideLoading();
                            getDetail();
                        }

                        @Override
                        public void onError(int code, boolean isBizCode, String msg) {
                            if (!isViewAttached()) return;
                            hideLoading();
                            showToast(msg);
                        }
                    });
                }
                break;
            case R.id.tv_send:

                // Whitespace-only input trims to empty and is rejected before any request is sent.
                String content = etComment.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showToast("评论内容不能为空");
                    return;
                }
                new CommentAddReq(contentId, contentType, content).enqueue(new MyCallback<Void>() {
                    @Override
                    public void onSuccess(Void result, String msg) {
                        if (!isViewAttached()) return;
                        etComment.setText("");
                        hideLoading();
                        // Clearing the input and reloading page one refreshes the comment list.
                        // Because it is the first page, loadData also refetches the detail and its
                        // comment count.
                        loadData("default", pageStart());
                    }

                    @Override
                    public void onError(int code, boolean isBizCode, String msg) {
                        if (!isViewAttached()) return;
                        hideLoading();
                        showToast(msg);
                    }
                });
                break;
            case R.id.iv_give:
                if (pptDetailPoJo == null) return;
                // Reward dialog: input is limited to numbers with decimals, and the amount goes to
                // the server as the entered string.
                final InputDialog rewardDialog = new InputDialog(this, Utils.getScreenWidth(this, Constants.DIALOG_WEIGHT), 0);
                rewardDialog.setTitle("提示");
                rewardDialog.setTip("请输入要打赏的粒子数");
                rewardDialog.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                rewardDialog.setOkBtnListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(rewardDialog.getInputContent())) {
                            showToast("请输入要打赏的粒子数");
                            return;
                        }
                        // The reward goes to the content owner, pptDetailPoJo.getUserId(), which
                        // the null check above guarantees is readable.
                        new RewardAddReq(contentId, contentType, pptDetailPoJo.getUserId(), rewardDialog.getInputContent()).enqueue(new MyCallback<Void>() {
                            @Override
                            public void onSuccess(Void result, String msg) {
                                if (!isViewAttached()) return;
                                hideLoading();
                                showToast("打赏成功");
                            }

                            @Override
                            public void onError(int code, boolean isBizCode, String msg) {
                                if (!isViewAttached()) return;
                                hideLoading();
                                showToast(msg);
                            }
                        });
                        // The dialog closes as soon as the request is enqueued; the result only
                        // shows as a toast.
                        if (rewardDialog.isShowing())
                            rewardDialog.dismiss();
                    }
                });
                rewardDialog.show();
                break;
            // This case has no detail check: the email request needs only contentId, contentType
            // and the address typed in.
            case R.id.ll_download:
                final InputDialog emailDialog = new InputDialog(this, Utils.getScreenWidth(this, Constants.DIALOG_WEIGHT), 0);
                emailDialog.setTitle("提示");
                emailDialog.setTip("请输入您的邮箱");
                emailDialog.setOkBtnListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(emailDialog.getInputContent())) {
                            showToast("邮箱不能为空");
                            return;
                        }
                        // The address is sent as entered; only an empty input is refused.
                        new PptDwonloadReq(contentId, contentType, emailDialog.getInputContent()).enqueue(new MyCallback<Void>() {
                            @Override
                            public void onSuccess(Void result, String msg) {
                                if (!isViewAttached()) return;
                                hideLoading();
                                showToast("提交成功");
                            }

                            @Override
                            public void onError(int code, boolean isBizCode, String msg) {
                                if (!isViewAttached()) return;
                                hideLoading();
                                showToast(msg);
                            }
                        });
                        if (emailDialog.isShowing())
                            emailDialog.dismiss();
                    }
                });
                emailDialog.show();
                break;
        }
    }

    /**
     * Needs the loaded detail for the share entity, so it shows a toast and returns while
     * pptDetailPoJo is null.
     */
    private void share() {
        if (pptDetailPoJo == null) {
            showToast("无分享内容");
            return;
        }
        HandleDialog handleDialog = new HandleDialog(getMyActivity(), Utils.getScreenWidth(getMyActivity(), 1f), 0);
        // The shield action closes the sheet and opens ProblemBackActivity for this item.
        handleDialog.setShieldListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (handleDialog.isShowing())
                    handleDialog.dismiss();
                ProblemBackActivity.runActivity(getMyActivity(),contentId,contentType);
            }
        });
        handleDialog.setShareListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (handleDialog.isShowing())
                    handleDialog.dismiss();

                // The share dialog is sized to the display height minus the status bar.
                final ShareDialog shareDialog = new ShareDialog(getMyActivity(), 0, ScreenUtil.getDisplayHeight() - ScreenUtil.getStatusBarHeight(getMyActivity()));
                ShareEntity shareEntity = new ShareEntity();
                // Title and text are both the item's name; the link and image come from the
                // detail's share URL and thumbnail.
                shareEntity.setTitle(pptDetailPoJo.getName());
                shareEntity.setText(pptDetailPoJo.getName());
                shareEntity.setUrl(pptDetailPoJo.getShareH5Url());
                shareEntity.setImage(pptDetailPoJo.getThumb());
                shareDialog.setShareEntity(shareEntity);
                shareDialog.setShareCallback(new ShareDialog.ShareCallback() {
                    @Override
                    public void onSuccess() {
                        if (shareDialog != null && shareDialog.isShowing())
                            shareDialog.dismiss();
                        // A successful share is reported with ShareReq, whose result is ignored
                        // either way.
                        new ShareReq().enqueue(new MyCallback<Void>() {
                            @Override
                            public void onError(int code, boolean isBizCode, String msg) {

                            }

                            @Override
                            public void onSuccess(Void result, String msg) {

                            }
                        });
                    }

                    @Override
                    public void onFail() {
                        if (shareDialog != null && shareDialog.isShowing())
                            shareDialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        if (shareDialog != null && shareDialog.isShowing())
                            shareDialog.dismiss();
                    }
                });
                shareDialog.show();
            }
        });
        handleDialog.show();
    }
}
