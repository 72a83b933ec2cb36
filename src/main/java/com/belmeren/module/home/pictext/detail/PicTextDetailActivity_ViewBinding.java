/*
 * Wires the picture-and-text detail screen's views into the activity and sends taps on tv_focus,
 * ll_praise, ll_like, iv_give and tv_send to the activity's onViewClicked. Each clickable view is
 * also kept in a private field, because unbind nulls the activity's fields first and still needs
 * the views to clear their listeners. Construct once after the layout is in place, and call unbind
 * at most once.
 */
package com.belmeren.module.home.pictext.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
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
 * Looks up each view of PicTextDetailActivity by id and stores it in the activity's fields; the clickable ones
 * send their clicks to onViewClicked. unbind undoes all of this.
 */
public class PicTextDetailActivity_ViewBinding implements Unbinder {
    /**
     * Doubles as the bound/cleared flag: unbind sets it to null and refuses to run when it already
     * is.
     */
    private PicTextDetailActivity target;

    /**
     * Kept only for unbind; tv_send has no field in the activity, so this is the sole reference to
     * it.
     */
    private View viewTvSend;
    private View viewIvGive;
    private View viewLlLike;
    private View viewLlPraise;
    private View viewTvFocus;

    @UiThread
    public PicTextDetailActivity_ViewBinding(PicTextDetailActivity target) {
        // Looks views up from the decor view, so the activity's content view must already be set
        // or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PicTextDetailActivity_ViewBinding(final PicTextDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails immediately with the quoted field name if the id is absent or
        // the view has another class.
        target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        // The recycler view is only found here; its layout manager and adapter are not set in this
        // class.
        target.picRecyclerView = Utils.findRequiredViewAsType(source, R.id.pic_recycler_view, "field 'picRecyclerView'", RecyclerView.class);
        // Looked up once, then cast for the field, so the same view can also be stored in
        // viewTvFocus and given a listener.
        view = Utils.findRequiredView(source, R.id.tv_focus, "field 'tvFocus' and method 'onViewClicked'");
        target.tvFocus = Utils.castView(view, R.id.tv_focus, "field 'tvFocus'", TextView.class);
        viewTvFocus = view;
        // The debouncing listener ignores a tap that follows one just handled. Every listener here
        // passes the tapped view to the same onViewClicked, which must tell them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvDetailName = Utils.findRequiredViewAsType(source, R.id.tv_detail_name, "field 'tvDetailName'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.ivPraise = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'ivPraise'", ImageView.class);
        target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
        target.tvPraise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'tvPraise'", TextView.class);
        target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_praise, "field 'llPraise' and method 'onViewClicked'");
        target.llPraise = Utils.castView(view, R.id.ll_praise, "field 'llPraise'", LinearLayout.class);
        viewLlPraise = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_like, "field 'llLike' and method 'onViewClicked'");
        target.llLike = Utils.castView(view, R.id.ll_like, "field 'llLike'", LinearLayout.class);
        viewLlLike = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_give, "field 'ivGive' and method 'onViewClicked'");
        target.ivGive = Utils.castView(view, R.id.iv_give, "field 'ivGive'", ImageView.class);
        viewIvGive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
        target.flComment = Utils.findRequiredViewAsType(source, R.id.fl_comment, "field 'flComment'", FrameLayout.class);
        target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", NestedScrollView.class);
        target.ivComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'ivComment'", ImageView.class);
        // flTop is bound for the activity's own use and takes no click here.
        target.flTop = Utils.findRequiredViewAsType(source, R.id.fl_top, "field 'flTop'", FrameLayout.class);
        // Click-only binding: the error text mentions just the method because the activity has no
        // field for tv_send.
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
        PicTextDetailActivity target = this.target;
        // Calling unbind twice throws rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this block none of the activity's bound fields points at a view.
        target.ivPhoto = null;
        target.tvName = null;
        target.tvTime = null;
        target.picRecyclerView = null;
        target.tvFocus = null;
        target.tvDetailName = null;
        target.tvContent = null;
        target.ivPraise = null;
        target.ivLike = null;
        target.tvPraise = null;
        target.tvLike = null;
        target.tvComment = null;
        target.llPraise = null;
        target.llComment = null;
        target.llLike = null;
        target.ivGive = null;
        target.etComment = null;
        target.flComment = null;
        target.svContent = null;
        target.ivComment = null;
        target.flTop = null;

        // Listeners are cleared through the private references, since the matching activity fields
        // are already null.
        viewTvSend.setOnClickListener(null);
        viewTvSend = null;
        viewIvGive.setOnClickListener(null);
        viewIvGive = null;
        viewLlLike.setOnClickListener(null);
        viewLlLike = null;
        viewLlPraise.setOnClickListener(null);
        viewLlPraise = null;
        viewTvFocus.setOnClickListener(null);
        viewTvFocus = null;
    }
}
