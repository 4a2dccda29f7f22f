/*
 * Offers a searchable list of business cities in a PickerDialog. createAdapter wraps the stored
 * list in a BusinessCityAdapter, and filter forwards the search text to it. A tap hides the
 * keyboard and gives the chosen BusinessCity to listener without its position.
 */
package com.melverio.samajapp.dialog;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.melverio.samajapp.R;
import com.melverio.samajapp.adapter.BusinessCityAdapter;
import com.melverio.samajapp.models.BusinessCity;

import java.util.List;

/**
 * Searchable picker of cities. It reports the tapped item and leaves closing to the caller.
 */
public class BusinessCityDialog extends PickerDialog {
    private List<BusinessCity> list;
    public OnDialogItemClickListener listener;
    /**
     * Set only in createAdapter, so filter must not be called until createAdapter has built it.
     */
    private BusinessCityAdapter adapter;

    public BusinessCityDialog(Context context, List<BusinessCity> list, OnDialogItemClickListener listener) {
        // Passes R.string.select_city, the same resource CityDialog passes.
        super(context, R.string.select_city);
        this.listener = listener;
        this.list = list;
    }

    @Override
    RecyclerView.Adapter<?> createAdapter(Context context) {
        adapter = new BusinessCityAdapter(context, list, new BusinessCityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BusinessCity item, int position) {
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
        void onItemClick(BusinessCity item);
    }
}
