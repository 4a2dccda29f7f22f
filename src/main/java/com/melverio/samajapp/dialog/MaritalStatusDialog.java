/*
 * Shows marital statuses in the shared searchable picker. The rows are filtered through the
 * adapter as the search text changes, and a tapped row is handed to the caller's listener.
 */
package com.melverio.samajapp.dialog;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.melverio.samajapp.R;
import com.melverio.samajapp.adapter.MaritalStatusAdapter;
import com.melverio.samajapp.models.MaritalList;

import java.util.List;

/**
 * Searchable picker of marital statuses. It reports the tapped item and leaves closing to the caller.
 */
public class MaritalStatusDialog extends PickerDialog {
    private List<MaritalList> list;
    public OnDialogItemClickListener listener;
    private MaritalStatusAdapter adapter;

    public MaritalStatusDialog(Context context, List<MaritalList> list, OnDialogItemClickListener listener) {
        super(context, R.string.search_marital_status);
        this.listener = listener;
        this.list = list;
    }

    @Override
    RecyclerView.Adapter<?> createAdapter(Context context) {
        // The adapter field serves filter(). PickerDialog's onCreate builds it before it starts
        // watching the search field, so filter() never finds it unset.
        adapter = new MaritalStatusAdapter(context, list, new MaritalStatusAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MaritalList item, int position) {
                // The keyboard is hidden before the listener runs. The listener gets the item but
                // not its position.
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
        void onItemClick(MaritalList item);
    }
}
