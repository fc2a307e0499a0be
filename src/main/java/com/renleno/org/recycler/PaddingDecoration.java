package com.renleno.org.recycler;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Keeps padding around each row of a vertical list: left, right and above every row, and below
 * the last one, so rows are padding apart.
 */
public class PaddingDecoration extends RecyclerView.ItemDecoration {

    private final int padding;

    public PaddingDecoration(int padding) {
        this.padding = padding;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int bottom = position == state.getItemCount() - 1 ? padding : 0;
        outRect.set(padding, padding, padding, bottom);
    }
}
