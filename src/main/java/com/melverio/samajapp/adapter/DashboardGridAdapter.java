/*
 * Builds a grid of dashboard tiles from DashboardUIModel entries, each with a title, an icon and
 * two tint colors. A tap on a tile is reported to the given listener by the tile's id, not its
 * position. The adapter holds the caller's list reference rather than a copy, so changes made to
 * that list appear once the caller notifies the adapter.
 */
package com.melverio.samajapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melverio.samajapp.R;
import com.melverio.samajapp.models.DashboardUIModel;

import java.util.ArrayList;

public class DashboardGridAdapter  extends RecyclerView.Adapter<DashboardGridAdapter.DashboardVH> {

    private ArrayList<DashboardUIModel> lstDbList;
    private Context context;
    /**
     * Called from every tile's click handler; it must be non-null before any tile is tapped.
     */
    itemClickListener mInterface;

    public DashboardGridAdapter(Context c, ArrayList<DashboardUIModel> lstDbList, itemClickListener mInterface) {
        this.mInterface = mInterface;
        context = c;
        this.lstDbList = lstDbList;
    }

    @NonNull
    @Override
    public DashboardVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.row_dashboar_grid_layout
        ,parent,false);
        return new DashboardVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DashboardVH holder, int position) {
        holder.setDataToView(lstDbList.get(position),mInterface);
    }

    @Override
    public int getItemCount() {
        return lstDbList.size();
    }

    public interface itemClickListener
    {
        /**
         * Receives the model's id, so callers can tell tiles apart whatever their order in the
         * grid.
         */
        void onItemClick(int id);
    }

    public class DashboardVH extends RecyclerView.ViewHolder {

        RelativeLayout relativeLayout;
        ImageView imageView;
        TextView textView;
        CardView cardView;

        public DashboardVH(@NonNull View itemView) {
            super(itemView);

            relativeLayout = itemView.findViewById(R.id.relativeLayout);
            imageView = itemView.findViewById(R.id.imageView);
            textView = itemView.findViewById(R.id.textView);
            cardView = itemView.findViewById(R.id.cardView);
        }
        /**
         * getRoundColor and getBgColor go to ContextCompat.getColorStateList, so they must be
         * color resource ids, not color values, and getIcon must be a drawable resource id.
         */
        void setDataToView(final DashboardUIModel model,final itemClickListener itemClickListener)
        {
            textView.setText(model.getTitle());
            // The circle behind the icon and the tile background are tinted separately, so each
            // tile can pair its own two colors.
            imageView.setBackgroundTintList(ContextCompat.getColorStateList(context, model.getRoundColor()));
            relativeLayout.setBackgroundTintList(ContextCompat.getColorStateList(context, model.getBgColor()));
            imageView.setImageResource(model.getIcon());
            // The listener sits on the card and is replaced on every bind, so a recycled holder
            // reports the id of its current model.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(model.getId());
                }
            });
        }
    }
}
