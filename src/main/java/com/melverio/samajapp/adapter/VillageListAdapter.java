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

import com.melverio.samajapp.R;
import com.melverio.samajapp.activities.MemberListActivity;
import com.melverio.samajapp.models.VillageList;
import com.melverio.samajapp.utils.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of villages that can also be filtered by name. A null entry in list is drawn as a
 * loading row. A tap on a village opens the family heads of that village.
 */
public class VillageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    private Context mContext;
    /**
     * list is what the adapter shows. mFilteredList is the unfiltered source that getFilter
     * searches and falls back to.
     */
    List<VillageList> list, mFilteredList;
    private int visibleThreshold = 1;
    private int lastVisibleItem, totalItemCount;
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    RecyclerView recyclerView;
    public static final int VIEW_TYPE_LOADING = 1;
    public static final int ITEM_TYPE_NORMAL = 0;

    public VillageListAdapter(Context context, final List<VillageList> data, RecyclerView recyclerView) {
        mContext = context;
        this.list = data;
        this.mFilteredList = data;
        this.recyclerView = recyclerView;

        // Paging only works with a LinearLayoutManager.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // One request per page: loading stays true until setLoaded().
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
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_village, parent, false);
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
            final VillageList village = list.get(position);
            ((ViewHolder) holder).txtVillageName.setText(village.getVillageName());
            // The click handler reads the row's position back from this tag.
            ((ViewHolder) holder).txtVillageName.setTag(position);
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

        public TextView txtVillageName;

        public ViewHolder(View view) {
            super(view);
            txtVillageName = (TextView) view.findViewById(R.id.txtVillageName);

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

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Replaces both the shown list and the filter source, so later searches run over the new data.
     */
    public void setDataClear(List<VillageList> list) {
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
                    ArrayList<VillageList> filteredList = new ArrayList<>();
                    for (VillageList village : mFilteredList) {
                        // Case-insensitive substring match on the village name.
                        if (village.getVillageName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(village);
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
                list = (List<VillageList>) filterResults.values;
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
