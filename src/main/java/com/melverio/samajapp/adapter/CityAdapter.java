/*
 * Adapts VillageList items to PickerAdapter. The list goes to the base class, label supplies each
 * village name, and onItemClick passes the picked item and its position to the OnItemClickListener
 * given at construction.
 */
package com.melverio.samajapp.adapter;

import android.content.Context;

import com.melverio.samajapp.models.VillageList;

import java.util.List;

/**
 * Village picker that filters its rows in place as text is typed.
 */
public class CityAdapter extends PickerAdapter<VillageList> {

    private OnItemClickListener onItemClickListener;

    public CityAdapter(Context context, List<VillageList> list, OnItemClickListener onItemClickListener) {
        super(list);
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    String label(VillageList item) {
        return item.getVillageName();
    }

    @Override
    void onItemClick(VillageList item, int position) {
        // Called with no null check, so a non-null listener is required.
        onItemClickListener.onItemClick(item, position);
    }

    public interface OnItemClickListener {
        void onItemClick(VillageList data, int position);
    }
}
