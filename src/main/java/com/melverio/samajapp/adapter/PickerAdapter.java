package com.melverio.samajapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melverio.samajapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The pattern of CountryAdapter, shared by the picker adapters: one item_category row an entry,
 * filtered in place as text is typed.
 */
public abstract class PickerAdapter<T> extends RecyclerView.Adapter<PickerAdapter.MyViewHolder> {

    private List<T> list;
    /**
     * Snapshot taken at construction. filter() rebuilds list from it, so later changes to the
     * caller's list are not seen by filtering.
     */
    private List<T> listCopy;

    static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtCategory;

        MyViewHolder(View v) {
            super(v);
            txtCategory = v.findViewById(R.id.txtCategory);
        }
    }

    PickerAdapter(List<T> list) {
        this.list = new ArrayList<>(list);
        listCopy = new ArrayList<>();
        listCopy.addAll(list);
    }

    /**
     * The text a row shows and a search matches.
     */
    abstract String label(T item);

    /**
     * position is the row's index in the currently filtered list, not in the full list.
     */
    abstract void onItemClick(T item, int position);

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewgroup, int viewType) {
        return new MyViewHolder(LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.item_category,
                viewgroup, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, final int position) {
        final T model = list.get(position);
        viewHolder.txtCategory.setText(label(model));
        viewHolder.txtCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick(model, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Clears and refills the adapter's own copy of the list, so the caller's list stays whole.
     * Null or empty text restores every entry. Otherwise only labels containing the text are
     * kept, ignoring case.
     */
    public void filter(String text) {
        list.clear();
        if (text != null && !text.equals("")) {
            for (T item : listCopy) {
                if (label(item).toLowerCase().contains(text.toLowerCase())) {
                    list.add(item);
                }
            }
        } else {
            list.addAll(listCopy);
        }
        notifyDataSetChanged();
    }
}
