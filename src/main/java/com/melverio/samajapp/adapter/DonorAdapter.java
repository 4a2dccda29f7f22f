/*
 * Shows donors in a paged list built on PagedAdapter, which chooses loading or normal rows,
 * requests pages and toggles the scroll-to-top button. onBindItem fills a row_donor row with name,
 * contact, village, donor type and remarks, fetches the donor image, and tags the image area with
 * the row's position. Tapping that area reads the tag back and shows the same image in a popup. As
 * a Filterable, it hands out PagedAdapter's filter, which searches the unfiltered source and swaps
 * what list shows.
 */
package com.melverio.samajapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melverio.samajapp.R;
import com.melverio.samajapp.models.DonorsMemberList;
import com.melverio.samajapp.utils.AppUtils;
import com.melverio.samajapp.utils.DrawableManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Paged list of donors that can also be filtered by name. A null entry in list is drawn as a
 * loading row, not a donor. The family extras that DonorsListActivity passes are not used by a
 * donor row.
 */
public class DonorAdapter extends PagedAdapter<DonorsMemberList> implements Filterable {

    public DonorAdapter(Context context, final List<DonorsMemberList> data, RecyclerView recyclerView, ImageView img_scroll_to_top,
                        boolean isFamilyMember, boolean isFromHead, int family_code) {
        super(context, data, recyclerView, img_scroll_to_top);
    }

    @Override
    RecyclerView.ViewHolder onCreateItemHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.row_donor, parent, false));
    }

    @Override
    void onBindItem(RecyclerView.ViewHolder holder, DonorsMemberList donor, int position) {
        ((ViewHolder) holder).txtName.setText(donor.getDonorName());
        ((ViewHolder) holder).txtContact.setText(donor.getContact());
        ((ViewHolder) holder).txtVillage.setText(donor.getVillageName());
        ((ViewHolder) holder).txtDonorType.setText(donor.getDonorTypeName());
        ((ViewHolder) holder).txtRemarks.setText(donor.getRemarks());

        // The URL is the fixed donors_image folder joined with getDonorImage as stored, so "a.jpg"
        // gives .../donors_image/a.jpg; the click handler builds the same URL for the popup.
        DrawableManager.getInstance(mContext)
                .fetchDrawableOnThread("http://community.example/uploads/donors_image/" + donor.getDonorImage(), ((ViewHolder) holder).imgUser);

        ((ViewHolder) holder).lnrImage.setTag(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        CircleImageView imgUser;
        public TextView txtName, txtContact, txtVillage, txtDonorType, txtRemarks;
        LinearLayout lnrImage;

        public ViewHolder(View view) {
            super(view);
            imgUser = view.findViewById(R.id.imgUser);
            txtName = view.findViewById(R.id.txtName);
            txtContact = view.findViewById(R.id.txtContact);
            txtVillage = view.findViewById(R.id.txtVillage);
            txtDonorType = view.findViewById(R.id.txtDonorType);
            txtRemarks = view.findViewById(R.id.txtRemarks);
            lnrImage = view.findViewById(R.id.lnrImage);

            lnrImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This is the row's index in list as it was at bind time.
                    int position = (int) v.getTag();
                    // list is the adapter's current list, which publishResults may have replaced
                    // with a filtered one; notifyDataSetChanged then rebinds, so the tags follow
                    // the new list.
                    AppUtils.showImagePopup(mContext, "http://community.example/uploads/donors_image/" + list.get(position).getDonorImage(), lnrImage);
                }
            });
        }
    }

    @Override
    String searchText(DonorsMemberList donor) {
        return donor.getDonorName();
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new Filter, but every one of them reads and writes the same list and
        // mUnfilteredList fields.
        return filter();
    }
}
