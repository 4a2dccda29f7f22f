package com.melverio.samajapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.melverio.samajapp.R;
import com.melverio.samajapp.activities.MemberDetailActivity;
import com.melverio.samajapp.models.MemberList;
import com.melverio.samajapp.utils.DrawableManager;
import com.melverio.samajapp.utils.OnLoadMoreListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of members that can also be filtered by name. A null entry in list is drawn as a
 * loading row, not a member. A tap on a row opens the member's detail.
 */
public class MemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    private Context mContext;
    /**
     * list is what the adapter shows. mFilteredList is the unfiltered source that getFilter
     * searches and falls back to. Both start as the same list passed in.
     */
    List<MemberList> list, mFilteredList;
    private int visibleThreshold = 1;
    private int lastVisibleItem, totalItemCount;
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    RecyclerView recyclerView;
    public static final int VIEW_TYPE_LOADING = 1;
    public static final int ITEM_TYPE_NORMAL = 0;
    private int scrolledDistance = 0;
    private boolean controlsVisible = true;

    boolean isFamilyMember = false;
    int family_code;
    boolean isFromHead = false;

    private static final int HIDE_THRESHOLD = 20;

    public MemberAdapter(Context context, final List<MemberList> data, RecyclerView recyclerView, ImageView img_scroll_to_top,
                         boolean isFamilyMember, boolean isFromHead, int family_code) {
        mContext = context;
        this.list = data;
        this.mFilteredList = data;
        this.recyclerView = recyclerView;
        this.isFamilyMember = isFamilyMember;
        this.isFromHead = isFromHead;
        this.family_code = family_code;

        // Paging and the scroll-to-top toggle only work with a LinearLayoutManager.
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

                    // Scrolling down shows the scroll-to-top button; scrolling back up hides it.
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

                    if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
                        scrolledDistance += dy;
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
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_member, parent, false);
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
            final MemberList tel = list.get(position);
            ((ViewHolder) holder).txtName.setText(tel.getSurname() + " " + tel.getFirstName() + " " + tel.getLastName());
            ((ViewHolder) holder).txtRelation.setText(tel.getRelationName());
            ((ViewHolder) holder).txtContact.setText(tel.getContact());
            ((ViewHolder) holder).txtVillage.setText(tel.getVillageName());

            DrawableManager.getInstance(mContext)
                    .fetchDrawableOnThread("http://community.example/uploads/member_image/" + tel.getPhoto(), ((ViewHolder) holder).imgUser);

            // The click handler reads the row's position back from this tag.
            ((ViewHolder) holder).lnrMain.setTag(position);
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

        CircleImageView imgUser;
        public TextView txtName, txtRelation, txtContact, txtVillage;
        LinearLayout lnrMain;

        public ViewHolder(View view) {
            super(view);
            imgUser = (CircleImageView) view.findViewById(R.id.imgUser);
            txtName = (TextView) view.findViewById(R.id.txtName);
            txtRelation = (TextView) view.findViewById(R.id.txtRelation);
            txtContact = (TextView) view.findViewById(R.id.txtContact);
            txtVillage = (TextView) view.findViewById(R.id.txtVillage);
            lnrMain = view.findViewById(R.id.lnrMain);

            lnrMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen reads the member back from the "data" extra as JSON.
                    int position = (int) v.getTag();
                    Intent intent = new Intent(mContext, MemberDetailActivity.class);
                    intent.putExtra("data", new Gson().toJson(list.get(position)));
                    intent.putExtra("isFamilyMember", isFamilyMember);
                    intent.putExtra("isFromHead", isFromHead);
                    intent.putExtra("family_code", family_code);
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
    public void setDataClear(List<MemberList> list) {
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

                    ArrayList<MemberList> filteredList = new ArrayList<>();

                    for (MemberList member : mFilteredList) {

                        // Case-insensitive substring match on the full name as the row shows it.
                        String name = member.getSurname() + " " + member.getFirstName() + " " + member.getLastName();
                        if (name.toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(member);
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
                list = (List<MemberList>) filterResults.values;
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
