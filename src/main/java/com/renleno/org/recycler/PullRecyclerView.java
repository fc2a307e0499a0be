/*
 * Nests a vertically laid-out RecyclerView in a SwipeRefreshLayout inside this frame, and sends
 * both gestures to one listener. A pull goes straight to onRefresh. A downward scroll that reveals
 * the last adapter row posts a task that sets isLoadingMore, turns the adapter's load-more state
 * on and calls onLoadMore. That flag is shared by the task, setAdapter and onRefreshCompleted. So
 * only one load-more runs until the caller ends it, and none starts while the refresh spinner
 * shows. The click listener is kept here, so it may be set before or after the adapter.
 */
package com.renleno.org.recycler;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.renleno.org.adapter.base.BaseRecyclerAdapter;
import com.renleno.org.adapter.base.adapter.BaseQuickAdapter;

/**
 * A RecyclerView inside a SwipeRefreshLayout. Pulling down asks for a refresh; scrolling down to
 * the last row shows the adapter's load-more footer and asks for more. Both end with
 * onRefreshCompleted().
 */
public class PullRecyclerView extends FrameLayout {

    /**
     * Each callback must be answered with onRefreshCompleted(). Until then a refresh keeps its
     * spinner and blocks load-more, and a running load-more blocks the next one.
     */
    public interface OnRefreshAndLoadListener {
        void onRefresh();

        void onLoadMore();
    }

    private final SwipeRefreshLayout mRefreshLayout;
    private final RecyclerView mRecyclerView;
    private BaseRecyclerAdapter mAdapter;
    private OnRefreshAndLoadListener mListener;
    private BaseQuickAdapter.OnItemClickListener mOnItemClickListener;
    /**
     * Set by the posted start task, and cleared only by onRefreshCompleted or a new adapter.
     */
    private boolean isLoadingMore;

    public PullRecyclerView(Context context) {
        this(context, null);
    }

    public PullRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshLayout = new SwipeRefreshLayout(context);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRefreshLayout.addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mListener != null) {
                    mListener.onRefresh();
                } else {
                    // With no listener nothing would ever end the refresh, so the spinner stops at
                    // once.
                    mRefreshLayout.setRefreshing(false);
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only a real downward scroll counts, so a short list that fits the screen does
                // not keep asking for more after each layout.
                if (dy > 0 && isLastRowVisible()) {
                    // Posted: the adapter must not be notified inside a scroll callback.
                    mRecyclerView.post(mStartLoadMore);
                }
            }
        });
    }

    private final Runnable mStartLoadMore = new Runnable() {
        @Override
        public void run() {
            // Checked when the post runs. Several scroll events can queue this before the first
            // run sets the flag, and only that first run gets past it.
            if (isLoadingMore || mListener == null || mAdapter == null || mRefreshLayout.isRefreshing()) {
                return;
            }
            isLoadingMore = true;
            mAdapter.onLoadMoreStateChanged(true);
            // The count is read after onLoadMoreStateChanged(true), so any row that call adds is
            // the one scrolled to.
            mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
            mListener.onLoadMore();
        }
    };

    private boolean isLastRowVisible() {
        RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        if (mAdapter == null || lm == null || lm.getChildCount() == 0) {
            return false;
        }
        View last = lm.getChildAt(lm.getChildCount() - 1);
        // Compared with >= against the last index: for ten items, the last laid-out child must be
        // at position 9.
        return mRecyclerView.getChildAdapterPosition(last) >= mAdapter.getItemCount() - 1;
    }

    public void setAdapter(BaseRecyclerAdapter adapter) {
        mAdapter = adapter;
        // A new adapter starts with no load-more pending, even if the old one had one running.
        isLoadingMore = false;
        if (mOnItemClickListener != null) {
            adapter.setOnItemClickListener(mOnItemClickListener);
        }
        mRecyclerView.setAdapter(adapter);
    }

    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(listener);
        }
    }

    public void setOnRefreshAndLoadListener(OnRefreshAndLoadListener listener) {
        mListener = listener;
    }

    /**
     * Ends a refresh or a load-more; calling it again, or with nothing running, does nothing more.
     */
    public void onRefreshCompleted() {
        mRefreshLayout.setRefreshing(false);
        if (isLoadingMore) {
            isLoadingMore = false;
            if (mAdapter != null) {
                mAdapter.onLoadMoreStateChanged(false);
            }
        }
    }

    public void setPadding(PaddingDecoration decoration) {
        mRecyclerView.addItemDecoration(decoration);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }
}
