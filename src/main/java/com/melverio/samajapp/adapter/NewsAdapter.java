package com.melverio.samajapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.melverio.samajapp.R;
import com.melverio.samajapp.activities.NewsDetailActivity;
import com.melverio.samajapp.models.NewsList;
import com.melverio.samajapp.utils.AppUtils;
import com.melverio.samajapp.utils.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of news that can also be filtered by title. A row opens its detail with the news as
 * JSON in "data". A null entry in list is drawn as a loading row.
 */
public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    private Context mContext;
    List<NewsList> list, mFilteredList;
    private int visibleThreshold = 1;
    private int lastVisibleItem, totalItemCount;
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    RecyclerView recyclerView;
    public static final int VIEW_TYPE_LOADING = 1;
    public static final int ITEM_TYPE_NORMAL = 0;

    public NewsAdapter(Context context, final List<NewsList> data, RecyclerView recyclerView) {
        mContext = context;
        this.list = data;
        this.mFilteredList = data;
        this.recyclerView = recyclerView;

        // Paging works with a LinearLayoutManager (a GridLayoutManager is one too).
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // Asks for more once the last row is in sight; loading stays true until
                    // setLoaded(), so one request goes out per page.
                    if (!loading
                            && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        loading = true;
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == ITEM_TYPE_NORMAL) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_news, parent, false);

            vh = new ViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
            vh = new LoadingViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ViewHolder) {
            final NewsList tel = list.get(position);
            ((ViewHolder) holder).txtTitle.setText(tel.getNewsTitle());
            ((ViewHolder) holder).txtDate.setText(AppUtils.getDateFormat(tel.getCreatedAt()));
            holder.itemView.setTag(position);
        } else {
            ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * Call this after a page arrives. Until then the scroll listener will not request another.
     */
    public void setLoaded() {
        loading = false;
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

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Replaces the shown list and the filter source, so later searches run over the new data.
     */
    public void setDataClear(List<NewsList> list) {
        this.list = list;
        this.mFilteredList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Null marks the loading placeholder row.
        return list.get(position) != null ? ITEM_TYPE_NORMAL : VIEW_TYPE_LOADING;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();

                // An empty query restores the full source list.
                if (charString.isEmpty()) {
                    list = mFilteredList;
                } else {

                    ArrayList<NewsList> filteredList = new ArrayList<>();

                    for (NewsList item : mFilteredList) {

                        // Case-insensitive substring match on the title only.
                        if (item != null && item.getNewsTitle().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(item);
                        }
                    }

                    list = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = list;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults filterResults) {
                list = (List<NewsList>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


    class LoadingViewHolder extends RecyclerView.ViewHolder {

        ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }

}
