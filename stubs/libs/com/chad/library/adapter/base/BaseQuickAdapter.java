/*
 * Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (com.chad.library, not served by
 * any registry here), written from this project's callers: one layout per item, an optional header,
 * an empty view shown when there is no data, item and child clicks, and a load-more footer that
 * asks for the next page when it is bound.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public static final int HEADER_VIEW = 0x00000111;
    public static final int LOADING_VIEW = 0x00000222;
    public static final int EMPTY_VIEW = 0x00000555;

    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;

    private LinearLayout mHeaderLayout;
    private FrameLayout mEmptyLayout;
    private LoadMoreView mLoadMoreView;
    private RequestLoadMoreListener mRequestLoadMoreListener;
    private boolean mLoading;
    private RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    /**
     * The empty view here is shown together with the header. In the library, an empty list shows
     * only the empty view unless setHeaderAndEmpty(true) was called.
     */
    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        if (layoutResId != 0) {
            this.mLayoutResId = layoutResId;
        }
    }

    public BaseQuickAdapter(@Nullable List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    @NonNull
    public List<T> getData() {
        return mData;
    }

    @Nullable
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(@Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        if (mLoadMoreView != null) {
            mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        }
        mLoading = false;
        notifyDataSetChanged();
    }

    /**
     * Both addData overloads refresh the whole list with notifyDataSetChanged(). The library
     * notifies only the inserted range, so RecyclerView item animations do not run here.
     */
    public void addData(@NonNull T data) {
        mData.add(data);
        notifyDataSetChanged();
    }

    public void addData(@NonNull Collection<? extends T> newData) {
        mData.addAll(newData);
        notifyDataSetChanged();
    }

    /**
     * An index out of range is ignored here. The library calls mData.remove() directly, which
     * throws IndexOutOfBoundsException.
     */
    public void remove(int position) {
        if (position < 0 || position >= mData.size()) {
            return;
        }
        mData.remove(position);
        notifyDataSetChanged();
    }

    public int getHeaderLayoutCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    public int addHeaderView(View header) {
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderLayout.addView(header);
        notifyDataSetChanged();
        return mHeaderLayout.getChildCount() - 1;
    }

    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mEmptyLayout.removeAllViews();
        mEmptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    private boolean isEmptyShown() {
        return mEmptyLayout != null && mData.isEmpty();
    }

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        mLoadMoreView = loadMoreView;
    }

    /**
     * A null listener switches load-more off; the adapter keeps the RecyclerView to post requests.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mRequestLoadMoreListener = listener;
        mLoading = false;
        if (mLoadMoreView != null) {
            mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        }
        if (mRecyclerView == null) {
            mRecyclerView = recyclerView;
        }
        notifyDataSetChanged();
    }

    private int getLoadMoreViewCount() {
        // No footer exists until setLoadMoreView() is called, because this stub has no default
        // view. The library starts with a SimpleLoadMoreView, so its footer appears as soon as a
        // listener is set.
        return mRequestLoadMoreListener == null || mLoadMoreView == null || mData.isEmpty() ? 0 : 1;
    }

    public boolean isLoading() {
        return mLoading;
    }

    public void loadMoreComplete() {
        changeLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
    }

    public void loadMoreEnd() {
        changeLoadMoreStatus(LoadMoreView.STATUS_END);
    }

    public void loadMoreFail() {
        changeLoadMoreStatus(LoadMoreView.STATUS_FAIL);
    }

    private void changeLoadMoreStatus(int status) {
        mLoading = false;
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoadMoreView.setLoadMoreStatus(status);
        notifyItemChanged(getItemCount() - 1);
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public final OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    @Nullable
    public final OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    @Override
    public int getItemCount() {
        if (isEmptyShown()) {
            return getHeaderLayoutCount() + 1;
        }
        return getHeaderLayoutCount() + mData.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        int header = getHeaderLayoutCount();
        if (position < header) {
            return HEADER_VIEW;
        }
        if (isEmptyShown()) {
            return EMPTY_VIEW;
        }
        int index = position - header;
        if (index < mData.size()) {
            return getDefItemViewType(index);
        }
        return LOADING_VIEW;
    }

    protected int getDefItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = mContext == null ? parent.getContext() : mContext;
        mLayoutInflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case HEADER_VIEW:
                detach(mHeaderLayout);
                return createBaseViewHolder(mHeaderLayout);
            case EMPTY_VIEW:
                detach(mEmptyLayout);
                return createBaseViewHolder(mEmptyLayout);
            case LOADING_VIEW:
                final K footer = createBaseViewHolder(mLayoutInflater.inflate(mLoadMoreView.getLayoutId(), parent, false));
                footer.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A failed page is asked for again when its footer is tapped.
                        if (mLoadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_FAIL) {
                            mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
                            notifyItemChanged(getItemCount() - 1);
                        }
                    }
                });
                return footer;
            default:
                final K holder = onCreateDefViewHolder(parent, viewType);
                // Every item view gets a click listener here, even when no OnItemClickListener is
                // set. The library wires item clicks only when a listener exists at the time the
                // holder is created.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = holder.getAdapterPosition();
                        if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                            mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position - getHeaderLayoutCount());
                        }
                    }
                });
                return holder;
        }
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(mLayoutInflater.inflate(mLayoutResId, parent, false));
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        // Always a plain BaseViewHolder cast to K. The library creates an instance of the K
        // subclass by reflection, so here an adapter declared with its own holder class fails with
        // ClassCastException.
        return (K) new BaseViewHolder(view).setAdapter(this);
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
            case EMPTY_VIEW:
                break;
            case LOADING_VIEW:
                mLoadMoreView.convert(holder);
                autoLoadMore();
                break;
            default:
                convert(holder, mData.get(position - getHeaderLayoutCount()));
                break;
        }
    }

    private void autoLoadMore() {
        if (mLoadMoreView.getLoadMoreStatus() != LoadMoreView.STATUS_DEFAULT || mLoading) {
            return;
        }
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
        mLoading = true;
        final RequestLoadMoreListener listener = mRequestLoadMoreListener;
        // Posted, as the request must not start while the RecyclerView is laying out.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoadMoreRequested();
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (mRecyclerView == null) {
            mRecyclerView = recyclerView;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            // The header, the empty view and the footer take a whole row of a grid.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    boolean full = type == HEADER_VIEW || type == EMPTY_VIEW || type == LOADING_VIEW;
                    return full ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
