/*
 * Extends the quick adapter with an optional "load more" footer row placed after all data rows. A
 * flag adds one to the item count and makes the last position report its own view type. That type
 * is routed to a footer holder inflated from a fixed layout, and binding skips the data path for
 * it. Toggling the flag sends an insert or remove notification for that last slot.
 */
package com.renleno.org.adapter.base;

import android.content.Context;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renleno.org.R;
import com.renleno.org.adapter.base.adapter.BaseAdapterHelper;
import com.renleno.org.adapter.base.adapter.MultiItemTypeSupport;
import com.renleno.org.adapter.base.adapter.QuickAdapter;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends QuickAdapter<T> {

    public BaseRecyclerAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public BaseRecyclerAdapter(Context context, int layoutResId, List<T> data) {
        super(context, layoutResId, data);
    }

    protected BaseRecyclerAdapter(Context context, MultiItemTypeSupport<T> multiItemTypeSupport) {
        super(context, multiItemTypeSupport);
    }

    protected BaseRecyclerAdapter(Context context, MultiItemTypeSupport<T> multiItemTypeSupport, List<T> data) {
        super(context, multiItemTypeSupport, data);
    }

    /**
     * The footer's view type must not clash with any type the superclass returns for data rows.
     */
    protected static final int VIEW_TYPE_LOAD_MORE_FOOTER = 100;
    protected boolean isLoadMoreFooterShown;

    @Override
    public int getItemCount() {
        int itemCount = super.getItemCount();
        // With 10 data items and the footer shown, this returns 11, and position 10 is the footer.
        return isLoadMoreFooterShown ? itemCount + 1 : itemCount;
    }

    @Override
    public void onBindViewHolder(BaseAdapterHelper holder, int position) {
        if (isLoadMoreFooterShown && position == getItemCount() - 1) {
            // In a staggered grid, the footer is stretched across every column so it sits as one
            // full-width row below the data.
            if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams layoutParams
                        = (StaggeredGridLayoutManager.LayoutParams)holder.itemView.getLayoutParams();
                layoutParams.setFullSpan(true);
            }
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isLoadMoreFooterShown && position == getItemCount() - 1) {
            return VIEW_TYPE_LOAD_MORE_FOOTER;
        }
        return super.getItemViewType(position);
    }

    public BaseAdapterHelper onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOAD_MORE_FOOTER) {
            return onCreateLoadMoreFooterViewHolder(parent);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    public boolean isLoadMoreFooter(int position) {
        return isLoadMoreFooterShown && position == getItemCount() - 1;
    }

    public void onLoadMoreStateChanged(boolean isLoadMoreFooterShown) {
        this.isLoadMoreFooterShown = isLoadMoreFooterShown;
        // Call this only when the state really changes. Each call notifies an insert or a removal
        // whatever the previous state was. The footer sits at the last position, after the data.
        if(isLoadMoreFooterShown){
            // Once the flag is set, the count already includes the footer. With 10 items the count
            // is 11, so the insert lands at index 10.
            notifyItemInserted(getItemCount() - 1);
        } else{
            // Once the flag is cleared, the count no longer includes the footer. The removed
            // index, 10 for 10 items, is therefore exactly where the footer used to be.
            notifyItemRemoved(getItemCount());
        }
    }

    private BaseAdapterHelper onCreateLoadMoreFooterViewHolder(ViewGroup parent) {
        View loadMoreFooter = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.widget_pull_to_refresh_footer, parent, false);
        return new BaseAdapterHelper(loadMoreFooter);
    }
}
