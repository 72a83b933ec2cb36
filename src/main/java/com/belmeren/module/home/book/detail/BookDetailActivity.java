/*
 * Shows one book's detail page: the content id and type come from the launching Intent, then
 * loadData fetches the book detail on the first page and, on every page, a paged comment list that
 * fills the base class's recycler view. bookDetailPoJo is the shared state: actions that need the
 * book return early while it is null. Each bookshelf, praise or like toggle picks add or delete
 * from the current flags, then refetches the detail so the flags and counts on screen follow the
 * server. Posting a comment clears the input and reloads from the first page. The toolbar action
 * and the share button open the same report-or-share dialog.
 */
package com.belmeren.module.home.book.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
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
import com.belmeren.module.MainActivity;
import com.belmeren.module.mine.feedback.ProblemBackActivity;
import com.belmeren.pub.adapter.SimpleTextAdapter;
import com.belmeren.pub.constant.Constants;
import com.belmeren.pub.http.impl.BookAddReq;
import com.belmeren.pub.http.impl.BookDeleteReq;
import com.belmeren.pub.http.impl.BookDetailReq;
import com.belmeren.pub.http.impl.CommentAddReq;
import com.belmeren.pub.http.impl.CommentListReq;
import com.belmeren.pub.http.impl.LikeAddReq;
import com.belmeren.pub.http.impl.LikeDeleteReq;
import com.belmeren.pub.http.impl.PraiseAddReq;
import com.belmeren.pub.http.impl.PraiseDeleteReq;
import com.belmeren.pub.http.impl.RewardAddReq;
import com.belmeren.pub.http.impl.ShareReq;
import com.belmeren.pub.pojo.BookDetailPoJo;
import com.belmeren.pub.pojo.CommentPoJo;
import com.belmeren.pub.widget.HandleDialog;
import com.calvitia.mobile.lib.network.http.callback.MyCallback;
import com.cynetix.baselib.util.ImageLoader;
import com.cynetix.baselib.util.Utils;
import com.cynetix.core.base.callback.ListCallback;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.ui.BaseLoadRefreshActivity;
import com.cynetix.core.base.view.ILoadView;
import com.work.pub.file.FileActivity;
import com.work.pub.share.ShareDialog;
import com.work.pub.share.ShareEntity;
import com.work.pub.utils.ScreenUtil;
import com.work.pub.widget.InputDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * No presenter is used; requests are made directly here, and every callback checks isViewAttached
 * before touching views, so a response that arrives after the screen is gone is dropped.
 */
public class BookDetailActivity extends BaseLoadRefreshActivity<BasePresenter, MultiItemEntity> implements ILoadView<MultiItemEntity> {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.tv_serialize)
    TextView tvSerialize;

    @BindView(R.id.iv_photo)
    CircleImageView ivPhoto;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_praise)
    TextView tvPraise;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_to_read)
    TextView tvToRead;

    @BindView(R.id.ll_type)
    LinearLayout llType;
    @BindView(R.id.sv_content)
    NestedScrollView svContent;
    @BindView(R.id.fl_comment)
    FrameLayout flComment;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.ll_praise)
    LinearLayout llPraise;
    @BindView(R.id.iv_praise)
    ImageView ivPraise;
    @BindView(R.id.ll_like)
    LinearLayout llLike;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.iv_comment)
    ImageView ivComment;
    @BindView(R.id.iv_give)
    ImageView ivGive;

    /**
     * Id taken from the Intent; comment, praise, like, reward and report requests use it, while
     * the bookshelf calls use the id from the fetched detail instead.
     */
    private String contentId;
    /**
     * Falls back to 0 when the Intent carries no contentType extra.
     */
    private int contentType;
    /**
     * Latest detail response; null until the first fetch succeeds, and replaced on every refetch,
     * including by a null response.
     */
    private BookDetailPoJo bookDetailPoJo;
    /**
     * True only when started through splashRunActivity with true; finish then opens the main
     * screen.
     */
    private boolean isFromSplash;

    /**
     * FLAG_ACTIVITY_NEW_TASK is added for non-Activity contexts, because Android requires it to
     * start an activity from outside one; the extra keys must match those read in preInitView.
     */
    public static void runActivity(Context context, String contentId, int contentType) {
        Intent intent = new Intent(context, BookDetailActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("contentId", contentId);
        intent.putExtra("contentType", contentType);
        context.startActivity(intent);
    }

    /**
     * Same as runActivity but also stores isFromSplash, which changes what finish does.
     */
    public static void splashRunActivity(Context context, String contentId, int contentType, boolean isFromSplash) {
        Intent intent = new Intent(context, BookDetailActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("contentId", contentId);
        intent.putExtra("contentType", contentType);
        intent.putExtra("isFromSplash", isFromSplash);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        // Starts the main screen before finishing when launched from the splash flow, so closing
        // this page leads to the main screen.
        if (isFromSplash) {
            MainActivity.runActivity(getMyActivity());
        }
        super.finish();
    }

    @Override
    protected void preInitView(Bundle savedInstanceState) {
        // The extras are read before calling super so the fields are already set for the rest of
        // the setup; with no extras contentId stays null, contentType 0 and isFromSplash false.
        if (getIntent() != null && getIntent().getExtras() != null) {
            contentId = getIntent().getStringExtra("contentId");
            contentType = getIntent().getIntExtra("contentType", 0);
            isFromSplash = getIntent().getBooleanExtra("isFromSplash", false);
        }
        super.preInitView(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_detail;
    }

    @Override
    protected BasePresenter getPresenter() {
        // Returning null matches the direct network calls made in this class.
        return null;
    }

    @Override
    protected BaseQuickAdapter<MultiItemEntity, ?> getAdapter() {
        // Starts with no data; comment pages from CommentListReq reach it through the ILoadView
        // callbacks of the base class.
        return new SimpleTextAdapter(null, this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setToolBarTitle("详情");
        setToolBarRightTitle("更多");
        // The toolbar's right action opens the same dialog as the share button.
        setOnRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        // The base class's recycler view gets a vertical list and the adapter built from
        // getAdapter.
        mCommonRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mCommonRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected boolean needImmersive() {
        return false;
    }

    @Override
    protected void loadData(final String action, final int page) {
        // Only a refresh, where page equals pageStart(), shows loading and refetches the detail; a
        // load-more with pageStart()+1 or later fetches just the next comment page.
        if (page == pageStart()) {
            showLoading();
            getDetail();
        }
        // The callback hands back the action and page given to loadData, and returns the comment
        // list unchanged as the page content; getView yields null once the view is detached.
        new CommentListReq(contentId, contentType, page, pageSize()).enqueue(new ListCallback<List<CommentPoJo>>() {
            @Override
            protected ILoadView getView() {
                return isViewAttached() ? BookDetailActivity.this : null;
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

    /**
     * Fetches and renders the detail; called on each refresh and after every successful toggle so
     * counts and selected states come from the server.
     */
    private void getDetail() {
        new BookDetailReq(contentId).enqueue(new MyCallback<BookDetailPoJo>() {
            @Override
            public void onSuccess(BookDetailPoJo resp, String message) {
                if (!isViewAttached()) {
                    return;
                }
                // Stored before the null check, so a null response also clears the old detail and
                // later clicks return early.
                bookDetailPoJo = resp;
                hideLoading();
                if (resp != null) {
                    svContent.setVisibility(View.VISIBLE);
                    flComment.setVisibility(View.VISIBLE);
                    // Selected state drives the praise and like icons; the same flags choose add
                    // or delete in onViewClicked.
                    ivPraise.setSelected(resp.isLike());
                    ivLike.setSelected(resp.isFav());
                    tvPraise.setText(String.format("%s人点赞", resp.getLikeNum()));
                    tvLike.setText(String.format("%s人喜欢", resp.getFavNum()));
                    tvComment.setText(String.format("%s人评论", resp.getCommentNum()));
                    // Old tags are removed first, since every refetch inflates them again; without
                    // this they would pile up.
                    llType.removeAllViews();
                    // The category string is comma separated, one tag per part: "A,B" gives two
                    // tag views named A and B.
                    String[] categoryNames = bookDetailPoJo.getCategoryName().split(",");
                    if (categoryNames.length > 0) {
                        for (String name : categoryNames) {
                            View view = LayoutInflater.from(BookDetailActivity.this).inflate(R.layout.item_book_type, llType, false);
                            llType.addView(view);
                            ((TextView) view.findViewById(R.id.tv_name)).setText(name);
                        }
                    }
                    ImageLoader.loadImage(BookDetailActivity.this, bookDetailPoJo.getThumb(), ivImg);
                    tvTitle.setText(bookDetailPoJo.getName());
                    tvAuthor.setText(String.format("作者: %s", bookDetailPoJo.getAuthor()));
                    // A bookStatus of 0 shows the ongoing label; any other value shows the
                    // finished label.
                    tvSerialize.setText(bookDetailPoJo.getBookStatus() == 0 ? "连载" : "完结");
                    // Falls back to the ic_avatar drawable for the user photo.
                    ImageLoader.loadImage(BookDetailActivity.this, bookDetailPoJo.getAvatar(), ivPhoto, R.drawable.ic_avatar);
                    tvName.setText(bookDetailPoJo.getNickName());
                    // Button state and label follow isUserBook, which the tv_add click also reads
                    // to pick delete or add.
                    tvAdd.setSelected(bookDetailPoJo.isUserBook());
                    if (bookDetailPoJo.isUserBook()) {
                        tvAdd.setText("取消书架");
                    } else {
                        tvAdd.setText("加入书架");
                    }
                    tvContent.setText(bookDetailPoJo.getDescription());
                } else {
                    // A null body hides both the content and the comment bar and shows a generic
                    // failure toast.
                    svContent.setVisibility(View.GONE);
                    flComment.setVisibility(View.GONE);
                    showToast("请求失败");
                }
            }

            // On error the previous detail is kept, so the page and click guards use whatever was
            // loaded before.
            @Override
            public void onError(int code, boolean isBizCode, String message) {
                if (!isViewAttached()) {
                    return;
                }
                hideLoading();
                showToast(message);
            }
        });
    }

    @Override
    protected View getEmptyView() {
        // Inflated without a parent; shown in place of the comment list.
        return LayoutInflater.from(this).inflate(R.layout.layout_empty_comment, null);
    }

    @OnClick({R.id.tv_share, R.id.tv_to_read, R.id.iv_give, R.id.tv_send, R.id.tv_add, R.id.ll_praise, R.id.ll_like})
    public void onViewClicked(View view) {
        // Apart from share and send, each case returns at once while the detail has not loaded
        // yet.
        switch (view.getId()) {
            case R.id.tv_share:
                share();
                break;
            case R.id.tv_to_read:
                if (bookDetailPoJo == null) {
                    return;
                }
                // Opens the file viewer with the detail's file path and the book name as its
                // title.
                FileActivity.runActivity(this, bookDetailPoJo.getFilePath(), bookDetailPoJo.getName());
                break;
            case R.id.iv_give:
                if (bookDetailPoJo == null) {
                    return;
                }
                // Reward dialog with numeric, decimal-capable input.
                final InputDialog inputDialog = new InputDialog(this, Utils.getScreenWidth(this, Constants.DIALOG_WEIGHT), 0);
                inputDialog.setTitle("提示");
                inputDialog.setTip("请输入要打赏的粒子数");
                inputDialog.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);
                inputDialog.setOkBtnListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only emptiness is checked here; the entered text is sent as a string
                        // exactly as typed.
                        if (TextUtils.isEmpty(inputDialog.getInputContent())) {
                            showToast("请输入要打赏的粒子数");
                            return;
                        }
                        // Sends the amount with the content id, type and the detail's user id.
                        new RewardAddReq(contentId, contentType, bookDetailPoJo.getUserId(), inputDialog.getInputContent()).enqueue(new MyCallback<Void>() {
                            @Override
                            public void onSuccess(Void result, String message) {
                                if (!isViewAttached()) {
                                    return;
                                }
                                hideLoading();
                                showToast("打赏成功");
                            }

                            @Override
                            public void onError(int code, boolean isBizCode, String message) {
                                if (!isViewAttached()) {
                                    return;
                                }
                                hideLoading();
                                showToast(message);
                            }
                        });
                        // The dialog closes right after the request is queued, without waiting for
                        // the result.
                        if (inputDialog.isShowing()) {
                            inputDialog.dismiss();
                        }
                    }
                });
                inputDialog.show();
                break;
            case R.id.tv_add:
                if (bookDetailPoJo == null) {
                    return;
                }
                // Toggles shelf membership using the detail's own id rather than contentId.
                if (bookDetailPoJo.isUserBook()) {
                    new BookDeleteReq(bookDetailPoJo.getId()).enqueue(new MyCallback<Void>() {


                        @Override
                        public void onSuccess(Void result, String message) {
                            if (!isViewAttached()) {
                                return;
                            }
                            hideLoading();
                            // Refetch so the button label and selected state change only after the
                            // server confirms.
                            getDetail();
                        }

                        @Override
                        public void onError(int code, boolean isBizCode, String message) {
                            if (!isViewAttached()) {
                                return;
                            }
                            hideLoading();
                            // A failed removal shows a fixed message, while a failed add shows the
                            // server's message.
                            showToast("取消书架失败");
                        }
                    });
                } else {
                    new BookAddReq(bookDetailPoJo.getId()).enqueue(new MyCallback<Void>() {

                        @Override
                        public void onSuccess(Void result, String message) {
                            if (!isViewAttached()) {
                                return;
                            }
                            hideLoading();
                            getDetail();
                        }

                        @Override
                        public void onError(int code, boolean isBizCode, String message) {
                            if (!isViewAttached()) {
                                return;
                            }
                            hideLoading();
                            showToast(message);
                        }
                    });
                }
                break;
            case R.id.ll_praise:
                if (bookDetailPoJo == null) {
                    return;
                }
                // Praise toggle chosen by isLike; only the add request also passes the detail's
                // user id.
                if (bookDetailPoJo.isLike()) {
                    new PraiseDeleteReq(contentId, contentType).enqueue(new MyCallback<Void>() {

                        @Override
                        public void onSuccess(Void result, String message) {
                            if (!isViewAttached()) {
                                return;
                            }
                            hideLoading();
                            getDetail();
                        }

                        @Override
                        public void onError(int code, boolean isBizCode, String message) {
                            if (!isViewAttached()) {
                                return;
                            }
                            hideLoading();
                            showToast(message);
                        }
                    });
                } else {
                    new PraiseAddReq(contentId, contentType, bookDetailPoJo.getUserId()).enqueue(new MyCallback<Void>() {

                        @Override
                        public void onSuccess(Void result, String message) {
                            if (!isViewAttached()) {
                                return;
                            }
                            hideLoading();
                            getDetail();
                        }

                        @Override
                        public void onError(int code, boolean isBizCode, String message) {
                            if (!isViewAttached()) {
                                return;
                            }
                            hideLoading();
                            showToast(message);
                        }
                    });
                }
                break;
            case R.id.ll_like:
                if (bookDetailPoJo == null) {
                    return;
                }
                // Like toggle chosen by isFav, the flag shown on ivLike and counted by getFavNum.
                if (bookDetailPoJo.isFav()) {
                    new LikeDeleteReq(contentId, contentType).enqueue(new MyCallback<Void>() {

                        @Override
                        public void onSuccess(Void result, String message) {
                            if (!isViewAttached()) {
                                return;
                            }
                            hideLoading();
                            getDetail();
                        }

                        @Override
                        public void onError(int code, boolean isBizCode, String message) {
                            if (!isViewAttached()) {
                                return;
                            }
                            hideLoading();
                            showToast(message);
                        }
                    });
                } else {
                    new LikeAddReq(contentId, contentType).enqueue(new MyCallback<Void>() {

                        @Override
                        public void onSuccess(Void result, String message) {
                            if (!isViewAttached()) {
                                return;
                            }
                            hideLoading();
                            getDetail();
                        }

                        @Override
                        public void onError(int code, boolean isBizCode, String message) {
                            if (!isViewAttached()) {
                                return;
                            }
                            hideLoading();
                            showToast(message);
                        }
                    });
                }
                break;
            case R.id.tv_send:
                // Trimmed first, so a comment of only spaces is rejected as empty.
                String comment = etComment.getText().toString().trim();
                if (TextUtils.isEmpty(comment)) {
                    showToast("评论内容不能为空");
                    return;
                }
                new CommentAddReq(contentId, contentType, comment).enqueue(new MyCallback<Void>() {

                    @Override
                    public void onSuccess(Void result, String message) {
                        if (!isViewAttached()) {
                            return;
                        }
                        etComment.setText("");
                        hideLoading();
                        // Reloading from pageStart() replaces the comment list and, through
                        // loadData, also shows loading and refetches the detail so the comment
                        // count updates.
                        loadData("default", pageStart());
                    }

                    @Override
                    public void onError(int code, boolean isBizCode, String message) {
                        if (!isViewAttached()) {
                            return;
                        }
                        hideLoading();
                        showToast(message);
                    }
                });
                break;
        }
    }

    /**
     * Needs the detail for the share content; without it only a toast is shown.
     */
    private void share() {
        if (bookDetailPoJo == null) {
            showToast("无分享内容");
            return;
        }
        // Full-width dialog offering two actions, report and share.
        final HandleDialog handleDialog = new HandleDialog(getMyActivity(), Utils.getScreenWidth(getMyActivity(), 1), 0);
        handleDialog.setShieldListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (handleDialog.isShowing()) {
                    handleDialog.dismiss();
                }
                // The report action opens the feedback screen with this content's id and type.
                ProblemBackActivity.runActivity(getMyActivity(), contentId, contentType);
            }
        });
        handleDialog.setShareListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (handleDialog.isShowing()) {
                    handleDialog.dismiss();
                }
                // Sized to the display height minus the status bar.
                final ShareDialog shareDialog = new ShareDialog(getMyActivity(), 0, ScreenUtil.getDisplayHeight() - ScreenUtil.getStatusBarHeight(getMyActivity()));
                ShareEntity shareEntity = new ShareEntity();
                // The share content is built from the detail held at the moment of the click.
                shareEntity.setTitle(bookDetailPoJo.getName());
                shareEntity.setText(bookDetailPoJo.getDescription());
                shareEntity.setUrl(bookDetailPoJo.getShareH5Url());
                shareEntity.setImage(bookDetailPoJo.getThumb());
                shareDialog.setShareEntity(shareEntity);
                shareDialog.setShareCallback(new ShareDialog.ShareCallback() {
                    @Override
                    public void onSuccess() {
                        if (shareDialog != null && shareDialog.isShowing()) {
                            shareDialog.dismiss();
                        }
                        // The share is reported to the server only after a successful share; its
                        // result is ignored.
                        new ShareReq().enqueue(new MyCallback<Void>() {
                            @Override
                            public void onSuccess(Void result, String message) {
                            }

                            @Override
                            public void onError(int code, boolean isBizCode, String message) {
                            }
                        });
                    }

                    @Override
                    public void onFail() {
                        if (shareDialog != null && shareDialog.isShowing()) {
                            shareDialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel() {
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
