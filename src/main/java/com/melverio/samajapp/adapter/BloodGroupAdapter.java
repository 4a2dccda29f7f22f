package com.melverio.samajapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melverio.samajapp.R;
import com.melverio.samajapp.models.BloodGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Blood group picker that filters its rows in place as text is typed.
 */
public class BloodGroupAdapter extends RecyclerView.Adapter<BloodGroupAdapter.MyViewHolder> {

    private List<BloodGroup> list;
    private List<BloodGroup> listCopy;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtCategory;

        public MyViewHolder(View v) {
            super(v);

            txtCategory = v.findViewById(R.id.txtCategory);

        }

        public void bind(final BloodGroup model, final int position) {
            txtCategory.setText(model.getGroupName());

            txtCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(model, position);
                }
            });

        }

    }

    public BloodGroupAdapter(Context context, List<BloodGroup> list, OnItemClickListener onItemClickListener) {
        this.list = list;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        listCopy = new ArrayList<>();
        listCopy.addAll(list);
    }

    @Override
    public BloodGroupAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewgroup, final int p2) {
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
        void onItemClick(BloodGroup data, int position);
    }
    public void filter(String text) {
        if (text != null && !text.equals("")) {
            list.clear();
            for (int j = 0; j < listCopy.size(); j++) {
                if (listCopy.get(j).getGroupName().toLowerCase().contains(text.toLowerCase())) {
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
