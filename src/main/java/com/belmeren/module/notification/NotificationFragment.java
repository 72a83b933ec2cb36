/*
 * Shows one paged, refreshable list of notification messages, either official notices or the
 * user's own, chosen by a type string. newInstance stores the type in the arguments, and onAttach
 * copies it into mType. loadData turns mType into the request's category number and hands results
 * back through a ListCallback that reports to this fragment. NotificationAdapter draws the rows in
 * a vertical list.
 */
package com.belmeren.module.notification;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StringDef;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belmeren.R;
import com.belmeren.pub.adapter.NotificationAdapter;
import com.belmeren.pub.http.impl.MessageListReq;
import com.belmeren.pub.pojo.NotificationPoJo;
import com.cynetix.core.base.callback.ListCallback;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.ui.BaseLoadRefreshFragment;
import com.cynetix.core.base.view.ILoadView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 通知
 */
public class NotificationFragment extends BaseLoadRefreshFragment<BasePresenter, MultiItemEntity> implements ILoadView<MultiItemEntity> {

    /**
     * These are the only two values the Type annotation admits, and they are stored as-is in the
     * arguments under the key type.
     */
    public static final String TYPE_OFFICIAL = "TYPE_OFFICIAL";
    public static final String TYPE_MINE = "TYPE_MINE";

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({TYPE_OFFICIAL, TYPE_MINE})
    public @interface Type {

    }

    /**
     * Passing the type through the arguments rather than a field lets it survive the system
     * recreating the fragment.
     */
    public static NotificationFragment newInstance(@Type String type) {
        NotificationFragment fragment = new NotificationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private
    @Type
    String mType;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Bundle bundle = getArguments();
        // With no arguments mType stays null, which loadData treats the same as TYPE_MINE.
        if (bundle != null) {
            mType = bundle.getString("type");
        }
    }

    @Override
    public void initView() {
        mCommonRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mCommonRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    @Override
    protected void loadData(final String action, final int page) {
        // The category sent is 0 for TYPE_OFFICIAL and 1 for anything else; TYPE_MINE or a null
        // type both give 1. page and pageSize() come from the base class's paging.
        new MessageListReq(TYPE_OFFICIAL.equals(mType) ? 0 : 1, page, pageSize()).enqueue(new ListCallback<List<NotificationPoJo>>() {
            @Override
            protected ILoadView getView() {
                // Hands back this fragment only while its view is attached, and null otherwise.
                return isViewAttached() ? NotificationFragment.this : null;
            }

            @Override
            protected String getAction() {
                // Echoes the action and page this request was made with, captured as final
                // parameters of loadData.
                return action;
            }

            @Override
            protected int getReturnPage() {
                return page;
            }

            @Override
            protected List<?> getList(List<NotificationPoJo> datas) {
                return datas;
            }
        });
    }

    @Override
    protected BaseQuickAdapter<MultiItemEntity, ?> getAdapter() {
        // Created with a null data list and the host activity as its context.
        return new NotificationAdapter(null, getActivity());
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_refresh_list;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected boolean isLazy() {
        return true;
    }

}
