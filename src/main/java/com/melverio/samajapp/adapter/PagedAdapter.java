package com.melverio.samajapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melverio.samajapp.R;
import com.melverio.samajapp.utils.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The paged-adapter pattern of CommitteeMemberAdapter, shared by the app's paged lists. A null
 * entry in list is drawn as a loading row. The scroll listener asks for the next page once the
 * last row is in sight, and only once until setLoaded(). With a scroll-to-top button, scrolling
 * down shows it and scrolling back up slides it away.
 */
public abstract class PagedAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    /**
     * list is what the adapter shows. mUnfilteredList is the unfiltered source that filter()
     * searches and falls back to. Both start as the same list passed in.
     */
    List<T> list, mUnfilteredList;
    private int visibleThreshold = 1;
    private int lastVisibleItem, totalItemCount;
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    public static final int VIEW_TYPE_LOADING = 1;
    public static final int ITEM_TYPE_NORMAL = 0;
    private int scrolledDistance = 0;
    private boolean controlsVisible = true;

    private static final int HIDE_THRESHOLD = 20;

    /**
     * img_scroll_to_top may be null for a list without the button.
     */
    PagedAdapter(Context context, List<T> data, RecyclerView recyclerView, final ImageView img_scroll_to_top) {
        mContext = context;
        this.list = data;
        this.mUnfilteredList = data;

        // Paging and the scroll-to-top toggle work with a LinearLayoutManager (a
        // GridLayoutManager is one too). With any other manager no scroll listener is added.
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

                    if (img_scroll_to_top == null) {
                        return;
                    }
                    // Toggles once scrolling in one direction passes HIDE_THRESHOLD pixels; the
                    // counter is then reset.
                    if (scrolledDistance > HIDE_THRESHOLD && controlsVisible) {
                        img_scroll_to_top.setVisibility(View.VISIBLE);
                        img_scroll_to_top.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
                        controlsVisible = false;
                        scrolledDistance = 0;
                    } else if (scrolledDistance < -HIDE_THRESHOLD && !controlsVisible) {
                        img_scroll_to_top.setVisibility(View.GONE);
                        // The button must sit in a RelativeLayout, or this cast throws.
                        int bottomMargin = ((RelativeLayout.LayoutParams) img_scroll_to_top.getLayoutParams()).bottomMargin;
                        img_scroll_to_top.animate().translationY(img_scroll_to_top.getHeight() + bottomMargin).setInterpolator(new AccelerateInterpolator(2)).start();
                        controlsVisible = true;
                        scrolledDistance = 0;
                    }

                    // Only movement that would flip the current state is counted.
                    if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
                        scrolledDistance += dy;
                    }
                }
            });
        }
    }

    /**
     * The holder of a normal row, inflated from the subclass's row layout.
     */
    abstract RecyclerView.ViewHolder onCreateItemHolder(LayoutInflater inflater, ViewGroup parent);

    /**
     * Fills a normal row; item is never null.
     */
    abstract void onBindItem(RecyclerView.ViewHolder holder, T item, int position);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == ITEM_TYPE_NORMAL) {
            return onCreateItemHolder(inflater, parent);
        }
        return new LoadingViewHolder(inflater.inflate(R.layout.item_loading, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
        } else {
            onBindItem(holder, list.get(position), position);
        }
    }

    /**
     * Call this after a page arrives. Until then the scroll listener will not request another.
     */
    public void setLoaded() {
        loading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Replaces both the shown list and the filter source, so later searches run over the new data.
     */
    public void setDataClear(List<T> list) {
        this.list = list;
        this.mUnfilteredList = list;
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

    /**
     * The text that a search matches, for the adapters that are Filterable.
     */
    String searchText(T item) {
        return "";
    }

    /**
     * Keeps the rows whose searchText contains the query, ignoring case. An empty query restores
     * the full source list.
     */
    Filter filter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // This runs off the main thread, so the shown list is swapped only in publishResults.
                List<T> list;

                if (charString.isEmpty()) {
                    list = mUnfilteredList;
                } else {
                    ArrayList<T> filteredList = new ArrayList<>();
                    for (T item : mUnfilteredList) {
                        if (item != null && searchText(item).toLowerCase().contains(charString.toLowerCase())) {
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
                // Runs on the main thread after performFiltering, so the view refresh happens
                // here.
                list = (List<T>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    static class LoadingViewHolder extends RecyclerView.ViewHolder {

        ProgressBar progressBar;

        LoadingViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }
}
