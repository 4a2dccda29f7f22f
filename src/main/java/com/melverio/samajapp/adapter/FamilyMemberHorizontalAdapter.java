/*
 * Shows a fixed list of members as row_family_member_horizontal items, with no paging, loading
 * rows or filter. onBindViewHolder hands each member to its holder's bind. bind fills name and
 * relation, fetches the photo and sets a click listener that opens MemberDetailActivity for that
 * member. The three family values given to the constructor play no part in display; they are only
 * copied into every detail intent.
 */
package com.melverio.samajapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.melverio.samajapp.R;
import com.melverio.samajapp.activities.MemberDetailActivity;
import com.melverio.samajapp.models.MemberList;
import com.melverio.samajapp.utils.DrawableManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * The other members of a family, side by side on a member's detail. A tap opens that member's
 * own detail.
 */
public class FamilyMemberHorizontalAdapter extends RecyclerView.Adapter<FamilyMemberHorizontalAdapter.MyViewHolder> {

    /**
     * The field holds the caller's list by reference, and getItemCount reads its size on each
     * call, so a caller that changes the list must notify the adapter itself.
     */
    private List<MemberList> list;
    private Context mContext;
    boolean isFamilyMember;
    boolean isFromHead;
    int family_code;

    public FamilyMemberHorizontalAdapter(List<MemberList> list, Context context, boolean isFamilyMember, boolean isFromHead, int family_code) {
        this.list = list;
        this.mContext = context;
        this.isFamilyMember = isFamilyMember;
        this.isFromHead = isFromHead;
        this.family_code = family_code;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        CircleImageView imgUser;
        TextView txtName, txtRelation;
        LinearLayout lnrMain;

        public MyViewHolder(View v) {
            super(v);
            imgUser = v.findViewById(R.id.imgUser);
            txtName = v.findViewById(R.id.txtName);
            txtRelation = v.findViewById(R.id.txtRelation);
            lnrMain = v.findViewById(R.id.lnrMain);
        }

        public void bind(final MemberList model) {
            txtName.setText(model.getFirstName() + " " + model.getLastName());
            txtRelation.setText(model.getRelationName());
            // The photo URL is the member_image folder plus getPhoto as stored; for example,
            // "p.png" gives .../member_image/p.png.
            DrawableManager.getInstance(mContext)
                    .fetchDrawableOnThread("http://community.example/uploads/member_image/" + model.getPhoto(), imgUser);

            // The listener captures model directly instead of a position tag, so a tap opens the
            // member this holder was last bound to; each bind replaces the listener.
            lnrMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same extras as a member list row, so the detail behaves alike.
                    Intent intent = new Intent(mContext, MemberDetailActivity.class);
                    intent.putExtra("data", new Gson().toJson(model));
                    intent.putExtra("isFamilyMember", isFamilyMember);
                    intent.putExtra("isFromHead", isFromHead);
                    intent.putExtra("family_code", family_code);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_family_member_horizontal, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.bind(list.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list would throw here, so the constructor must be given a non-null list.
        return list.size();
    }
}
