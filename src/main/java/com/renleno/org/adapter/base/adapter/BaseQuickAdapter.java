package com.renleno.org.adapter.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a data list. The list given to the constructor is kept itself, so
 * callers may change it and then notify. Each row's item view carries its Integer position as tag.
 */
public abstract class BaseQuickAdapter<T, H extends BaseAdapterHelper> extends RecyclerView.Adapter<H> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    protected final Context context;
    protected final int layoutResId;
    protected final List<T> data;
    protected MultiItemTypeSupport<T> mMultiItemTypeSupport;

    private OnItemClickListener mOnItemClickListener;

    // Shared by all rows: the position comes from the item view's tag set in onBindViewHolder.
    private final View.OnClickListener mItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object pos = v.getTag();
            if (mOnItemClickListener != null && pos instanceof Integer) {
                mOnItemClickListener.onItemClick(v, (Integer) pos);
            }
        }
    };

    public BaseQuickAdapter(Context context, int layoutResId) {
        this(context, layoutResId, null);
    }

    public BaseQuickAdapter(Context context, int layoutResId, List<T> data) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected BaseQuickAdapter(Context context, MultiItemTypeSupport<T> multiItemTypeSupport) {
        this(context, multiItemTypeSupport, null);
    }

    protected BaseQuickAdapter(Context context, MultiItemTypeSupport<T> multiItemTypeSupport, List<T> data) {
        this(context, 0, data);
        this.mMultiItemTypeSupport = multiItemTypeSupport;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mMultiItemTypeSupport != null) {
            return mMultiItemTypeSupport.getItemViewType(position, data.get(position));
        }
        return super.getItemViewType(position);
    }

    @Override
    public H onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = mMultiItemTypeSupport != null ? mMultiItemTypeSupport.getLayoutId(viewType) : layoutResId;
        // Inflated with the parent's (themed) context: callers often pass an application context.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        view.setOnClickListener(mItemClick);
        return createHelper(view);
    }

    @Override
    public void onBindViewHolder(H holder, int position) {
        holder.itemView.setTag(position);
        convert(holder, getItem(position), position);
    }

    protected abstract H createHelper(View view);

    protected abstract void convert(H helper, T item);

    /**
     * Override this one when the binding needs the position.
     */
    protected void convert(H helper, T item, int position) {
        convert(helper, item);
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void addAll(List<T> elements) {
        if (elements != null) {
            data.addAll(elements);
        }
        notifyDataSetChanged();
    }

    /**
     * Rebinds all rows so every position tag stays right.
     */
    public void remove(int position) {
        data.remove(position);
        notifyDataSetChanged();
    }
}
