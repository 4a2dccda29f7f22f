/*
 * Adapts business categories to PickerAdapter. The list goes to the base class, label supplies
 * each category's name, and onItemClick passes the picked category and its position on to the
 * OnItemClickListener given at construction.
 */
package com.melverio.samajapp.adapter;

import android.content.Context;

import com.melverio.samajapp.models.BusinessCategory;

import java.util.List;

/**
 * Business category picker that filters its rows in place as text is typed.
 */
public class BusinessCategoryAdapter extends PickerAdapter<BusinessCategory> {

    private OnItemClickListener onItemClickListener;

    public BusinessCategoryAdapter(Context context, List<BusinessCategory> list, OnItemClickListener onItemClickListener) {
        super(list);
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    String label(BusinessCategory item) {
        return item.getCategoryName();
    }

    @Override
    void onItemClick(BusinessCategory item, int position) {
        // The listener is called with no null check, so the constructor must be given a non-null
        // one.
        onItemClickListener.onItemClick(item, position);
    }

    public interface OnItemClickListener {
        void onItemClick(BusinessCategory data, int position);
    }
}
