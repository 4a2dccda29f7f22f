package com.melverio.samajapp.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.melverio.samajapp.fragment.ImageSliderFragment;

import java.util.List;

/**
 * Slider pages over image URLs, one ImageSliderFragment each.
 */
public class AutoScrollPagerAdapter extends FragmentStatePagerAdapter {

    private List<String> list;

    public AutoScrollPagerAdapter(FragmentManager fm, List<String> list) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return ImageSliderFragment.newInstance(list.get(position));
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
