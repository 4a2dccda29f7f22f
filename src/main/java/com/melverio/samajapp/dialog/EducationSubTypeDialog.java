/*
 * Shows education sub types in the searchable picker that PickerDialog lays out. Each change of
 * the search text goes to the adapter's filter, and each tapped row goes to the caller's listener.
 */
package com.melverio.samajapp.dialog;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.melverio.samajapp.R;
import com.melverio.samajapp.adapter.EducationSubTypeAdapter;
import com.melverio.samajapp.models.EducationSubType;

import java.util.List;

/**
 * Searchable picker of education sub types. It reports the tapped item and leaves closing to the caller.
 */
public class EducationSubTypeDialog extends PickerDialog {
    private List<EducationSubType> list;
    public OnDialogItemClickListener listener;
    private EducationSubTypeAdapter adapter;

    public EducationSubTypeDialog(Context context, List<EducationSubType> list, OnDialogItemClickListener listener) {
        super(context, R.string.search_education_sub_type);
        this.listener = listener;
        this.list = list;
    }

    @Override
    RecyclerView.Adapter<?> createAdapter(Context context) {
        // The adapter is kept in a field for filter(). PickerDialog calls this method in onCreate
        // before it attaches the text watcher, so filter() only ever reaches an adapter that has
        // been built.
        adapter = new EducationSubTypeAdapter(context, list, new EducationSubTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(EducationSubType item, int position) {
                // The adapter's position is dropped and only the item goes on. The dialog is still
                // open when the listener runs.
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
        void onItemClick(EducationSubType item);
    }
}
