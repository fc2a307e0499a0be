/*
 * Fixes the row holder of BaseQuickAdapter to BaseAdapterHelper, so subclasses only implement
 * convert. Its four constructors pass a single layout or a multi-type setup, plus an optional
 * starting list, straight through.
 */
package com.renleno.org.adapter.base.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * BaseQuickAdapter whose rows use the plain BaseAdapterHelper.
 */
public abstract class QuickAdapter<T> extends BaseQuickAdapter<T, BaseAdapterHelper> {

    public QuickAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public QuickAdapter(Context context, int layoutResId, List<T> data) {
        super(context, layoutResId, data);
    }

    public QuickAdapter(Context context, MultiItemTypeSupport<T> multiItemTypeSupport) {
        super(context, multiItemTypeSupport);
    }

    public QuickAdapter(Context context, MultiItemTypeSupport<T> multiItemTypeSupport, List<T> data) {
        super(context, multiItemTypeSupport, data);
    }

    /**
     * Called once per new row from onCreateViewHolder, after the view is inflated and given the
     * shared click listener.
     */
    @Override
    protected BaseAdapterHelper createHelper(View view) {
        return new BaseAdapterHelper(view);
    }
}
