package com.melverio.samajapp.adapter;

import androidx.viewpager.widget.ViewPager;

import com.melverio.samajapp.models.PhotoGallery;

/**
 * Pages of the photo gallery's photos, each a zoomable image that still lets the pager swipe.
 */
public class PhotoPagerAdapter extends GalleryPagerAdapter<PhotoGallery> {

    public PhotoPagerAdapter(ViewPager viewPager) {
        super(viewPager);
    }

    @Override
    String link(PhotoGallery photo) {
        return photo.getPhotoGalleryLink();
    }
}
