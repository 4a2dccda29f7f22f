package com.melverio.samajapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.melverio.samajapp.R;
import com.melverio.samajapp.fragment.BaseFragment;
import com.melverio.samajapp.fragment.BloodDonateFragment;
import com.melverio.samajapp.fragment.HomeDashboardFragment;
import com.melverio.samajapp.fragment.InquiryFragment;
import com.melverio.samajapp.models.PhotoGallery;
import com.melverio.samajapp.models.ResponseListBaseModel;
import com.melverio.samajapp.retrofit.Request;
import com.melverio.samajapp.utils.NetworkUtils;
import com.melverio.samajapp.utils.SharedConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The main screen: toolbar, drawer and the container that the app's fragments open in.
 */
public class MainActivity extends BaseActivity {

    private static final String TAG = "MainActivity";
    DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main);
            initToolbar();

            drawerLayout = findViewById(R.id.drawer_layout);
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout,
                    findViewById(R.id.toolbar), R.string.app_name, R.string.app_name);
            drawerLayout.addDrawerListener(toggle);
            toggle.syncState();

            NavigationView navigationView = findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                    onDrawerItem(item.getItemId());
                    return true;
                }
            });

            // The title follows the fragment in the container, so back to home shows home's title.
            getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
                @Override
                public void onBackStackChanged() {
                    setTitleOf(getSupportFragmentManager().findFragmentById(R.id.container));
                }
            });

            if (savedInstanceState == null) {
                HomeDashboardFragment homeFragment = HomeDashboardFragment.newInstance();
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, homeFragment, HomeDashboardFragment.TAG)
                        .commit();
                setTitleOf(homeFragment);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Called by a fragment as it opens: the drawer closes and the toolbar takes its title.
     */
    public void openDrawerFragent(Fragment fragment) {
        drawerLayout.closeDrawer(GravityCompat.START);
        setTitleOf(fragment);
    }

    private void setTitleOf(Fragment fragment) {
        if (fragment instanceof BaseFragment) {
            setToolbarTitle(((BaseFragment) fragment).getTitle());
        }
    }

    /**
     * The drawer reaches the screens that no tile opens: village lists and galleries, news,
     * blood donors, the inquiry form, the web pages (types 1 to 4) and log out.
     */
    void onDrawerItem(int id) {
        if (id == R.id.nav_home) {
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else if (id == R.id.nav_village_list) {
            startAct(VillageListActivity.class);
        } else if (id == R.id.nav_village_gallery) {
            startAct(VillageGridActivity.class);
        } else if (id == R.id.nav_village_sakh) {
            startAct(VillageSakhGridActivity.class);
        } else if (id == R.id.nav_news) {
            startAct(NewsActivity.class);
        } else if (id == R.id.nav_video_gallery) {
            startAct(VideoGalleryActivity.class);
        } else if (id == R.id.nav_photo_gallery) {
            loadPhotoGallery();
        } else if (id == R.id.nav_blood_donors) {
            BloodDonateFragment fragment = new BloodDonateFragment();
            openDrawerFragent(fragment);
            startNewFragment(fragment, BloodDonateFragment.TAG);
        } else if (id == R.id.nav_inquiry) {
            InquiryFragment fragment = new InquiryFragment();
            openDrawerFragent(fragment);
            startNewFragment(fragment, InquiryFragment.TAG);
        } else if (id == R.id.nav_about_us) {
            startAct(new Intent(this, WebViewActivity.class).putExtra("type", 1));
        } else if (id == R.id.nav_kul_devi) {
            startAct(new Intent(this, WebViewActivity.class).putExtra("type", 2));
        } else if (id == R.id.nav_history) {
            startAct(new Intent(this, WebViewActivity.class).putExtra("type", 3));
        } else if (id == R.id.nav_contact_us) {
            startAct(new Intent(this, WebViewActivity.class).putExtra("type", 4));
        } else if (id == R.id.nav_logout) {
            SharedConfig.getInstance(this).clear();
            startAct(LoginActivity.class);
            finishAffinity();
        }
    }

    /**
     * Hands the photo gallery's first page to ScaleImageViewActivity, starting at the first photo.
     */
    void loadPhotoGallery() {
        if (NetworkUtils.isNetworkConnected(this)) {
            try {
                showLoading();
                Request.create().view_photo_gallery("com.melverio.samajapp", 0).enqueue(new Callback<ResponseListBaseModel<PhotoGallery>>() {
                    @Override
                    public void onResponse(Call<ResponseListBaseModel<PhotoGallery>> call, Response<ResponseListBaseModel<PhotoGallery>> response) {
                        hideLoading();
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().isOk() && response.body().getData() != null && response.body().getData().size() > 0) {
                                startAct(new Intent(MainActivity.this, ScaleImageViewActivity.class)
                                        .putExtra("data", new Gson().toJson(response.body().getData()))
                                        .putExtra("position", 0));
                            } else if (response.body().getMessage() != null) {
                                showToast(response.body().getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseListBaseModel<PhotoGallery>> call, Throwable t) {
                        hideLoading();
                        showToast(t.getMessage());
                    }
                });
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
            }
        } else {
            showToast(getString(R.string.no_internet_message));
        }
    }

    /**
     * Shows the fragment in the container; back returns to the one before it.
     */
    public void startNewFragment(Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
