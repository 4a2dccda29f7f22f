/*
 * Offers a searchable list of country codes in a PickerDialog. createAdapter wraps the Country
 * list in a CountryCodeAdapter, and filter forwards the search text to it. A tap hides the
 * keyboard and passes the chosen Country to listener, dropping its position.
 */
package com.melverio.samajapp.dialog;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.melverio.samajapp.R;
import com.melverio.samajapp.adapter.CountryCodeAdapter;
import com.melverio.samajapp.models.Country;

import java.util.List;

/**
 * Searchable picker of country codes. It reports the tapped item and leaves closing to the caller.
 */
public class CountryCodeDialog extends PickerDialog {
    private List<Country> list;
    public OnDialogItemClickListener listener;
    /**
     * Set only in createAdapter. filter dereferences it, so that order must hold.
     */
    private CountryCodeAdapter adapter;

    public CountryCodeDialog(Context context, List<Country> list, OnDialogItemClickListener listener) {
        super(context, R.string.search_country);
        this.listener = listener;
        this.list = list;
    }

    @Override
    RecyclerView.Adapter<?> createAdapter(Context context) {
        adapter = new CountryCodeAdapter(context, list, new CountryCodeAdapter.OnItemClickListener() {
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
