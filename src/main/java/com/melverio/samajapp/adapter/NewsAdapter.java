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

import com.google.gson.Gson;
import com.melverio.samajapp.R;
import com.melverio.samajapp.activities.NewsDetailActivity;
import com.melverio.samajapp.models.NewsList;
import com.melverio.samajapp.utils.AppUtils;

import java.util.List;

/**
 * Paged list of news that can also be filtered by title. A row opens its detail with the news as
 * JSON in "data". A null entry in list is drawn as a loading row.
 */
public class NewsAdapter extends PagedAdapter<NewsList> implements Filterable {

    public NewsAdapter(Context context, final List<NewsList> data, RecyclerView recyclerView) {
        super(context, data, recyclerView, null);
    }

    @Override
    RecyclerView.ViewHolder onCreateItemHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.row_news, parent, false));
    }

    @Override
    void onBindItem(RecyclerView.ViewHolder holder, NewsList item, int position) {
        ((ViewHolder) holder).txtTitle.setText(item.getNewsTitle());
        ((ViewHolder) holder).txtDate.setText(AppUtils.getDateFormat(item.getCreatedAt()));
        holder.itemView.setTag(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtTitle, txtDate;

        public ViewHolder(View view) {
            super(view);
            txtTitle = view.findViewById(R.id.txtTitle);
            txtDate = view.findViewById(R.id.txtDate);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's index in list as it was at bind time.
                    int position = (int) v.getTag();
                    Intent intent = new Intent(mContext, NewsDetailActivity.class);
                    intent.putExtra("data", new Gson().toJson(list.get(position)));
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    String searchText(NewsList item) {
        return item.getNewsTitle();
    }

    @Override
    public Filter getFilter() {
        return filter();
    }
}
