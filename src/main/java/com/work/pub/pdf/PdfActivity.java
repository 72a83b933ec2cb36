/*
 * Shows a PDF fetched from a URL passed in the starting intent, one rendered page image per list
 * row. initView asks for external-storage write permission, and only when it is granted does
 * downLoadFile fetch the file through OkGo. On success, showPdf opens the file read-only into a
 * PdfRenderer and installs an adapter that renders each page as it is bound. mRenderer and
 * mDescriptor are shared by showPdf, the adapter and closeRenderer, which releases them in
 * onDestroy.
 */
package com.work.pub.pdf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.belmeren.R;
import com.luck.picture.lib.permissions.RxPermissions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.ui.BaseActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;

public class PdfActivity extends BaseActivity {
    private String url;

    @BindView(R.id.view_pdf)
    ZoomRecyclerView viewPdf;
    private PdfRenderer mRenderer;
    private ParcelFileDescriptor mDescriptor;

    /**
     * The URL travels as the "url" extra, which preInitView reads back.
     */
    public static void runActivity(Context context, String url) {
        Intent intent = new Intent(context, PdfActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void preInitView(Bundle savedInstanceState) {
        // url stays null when the intent carries no extras.
        if (getIntent() != null && getIntent().getExtras() != null) {
            url = getIntent().getStringExtra("url");
        }
        super.preInitView(savedInstanceState);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setToolBarTitle("阅读");
        viewPdf.setEnableScale(true);
        viewPdf.setLayoutManager(new LinearLayoutManager(this));
        RxPermissions rxPermissions = new RxPermissions(this);
        // The observer receives one Boolean for the single permission. The download starts only on
        // true; on false a toast asks the user to enable storage permission.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean granted) {
                if (granted) {
                    downLoadFile(url);
                } else {
                    showToast("请打开外置存储卡权限");
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The response is written to a file named "read.pdf", and the request is tagged with this
     * activity. The loading indicator is shown in onStart and hidden on both success and error.
     */
    private void downLoadFile(String url) {
        OkGo.<File>get(url).tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new FileCallback("read.pdf") {
                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        // Failures while opening or rendering the file are caught here, so the
                        // user sees an error toast instead of a crash. hideLoading sits after the
                        // try so it runs either way.
                        try {
                            showPdf(response.body());
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("加载出错");
                        }
                        hideLoading();
                    }

                    @Override
                    public void onError(Response<File> response) {
                        showToast("加载出错");
                        hideLoading();
                    }


                    @Override
                    public void downloadProgress(Progress progress) {
                        System.out.println(progress);
                    }
                });
    }

    private void showPdf(File file) throws Exception {
        mDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        if (mDescriptor != null) {
            mRenderer = new PdfRenderer(mDescriptor);
        }
        // A new adapter replaces any earlier one each time a file is shown. Item count comes from
        // the renderer, and it falls back to 0 while the renderer is null.
        viewPdf.setAdapter(new RecyclerView.Adapter<PageViewHolder>() {
            @NonNull
            @Override
            public PageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
                View view = LayoutInflater.from(PdfActivity.this).inflate(R.layout.item_page, null);
                return new PageViewHolder(view);
            }

            @Override
            public void onBindViewHolder(@NonNull PageViewHolder holder, int position) {
                // PdfRenderer allows only one page open at a time, so each page is closed right
                // after rendering, before the next bind can open another. Every page is drawn into
                // a newly allocated bitmap of the same fixed size, 1080 by 1760, and with no
                // transform the page is scaled to fill it.
                PdfRenderer.Page page = mRenderer.openPage(position);// 打开页面
                Bitmap bitmap = Bitmap.createBitmap(1080, 1760, Bitmap.Config.ARGB_8888);

                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                holder.getPageView().setImageBitmap(bitmap);
                // 关闭页面
                page.close();
            }

            @Override
            public int getItemCount() {
                return mRenderer == null ? 0 : mRenderer.getPageCount();// 总页数
            }
        });
    }

    /**
     * The renderer is closed before the descriptor it was built from.
     */
    private void closeRenderer() throws Exception {
        // 关闭 PdfRenderer
        if (mRenderer != null) {
            mRenderer.close();
        }
        mDescriptor.close();
    }


    /**
     * Holds the row's ImageView, looked up once when the row is created, so each bind only sets a
     * new bitmap.
     */
    private static class PageViewHolder extends RecyclerView.ViewHolder {
        private ImageView pageView;

        public PageViewHolder(@NonNull View itemView) {
            super(itemView);
            pageView = itemView.findViewById(R.id.page_view);
        }

        public ImageView getPageView() {
            return pageView;
        }
    }

    @Override
    protected void onDestroy() {
        // Errors from closing are caught so super.onDestroy always runs.
        try {
            closeRenderer();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pdf;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

}
