package com.melverio.samajapp.adapter;

import android.content.Context;

import com.melverio.samajapp.models.BloodGroup;

import java.util.List;

/**
 * Blood group picker that filters its rows in place as text is typed.
 */
public class BloodGroupAdapter extends PickerAdapter<BloodGroup> {

    private OnItemClickListener onItemClickListener;

    public BloodGroupAdapter(Context context, List<BloodGroup> list, OnItemClickListener onItemClickListener) {
        super(list);
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    String label(BloodGroup item) {
        return item.getGroupName();
    }

    @Override
    void onItemClick(BloodGroup item, int position) {
        onItemClickListener.onItemClick(item, position);
    }

    public interface OnItemClickListener {
        void onItemClick(BloodGroup data, int position);
    }
}
