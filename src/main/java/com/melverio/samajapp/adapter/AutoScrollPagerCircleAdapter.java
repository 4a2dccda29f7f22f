package com.melverio.samajapp.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.melverio.samajapp.fragment.CircleImageSliderFragment;

import java.util.List;

/**
 * Pages of a member's photos, one image URL per page.
 */
public class AutoScrollPagerCircleAdapter extends FragmentStatePagerAdapter {

    List<String> list;

    public AutoScrollPagerCircleAdapter(FragmentManager fm, List<String> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return CircleImageSliderFragment.newInstance(list.get(position));
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
