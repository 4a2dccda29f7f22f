/*
 * Offers a searchable list of business categories in a PickerDialog. createAdapter wraps the
 * stored list in a BusinessCategoryAdapter, and filter forwards the search text to it. A tap hides
 * the keyboard and passes the chosen BusinessCategory to listener, leaving out its position in the
 * filtered list.
 */
package com.melverio.samajapp.dialog;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.melverio.samajapp.R;
import com.melverio.samajapp.adapter.BusinessCategoryAdapter;
import com.melverio.samajapp.models.BusinessCategory;

import java.util.List;

/**
 * Searchable picker of business categories. It reports the tapped item and leaves closing to the caller.
 */
public class BusinessCategoryDialog extends PickerDialog {
    private List<BusinessCategory> list;
    public OnDialogItemClickListener listener;
    /**
     * Only createAdapter assigns this, so filter relies on createAdapter having run first; before
     * that the field is null.
     */
    private BusinessCategoryAdapter adapter;

    public BusinessCategoryDialog(Context context, List<BusinessCategory> list, OnDialogItemClickListener listener) {
        super(context, R.string.search_category);
        this.listener = listener;
        this.list = list;
    }

    @Override
    RecyclerView.Adapter<?> createAdapter(Context context) {
        adapter = new BusinessCategoryAdapter(context, list, new BusinessCategoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BusinessCategory item, int position) {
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
        void onItemClick(BusinessCategory item);
    }
}
