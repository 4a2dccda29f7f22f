package com.melverio.samajapp.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.melverio.samajapp.fragment.AdvertiseSlideFragment;
import com.melverio.samajapp.models.Slider;

import java.util.ArrayList;

/**
 * Pages of the home slider, one AdvertiseSlideFragment per slide.
 */
public class AutoScrollAdvertisePagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Slider> sliders;

    public AutoScrollAdvertisePagerAdapter(FragmentManager fm, ArrayList<Slider> sliders) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.sliders = sliders;
    }

    @Override
    public Fragment getItem(int position) {
        return AdvertiseSlideFragment.newInstance(sliders.get(position));
    }

    @Override
    public int getCount() {
        return sliders.size();
    }
}
