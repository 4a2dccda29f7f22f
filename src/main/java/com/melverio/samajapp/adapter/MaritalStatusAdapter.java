/*
 * Adapts marital statuses to PickerAdapter. The list goes to the base class, label supplies each
 * status name, and onItemClick passes the picked item and its position to the OnItemClickListener
 * given at construction.
 */
package com.melverio.samajapp.adapter;

import android.content.Context;

import com.melverio.samajapp.models.MaritalList;

import java.util.List;

/**
 * Marital status picker that filters its rows in place as text is typed.
 */
public class MaritalStatusAdapter extends PickerAdapter<MaritalList> {

    private OnItemClickListener onItemClickListener;

    public MaritalStatusAdapter(Context context, List<MaritalList> list, OnItemClickListener onItemClickListener) {
        super(list);
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    String label(MaritalList item) {
        return item.getMaritalName();
    }

    @Override
    void onItemClick(MaritalList item, int position) {
        // Called with no null check, so a non-null listener is required.
        onItemClickListener.onItemClick(item, position);
    }

    public interface OnItemClickListener {
        void onItemClick(MaritalList data, int position);
    }
}
