/*
 * Shows one paged, refreshable list of praise records, and the type extra picks which of two
 * sources it loads. runActivity puts the type into the Intent; preInitView reads it before the
 * base setup runs. initView then picks the toolbar title from it, and loadData picks the request.
 * Each response item is given an item type, 0 or 1, that matches its source, so that
 * MyPraiseAdapter can tell the two kinds of record apart. No presenter is used; requests are sent
 * straight from loadData.
 */
package com.belmeren.module.mine.myPraise;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belmeren.R;
import com.belmeren.pub.adapter.MyPraiseAdapter;
import com.belmeren.pub.http.impl.ComputeListReq;
import com.belmeren.pub.http.impl.GrainListReq;
import com.belmeren.pub.pojo.MyPraisePoJo;
import com.cynetix.core.base.callback.ListCallback;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.ui.BaseLoadRefreshActivity;
import com.cynetix.core.base.view.ILoadView;

import java.util.List;

public class MyPraiseActivity extends BaseLoadRefreshActivity<BasePresenter, MultiItemEntity> {

    /**
     * 0 selects the GrainListReq source; any other value selects ComputeListReq. It stays 0 when
     * the Intent carries no "type" extra.
     */
    private int type;

    public static void runActivity(Context context, int type) {
        Intent intent = new Intent(context, MyPraiseActivity.class);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // Activity, such as an application or service context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("type", type);
        context.startActivity(intent);
    }


    @Override
    protected void preInitView(Bundle savedInstanceState) {
        // This is read before super.preInitView, so type already holds its value when initView and
        // loadData check it.
        type = getIntent().getIntExtra("type", 0);
        super.preInitView(savedInstanceState);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        if (type == 0) {
            setToolBarTitle("粒子数记录");
        } else {
            setToolBarTitle("魅力值记录");
        }
        // mAdapter comes from getAdapter, which starts it with no data; loadData fills it page by
        // page.
        mCommonRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mCommonRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void loadData(final String action, final int page) {
        if (type == 0) {
            // The page number and pageSize go to the request; the callback returns the same action
            // and page, so the result is tied to the call that asked for it.
            new GrainListReq(page, pageSize()).enqueue(new ListCallback<List<MyPraisePoJo>>() {
                @Override
                protected List<?> getList(List<MyPraisePoJo> data) {
                    // An empty or null list is passed through unchanged; only items that are
                    // present get item type 0.
                    if (data != null && data.size()>0) {
                        for (MyPraisePoJo po : data) {
                            po.setItemType(0);
                        }
                    }
                    return data;
                }

                @Override
                protected ILoadView getView() {
                    // Returns null once the view is detached, so a late response has no activity
                    // to update.
                    return isViewAttached() ? MyPraiseActivity.this : null;
                }

                @Override
                protected String getAction() {
                    return action;
                }

                @Override
                protected int getReturnPage() {
                    return page;
                }
            });
        } else {
            // Any type other than 0 ends up here, and its items get item type 1.
            new ComputeListReq(page, pageSize()).enqueue(new ListCallback<List<MyPraisePoJo>>() {
                @Override
                protected List<?> getList(List<MyPraisePoJo> data) {
                    if (data != null && data.size()>0) {
                        for (MyPraisePoJo po : data) {
                            po.setItemType(1);
                        }
                    }
                    return data;
                }

                @Override
                protected ILoadView getView() {
                    return isViewAttached() ? MyPraiseActivity.this : null;
                }

                @Override
                protected String getAction() {
                    return action;
                }

                @Override
                protected int getReturnPage() {
                    return page;
                }
            });
        }
    }

    @Override
    protected BaseQuickAdapter<MultiItemEntity, ?> getAdapter() {
        // Passes null as the initial data; rows arrive later through the load callbacks.
        return new MyPraiseAdapter(null, getMyActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_header_refresh_list2;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }


}
