/*
 * Offers a searchable list of blood groups in a PickerDialog. createAdapter wraps the stored list
 * in a BloodGroupAdapter, and filter passes the search text on to it. A tap hides the keyboard
 * before handing the chosen BloodGroup to listener without its position.
 */
package com.melverio.samajapp.dialog;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.melverio.samajapp.R;
import com.melverio.samajapp.adapter.BloodGroupAdapter;
import com.melverio.samajapp.models.BloodGroup;

import java.util.List;

/**
 * Searchable picker of blood groups. It reports the tapped item and leaves closing to the caller.
 */
public class BloodGroupDialog extends PickerDialog {
    private List<BloodGroup> list;
    public OnDialogItemClickListener listener;
    /**
     * Assigned only in createAdapter. filter dereferences it, so that call has to come after
     * createAdapter.
     */
    private BloodGroupAdapter adapter;

    public BloodGroupDialog(Context context, List<BloodGroup> list, OnDialogItemClickListener listener) {
        super(context, R.string.search_blood_group);
        this.listener = listener;
        this.list = list;
    }

    @Override
    RecyclerView.Adapter<?> createAdapter(Context context) {
        adapter = new BloodGroupAdapter(context, list, new BloodGroupAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BloodGroup item, int position) {
                hideKeyBoard();
                listener.onItemClick(item);
            }
        });
        return adapter;
    }

    @Override
    void filter(String text) {
        adapter.filter(text);
    }

    public interface OnDialogItemClickListener {
        void onItemClick(BloodGroup item);
    }
}
