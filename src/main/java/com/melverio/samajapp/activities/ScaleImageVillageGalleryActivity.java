/*
 * Shows a village's gallery photos full screen in a swipeable pager, with left and right arrows
 * and a close button. onCreate builds the views and reads the village id from the intent, then
 * attaches an empty adapter and calls loadData once. loadData fetches the gallery over the network
 * and hands a non-empty list to the adapter. It then sets the arrow visibility from the current
 * page and registers the arrow and page-change listeners that keep that visibility in step as the
 * user moves. A loading indicator surrounds the request only when loadData is called with true.
 */
package com.melverio.samajapp.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.alexvasilkov.gestures.commons.DepthPageTransformer;
import com.melverio.samajapp.R;
import com.melverio.samajapp.adapter.PhotoPagerVillageAdapter;
import com.melverio.samajapp.models.ResponseListBaseModel;
import com.melverio.samajapp.models.VillageGallery;
import com.melverio.samajapp.retrofit.Request;
import com.melverio.samajapp.utils.NetworkUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScaleImageVillageGalleryActivity extends BaseActivity {

    ViewPager pager;
    PhotoPagerVillageAdapter pagerAdapter;
    /**
     * Gallery owner sent with the request; stays 0 when the launching intent carries no
     * "village_id" extra.
     */
    int village_id;
    ImageView imgLeftArrow, imgRightArrow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_scale_image_village_gallery);
            pager = findViewById(R.id.demo_pager);

            imgLeftArrow = findViewById(R.id.imgLeftArrow);
            imgRightArrow = findViewById(R.id.imgRightArrow);

            village_id = getIntent().getIntExtra("village_id", 0);

            // The adapter is built around the pager and starts with no photos until loadData
            // passes it a list.
            pagerAdapter = new PhotoPagerVillageAdapter(pager);
            pager.setAdapter(pagerAdapter);
            // The first argument asks ViewPager to draw pages in reverse order while the
            // transformer animates each swipe.
            pager.setPageTransformer(true, new DepthPageTransformer());

            ImageView imgClose = findViewById(R.id.imgClose);
            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });


            // Passing true shows the loading indicator for this first fetch.
            loadData(true);

            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

        } catch (Exception e) {
            // Any exception during setup is only logged, so the activity stays open with whatever
            // views were already bound.
            Log.e("Exception", e.getMessage());
        }
    }

    /**
     * With isLoading true the loading indicator is shown before the call, and hidden in every path
     * that ends the call. When the device is offline, only a toast is shown and no request is
     * made.
     */
    void loadData(final boolean isLoading) {
        if (NetworkUtils.isNetworkConnected(this)) {
            try {
                if (isLoading) {

                    showLoading();
                }

                // The village id is passed unchanged, so a missing extra requests village 0.
                Call<ResponseListBaseModel<VillageGallery>> call =  Request.create().view_village_gallery("com.melverio.samajapp", village_id, 0);
                call.enqueue(new Callback<ResponseListBaseModel<VillageGallery>>() {
                    @Override
                    public void onResponse(Call<ResponseListBaseModel<VillageGallery>> call, Response<ResponseListBaseModel<VillageGallery>> response) {
                        // The indicator is hidden before the body is checked, so an HTTP error or
                        // a null body also clears it, though they show nothing else.
                        if (isLoading) {

                            hideLoading();
                        }
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().isOk()) {

                                    if (response.body().getData() != null) {
                                        // An empty list keeps the activity open with a toast. A
                                        // null list shows a toast and closes it.
                                        if (response.body().getData().size() > 0) {

                                            final List<VillageGallery> lstVillageGallery = response.body().getData();

                                                pagerAdapter.setPhotos(lstVillageGallery);

                                            // Sets the arrows for the page the pager shows now.
                                            // With one photo at index 0 both arrows are gone; with
                                            // five photos at index 0 only the right arrow shows.
                                            if (pager.getCurrentItem() == 0) {
                                                imgLeftArrow.setVisibility(View.GONE);
                                                imgRightArrow.setVisibility(lstVillageGallery.size() > 1 ? View.VISIBLE : View.GONE);
                                            } else if (pager.getCurrentItem() == lstVillageGallery.size() - 1) {
                                                imgLeftArrow.setVisibility(View.VISIBLE);
                                                imgRightArrow.setVisibility(View.GONE);
                                            } else {
                                                imgLeftArrow.setVisibility(View.VISIBLE);
                                                imgRightArrow.setVisibility(View.VISIBLE);
                                            }

                                            // Each arrow moves the pager one page. ViewPager
                                            // clamps setCurrentItem to the valid range, so a tap
                                            // at either end stays in bounds.
                                            imgLeftArrow.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    pager.setCurrentItem(pager.getCurrentItem()-1);
                                                }
                                            });
                                            imgRightArrow.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    pager.setCurrentItem(pager.getCurrentItem()+1);
                                                }
                                            });

                                            // A further listener is added on each successful load.
                                            // onPageSelected reads getCurrentItem rather than
                                            // position; with five photos, selecting index 4 shows
                                            // only the left arrow.
                                            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                                @Override
                                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                                }

                                                @Override
                                                public void onPageSelected(int position) {
                                                    if (pager.getCurrentItem() == 0) {
                                                        imgLeftArrow.setVisibility(View.GONE);
                                                        imgRightArrow.setVisibility(View.VISIBLE);
                                                    } else if (pager.getCurrentItem() == lstVillageGallery.size() - 1) {
                                                        imgLeftArrow.setVisibility(View.VISIBLE);
                                                        imgRightArrow.setVisibility(View.GONE);
                                                    } else {
                                                        imgLeftArrow.setVisibility(View.VISIBLE);
                                                        imgRightArrow.setVisibility(View.VISIBLE);
                                                    }
                                                }

                                                @Override
                                                public void onPageScrollStateChanged(int state) {

                                                }
                                            });
                                        } else {
                                            showToast(response.body().getMessage());
                                        }
                                    } else {
                                        // Null data is treated as fatal for this screen: after the
                                        // message the activity finishes.
                                        showToast(response.body().getMessage());
                                        finish();
                                    }
                                } else {

                                    // The server answered but flagged the request as not ok; its
                                    // message is shown only when present.
                                    if (response.body().getMessage() != null) {
                                        showToast(response.body().getMessage());

                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseListBaseModel<VillageGallery>> call, Throwable t) {
                        // A network failure only clears the indicator; no message is shown.
                        if (isLoading) {
                            hideLoading();
                        }
                    }
                });

            } catch (Exception ex) {
                // An exception while building or enqueuing the call is logged, and the indicator
                // is cleared so it does not stay on screen.
                Log.e("Error", ex.getMessage());
                if (isLoading) {
                    hideLoading();
                }
            }
        } else {
            showToast(getResources().getString(R.string.no_internet_message));
        }
    }
}
