package com.renleno.org.recycler;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Equal gaps in a grid of the given column count: space between cells and along the edges, so a
 * row holds column + 1 gaps.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int columns;

    public SpaceItemDecoration(int space, int columns) {
        this.space = space;
        this.columns = columns;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        int column = position % columns;
        // Each cell takes its share of the gaps: for 3 columns and 12 px, 12+4, 8+8, 4+12.
        outRect.left = space - column * space / columns;
        outRect.right = (column + 1) * space / columns;
        outRect.top = position < columns ? space : 0;
        outRect.bottom = space;
    }
}
