/*
 * Lists plain strings in a picker, with each string as its own label. PickerAdapter's filter keeps
 * those strings that contain the typed text, ignoring case. A tap passes the string and its
 * filtered index to the listener from the constructor.
 */
package com.melverio.samajapp.adapter;

import android.content.Context;

import java.util.List;

/**
 * Text picker that filters its rows in place as text is typed.
 */
public class StringAdapter extends PickerAdapter<String> {

    private OnItemClickListener onItemClickListener;

    public StringAdapter(Context context, List<String> list, OnItemClickListener onItemClickListener) {
        super(list);
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    String label(String item) {
        return item;
    }

    @Override
    void onItemClick(String item, int position) {
        onItemClickListener.onItemClick(item, position);
    }

    public interface OnItemClickListener {
        void onItemClick(String data, int position);
    }
}
