package com.melverio.samajapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melverio.samajapp.R;
import com.melverio.samajapp.models.DashboardUIModel;

import java.util.ArrayList;

/**
 * Grid of blood group tiles. Each tile reports its title, the group's name, when tapped.
 */
public class BloodSelectionGridAdapter extends RecyclerView.Adapter<BloodSelectionGridAdapter.BloodVH> {

    private ArrayList<DashboardUIModel> lstDbList;
    private Context context;
    itemClickListener mInterface;

    public BloodSelectionGridAdapter(Context c, ArrayList<DashboardUIModel> lstDbList, itemClickListener mInterface) {
        this.mInterface = mInterface;
        context = c;
        this.lstDbList = lstDbList;
    }

    @NonNull
    @Override
    public BloodVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_blood_group_grid, parent, false);
        return new BloodVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BloodVH holder, int position) {
        holder.setDataToView(lstDbList.get(position), mInterface);
    }

    @Override
    public int getItemCount() {
        return lstDbList.size();
    }

    public interface itemClickListener {
        void onItemClick(String bloodGroup);
    }

    public class BloodVH extends RecyclerView.ViewHolder {

        LinearLayout lnrTile;
        ImageView imageView;
        TextView textView;
        CardView cardView;

        public BloodVH(@NonNull View itemView) {
            super(itemView);
            lnrTile = itemView.findViewById(R.id.lnrTile);
            imageView = itemView.findViewById(R.id.imageView);
            textView = itemView.findViewById(R.id.textView);
            cardView = itemView.findViewById(R.id.cardView);
        }

        void setDataToView(final DashboardUIModel model, final itemClickListener itemClickListener) {
            textView.setText(model.getTitle());
            imageView.setBackgroundTintList(ContextCompat.getColorStateList(context, model.getRoundColor()));
            lnrTile.setBackgroundTintList(ContextCompat.getColorStateList(context, model.getBgColor()));
            imageView.setImageResource(model.getIcon());
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(model.getTitle());
                }
            });
        }
    }
}
