/*
 * Sets per-cell offsets so the gap between neighbouring cells equals the gap at the outer edges,
 * working out the column from the adapter position.
 */
package com.melverio.samajapp.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Equal gaps between the cells of a grid of spanCount columns and along its edges.
 */
public class EqualSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final int spanCount;

    public EqualSpacingItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // Multiplying before dividing splits one gap across each pair of neighbours. With spacing
        // 12 and 3 columns, columns 0, 1 and 2 get left 12, 8, 4 and right 4, 8, 12, so each inner
        // gap is 4 + 8 = 12 and both edges are 12.
        outRect.left = spacing - column * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;
        // Only the first row gets a top offset, while every row gets a bottom one, so rows also
        // end up spacing apart.
        outRect.top = position < spanCount ? spacing : 0;
        outRect.bottom = spacing;
    }
}
