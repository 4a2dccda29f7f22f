package com.melverio.samajapp.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The same space around every item of a list or grid.
 */
public class SpacesItemDecorationNew extends RecyclerView.ItemDecoration {

    private final int space;

    public SpacesItemDecorationNew(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
