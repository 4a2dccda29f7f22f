package com.melverio.samajapp.adapter;

import androidx.viewpager.widget.ViewPager;

import com.melverio.samajapp.models.VillageGallery;

/**
 * Pages of the village gallery's photos, each a zoomable image that still lets the pager swipe.
 */
public class PhotoPagerVillageAdapter extends GalleryPagerAdapter<VillageGallery> {

    public PhotoPagerVillageAdapter(ViewPager viewPager) {
        super(viewPager);
    }

    @Override
    String link(VillageGallery photo) {
        return photo.getVillageGalleryLink();
    }
}
