/*
 * Lists relation types by name in a picker. PickerAdapter keeps its own copy of the given list,
 * draws each row with label and filters on that label. A tap goes through onItemClick to the
 * listener given at construction.
 */
package com.melverio.samajapp.adapter;

import android.content.Context;

import com.melverio.samajapp.models.RelationType;

import java.util.List;

/**
 * Relation type picker that filters its rows in place as text is typed.
 */
public class RelationTypeAdapter extends PickerAdapter<RelationType> {

    private OnItemClickListener onItemClickListener;

    public RelationTypeAdapter(Context context, List<RelationType> list, OnItemClickListener onItemClickListener) {
        super(list);
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    String label(RelationType item) {
        return item.getRelationName();
    }

    @Override
    void onItemClick(RelationType item, int position) {
        // Both the item and its index in the filtered list are passed straight through to the
        // caller's listener.
        onItemClickListener.onItemClick(item, position);
    }

    public interface OnItemClickListener {
        void onItemClick(RelationType data, int position);
    }
}
