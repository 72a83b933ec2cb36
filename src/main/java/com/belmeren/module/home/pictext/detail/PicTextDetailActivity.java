/*
 * Shows one picture-and-text post with its images, its counts and a paged list of comments, and
 * lets the user comment, reward the author, praise, like, follow, share or report it. The launcher
 * methods put the content id, type and splash flag into the Intent, and preInitView copies them
 * into fields. loadData fetches the detail only for the first page and fetches a comment page
 * every time. The fetched detail is held in one field that the click handlers and share() all
 * read, and they do nothing until it is set. finish() posts that detail on the EventBus, so a
 * follow change made here reaches whoever listens.
 */
package com.belmeren.module.home.pictext.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.belmeren.pub.adapter.ImageAdapter;
import com.belmeren.pub.adapter.SimpleTextAdapter;
import com.belmeren.pub.constant.Constants;
import com.belmeren.pub.constant.EventConfig;
import com.belmeren.pub.http.impl.CommentAddReq;
import com.belmeren.pub.http.impl.CommentListReq;
import com.belmeren.pub.http.impl.FollowAddReq;
import com.belmeren.pub.http.impl.FollowDeleteReq;
import com.belmeren.pub.http.impl.LikeAddReq;
import com.belmeren.pub.http.impl.LikeDeleteReq;
import com.belmeren.pub.http.impl.PicTextDetailReq;
import com.belmeren.pub.http.impl.PraiseAddReq;
import com.belmeren.pub.http.impl.PraiseDeleteReq;
import com.belmeren.pub.http.impl.RewardAddReq;
import com.belmeren.pub.http.impl.ShareReq;
import com.belmeren.pub.pojo.CommentPoJo;
import com.belmeren.pub.pojo.PixTextDetailPoJo;
import com.belmeren.pub.widget.HandleDialog;
import com.calvitia.mobile.lib.network.http.callback.MyCallback;
import com.cynetix.baselib.util.ImageLoader;
import com.cynetix.baselib.util.Utils;
import com.cynetix.core.base.callback.ListCallback;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.ui.BaseLoadRefreshActivity;
import com.cynetix.core.base.view.ILoadView;
import com.cynetix.core.eventbus.EventBusItem;
import com.work.pub.imagebrowse.ImageBean;
import com.work.pub.imagebrowse.ImageBrowseActivity;
import com.work.pub.share.ShareDialog;
import com.work.pub.share.ShareEntity;
import com.work.pub.utils.ScreenUtil;
import com.work.pub.widget.InputDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Works without a presenter and sends its network requests directly. It implements ILoadView so
 * that the comment-list callback can hand pages back to this screen.
 */
public class PicTextDetailActivity extends BaseLoadRefreshActivity<BasePresenter, MultiItemEntity> implements ILoadView<MultiItemEntity> {

    @BindView(R.id.iv_photo)
    CircleImageView ivPhoto;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.pic_recycler_view)
    RecyclerView picRecyclerView;
    @BindView(R.id.tv_focus)
    TextView tvFocus;
    @BindView(R.id.tv_detail_name)
    TextView tvDetailName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_praise)
    ImageView ivPraise;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.tv_praise)
    TextView tvPraise;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.ll_praise)
    LinearLayout llPraise;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.ll_like)
    LinearLayout llLike;
    @BindView(R.id.iv_give)
    ImageView ivGive;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.fl_comment)
    FrameLayout flComment;
    @BindView(R.id.sv_content)
    NestedScrollView svContent;
    @BindView(R.id.iv_comment)
    ImageView ivComment;
    @BindView(R.id.fl_top)
    FrameLayout flTop;

    /**
     * contentId and contentType together identify the post in the detail, comment, reward, praise,
     * like and report calls.
     */
    private String contentId;
    private int contentType;

    /**
     * Last detail returned by the server. It stays null until the first successful fetch, and is
     * null again if the server answered with no body. Every action handler and share() returns
     * early while it is null.
     */
    private PixTextDetailPoJo pixTextDetailPoJo;
    /**
     * Holds the image URLs split from the detail's pics string and is refilled on each detail
     * fetch.
     */
    private ImageAdapter imageAdapter;
    /**
     * When true, closing this screen also opens MainActivity.
     */
    private boolean isFromSplash;


    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context that is not
     * an Activity, such as the application context, so the flag is added only in that case.
     */
    public static void runActivity(Context context, String contentId, int contentType) {
        Intent intent = new Intent(context, PicTextDetailActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("contentId", contentId);
        intent.putExtra("contentType", contentType);
        context.startActivity(intent);
    }

    /**
     * Same as runActivity, but it also passes the splash flag that finish() checks.
     */
    public static void splashRunActivity(Context context, String contentId, int contentType,boolean isFromSplash) {
        Intent intent = new Intent(context, PicTextDetailActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("contentId", contentId);
        intent.putExtra("contentType", contentType);
        intent.putExtra("isFromSplash", isFromSplash);
        context.startActivity(intent);
    }

    @Override
    protected void preInitView(@Nullable Bundle savedInstanceState) {
        // Fields are filled before the super call. If extras are absent, contentId stays null,
        // contentType stays 0 and isFromSplash stays false. A missing single extra falls back to
        // the defaults 0 and false.
        if (getIntent() != null && getIntent().getExtras() != null) {
            contentId = getIntent().getStringExtra("contentId");
            contentType = getIntent().getIntExtra("contentType",0);
            isFromSplash = getIntent().getBooleanExtra("isFromSplash",false);
        }
        super.preInitView(savedInstanceState);
    }

    @Override
    public void finish() {
        // When the screen was started from the splash flow, MainActivity is started before
        // finishing, so closing the detail leads to the main screen.
        if (isFromSplash){
            MainActivity.runActivity(getMyActivity());
        }
        // Sends the last loaded detail as EVENT_REFRESH_PIC_TEXT on every close. This includes a
        // follow state changed locally here. It is null if the detail never arrived or came back
        // null.
        EventBus.getDefault().post(new EventBusItem<>(EventConfig.EVENT_REFRESH_PIC_TEXT,pixTextDetailPoJo));
        super.finish();
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The right toolbar button opens share(), which offers reporting and sharing.
        setToolBarTitle("详情");
        setToolBarRightTitle("更多");
        setOnRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });

        // Post images are shown in a three-column grid. The adapter starts with no data and is
        // filled by getDetail().
        picRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        imageAdapter = new ImageAdapter(null, this);
        picRecyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The browse list is rebuilt from every URL currently in the adapter on each tap,
                // and the tapped position is passed so the browser opens on that image.
                ArrayList<ImageBean> imageBeans = new ArrayList<>();
                for (String url : imageAdapter.getData()) {
                    imageBeans.add(new ImageBean(url));
                }
                ImageBrowseActivity.runActivity(PicTextDetailActivity.this, position, imageBeans);
            }
        });

        // The lower list shows comments, using the adapter the base class holds.
        mCommonRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mCommonRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected BasePresenter getPresenter() {
        // Returning null is fine here because no presenter work is done. All requests are made in
        // this class.
        return null;
    }

    @Override
    protected void loadData(final String action, final int page) {
        // Example: a refresh with page equal to pageStart() shows loading, fetches the detail and
        // fetches the first comment page. A load-more with the next page fetches only comments, so
        // the detail is not re-requested while scrolling.
        if (page == pageStart()) {
            showLoading();
            getDetail();
        }

        // The action and page are passed through so the callback reports them along with the list.
        // getView returns null once the view is detached.
        new CommentListReq(contentId, contentType, page, pageSize()).enqueue(new ListCallback<List<CommentPoJo>>() {
            @Override
            protected ILoadView getView() {
                return isViewAttached() ? PicTextDetailActivity.this : null;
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
            protected List<?> getList(List<CommentPoJo> list) {
                return list;
            }
        });
    }

    private void getDetail() {
        new PicTextDetailReq(contentId).enqueue(new MyCallback<PixTextDetailPoJo>() {
            @Override
            public void onSuccess(PixTextDetailPoJo pixTextDetailPoJo, String msg) {
                // Callbacks can arrive after the screen is gone, so no view is touched unless it
                // is still attached.
                if (!isViewAttached()) {
                    return;
                }

                // Stored even when null, which disables the action handlers and share() again.
                PicTextDetailActivity.this.pixTextDetailPoJo = pixTextDetailPoJo;
                hideLoading();
                // A null detail hides the content and the comment bar and shows a failure toast,
                // while the comment list stays as it is.
                if (pixTextDetailPoJo!=null) {
                    svContent.setVisibility(View.VISIBLE);
                    flComment.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(PicTextDetailActivity.this, pixTextDetailPoJo.getAvatar(), ivPhoto, R.drawable.ic_avatar);
                    tvTime.setText(pixTextDetailPoJo.getAddTime());
                    tvName.setText(pixTextDetailPoJo.getNickName());
                    tvFocus.setText(pixTextDetailPoJo.isFollow() ? "取消关注" : "关注");

                    // Cleared first, because getDetail() runs again after every praise or like
                    // change, and appending would otherwise duplicate images.
                    imageAdapter.getData().clear();
                    if (!TextUtils.isEmpty(pixTextDetailPoJo.getPics())) {
                        // Example: "a.jpg,b.jpg" gives two grid items. A trailing comma adds
                        // nothing, because String.split drops trailing empty strings, but "a,,b"
                        // gives an empty middle entry. An empty or null pics string leaves the
                        // grid empty.
                        String[] pics = pixTextDetailPoJo.getPics().split(",");
                        for (String pic : pics) {
                            imageAdapter.getData().add(pic);
                        }

                    }
                    imageAdapter.notifyDataSetChanged();

                    tvDetailName.setText(pixTextDetailPoJo.getName());
                    tvContent.setText(pixTextDetailPoJo.getContent());

                    // The praise icon follows isLike and the like icon follows isFav. The click
                    // handlers below use the same pairing when they pick add or delete requests.
                    ivPraise.setSelected(pixTextDetailPoJo.isLike());
                    ivLike.setSelected(pixTextDetailPoJo.isFav());

                    // %s accepts whatever type the getters return. For example, a count of 12
                    // gives "12人点赞".
                    tvPraise.setText(String.format("%s人点赞", pixTextDetailPoJo.getLikeNum()));
                    tvLike.setText(String.format("%s人喜欢", pixTextDetailPoJo.getFavNum()));
                    tvComment.setText(String.format("%s人评论", pixTextDetailPoJo.getCommentNum()));
                }else {
                    svContent.setVisibility(View.GONE);
                    flComment.setVisibility(View.GONE);
                    showToast("请求失败");
                }
            }

            @Override
            public void onError(int code, boolean isBizCode, String errorMsg) {
                // On error the views and the stored detail keep their previous values, and only
                // the message is shown.
                if (!isViewAttached()) {
                    return;
                }
                hideLoading();
                showToast(errorMsg);
            }
        });
    }

    @Override
    protected void handleList(boolean isFirstPage, List<MultiItemEntity> datas) {
        super.handleList(isFirstPage, datas);
    }

    @Override
    protected BaseQuickAdapter<MultiItemEntity, ?> getAdapter() {
        // Supplies the adapter that renders comment rows.
        return new SimpleTextAdapter(null, this);
    }

    @Override
    protected View getEmptyView() {
        // Shown in the comment list when it has no items.
        return LayoutInflater.from(this).inflate(R.layout.layout_empty_comment, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_text_detail;
    }

    @Override
    protected boolean needImmersive() {
        return false;
    }

    /**
     * One handler for send, reward, like, praise and follow. All except send need a loaded detail.
     */
    @OnClick({R.id.tv_send, R.id.iv_give, R.id.ll_like,R.id.ll_praise, R.id.tv_focus})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send:
                // Trimming means a comment of only spaces is rejected like an empty one.
                String comment = etComment.getText().toString().trim();
                if (TextUtils.isEmpty(comment)) {
                    showToast("评论内容不能为空");
                    return;
                }

                // On success the input is cleared and loading restarts from the first page.
                // Because that path also re-fetches the detail, the comment count is updated too.
                new CommentAddReq(contentId, contentType, comment).enqueue(new MyCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid, String msg) {
                        if (!isViewAttached()) {
                            return;
                        }

                        etComment.setText("");
                        hideLoading();
                        loadData("default", pageStart());
                    }

                    @Override
                    public void onError(int code, boolean isBizCode, String errorMsg) {
                        if (!isViewAttached()) {
                            return;
                        }
                        hideLoading();
                        showToast(errorMsg);
                    }
                });

                break;
            case R.id.iv_give:
                // The reward needs the author's user id from the detail, so it cannot open before
                // the detail has loaded.
                if (pixTextDetailPoJo == null) {
                    return;
                }
                final InputDialog inputDialog = new InputDialog(getMyActivity(), Utils.getScreenWidth(getMyActivity(), Constants.DIALOG_WEIGHT), 0);
                inputDialog.setTitle("提示");
                inputDialog.setTip("请输入要打赏的粒子数");
                // The keyboard allows decimal numbers. The text is sent unparsed, and only
                // emptiness is checked.
                inputDialog.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_CLASS_NUMBER);
                inputDialog.setOkBtnListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(inputDialog.getInputContent())) {
                            showToast("请输入要打赏的粒子数");
                            return;
                        }

                        // The dialog is dismissed right after the request is queued, not when it
                        // completes. The outcome appears only as a toast.
                        new RewardAddReq(contentId, contentType, pixTextDetailPoJo.getUserId(),inputDialog.getInputContent()).enqueue(new MyCallback<Void>() {
                            @Override
                            public void onSuccess(Void aVoid, String msg) {
                                if (!isViewAttached()) {
                                    return;
                                }
                                hideLoading();
                                showToast("打赏成功");
                            }

                            @Override
                            public void onError(int code, boolean isBizCode, String errorMsg) {
                                if (!isViewAttached()) {
                                    return;
                                }
                                hideLoading();
                                showToast(errorMsg);
                            }
                        });

                        if (inputDialog.isShowing()) {
                            inputDialog.dismiss();
                        }
                    }
                });
                inputDialog.show();
                break;
            case R.id.ll_like:
                if (pixTextDetailPoJo == null) {
                    return;
                }

                // Add or delete is chosen by isFav. On success the whole detail is fetched again
                // instead of flipping the flag locally, so the icon and the like count come from
                // the server.
                if (pixTextDetailPoJo.isFav()) {
                    new LikeDeleteReq(contentId, contentType).enqueue(new MyCallback<Void>() {
                        @Override
                        public void onSuccess(Void aVoid, String msg) {
                            if (!isViewAttached()) {
                                return;
                            }

                            hideLoading();
                            getDetail();
                        }

                        @Override
                        public void onError(int code, boolean isBizCode, String errorMsg) {
                            if (!isViewAttached()) {
                                return;
                            }

                            hideLoading();
                            showToast(errorMsg);
                        }
                    });
                } else {
                    new LikeAddReq(contentId, contentType).enqueue(new MyCallback<Void>() {
                        @Override
                        public void onSuccess(Void aVoid, String msg) {
                            if (!isViewAttached()) {
                                return;
                            }

                            hideLoading();
                            getDetail();
                        }

                        @Override
                        public void onError(int code, boolean isBizCode, String errorMsg) {
                            if (!isViewAttached()) {
                                return;
                            }

                            hideLoading();
                            showToast(errorMsg);
                        }
                    });
                }
                break;
            case R.id.ll_praise:
                if (pixTextDetailPoJo == null) {
                    return;
                }

                // Add or delete is chosen by isLike. The add request also carries the author's
                // user id. As with likes, success re-fetches the detail so the icon and count
                // match the server.
                if (pixTextDetailPoJo.isLike()) {
                    new PraiseDeleteReq(contentId, contentType).enqueue(new MyCallback<Void>() {
                        @Override
                        public void onSuccess(Void aVoid, String msg) {
                            if (!isViewAttached()) {
                                return;
                            }

                            hideLoading();
                            getDetail();
                        }

                        @Override
                        public void onError(int code, boolean isBizCode, String errorMsg) {
                            if (!isViewAttached()) {
                                return;
                            }

                            hideLoading();
                            showToast(errorMsg);
                        }
                    });
                } else {
                    new PraiseAddReq(contentId, contentType,pixTextDetailPoJo.getUserId()).enqueue(new MyCallback<Void>() {
                        @Override
                        public void onSuccess(Void aVoid, String msg) {
                            if (!isViewAttached()) {
                                return;
                            }

                            hideLoading();
                            getDetail();
                        }

                        @Override
                        public void onError(int code, boolean isBizCode, String errorMsg) {
                            if (!isViewAttached()) {
                                return;
                            }
                            hideLoading();
                            showToast(errorMsg);
                        }
                    });
                }
                break;
            case R.id.tv_focus:
                if (pixTextDetailPoJo == null) {
                    return;
                }

                // Following targets the author's user id, not the post. Unlike praise and like,
                // success updates the stored detail and the label locally without re-fetching.
                // finish() later posts that changed object.
                if (pixTextDetailPoJo.isFollow()) {
                    new FollowDeleteReq(pixTextDetailPoJo.getUserId()).enqueue(new MyCallback<Void>() {
                        @Override
                        public void onSuccess(Void aVoid, String msg) {
                            if (!isViewAttached()) {
                                return;
                            }

                            hideLoading();
                            pixTextDetailPoJo.setFollow(false);
                            tvFocus.setText(pixTextDetailPoJo.isFollow() ? "取消关注" : "关注");
                        }

                        @Override
                        public void onError(int code, boolean isBizCode, String errorMsg) {
                            if (!isViewAttached()) {
                                return;
                            }
                            hideLoading();
                            showToast(errorMsg);
                        }
                    });

                } else {
                    new FollowAddReq(pixTextDetailPoJo.getUserId()).enqueue(new MyCallback<Void>() {
                        @Override
                        public void onSuccess(Void aVoid, String msg) {
                            if (!isViewAttached()) {
                                return;
                            }

                            hideLoading();
                            pixTextDetailPoJo.setFollow(true);
                            tvFocus.setText(pixTextDetailPoJo.isFollow() ? "取消关注" : "关注");
                        }

                        @Override
                        public void onError(int code, boolean isBizCode, String errorMsg) {
                            if (!isViewAttached()) {
                                return;
                            }
                            hideLoading();
                            showToast(errorMsg);
                        }
                    });
                }
                break;
        }
    }

    private void share() {
        // Both report and share need fields from the detail, so nothing opens until it has loaded.
        if (pixTextDetailPoJo == null) {
            showToast("无分享内容");
            return;
        }

        // Full-width dialog with two actions: report opens the feedback screen for this post, and
        // share opens the share dialog.
        final HandleDialog handleDialog = new HandleDialog(getMyActivity(), Utils.getScreenWidth(getMyActivity(), 1.0f), 0);
        handleDialog.setShieldListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (handleDialog.isShowing()) {
                    handleDialog.dismiss();
                }

                ProblemBackActivity.runActivity(getMyActivity(), contentId, contentType);
            }
        });

        handleDialog.setShareListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (handleDialog.isShowing()) {
                    handleDialog.dismiss();
                }

                final ShareDialog shareDialog;
                // The share dialog is sized to the screen height minus the status bar.
                int height = ScreenUtil.getDisplayHeight() - ScreenUtil.getStatusBarHeight(getMyActivity());
                shareDialog = new ShareDialog(getMyActivity(), 0, height);
                ShareEntity shareEntity = new ShareEntity();
                // Title, text, link and image are all taken from the loaded detail at the moment
                // the dialog opens.
                shareEntity.setTitle(pixTextDetailPoJo.getName());
                shareEntity.setText(pixTextDetailPoJo.getContent());
                shareEntity.setUrl(pixTextDetailPoJo.getShareH5Url());
                shareEntity.setImage(pixTextDetailPoJo.getThumb());
                shareDialog.setShareEntity(shareEntity);
                shareDialog.setShareCallback(new ShareDialog.ShareCallback() {
                    @Override
                    public void onSuccess() {
                        // 关闭窗口
                        if (shareDialog != null && shareDialog.isShowing()) {
                            shareDialog.dismiss();
                        }

                        // Only a successful share is reported to the server. Both outcomes of that
                        // report are ignored. Failed or cancelled shares only close the dialog.
                        new ShareReq().enqueue(new MyCallback<Void>() {
                            @Override
                            public void onSuccess(Void aVoid, String msg) {

                            }

                            @Override
                            public void onError(int code, boolean isBizCode, String errorMsg) {

                            }
                        });
                    }

                    @Override
                    public void onFail() {
                        // 关闭窗口
                        if (shareDialog != null && shareDialog.isShowing()) {
                            shareDialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel() {
                        // 关闭窗口
                        if (shareDialog != null && shareDialog.isShowing()) {
                            shareDialog.dismiss();
                        }
                    }
                });
                shareDialog.show();
            }
        });
        handleDialog.show();
    }
}
