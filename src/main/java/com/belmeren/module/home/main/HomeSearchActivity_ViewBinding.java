/*
 * Binds HomeSearchActivity's view fields and its onViewClicked handler to views found under a root
 * view, and undoes that binding in unbind(). The constructor looks up each id and stores the view
 * on the target. For iv_back, tv_search and iv_trash it also keeps the view and sets a debouncing
 * listener that calls target.onViewClicked. unbind() may run once: it nulls the target reference,
 * then the target's fields, then removes the three listeners.
 */
package com.belmeren.module.home.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
import com.belmeren.pub.widget.SuperViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public class HomeSearchActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); null afterwards, which makes a second unbind()
     * fail.
     */
    private HomeSearchActivity target;

    /**
     * These views are kept so unbind() can remove their listeners, each of which captures the
     * target.
     */
    private View viewIvBack;
    private View viewTvSearch;
    private View viewIvTrash;

    @UiThread
    public HomeSearchActivity_ViewBinding(HomeSearchActivity target) {
        // Binds against the whole window by starting the lookups from the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeSearchActivity_ViewBinding(final HomeSearchActivity target, View source) {
        this.target = target;

        View view;
        // A missing id throws, and the quoted description names the field and the method that
        // needed it.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // Each listener forwards the clicked view so onViewClicked can switch on its id;
        // debouncing drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        target.layoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layoutSearch'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
        target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
        viewTvSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.flHistoryTop = Utils.findRequiredViewAsType(source, R.id.fl_history_top, "field 'flHistoryTop'", FrameLayout.class);
        target.layoutTab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'layoutTab'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", SuperViewPager.class);
        view = Utils.findRequiredView(source, R.id.iv_trash, "field 'ivTrash' and method 'onViewClicked'");
        target.ivTrash = Utils.castView(view, R.id.iv_trash, "field 'ivTrash'", ImageView.class);
        viewIvTrash = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tflOldSearch = Utils.findRequiredViewAsType(source, R.id.tfl_old_search, "field 'tflOldSearch'", TagFlowLayout.class);
        target.llSearchHistory = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'llSearchHistory'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        HomeSearchActivity target = this.target;
        // Fails fast on a second call instead of clearing bindings that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.etSearch = null;
        target.ivDelete = null;
        target.layoutSearch = null;
        target.tvSearch = null;
        target.flHistoryTop = null;
        target.layoutTab = null;
        target.viewPager = null;
        target.ivTrash = null;
        target.tflOldSearch = null;
        target.llSearchHistory = null;

        // Removing the listeners after nulling the fields breaks the reference from each view back
        // to the activity.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvSearch.setOnClickListener(null);
        viewTvSearch = null;
        viewIvTrash.setOnClickListener(null);
        viewIvTrash = null;
    }
}
