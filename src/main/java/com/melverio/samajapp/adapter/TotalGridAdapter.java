/*
 * Fills a grid with one row_total_grid cell per entry. Each cell shows a name and a total that
 * subclasses read from their own model through name and total. The list is held by reference, not
 * copied, so changes to the caller's list show after the adapter is notified, and getItemCount
 * follows its current size.
 */
package com.melverio.samajapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melverio.samajapp.R;

import java.util.List;

/**
 * Grid of member totals, each cell with a name and its total.
 */
public abstract class TotalGridAdapter<T> extends RecyclerView.Adapter<TotalGridAdapter.MyViewHolder> {

    private List<T> list;

    static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtName, txtTotal;

        MyViewHolder(View v) {
            super(v);
            txtName = v.findViewById(R.id.txtName);
            txtTotal = v.findViewById(R.id.txtTotal);
        }
    }

    TotalGridAdapter(List<T> list) {
        this.list = list;
    }

    abstract String name(T item);

    /**
     * The total is set straight into a TextView, so subclasses must return it already as a String.
     */
    abstract String total(T item);

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewgroup, int viewType) {
        View view = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.row_total_grid,
                viewgroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, int position) {
        viewHolder.txtName.setText(name(list.get(position)));
        viewHolder.txtTotal.setText(total(list.get(position)));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
