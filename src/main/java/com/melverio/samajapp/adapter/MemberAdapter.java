/*
 * Shows members in a paged list on PagedAdapter using row_member, with name search through
 * PagedAdapter's filter. onBindItem fills name, relation, contact, village and photo, and stores
 * the position in lnrMain's tag. The holder's click listener reads that tag back, takes the member
 * from the current list and starts MemberDetailActivity with the member and the three family
 * values. name() builds the text that is both shown and searched, so a query matches what the user
 * sees.
 */
package com.melverio.samajapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.melverio.samajapp.R;
import com.melverio.samajapp.activities.MemberDetailActivity;
import com.melverio.samajapp.models.MemberList;
import com.melverio.samajapp.utils.DrawableManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Paged list of members that can also be filtered by name. A null entry in list is drawn as a
 * loading row, not a member. A tap on a row opens the member's detail.
 */
public class MemberAdapter extends PagedAdapter<MemberList> implements Filterable {

    /**
     * These three are fixed at construction and passed unchanged into every detail intent; the
     * adapter never reads them for display.
     */
    boolean isFamilyMember = false;
    int family_code;
    boolean isFromHead = false;

    public MemberAdapter(Context context, final List<MemberList> data, RecyclerView recyclerView, ImageView img_scroll_to_top,
                         boolean isFamilyMember, boolean isFromHead, int family_code) {
        super(context, data, recyclerView, img_scroll_to_top);
        this.isFamilyMember = isFamilyMember;
        this.isFromHead = isFromHead;
        this.family_code = family_code;
    }

    @Override
    RecyclerView.ViewHolder onCreateItemHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.row_member, parent, false));
    }

    @Override
    void onBindItem(RecyclerView.ViewHolder holder, MemberList member, int position) {
        ((ViewHolder) holder).txtName.setText(name(member));
        ((ViewHolder) holder).txtRelation.setText(member.getRelationName());
        ((ViewHolder) holder).txtContact.setText(member.getContact());
        // As in MemberDetailActivity, a female_contact_display of "1" hides the number.
        ((ViewHolder) holder).txtContact.setVisibility("1".equals(member.getFemaleContactDisplay()) ? View.INVISIBLE : View.VISIBLE);
        ((ViewHolder) holder).txtVillage.setText(member.getVillageName());

        // The photo URL is the member_image folder plus getPhoto as stored, the same form
        // FamilyMemberHorizontalAdapter uses.
        DrawableManager.getInstance(mContext)
                .fetchDrawableOnThread("http://community.example/uploads/member_image/" + member.getPhoto(), ((ViewHolder) holder).imgUser);

        // The click handler reads the row's position back from this tag.
        ((ViewHolder) holder).lnrMain.setTag(position);
    }

    /**
     * Joins surname, first and last name with single spaces and no trimming; "Shah", "Ravi" and
     * "Kumar" give "Shah Ravi Kumar".
     */
    private static String name(MemberList member) {
        return member.getSurname() + " " + member.getFirstName() + " " + member.getLastName();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        CircleImageView imgUser;
        public TextView txtName, txtRelation, txtContact, txtVillage;
        LinearLayout lnrMain;

        public ViewHolder(View view) {
            super(view);
            imgUser = view.findViewById(R.id.imgUser);
            txtName = view.findViewById(R.id.txtName);
            txtRelation = view.findViewById(R.id.txtRelation);
            txtContact = view.findViewById(R.id.txtContact);
            txtVillage = view.findViewById(R.id.txtVillage);
            lnrMain = view.findViewById(R.id.lnrMain);

            lnrMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen reads the member back from the "data" extra as JSON.
                    int position = (int) v.getTag();
                    Intent intent = new Intent(mContext, MemberDetailActivity.class);
                    // list is the current list, which publishResults replaces on each search;
                    // notifyDataSetChanged then rebinds, so each tag indexes the new list.
                    intent.putExtra("data", new Gson().toJson(list.get(position)));
                    intent.putExtra("isFamilyMember", isFamilyMember);
                    intent.putExtra("isFromHead", isFromHead);
                    intent.putExtra("family_code", family_code);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * A search matches the full name as the row shows it.
     */
    @Override
    String searchText(MemberList member) {
        return name(member);
    }

    @Override
    public Filter getFilter() {
        // Because searchText includes the spaces from name(), the query "shah r" matches "Shah
        // Ravi Kumar".
        return filter();
    }
}
