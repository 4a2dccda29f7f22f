package com.melverio.samajapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melverio.samajapp.R;
import com.melverio.samajapp.models.SakhTotalMember;

import java.util.List;

/**
 * Grid of sakhs, each cell with the sakh's name and its member total.
 */
public class SakhGridAdapter extends RecyclerView.Adapter<SakhGridAdapter.MyViewHolder> {

    private List<SakhTotalMember> list;
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtName, txtTotal;

        public MyViewHolder(View v) {
            super(v);
            txtName = v.findViewById(R.id.txtName);
            txtTotal = v.findViewById(R.id.txtTotal);
        }
    }

    public SakhGridAdapter(Context context, List<SakhTotalMember> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewgroup, int viewType) {
        View view = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.row_total_grid,
                viewgroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, int i) {
        viewHolder.txtName.setText(list.get(i).getSakhName());
        viewHolder.txtTotal.setText(list.get(i).getTotal());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
