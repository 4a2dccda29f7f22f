package com.melverio.samajapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.melverio.samajapp.R;
import com.melverio.samajapp.activities.BesnuDetailActivity;
import com.melverio.samajapp.models.BesnuList;
import com.melverio.samajapp.utils.AppUtils;

import java.util.List;

/**
 * Paged list of besnu notices. A row opens its detail with the notice as JSON in "data". A null
 * entry in list is drawn as a loading row.
 */
public class BesnuAdapter extends PagedAdapter<BesnuList> {

    public BesnuAdapter(Context context, final List<BesnuList> data, RecyclerView recyclerView) {
        super(context, data, recyclerView, null);
    }

    @Override
    RecyclerView.ViewHolder onCreateItemHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.row_besnu, parent, false));
    }

    @Override
    void onBindItem(RecyclerView.ViewHolder holder, BesnuList besnu, int position) {
        ((ViewHolder) holder).txtName.setText(besnu.getName());
        ((ViewHolder) holder).txtVillage.setText(besnu.getVillageName());
        ((ViewHolder) holder).txtDate.setText(AppUtils.getDateFormat(besnu.getBesanuDate()));
        holder.itemView.setTag(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtName, txtVillage, txtDate;

        public ViewHolder(View view) {
            super(view);
            txtName = view.findViewById(R.id.txtName);
            txtVillage = view.findViewById(R.id.txtVillage);
            txtDate = view.findViewById(R.id.txtDate);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's index in list as it was at bind time.
                    int position = (int) v.getTag();
                    Intent intent = new Intent(mContext, BesnuDetailActivity.class);
                    intent.putExtra("data", new Gson().toJson(list.get(position)));
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
