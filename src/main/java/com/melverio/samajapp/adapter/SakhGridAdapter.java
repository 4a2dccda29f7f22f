package com.melverio.samajapp.adapter;

import android.content.Context;

import com.melverio.samajapp.models.SakhTotalMember;

import java.util.List;

/**
 * Grid of sakhs, each cell with the sakh's name and its member total.
 */
public class SakhGridAdapter extends TotalGridAdapter<SakhTotalMember> {

    public SakhGridAdapter(Context context, List<SakhTotalMember> list) {
        super(list);
    }

    @Override
    String name(SakhTotalMember item) {
        return item.getSakhName();
    }

    @Override
    String total(SakhTotalMember item) {
        return item.getTotal();
    }
}
