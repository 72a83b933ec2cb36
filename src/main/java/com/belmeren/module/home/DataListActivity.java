/*
 * Shows one paged, pull-to-refresh list of content items for a single category, with the kind of
 * content fixed by the int type passed in the launch intent. loadData uses that type to pick one
 * of three list requests and hands the results back to the base class through a ListCallback.
 * handleList then stamps each returned DataPoJo with item type 0, 1 or 2, and the item click
 * listener reads that stamp to choose which detail screen to open. Only items stamped 1 react to
 * the download child view, which asks for an email address and submits a PptDwonloadReq.
 */
package com.belmeren.module.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belmeren.R;
import com.belmeren.module.home.book.detail.BookDetailActivity;
import com.belmeren.module.home.courseware.detail.CourseWareDetailActivity;
import com.belmeren.module.home.pictext.detail.PicTextDetailActivity;
import com.belmeren.pub.adapter.DataAdapter;
import com.belmeren.pub.constant.Constants;
import com.belmeren.pub.http.impl.BookListReq;
import com.belmeren.pub.http.impl.PicTextListReq;
import com.belmeren.pub.http.impl.PptDwonloadReq;
import com.belmeren.pub.http.impl.PptListReq;
import com.belmeren.pub.pojo.DataPoJo;
import com.calvitia.mobile.lib.network.http.callback.MyCallback;
import com.cynetix.baselib.util.Utils;
import com.cynetix.core.base.callback.ListCallback;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.ui.BaseLoadRefreshActivity;
import com.cynetix.core.base.view.ILoadView;
import com.work.pub.widget.InputDialog;

import java.util.List;

public class DataListActivity extends BaseLoadRefreshActivity<BasePresenter, MultiItemEntity> implements ILoadView<MultiItemEntity> {

    /**
     * Category filter passed to whichever list request loadData sends; stays null if the intent
     * carried no extras.
     */
    private String categoryId;

    /**
     * Used as the toolbar title in initView; stays null if the intent carried no extras.
     */
    private String categoryName;

    /**
     * 1 图文列表,2 微课信息列表，3 电子书信息列表
     */
    private int type;

    /**
     * Puts categoryId, categoryName and type into the intent under the same keys preInitView reads
     * back, so those key strings must stay in step.
     */
    public static void runActivity(Context context, String categoryId, String categoryName, int type) {
        Intent intent = new Intent(context, DataListActivity.class);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // Activity, such as an application or service context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("categoryName", categoryName);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void preInitView(Bundle savedInstanceState) {
        // The fields are filled before the base preInitView runs. With no extras at all, type
        // keeps the field default 0 and both strings stay null. getIntExtra falls back to
        // TYPE_CONTENT_PIC_TEXT only when extras exist but lack "type".
        if (getIntent() != null && getIntent().getExtras() != null) {
            categoryId = getIntent().getStringExtra("categoryId");
            categoryName = getIntent().getStringExtra("categoryName");
            type = getIntent().getIntExtra("type", Constants.TYPE_CONTENT_PIC_TEXT);
        }
        super.preInitView(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_header_refresh_list1;
    }

    @Override
    protected BasePresenter getPresenter() {
        // No presenter is used: loadData and the download dialog send their requests straight from
        // this activity.
        return null;
    }

    @Override
    protected BaseQuickAdapter<MultiItemEntity, ?> getAdapter() {
        // Starts with no data; rows arrive later through handleList.
        return new DataAdapter(null, DataListActivity.this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setToolBarTitle(categoryName);

        mCommonRecyclerView.setLayoutManager(new LinearLayoutManager(DataListActivity.this));
        mCommonRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Routing relies on the item type that handleList stamped: 0 opens the
                // picture-text detail, 1 the courseware detail, and any other value the book
                // detail. Each branch casts to DataPoJo, so the list must hold only DataPoJo
                // items.
                if (mAdapter.getData().get(position).getItemType() == 0) {
                    DataPoJo dataPoJo = (DataPoJo) mAdapter.getData().get(position);
                    PicTextDetailActivity.runActivity(DataListActivity.this, dataPoJo.getId(), Constants.TYPE_CONTENT_PIC_TEXT);
                } else if (mAdapter.getData().get(position).getItemType() == 1) {
                    DataPoJo dataPoJo = (DataPoJo) mAdapter.getData().get(position);
                    CourseWareDetailActivity.runActivity(DataListActivity.this, dataPoJo.getId(), Constants.TYPE_CONTENT_PPT);
                } else {
                    DataPoJo dataPoJo = (DataPoJo) mAdapter.getData().get(position);
                    BookDetailActivity.runActivity(DataListActivity.this, dataPoJo.getId(), Constants.TYPE_CONTENT_BOOK);
                }
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Only the download view of an item stamped 1 opens the email dialog; taps on that
                // view in other items do nothing.
                if (view.getId() == R.id.ll_download) {
                    if (mAdapter.getData().get(position).getItemType() == 1) {
                        final DataPoJo dataPoJo = (DataPoJo) mAdapter.getData().get(position);

                        // 微课下载
                        final InputDialog inputDialog = new InputDialog(DataListActivity.this, Utils.getScreenWidth(DataListActivity.this, Constants.DIALOG_WEIGHT), 0);

                        inputDialog.setTitle("提示");
                        inputDialog.setTip("请输入您的邮箱");

                        inputDialog.setOkBtnListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // An empty input only shows a toast and returns, so the dialog
                                // stays open for another try.
                                if (TextUtils.isEmpty(inputDialog.getInputContent())) {
                                    showToast("邮箱不能为空");
                                    return;
                                }

                                // Sends the item id, the PPT content type and the typed email. The
                                // dialog is dismissed right after enqueueing, without waiting for
                                // the reply.
                                new PptDwonloadReq(dataPoJo.getId(), Constants.TYPE_CONTENT_PPT, inputDialog.getInputContent()).enqueue(new MyCallback<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid, String msg) {
                                        // The reply can arrive after the screen is gone, so both
                                        // callbacks check that the view is still attached before
                                        // hiding the loading view or showing a toast.
                                        if (!isViewAttached()) {
                                            return;
                                        }
                                        hideLoading();
                                        showToast("提交成功");
                                    }

                                    @Override
                                    public void onError(int code, boolean isBizCode, String msg) {
                                        if (!isViewAttached()) {
                                            return;
                                        }
                                        hideLoading();
                                        showToast(msg);
                                    }
                                });

                                // The isShowing check stops dismiss from running on a dialog that
                                // is no longer shown.
                                if (inputDialog.isShowing()) {
                                    inputDialog.dismiss();
                                }
                            }
                        });

                        inputDialog.show();
                    }
                }
            }
        });
    }

    @Override
    protected void loadData(final String action, final int page) {

        // Sends exactly one list request for the current type and page. If type matches none of
        // the three cases, for example the default 0 left when there were no extras, no request is
        // sent.
        switch (type) {
            case Constants.TYPE_CONTENT_PIC_TEXT:
                PicTextListReq picTextListReq = new PicTextListReq("", page, pageSize());
                picTextListReq.setCategoryId(categoryId);
                picTextListReq.enqueue(new ListCallback<List<DataPoJo>>() {
                    @Override
                    protected ILoadView getView() {
                        // Returning null once the view is detached gives the callback no view to
                        // deliver results to after the activity has gone.
                        return isViewAttached() ? DataListActivity.this : null;
                    }

                    @Override
                    protected String getAction() {
                        // The action and page from this call are handed back unchanged, so each
                        // result stays tied to the request that fetched it.
                        return action;
                    }

                    @Override
                    protected int getReturnPage() {
                        return page;
                    }

                    @Override
                    protected List<?> getList(List<DataPoJo> list) {
                        return list;
                    }
                });
                break;
            case Constants.TYPE_CONTENT_PPT:
                new PptListReq(categoryId, -1, "", page, pageSize()).enqueue(new ListCallback<List<DataPoJo>>() {
                    @Override
                    protected ILoadView getView() {
                        return isViewAttached() ? DataListActivity.this : null;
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
                    protected List<?> getList(List<DataPoJo> list) {
                        return list;
                    }
                });
                break;
            case Constants.TYPE_CONTENT_BOOK:
                new BookListReq(page, pageSize(), categoryId, -1, "").enqueue(new ListCallback<List<DataPoJo>>() {
                    @Override
                    protected ILoadView getView() {
                        return isViewAttached() ? DataListActivity.this : null;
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
                    protected List<?> getList(List<DataPoJo> list) {
                        return list;
                    }
                });
                break;
        }
    }


    @Override
    protected void handleList(boolean isRefresh, List<MultiItemEntity> list) {
        // A null list skips tagging and still goes to the base class.
        if (list != null) {
            for (MultiItemEntity pojo : list) {
                DataPoJo dataPoJo = (DataPoJo) pojo;
                // Every element is cast to DataPoJo and given item type 0 for picture-text, 1 for
                // PPT or 2 for book, the values the click listeners test. For example, with type
                // TYPE_CONTENT_PPT every row becomes 1, so tapping a row opens
                // CourseWareDetailActivity. A type matching none of the cases leaves the items'
                // existing item type unchanged.
                switch (type) {
                    case Constants.TYPE_CONTENT_PIC_TEXT:
                        dataPoJo.setItemType(0);
                        break;
                    case Constants.TYPE_CONTENT_PPT:
                        dataPoJo.setItemType(1);
                        break;
                    case Constants.TYPE_CONTENT_BOOK:
                        dataPoJo.setItemType(2);
                        break;
                }
            }
        }

        // Tagging happens before the base class receives the list, so rows already carry their
        // item type when they reach the adapter.
        super.handleList(isRefresh, list);
    }
}
