package com.belmeren.module.home.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belmeren.R;
import com.belmeren.pub.adapter.CheckedAdapter;
import com.belmeren.pub.bean.CheckBean;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.ui.BaseActivity;
import com.work.pub.web.WebActivity;

public class PublishTypeActivity extends BaseActivity {
    private CheckedAdapter mAdapter;
    /**
     * Index of the preselected option; stays 0 when the activity is started without extras.
     */
    private int position;

    /**
     * The caller receives the choice in onActivityResult with request code 0, and position must be
     * a valid index from 0 to 6 because initView reads the list at that index.
     */
    public static void runActivity(Activity activity, int position) {
        Intent intent = new Intent(activity, PublishTypeActivity.class);
        intent.putExtra("position", position);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setToolBarTitle("发布方式及版式");
        if (getIntent() != null && getIntent().getExtras() != null) {
            position = getIntent().getIntExtra("position", 0);
        }
        // Rows are appended straight to getData() below, so the adapter is created with no data
        // and relies on holding a mutable list.
        mAdapter = new CheckedAdapter(null, this);
        mCommonRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mCommonRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(
                new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        if (mAdapter.getData().size() < position) {
                            return;
                        }
                        // Every row is unchecked first so that only the tapped row ends up
                        // checked.
                        for (MultiItemEntity item : mAdapter.getData()) {
                            CheckBean bean = (CheckBean) item;
                            bean.setChecked(false);
                        }
                        CheckBean bean = (CheckBean) mAdapter.getData().get(position);
                        bean.setChecked(true);
                        mAdapter.notifyDataSetChanged();

                        // The caller reads the result under the keys "position" (row index) and
                        // "name" (row title).
                        Intent intent = new Intent();
                        intent.putExtra("position", position);
                        intent.putExtra("name", bean.getTitle());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
        // The order of these adds fixes the index returned as "position"; for example, tapping the
        // third row returns 2 along with that row's title.
        mAdapter.getData().add(new CheckBean(R.drawable.ic_publish_type_1, "不声明", false));
        mAdapter.getData().add(new CheckBean(R.drawable.ic_publish_type_2, "署名", false));
        mAdapter.getData().add(new CheckBean(R.drawable.ic_publish_type_3, "署名-禁止演绎", false));
        mAdapter.getData().add(new CheckBean(R.drawable.ic_publish_type_4, "署名-非商业性使用", false));
        mAdapter.getData().add(new CheckBean(R.drawable.ic_publish_type_5, "署名-相同方式共享", false));
        mAdapter.getData().add(new CheckBean(R.drawable.ic_publish_type_6, "署名-非商业性使用-相同方式共享", false));
        mAdapter.getData().add(new CheckBean(R.drawable.ic_publish_type_7, "署名-非商业性使用-禁止演绎", false));
        // Preselection runs only after all seven rows exist, so any incoming index from 0 to 6
        // resolves to a row.
        CheckBean bean = (CheckBean) mAdapter.getData().get(position);
        bean.setChecked(true);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_type;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }


    /**
     * This handler is attached to tv_explain by the generated view binding.
     */
    @OnClick(R.id.tv_explain)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_explain:
                WebActivity.runActivity(this, "http://publisher.example/m/copyright.html","版权协议");
                break;
            default:
                break;
        }
    }
}
