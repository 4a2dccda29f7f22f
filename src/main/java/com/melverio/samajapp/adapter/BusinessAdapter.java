/*
 * Shows businesses in a paged RecyclerView built on PagedAdapter, which handles loading rows,
 * paging requests and view types, while this class supplies only the business row.
 * onCreateItemHolder inflates row_business. onBindItem fills name, owner, category and city and
 * stores the row's position in its tag. The holder's click listener reads that tag back, takes the
 * business from list and starts BusinessDetailActivity. Passing no scroll-to-top button means
 * PagedAdapter's scroll listener does paging and then returns.
 */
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
import com.melverio.samajapp.activities.BusinessDetailActivity;
import com.melverio.samajapp.models.BusinessList;

import java.util.List;

/**
 * Paged list of businesses. A row opens its detail with the business as JSON in "data". A null
 * entry in list is drawn as a loading row.
 */
public class BusinessAdapter extends PagedAdapter<BusinessList> {

    public BusinessAdapter(Context context, final List<BusinessList> data, RecyclerView recyclerView) {
        super(context, data, recyclerView, null);
    }

    @Override
    RecyclerView.ViewHolder onCreateItemHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.row_business, parent, false));
    }

    @Override
    void onBindItem(RecyclerView.ViewHolder holder, BusinessList business, int position) {
        ((ViewHolder) holder).txtName.setText(business.getBusinessName());
        ((ViewHolder) holder).txtOwner.setText(business.getBusinessOwnerName());
        ((ViewHolder) holder).txtCategory.setText(business.getCategoryName());
        ((ViewHolder) holder).txtCity.setText(business.getCityName());
        // The click listener in ViewHolder casts this tag back to int, so it must be set on every
        // bind; without it, a recycled view would keep the position of its previous row.
        holder.itemView.setTag(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtName, txtOwner, txtCategory, txtCity;

        public ViewHolder(View view) {
            super(view);
            txtName = view.findViewById(R.id.txtName);
            txtOwner = view.findViewById(R.id.txtOwner);
            txtCategory = view.findViewById(R.id.txtCategory);
            txtCity = view.findViewById(R.id.txtCity);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's index in list as it was at bind time.
                    int position = (int) v.getTag();
                    Intent intent = new Intent(mContext, BusinessDetailActivity.class);
                    // Gson turns the whole BusinessList into JSON, so every field it serializes
                    // reaches the detail screen, not only the four shown in the row.
                    intent.putExtra("data", new Gson().toJson(list.get(position)));
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
