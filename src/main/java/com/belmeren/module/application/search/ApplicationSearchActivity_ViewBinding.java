/*
 * Connects ApplicationSearchActivity's view fields and click handler to its layout. The
 * constructor looks up each view by id, casts it to the field's type, assigns it, and sends clicks
 * on the back, search and trash views to onViewClicked through debouncing listeners. unbind
 * reverses this by nulling the activity's fields and detaching those three listeners, and it may
 * run only once per binding.
 */
package com.belmeren.module.application.search;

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

public class ApplicationSearchActivity_ViewBinding implements Unbinder {
    private ApplicationSearchActivity target;

    /**
     * The clickable views are kept so unbind can remove their listeners after the activity's
     * fields are cleared.
     */
    private View ivBackView;
    private View tvSearchView;
    private View ivTrashView;

    @UiThread
    public ApplicationSearchActivity_ViewBinding(ApplicationSearchActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ApplicationSearchActivity_ViewBinding(final ApplicationSearchActivity target, View source) {
        this.target = target;

        View view;
        // A missing id makes the lookup throw with this description, which names both the field
        // and the click method.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // The debouncing listener ignores rapid repeat clicks before forwarding the view to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Views without click handling are looked up and cast in one step.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        target.layoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layoutSearch'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
        target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
        tvSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.flHistoryTop = Utils.findRequiredViewAsType(source, R.id.fl_history_top, "field 'flHistoryTop'", FrameLayout.class);
        target.layoutTab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'layoutTab'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", SuperViewPager.class);
        view = Utils.findRequiredView(source, R.id.iv_trash, "field 'ivTrash' and method 'onViewClicked'");
        target.ivTrash = Utils.castView(view, R.id.iv_trash, "field 'ivTrash'", ImageView.class);
        ivTrashView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tflOldSearch = Utils.findRequiredViewAsType(source, R.id.tfl_old_search, "field 'tflOldSearch'", TagFlowLayout.class);
        target.llSearchHistory = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'llSearchHistory'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ApplicationSearchActivity target = this.target;
        // A second unbind fails here because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so a repeated call hits the check above.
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

        // Removing the listeners keeps the views from holding a reference to the activity after
        // unbinding.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvSearchView.setOnClickListener(null);
        tvSearchView = null;
        ivTrashView.setOnClickListener(null);
        ivTrashView = null;
    }
}
