/*
 * Adapts education types to PickerAdapter. The list goes to the base class, label supplies each
 * type's name, and onItemClick passes the picked item and its position to the OnItemClickListener
 * given at construction.
 */
package com.melverio.samajapp.adapter;

import android.content.Context;

import com.melverio.samajapp.models.EducationType;

import java.util.List;

/**
 * Education type picker that filters its rows in place as text is typed.
 */
public class EducationTypeAdapter extends PickerAdapter<EducationType> {

    private OnItemClickListener onItemClickListener;

    public EducationTypeAdapter(Context context, List<EducationType> list, OnItemClickListener onItemClickListener) {
        super(list);
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    String label(EducationType item) {
        return item.getEducationName();
    }

    @Override
    void onItemClick(EducationType item, int position) {
        // The listener is called with no null check, so the constructor needs a non-null one.
        onItemClickListener.onItemClick(item, position);
    }

    public interface OnItemClickListener {
        void onItemClick(EducationType data, int position);
    }
}
