/*
 * Offers a searchable list of countries in a PickerDialog. createAdapter wraps the Country list in
 * a CountryAdapter, and filter forwards the search text to it. A tap hides the keyboard and passes
 * the chosen Country to listener, dropping its position.
 */
package com.melverio.samajapp.dialog;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.melverio.samajapp.R;
import com.melverio.samajapp.adapter.CountryAdapter;
import com.melverio.samajapp.models.Country;

import java.util.List;

/**
 * Searchable picker of countries. It reports the tapped item and leaves closing to the caller.
 */
public class CountryDialog extends PickerDialog {
    private List<Country> list;
    public OnDialogItemClickListener listener;
    /**
     * Only createAdapter assigns this, so filter must run after createAdapter, or it dereferences
     * null.
     */
    private CountryAdapter adapter;

    public CountryDialog(Context context, List<Country> list, OnDialogItemClickListener listener) {
        super(context, R.string.search_country);
        this.listener = listener;
        this.list = list;
    }

    @Override
    RecyclerView.Adapter<?> createAdapter(Context context) {
        adapter = new CountryAdapter(context, list, new CountryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Country item, int position) {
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
        void onItemClick(Country item);
    }
}
