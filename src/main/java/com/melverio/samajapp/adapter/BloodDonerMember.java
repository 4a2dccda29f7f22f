package com.melverio.samajapp.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.melverio.samajapp.models.MemberList;

import java.util.List;

/**
 * Paged list of blood donors: the member rows of MatrimonalMemberAdapter, showing the blood group
 * and contact when isBloodDonor is true.
 */
public class BloodDonerMember extends MatrimonalMemberAdapter {

    public BloodDonerMember(Context context, List<MemberList> data, RecyclerView recyclerView, boolean isBloodDonor) {
        super(context, data, recyclerView, isBloodDonor);
    }
}
