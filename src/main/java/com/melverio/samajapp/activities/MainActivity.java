package com.melverio.samajapp.activities;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.melverio.samajapp.R;

/**
 * The main screen: toolbar, drawer and the container that the app's fragments open in.
 */
public class MainActivity extends BaseActivity {

    private static final String TAG = "MainActivity";
    DrawerLayout drawerLayout;
    Fragment currentFragment;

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
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Called by a fragment as it opens: it becomes the current one and the drawer closes.
     */
    public void openDrawerFragent(Fragment fragment) {
        currentFragment = fragment;
        drawerLayout.closeDrawer(GravityCompat.START);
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
