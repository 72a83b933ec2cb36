/*
 * Binds CourseWareDetailActivity's view fields and its click handler to views found under a root
 * view, and undoes that binding in unbind(). The constructor looks up each id, stores the view on
 * the target and, for five clickable views, keeps the view locally and sets a listener that calls
 * target.onViewClicked. unbind() may run once per binding. It nulls the target reference, then the
 * target's view fields, then detaches and drops the five listeners. A missing or wrongly typed
 * view fails in the constructor rather than later.
 */
package com.belmeren.module.home.courseware.detail;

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
import com.work.pub.pdf.ZoomRecyclerView;

public class CourseWareDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind(); its null value marks the binding as released, which makes any
     * later unbind() throw.
     */
    private CourseWareDetailActivity target;

    /**
     * Click-bound views are kept separately so unbind() can detach their listeners after the
     * target's fields are nulled; tv_send has no target field and is reachable only through
     * viewTvSend.
     */
    private View viewIvGive;
    private View viewLlPraise;
    private View viewLlLike;
    private View viewLlDownload;
    private View viewTvSend;

    @UiThread
    public CourseWareDetailActivity_ViewBinding(CourseWareDetailActivity target) {
        // Uses the window's decor view as the search root, so every id is looked up across the
        // whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseWareDetailActivity_ViewBinding(final CourseWareDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted text names the member in that error message.
        target.viewPdf = Utils.findRequiredViewAsType(source, R.id.view_pdf, "field 'viewPdf'", ZoomRecyclerView.class);
        View view;
        // Clickable views are first found as a plain View, so the same instance can be cast into
        // the field, kept for unbind() and given its listener.
        view = Utils.findRequiredView(source, R.id.iv_give, "field 'ivGive' and method 'onViewClicked'");
        target.ivGive = Utils.castView(view, R.id.iv_give, "field 'ivGive'", ImageView.class);
        viewIvGive = view;
        // DebouncingOnClickListener ignores rapid repeat clicks; all five listeners route to the
        // same onViewClicked and pass the clicked view, so the handler can tell them apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivPraise = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'ivPraise'", ImageView.class);
        target.tvPraise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'tvPraise'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_praise, "field 'llPraise' and method 'onViewClicked'");
        target.llPraise = Utils.castView(view, R.id.ll_praise, "field 'llPraise'", LinearLayout.class);
        viewLlPraise = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'ivComment'", ImageView.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
        target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
        target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
        target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_like, "field 'llLike' and method 'onViewClicked'");
        target.llLike = Utils.castView(view, R.id.ll_like, "field 'llLike'", LinearLayout.class);
        viewLlLike = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_download, "field 'llDownload' and method 'onViewClicked'");
        target.llDownload = Utils.castView(view, R.id.ll_download, "field 'llDownload'", LinearLayout.class);
        viewLlDownload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.commonRecyclerView = Utils.findRequiredViewAsType(source, R.id.common_recycler_view, "field 'commonRecyclerView'", RecyclerView.class);
        target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", NestedScrollView.class);
        target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
        target.flComment = Utils.findRequiredViewAsType(source, R.id.fl_comment, "field 'flComment'", FrameLayout.class);
        // tv_send is bound for its click only, so no castView into a target field happens here.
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
        // Copying to a local and nulling the field first means a repeated call hits the
        // IllegalStateException instead of touching released views.
        CourseWareDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the activity no longer holds references to its bound views.
        target.viewPdf = null;
        target.ivGive = null;
        target.ivPraise = null;
        target.tvPraise = null;
        target.llPraise = null;
        target.ivComment = null;
        target.tvComment = null;
        target.llComment = null;
        target.ivLike = null;
        target.tvLike = null;
        target.llLike = null;
        target.llDownload = null;
        target.commonRecyclerView = null;
        target.svContent = null;
        target.etComment = null;
        target.flComment = null;

        // Listeners are removed as well because each anonymous listener captures the target
        // activity.
        viewIvGive.setOnClickListener(null);
        viewIvGive = null;
        viewLlPraise.setOnClickListener(null);
        viewLlPraise = null;
        viewLlLike.setOnClickListener(null);
        viewLlLike = null;
        viewLlDownload.setOnClickListener(null);
        viewLlDownload = null;
        viewTvSend.setOnClickListener(null);
        viewTvSend = null;
    }
}
