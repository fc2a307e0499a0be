/*
 * Callback pair for choosing a row's view type and its layout.
 */
package com.renleno.org.adapter.base.adapter;

public interface MultiItemTypeSupport<T>
{
    int getLayoutId(int itemType);

    int getItemViewType(int position, T t);
}
