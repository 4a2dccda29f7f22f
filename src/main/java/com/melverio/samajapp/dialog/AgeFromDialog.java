/*
 * Offers a searchable list of age strings in a PickerDialog. createAdapter builds a StringAdapter
 * over the list, and filter forwards the search text to it. A tap hides the keyboard and reports
 * the chosen string to listener, dropping its position.
 */
package com.melverio.samajapp.dialog;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.melverio.samajapp.R;
import com.melverio.samajapp.adapter.StringAdapter;

import java.util.List;

/**
 * Searchable picker of ages. It reports the tapped item and leaves closing to the caller.
 */
public class AgeFromDialog extends PickerDialog {
    private List<String> list;
    public OnDialogItemClickListener listener;
    /**
     * Set only in createAdapter, so filter must not run before createAdapter has been called, or
     * it dereferences null.
     */
    private StringAdapter adapter;

    public AgeFromDialog(Context context, List<String> list, OnDialogItemClickListener listener) {
        super(context, R.string.search_age);
        this.listener = listener;
        this.list = list;
    }

    @Override
    RecyclerView.Adapter<?> createAdapter(Context context) {
        adapter = new StringAdapter(context, list, new StringAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String item, int position) {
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
        void onItemClick(String item);
    }
}
