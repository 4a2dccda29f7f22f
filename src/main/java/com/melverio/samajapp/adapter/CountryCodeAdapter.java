/*
 * Lists country codes and passes a tap on a code to a listener supplied by the caller, with text
 * filtering. The constructor copies the given list twice. The list field is what is shown and is
 * edited by filter. listCopy keeps every country as the source that each filter call searches.
 * Each row shows only getCountryCode, but the listener receives the whole Country.
 */
package com.melverio.samajapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melverio.samajapp.R;
import com.melverio.samajapp.models.Country;

import java.util.ArrayList;
import java.util.List;

public class CountryCodeAdapter extends RecyclerView.Adapter<CountryCodeAdapter.MyViewHolder> {

    private List<Country> list;
    private List<Country> listCopy;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public class MyViewHolder extends RecyclerView.ViewHolder {


        TextView txtCategory;

        public MyViewHolder(View v) {
            super(v);

            txtCategory = v.findViewById(R.id.txtCategory);

        }

        /**
         * A new listener is set on every bind, so a recycled holder reports its current country
         * and the position it had at bind time.
         */
        public void bind(final Country model, final int position) {
            txtCategory.setText(model.getCountryCode());

            txtCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(model, position);
                }
            });

        }

    }


    public CountryCodeAdapter(Context context, List<Country> list, OnItemClickListener onItemClickListener) {
        // Copied so that the clear and add calls in filter never change the caller's list.
        this.list = new ArrayList<>(list);
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        listCopy = new ArrayList<>();
        listCopy.addAll(list);
    }

    @Override
    public CountryCodeAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewgroup, final int viewType) {
        View view = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.item_category,
                viewgroup, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, final int position) {


        viewHolder.bind(list.get(position), position);


    }




    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(Country data, int position);
    }


    /**
     * Clears and refills the adapter's own copy of the list, so the caller's list stays whole.
     * Null or empty text restores every code. Otherwise only codes containing the text are kept,
     * ignoring case.
     */
    public void filter(String text) {
        // Example: with codes +91, +971 and +1, the text "91" keeps only +91, while "1" keeps all
        // three.
        if (text != null && !text.equals("")) {
            list.clear();
            for (int j = 0; j < listCopy.size(); j++) {
                if (listCopy.get(j).getCountryCode().toLowerCase().contains(text.toLowerCase())) {
                    list.add(listCopy.get(j));
                }
            }
        } else {
            list.clear();
            list.addAll(listCopy);
        }
        // Redraws every row, since a filter can remove or restore rows anywhere in the list.
        notifyDataSetChanged();
    }
}
