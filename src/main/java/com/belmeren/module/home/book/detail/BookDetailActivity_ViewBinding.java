/*
 * Wires the book detail screen's views into the activity's fields and routes seven tappable views
 * to one click handler, then tears that wiring down. The one-argument constructor searches the
 * activity's decor view, while the two-argument one accepts any root view. For each clickable view
 * it also keeps the raw view in a private field, so unbind can detach the listener after the
 * activity's fields are nulled. unbind may run once per binding; a second call throws.
 */
package com.belmeren.module.home.book.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmeren.R;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Looks up each view of BookDetailActivity by id and stores it in the activity's fields; the clickable ones
 * send their clicks to onViewClicked. unbind undoes all of this.
 */
public class BookDetailActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; that null is how a second unbind is detected.
     */
    private BookDetailActivity target;

    /**
     * Private copies of the clickable views, used only by unbind to remove their listeners;
     * viewTvSend has no matching field in the activity at all.
     */
    private View viewTvShare;
    private View viewTvToRead;
    private View viewIvGive;
    private View viewTvSend;
    private View viewTvAdd;
    private View viewLlPraise;
    private View viewLlLike;

    @UiThread
    public BookDetailActivity_ViewBinding(BookDetailActivity target) {
        // Uses the whole window's decor view as the root, so this must run after the layout is set
        // or every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BookDetailActivity_ViewBinding(final BookDetailActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing from source or the view is not of the given class; the
        // quoted text names the field in that error message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
        target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
        target.tvSerialize = Utils.findRequiredViewAsType(source, R.id.tv_serialize, "field 'tvSerialize'", TextView.class);
        target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        // For clickable views the lookup and the cast are separate steps, so the same view object
        // can go both into the field and into viewTvAdd for the listener.
        view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
        target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
        viewTvAdd = view;
        // The debouncing listener drops a click that arrives right after one was just handled, so
        // a quick double tap calls onViewClicked once. All seven listeners call the same method
        // with the tapped view, so the activity must branch on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvPraise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'tvPraise'", TextView.class);
        target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
        target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
        viewTvShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_to_read, "field 'tvToRead' and method 'onViewClicked'");
        target.tvToRead = Utils.castView(view, R.id.tv_to_read, "field 'tvToRead'", TextView.class);
        viewTvToRead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'llType'", LinearLayout.class);
        // Only looked up here; nothing in this class sets up the scroll view, the comment box or
        // the counters.
        target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", NestedScrollView.class);
        target.flComment = Utils.findRequiredViewAsType(source, R.id.fl_comment, "field 'flComment'", FrameLayout.class);
        target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ll_praise, "field 'llPraise' and method 'onViewClicked'");
        target.llPraise = Utils.castView(view, R.id.ll_praise, "field 'llPraise'", LinearLayout.class);
        viewLlPraise = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivPraise = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'ivPraise'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_like, "field 'llLike' and method 'onViewClicked'");
        target.llLike = Utils.castView(view, R.id.ll_like, "field 'llLike'", LinearLayout.class);
        viewLlLike = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
        target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
        target.ivComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'ivComment'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_give, "field 'ivGive' and method 'onViewClicked'");
        target.ivGive = Utils.castView(view, R.id.iv_give, "field 'ivGive'", ImageView.class);
        viewIvGive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_send is bound only for its click, with no activity field, which is why the error text
        // names only the method.
        view = Utils.findRequiredView(source, R.id.tv_send, "method 'onViewClicked'");
        viewTvSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        BookDetailActivity target = this.target;
        // A second unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops every view reference the activity held, so its fields are null after unbinding.
        target.tvTitle = null;
        target.ivImg = null;
        target.tvAuthor = null;
        target.tvSerialize = null;
        target.ivPhoto = null;
        target.tvName = null;
        target.tvAdd = null;
        target.tvContent = null;
        target.tvPraise = null;
        target.tvLike = null;
        target.tvComment = null;
        target.tvShare = null;
        target.tvToRead = null;
        target.llType = null;
        target.svContent = null;
        target.flComment = null;
        target.etComment = null;
        target.llPraise = null;
        target.ivPraise = null;
        target.llLike = null;
        target.ivLike = null;
        target.llComment = null;
        target.ivComment = null;
        target.ivGive = null;

        // Listeners are removed through the private copies because the activity fields were
        // already nulled above; tv_send can only be reached this way.
        viewTvShare.setOnClickListener(null);
        viewTvShare = null;
        viewTvToRead.setOnClickListener(null);
        viewTvToRead = null;
        viewIvGive.setOnClickListener(null);
        viewIvGive = null;
        viewTvSend.setOnClickListener(null);
        viewTvSend = null;
        viewTvAdd.setOnClickListener(null);
        viewTvAdd = null;
        viewLlPraise.setOnClickListener(null);
        viewLlPraise = null;
        viewLlLike.setOnClickListener(null);
        viewLlLike = null;
    }
}
