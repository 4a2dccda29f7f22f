/*
 * Shows committee members in a RecyclerView that grows by paging and can be searched by name. The
 * constructor adds a scroll listener that does two jobs. It calls the load-more listener once when
 * the last visible row nears the end, then keeps loading set until the owner calls setLoaded. It
 * also tracks scroll distance to show or hide the scroll-to-top image. A null entry in the list
 * becomes a spinner row through getItemViewType. getFilter narrows the shown list by name against
 * mUnfilteredList, and setDataClear replaces both lists.
 */
package com.melverio.samajapp.adapter;

import android.content.Context;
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

import com.melverio.samajapp.R;
import com.melverio.samajapp.models.CommitteeMemberList;
import com.melverio.samajapp.utils.AppUtils;
import com.melverio.samajapp.utils.DrawableManager;
import com.melverio.samajapp.utils.OnLoadMoreListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CommitteeMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    private Context mContext;
    /**
     * list is what the adapter shows. mUnfilteredList is the unfiltered source that getFilter
     * searches and falls back to. Both start as the same list passed in.
     */
    List<CommitteeMemberList> list,mUnfilteredList;
    /**
     * How near the end the last visible row must be before more rows are requested. With 20 rows
     * the check is 20 <= last + 1, so it fires once row index 19 is visible but not at 18.
     */
    private int visibleThreshold = 1;
    private int lastVisibleItem, totalItemCount;
    /**
     * Set when a load-more request fires and cleared only by setLoaded, so while it is true no
     * further requests are sent however far the user scrolls.
     */
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    RecyclerView recyclerView;
    public static final int VIEW_TYPE_LOADING = 1;
    public static final int ITEM_TYPE_NORMAL = 0;
    /**
     * Signed pixel total scrolled toward the next toggle of the scroll-to-top image, compared
     * against HIDE_THRESHOLD and reset to zero after each toggle.
     */
    private int scrolledDistance = 0;
    /**
     * True is the state in which the scroll-to-top image is hidden; the listener sets it false
     * when it shows the image and true when it hides it.
     */
    private boolean controlsVisible = true;

    boolean isFamilyMember = false;
    int family_code;
    boolean isFromHead = false;

    private static final int HIDE_THRESHOLD = 20;

    public CommitteeMemberAdapter(Context context, final List<CommitteeMemberList> data, RecyclerView recyclerView, ImageView img_scroll_to_top,
                                  boolean isFamilyMember,boolean isFromHead,int family_code) {
        mContext = context;
        this.list = data;
        this.mUnfilteredList = data;
        this.recyclerView = recyclerView;
        this.isFamilyMember  = isFamilyMember;
        this.isFromHead  = isFromHead;
        this.family_code  = family_code;

        // The listener needs findLastVisibleItemPosition, so with any other layout manager neither
        // paging nor the scroll-to-top toggle is set up.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Counts are read from the layout manager on every scroll event, so rows added
                    // by a load are seen on the next scroll.
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    if (!loading
                            && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        // Set even when no listener is registered, so the check stays off until
                        // setLoaded is called.
                        loading = true;
                    }

                    // Toggles once scrolling in one direction passes HIDE_THRESHOLD pixels: down
                    // shows the scroll-to-top button, back up slides it away. The counter is then
                    // reset, so the next toggle needs another 20 pixels.
                    if (scrolledDistance > HIDE_THRESHOLD && controlsVisible) {
                        img_scroll_to_top.setVisibility(View.VISIBLE);
                        img_scroll_to_top.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
                        controlsVisible = false;
                        scrolledDistance = 0;
                    } else if (scrolledDistance < -HIDE_THRESHOLD && !controlsVisible) {
                        img_scroll_to_top.setVisibility(View.GONE);
                        // The image moves down by its own height plus its bottom margin, so it
                        // slides fully out of its resting place; the cast requires its layout
                        // params to be RelativeLayout params.
                        int bottomMargin = ((RelativeLayout.LayoutParams) img_scroll_to_top.getLayoutParams()).bottomMargin;
                        img_scroll_to_top.animate().translationY(img_scroll_to_top.getHeight()+bottomMargin).setInterpolator(new AccelerateInterpolator(2)).start();
                        controlsVisible = true;
                        scrolledDistance = 0;
                    }

                    // Only movement toward the next toggle counts: down while the image is hidden,
                    // up while it is shown. Example: while hidden, scrolls of dy 8, 8 and 8 reach
                    // 24, which is above 20, so the next scroll event shows the image.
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
        // Any type other than ITEM_TYPE_NORMAL gets the loading row layout.
        if (viewType == ITEM_TYPE_NORMAL) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_committee_member, parent, false);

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
            // Not null here, because getItemViewType sends null entries to the loading holder.
            final CommitteeMemberList member = list.get(position);
            ((ViewHolder) holder).txtName.setText(member.getName());
            ((ViewHolder) holder).txtContact.setText(member.getContact());
            ((ViewHolder) holder).txtVillage.setText(member.getVillageName());
            ((ViewHolder) holder).txtCommitteePragatimandalName.setText(member.getCommitteePragatimandalName());
            ((ViewHolder) holder).txtDesignation_name.setText(member.getDesignationName());


            // The image address is a fixed upload path plus the member's image name, handed to
            // DrawableManager with imgUser as the target. The position is then stored as the tag
            // of lnrImage, which the row's click handler reads.
            DrawableManager.getInstance(mContext)
                    .fetchDrawableOnThread("http://community.example/uploads/committee_members_image/" + member.getImage(), ((ViewHolder) holder).imgUser);

            ((ViewHolder) holder).lnrImage.setTag(position);
        } else {
            ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * The owner calls this after adding a page so the scroll listener may request the next page.
     */
    public void setLoaded() {
        loading = false;
    }


    /**
     * One member row. Its image click reads the position from the tag set in onBindViewHolder and
     * opens a popup of that member's image.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        CircleImageView imgUser;
        public TextView txtName, txtContact, txtVillage, txtCommitteePragatimandalName,txtDesignation_name;
        LinearLayout lnrImage;
        ImageView imgEdit;

        public ViewHolder(View view) {
            super(view);
            imgUser = view.findViewById(R.id.imgUser);
            txtName = view.findViewById(R.id.txtName);
            txtContact = view.findViewById(R.id.txtContact);
            txtVillage = view.findViewById(R.id.txtVillage);
            txtCommitteePragatimandalName = view.findViewById(R.id.txtCommitteePragatimandalName);
            txtDesignation_name = view.findViewById(R.id.txtDesignation_name);
            lnrImage = view.findViewById(R.id.lnrImage);
            imgEdit = view.findViewById(R.id.imgEdit);

            lnrImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds the position from the last bind, so it indexes whichever list
                    // is shown at click time, filtered or not.
                    int position = (int) v.getTag();
                    AppUtils.showImagePopup(mContext, "http://community.example/uploads/committee_members_image/" + list.get(position).getImage(), lnrImage);
                }
            });
        }
    }


    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Points both the shown list and the search source at the new list, which drops any active
     * filter.
     */
    public void setDataClear(List<CommitteeMemberList> list) {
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
        // A null entry is drawn as the loading row.
        return list.get(position) != null ? ITEM_TYPE_NORMAL : VIEW_TYPE_LOADING;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // This runs off the main thread, so the shown list is swapped only in publishResults.
                List<CommitteeMemberList> list;

                // Empty text restores the whole unfiltered list, including any null loading row.
                if (charString.isEmpty()) {
                    list = mUnfilteredList;
                } else {

                    ArrayList<CommitteeMemberList> filteredList = new ArrayList<>();

                    for (CommitteeMemberList member : mUnfilteredList) {

                        // Case-insensitive substring match on the name only; the null loading row
                        // matches nothing.
                        if (member != null && member.getName().toLowerCase().contains(charString.toLowerCase())) {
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
                // Replaces only the shown list; mUnfilteredList stays whole for the next search.
                list = (ArrayList<CommitteeMemberList>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


    /**
     * Row with an indeterminate progress bar, used for null entries.
     */
    class LoadingViewHolder extends RecyclerView.ViewHolder {

        ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }

}
