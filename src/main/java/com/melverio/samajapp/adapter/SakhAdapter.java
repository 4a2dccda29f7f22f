/*
 * Lists sakhs by name in a picker. PickerAdapter copies the given list, labels and filters each
 * row by getSakhName, and hands a tapped sakh with its filtered index to the listener from the
 * constructor.
 */
package com.melverio.samajapp.adapter;

import android.content.Context;

import com.melverio.samajapp.models.Sakh;

import java.util.List;

/**
 * Sakh picker that filters its rows in place as text is typed.
 */
public class SakhAdapter extends PickerAdapter<Sakh> {

    private OnItemClickListener onItemClickListener;

    public SakhAdapter(Context context, List<Sakh> list, OnItemClickListener onItemClickListener) {
        super(list);
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    String label(Sakh item) {
        return item.getSakhName();
    }

    @Override
    void onItemClick(Sakh item, int position) {
        onItemClickListener.onItemClick(item, position);
    }

    public interface OnItemClickListener {
        void onItemClick(Sakh data, int position);
    }
}
