/*
 * Shows education types in the shared searchable picker. The search text is passed to the
 * adapter's filter, and a tapped row goes to the caller's listener after the keyboard is hidden.
 */
package com.melverio.samajapp.dialog;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.melverio.samajapp.R;
import com.melverio.samajapp.adapter.EducationTypeAdapter;
import com.melverio.samajapp.models.EducationType;

import java.util.List;

/**
 * Searchable picker of education types. It reports the tapped item and leaves closing to the caller.
 */
public class EducationTypeDialog extends PickerDialog {
    private List<EducationType> list;
    public OnDialogItemClickListener listener;
    private EducationTypeAdapter adapter;

    public EducationTypeDialog(Context context, List<EducationType> list, OnDialogItemClickListener listener) {
        super(context, R.string.search_education);
        this.listener = listener;
        this.list = list;
    }

    @Override
    RecyclerView.Adapter<?> createAdapter(Context context) {
        // Stored because filter() needs it. The base class creates it in onCreate ahead of the
        // text watcher, so no search text can arrive before it exists.
        adapter = new EducationTypeAdapter(context, list, new EducationTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(EducationType item, int position) {
                hideKeyBoard();
                // The dialog is still showing here; MemberForm's listener is what dismisses it.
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
        void onItemClick(EducationType item);
    }
}
