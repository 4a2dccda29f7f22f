package com.melverio.samajapp.adapter;

import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.alexvasilkov.gestures.commons.RecyclePagerAdapter;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.bumptech.glide.Glide;
import com.melverio.samajapp.R;
import com.melverio.samajapp.models.VillageGallery;

import java.util.List;

/**
 * Pages of the village gallery's photos, each a zoomable image that still lets the pager swipe.
 */
public class PhotoPagerVillageAdapter extends RecyclePagerAdapter<PhotoPagerVillageAdapter.ViewHolder> {

    private final ViewPager viewPager;
    private List<VillageGallery> photos;

    public PhotoPagerVillageAdapter(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setPhotos(List<VillageGallery> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return photos == null ? 0 : photos.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup container) {
        ViewHolder holder = new ViewHolder(new GestureImageView(container.getContext()));
        holder.image.getController().enableScrollInViewPager(viewPager);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Glide.with(holder.image).load(photos.get(position).getVillageGalleryLink())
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
