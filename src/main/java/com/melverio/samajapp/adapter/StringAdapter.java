package com.melverio.samajapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melverio.samajapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Text picker that filters its rows in place as text is typed.
 */
public class StringAdapter extends RecyclerView.Adapter<StringAdapter.MyViewHolder> {

    private List<String> list;
    private List<String> listCopy;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtCategory;

        public MyViewHolder(View v) {
            super(v);

            txtCategory = v.findViewById(R.id.txtCategory);

        }

        public void bind(final String model, final int position) {
            txtCategory.setText(model);

            txtCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(model, position);
                }
            });

        }

    }

    public StringAdapter(Context context, List<String> list, OnItemClickListener onItemClickListener) {
        this.list = list;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        listCopy = new ArrayList<>();
        listCopy.addAll(list);
    }

    @Override
    public StringAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewgroup, final int p2) {
        View view = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.item_category,
                viewgroup, false);

        MyViewHolder viewHolder = new MyViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, final int i) {

        viewHolder.bind(list.get(i), i);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(String data, int position);
    }
    public void filter(String text) {
        if (text != null && !text.equals("")) {
            list.clear();
            for (int j = 0; j < listCopy.size(); j++) {
                if (listCopy.get(j).toString().toLowerCase().contains(text.toLowerCase())) {
                    list.add(listCopy.get(j));
                }
            }
        } else {
            list.clear();
            list.addAll(listCopy);
        }
        notifyDataSetChanged();
    }
}
