/*
 * Shows members in a paged list on PagedAdapter using row_matrimonal_member. isBloodDonor, fixed
 * at construction, chooses one of two forms of the detail line. onBindItem builds the full name
 * and village, then formats txtDetail from either search_row_blood_group or search_row_age; text()
 * first turns every null field into an empty string. Rows here get no click handling.
 */
package com.melverio.samajapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melverio.samajapp.R;
import com.melverio.samajapp.models.MemberList;

import java.util.List;

/**
 * Paged list of members. A null entry in list is drawn as a loading row, not a member. Blood donor
 * rows show the blood group and contact, the other rows age, education and marital status.
 */
public class MatrimonalMemberAdapter extends PagedAdapter<MemberList> {

    boolean isBloodDonor;

    public MatrimonalMemberAdapter(Context context, final List<MemberList> data, RecyclerView recyclerView, boolean isBloodDonor) {
        super(context, data, recyclerView, null);
        this.isBloodDonor = isBloodDonor;
    }

    @Override
    RecyclerView.ViewHolder onCreateItemHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.row_matrimonal_member, parent, false));
    }

    @Override
    void onBindItem(RecyclerView.ViewHolder holder, MemberList member, int position) {
        ((ViewHolder) holder).txtName.setText((text(member.getSurname()) + " " + text(member.getFirstName()) + " " + text(member.getLastName())).trim());
        ((ViewHolder) holder).txtVillage.setText(text(member.getVillageName()));
        if (isBloodDonor) {
            ((ViewHolder) holder).txtDetail.setText(mContext.getString(R.string.search_row_blood_group, text(member.getBloodGroup()),
                    // As in MemberDetailActivity, a female_contact_display of "1" hides the number.
                    text("1".equals(member.getFemaleContactDisplay()) ? null : member.getContact())));
        } else {
            ((ViewHolder) holder).txtDetail.setText(mContext.getString(R.string.search_row_age, text(member.getAge()), text(member.getEducationName()), text(member.getMaritalStatus())));
        }
    }

    /**
     * Keeps nulls out of getString's format arguments and setText, so missing fields come out
     * blank.
     */
    private String text(String value) {
        return value == null ? "" : value;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txtName, txtVillage, txtDetail;

        public ViewHolder(View view) {
            super(view);
            txtName = view.findViewById(R.id.txtName);
            txtVillage = view.findViewById(R.id.txtVillage);
            txtDetail = view.findViewById(R.id.txtDetail);
        }
    }
}
