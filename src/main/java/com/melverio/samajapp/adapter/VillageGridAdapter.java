package com.melverio.samajapp.adapter;

import android.content.Context;

import com.melverio.samajapp.models.VillageTotalMember;

import java.util.List;

/**
 * Grid of villages, each cell with the village's name and its member total.
 */
public class VillageGridAdapter extends TotalGridAdapter<VillageTotalMember> {

    public VillageGridAdapter(Context context, List<VillageTotalMember> list) {
        super(list);
    }

    @Override
    String name(VillageTotalMember item) {
        return item.getVillageName();
    }

    @Override
    String total(VillageTotalMember item) {
        return item.getTotal();
    }
}
