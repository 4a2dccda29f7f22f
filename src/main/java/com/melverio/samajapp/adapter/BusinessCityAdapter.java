/*
 * Adapts business cities to PickerAdapter. The list goes to the base class, label supplies each
 * city's name, and onItemClick hands the picked city and its position to the OnItemClickListener
 * given at construction.
 */
package com.melverio.samajapp.adapter;

import android.content.Context;

import com.melverio.samajapp.models.BusinessCity;

import java.util.List;

/**
 * City picker that filters its rows in place as text is typed.
 */
public class BusinessCityAdapter extends PickerAdapter<BusinessCity> {

    private OnItemClickListener onItemClickListener;

    public BusinessCityAdapter(Context context, List<BusinessCity> list, OnItemClickListener onItemClickListener) {
        super(list);
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    String label(BusinessCity item) {
        return item.getCityName();
    }

    @Override
    void onItemClick(BusinessCity item, int position) {
        // Called with no null check, so a non-null listener is required.
        onItemClickListener.onItemClick(item, position);
    }

    public interface OnItemClickListener {
        void onItemClick(BusinessCity data, int position);
    }
}
