/*
 * Shows a swipeable full-screen pager of photos passed in through the intent as a JSON list under
 * "data", starting at the index under "position". Prev/next arrow buttons move the pager one page
 * at a time, and their visibility is set once at start and again whenever a page is selected.
 */
package com.melverio.samajapp.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.alexvasilkov.gestures.commons.DepthPageTransformer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melverio.samajapp.R;
import com.melverio.samajapp.adapter.PhotoPagerAdapter;
import com.melverio.samajapp.models.PhotoGallery;

import java.util.List;

public class ScaleImageViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_scale_image_view);
            final ViewPager pager = findViewById(R.id.demo_pager);

            Gson gson = new Gson();
            // The TypeToken keeps the generic element type so Gson builds PhotoGallery objects
            // instead of generic maps.
            List<PhotoGallery> photoGalleryList = gson.fromJson(getIntent().getStringExtra("data"),
                    new TypeToken<List<PhotoGallery>>() {
                    }.getType());

            // Defaults to the first photo when no position was passed.
            int position = getIntent().getIntExtra("position", 0);
            PhotoPagerAdapter adapter = new PhotoPagerAdapter(pager);
            pager.setAdapter(adapter);
            pager.setPageTransformer(true, new DepthPageTransformer());
            // The photos are set on the adapter before setCurrentItem, so the start position falls
            // within a populated pager.
            adapter.setPhotos(photoGalleryList);
            pager.setCurrentItem(position);
            ImageView imgClose = findViewById(R.id.imgClose);

            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

            ImageView imgLeftArrow = findViewById(R.id.imgLeftArrow);
            ImageView imgRightArrow = findViewById(R.id.imgRightArrow);

            // The first-page check comes before the last-page check, so with a single photo (index
            // 0 of size 1) only the right arrow is shown; with three photos at index 2 only the
            // left arrow is shown.
            if (pager.getCurrentItem() == 0) {
                imgLeftArrow.setVisibility(View.GONE);
                imgRightArrow.setVisibility(View.VISIBLE);
            } else if (pager.getCurrentItem() == photoGalleryList.size() - 1) {
                imgLeftArrow.setVisibility(View.VISIBLE);
                imgRightArrow.setVisibility(View.GONE);
            } else {
                imgLeftArrow.setVisibility(View.VISIBLE);
                imgRightArrow.setVisibility(View.VISIBLE);
            }

            imgLeftArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The left arrow is hidden on page 0, so this step back normally runs only
                    // from page 1 or later.
                    pager.setCurrentItem(pager.getCurrentItem() - 1);
                }
            });

            imgRightArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Moves one page forward; the right arrow is hidden on the last page.
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
                }
            });

            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // Repeats the start-up visibility rule each time a page is selected, whether
                    // by swipe or by an arrow tap.
                    if (pager.getCurrentItem() == 0) {
                        imgLeftArrow.setVisibility(View.GONE);
                        imgRightArrow.setVisibility(View.VISIBLE);
                    } else if (pager.getCurrentItem() == photoGalleryList.size() - 1) {
                        imgLeftArrow.setVisibility(View.VISIBLE);
                        imgRightArrow.setVisibility(View.GONE);
                    } else {
                        imgLeftArrow.setVisibility(View.VISIBLE);
                        imgRightArrow.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });

        } catch (Exception e) {
            // Any failure during setup, such as a malformed or missing "data" extra, is logged
            // here and the remaining setup steps are skipped.
            Log.e("Exception", e.getMessage());
        }
    }
}
