/*
 * Shows villages as grid cells through PagedAdapter, which holds list and mContext and calls
 * onCreateItemHolder and onBindItem for each entry. Each bind stores the cell's index as its tag.
 * A tap reads that index back, parses the village id string into an int and starts
 * ScaleImageVillageGalleryActivity with it under village_id.
 */
package com.melverio.samajapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melverio.samajapp.R;
import com.melverio.samajapp.activities.ScaleImageVillageGalleryActivity;
import com.melverio.samajapp.models.VillageList;

import java.util.List;

/**
 * Paged grid of villages. A cell opens that village's photo gallery. A null entry in list is drawn
 * as a loading row.
 */
public class VillageGridGalleryAdapter extends PagedAdapter<VillageList> {

    public VillageGridGalleryAdapter(Context context, final List<VillageList> data, RecyclerView recyclerView) {
        super(context, data, recyclerView, null);
    }

    @Override
    RecyclerView.ViewHolder onCreateItemHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.row_village_grid, parent, false));
    }

    @Override
    void onBindItem(RecyclerView.ViewHolder holder, VillageList village, int position) {
        ((ViewHolder) holder).txtName.setText(village.getVillageName());
        // Refreshed on each bind, since a recycled holder can carry another village and a stale
        // tag would open the wrong gallery.
        holder.itemView.setTag(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtName;

        public ViewHolder(View view) {
            super(view);
            txtName = view.findViewById(R.id.txtName);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's index in list as it was at bind time.
                    int position = (int) v.getTag();
                    Intent intent = new Intent(mContext, ScaleImageVillageGalleryActivity.class);
                    // The id comes as a string, so "12" becomes 12 here. Text that is not a plain
                    // integer makes parseInt throw NumberFormatException.
                    intent.putExtra("village_id", Integer.parseInt(list.get(position).getVillageId()));
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
