/*
 * Shows committees as rows through PagedAdapter, which holds list and mContext and calls
 * onCreateItemHolder and onBindItem for each entry. Binding stores the row's index as the view's
 * tag. A tap reads that index back, parses the committee id from its string form into an int and
 * starts CommitteListActivity with it under committee_pragatimandal_id. searchText returns the
 * committee name for PagedAdapter's filtering, and getFilter exposes filter() through Filterable.
 */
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
import com.melverio.samajapp.activities.CommitteListActivity;
import com.melverio.samajapp.models.CommitteePragatimanadal;

import java.util.List;

/**
 * List of committees that can be filtered by name. A row opens the committee's members. A null
 * entry in list is drawn as a loading row.
 */
public class PragatimandalListAdapter extends PagedAdapter<CommitteePragatimanadal> implements Filterable {

    public PragatimandalListAdapter(Context context, final List<CommitteePragatimanadal> data, RecyclerView recyclerView) {
        super(context, data, recyclerView, null);
    }

    @Override
    RecyclerView.ViewHolder onCreateItemHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.row_pragatimandal, parent, false));
    }

    @Override
    void onBindItem(RecyclerView.ViewHolder holder, CommitteePragatimanadal item, int position) {
        ((ViewHolder) holder).txtName.setText(item.getCommitteePragatimandalName());
        // The tag is refreshed on every bind because a recycled holder may now show a different
        // committee. The click handler below uses it as an index into list.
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
                    Intent intent = new Intent(mContext, CommitteListActivity.class);
                    // The id arrives as a string and is parsed here, so "7" becomes 7. An id that
                    // is not a plain integer makes parseInt throw NumberFormatException.
                    intent.putExtra("committee_pragatimandal_id", Integer.parseInt(list.get(position).getCommitteePragatimandalId()));
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    String searchText(CommitteePragatimanadal item) {
        return item.getCommitteePragatimandalName();
    }

    @Override
    public Filter getFilter() {
        return filter();
    }
}
