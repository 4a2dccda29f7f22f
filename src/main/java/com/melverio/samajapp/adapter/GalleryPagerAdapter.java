/*
 * Pages through photos of any type T; subclasses supply only link, which turns a photo into an
 * image address. setPhotos swaps the list and refreshes, and until it is called getCount is 0.
 * onCreateViewHolder creates each page as a GestureImageView, and onBindViewHolder fills it with
 * Glide, showing no_image while loading and on error.
 */
package com.melverio.samajapp.adapter;

import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.alexvasilkov.gestures.commons.RecyclePagerAdapter;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.bumptech.glide.Glide;
import com.melverio.samajapp.R;

import java.util.List;

/**
 * Pages of a gallery's photos, each a zoomable image that still lets the pager swipe.
 */
public abstract class GalleryPagerAdapter<T> extends RecyclePagerAdapter<GalleryPagerAdapter.ViewHolder> {

    private final ViewPager viewPager;
    private List<T> photos;

    GalleryPagerAdapter(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * The address of the photo's image.
     */
    abstract String link(T photo);

    public void setPhotos(List<T> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null photos list counts as zero pages instead of throwing.
        return photos == null ? 0 : photos.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup container) {
        ViewHolder holder = new ViewHolder(new GestureImageView(container.getContext()));
        // Tying the image to the pager given at construction lets a drag on the image still turn
        // the page.
        holder.image.getController().enableScrollInViewPager(viewPager);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Glide.with(holder.image).load(link(photos.get(position)))
                .placeholder(R.drawable.no_image).error(R.drawable.no_image).into(holder.image);
    }

    static class ViewHolder extends RecyclePagerAdapter.ViewHolder {

        final GestureImageView image;

        ViewHolder(GestureImageView image) {
            super(image);
            this.image = image;
        }
    }
}
