/*
 * Adapts education sub types to PickerAdapter. The list goes to the base class, label supplies
 * each sub type's name, and onItemClick passes the picked item and its position to the
 * OnItemClickListener given at construction.
 */
package com.melverio.samajapp.adapter;

import android.content.Context;

import com.melverio.samajapp.models.EducationSubType;

import java.util.List;

/**
 * Education sub type picker that filters its rows in place as text is typed.
 */
public class EducationSubTypeAdapter extends PickerAdapter<EducationSubType> {

    private OnItemClickListener onItemClickListener;

    public EducationSubTypeAdapter(Context context, List<EducationSubType> list, OnItemClickListener onItemClickListener) {
        super(list);
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    String label(EducationSubType item) {
        return item.getEducationSubName();
    }

    @Override
    void onItemClick(EducationSubType item, int position) {
        // The listener is called with no null check, so the constructor needs a non-null one.
        onItemClickListener.onItemClick(item, position);
    }

    public interface OnItemClickListener {
        void onItemClick(EducationSubType data, int position);
    }
}
