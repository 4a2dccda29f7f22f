package com.melverio.samajapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melverio.samajapp.R;
import com.melverio.samajapp.models.MemberList;
import com.melverio.samajapp.utils.OnLoadMoreListener;

import java.util.List;

/**
 * Paged list of members. A null entry in list is drawn as a loading row, not a member. Blood donor
 * rows show the blood group and contact, the other rows age, education and marital status.
 */
public class MatrimonalMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    List<MemberList> list;
    private int visibleThreshold = 1;
    private int lastVisibleItem, totalItemCount;
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    RecyclerView recyclerView;
    public static final int VIEW_TYPE_LOADING = 1;
    public static final int ITEM_TYPE_NORMAL = 0;
    boolean isBloodDonor;

    public MatrimonalMemberAdapter(Context context, final List<MemberList> data, RecyclerView recyclerView, boolean isBloodDonor) {
        mContext = context;
        this.list = data;
        this.recyclerView = recyclerView;
        this.isBloodDonor = isBloodDonor;

        // Paging only works with a LinearLayoutManager, which the callers set before this.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // loading stays true until setLoaded(), so one request goes out per page.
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
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_matrimonal_member, parent, false);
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
            final MemberList member = list.get(position);
            ((ViewHolder) holder).txtName.setText((text(member.getSurname()) + " " + text(member.getFirstName()) + " " + text(member.getLastName())).trim());
            ((ViewHolder) holder).txtVillage.setText(text(member.getVillageName()));
            if (isBloodDonor) {
                ((ViewHolder) holder).txtDetail.setText(mContext.getString(R.string.search_row_blood_group, text(member.getBloodGroup()), text(member.getContact())));
            } else {
                ((ViewHolder) holder).txtDetail.setText(mContext.getString(R.string.search_row_age, text(member.getAge()), text(member.getEducationName()), text(member.getMaritalStatus())));
            }
        } else {
            ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    private String text(String value) {
        return value == null ? "" : value;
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

    public void setDataClear(List<MemberList> list) {
        this.list = list;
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

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txtName, txtVillage, txtDetail;

        public ViewHolder(View view) {
            super(view);
            txtName = (TextView) view.findViewById(R.id.txtName);
            txtVillage = (TextView) view.findViewById(R.id.txtVillage);
            txtDetail = (TextView) view.findViewById(R.id.txtDetail);
        }
    }

    class LoadingViewHolder extends RecyclerView.ViewHolder {

        ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }
}
