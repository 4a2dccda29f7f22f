package com.melverio.samajapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melverio.samajapp.R;
import com.melverio.samajapp.activities.MemberListActivity;
import com.melverio.samajapp.models.VillageList;

import java.util.List;

/**
 * Paged list of villages that can also be filtered by name. A null entry in list is drawn as a
 * loading row. A tap on a village opens the family heads of that village.
 */
public class VillageListAdapter extends PagedAdapter<VillageList> implements Filterable {

    public VillageListAdapter(Context context, final List<VillageList> data, RecyclerView recyclerView) {
        super(context, data, recyclerView, null);
    }

    @Override
    RecyclerView.ViewHolder onCreateItemHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.row_village, parent, false));
    }

    @Override
    void onBindItem(RecyclerView.ViewHolder holder, VillageList village, int position) {
        ((ViewHolder) holder).txtVillageName.setText(village.getVillageName());
        // The click handler reads the row's position back from this tag.
        ((ViewHolder) holder).txtVillageName.setTag(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txtVillageName;

        public ViewHolder(View view) {
            super(view);
            txtVillageName = view.findViewById(R.id.txtVillageName);

            txtVillageName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    Intent intent = new Intent(mContext, MemberListActivity.class);
                    // Village ids arrive as strings; MemberListActivity reads an int.
                    intent.putExtra("village_id", Integer.parseInt(list.get(position).getVillageId()));
                    intent.putExtra("village_name", list.get(position).getVillageName());
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    String searchText(VillageList village) {
        return village.getVillageName();
    }

    @Override
    public Filter getFilter() {
        return filter();
    }
}
