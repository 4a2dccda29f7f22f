/*
 * Offers a searchable list of villages in a PickerDialog, built from VillageList entries through a
 * CityAdapter in createAdapter. filter forwards the search text to that adapter. A tap hides the
 * keyboard and reports the chosen VillageList to listener, without its position.
 */
package com.melverio.samajapp.dialog;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.melverio.samajapp.R;
import com.melverio.samajapp.adapter.CityAdapter;
import com.melverio.samajapp.models.VillageList;

import java.util.List;

/**
 * Searchable picker of villages. It reports the tapped item and leaves closing to the caller.
 */
public class CityDialog extends PickerDialog {
    private List<VillageList> list;
    public OnDialogItemClickListener listener;
    /**
     * Only createAdapter assigns this, so filter depends on createAdapter having run first.
     */
    private CityAdapter adapter;

    public CityDialog(Context context, List<VillageList> list, OnDialogItemClickListener listener) {
        super(context, R.string.select_city);
        this.listener = listener;
        this.list = list;
    }

    @Override
    RecyclerView.Adapter<?> createAdapter(Context context) {
        adapter = new CityAdapter(context, list, new CityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(VillageList item, int position) {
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
        void onItemClick(VillageList item);
    }
}
