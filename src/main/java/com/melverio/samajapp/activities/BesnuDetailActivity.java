/*
 * Shows one besanu record that arrives as JSON in the "data" intent extra. onCreate parses it,
 * fills the text views, renders the HTML description in a web view and loads the record's image
 * from the community server. It also wires three share buttons that all send the same plain-text
 * summary with a link to the record's detail page. The parsed record is kept in the besnuList
 * field, and the click listeners read it only when tapped. The toolbar's up arrow and the back key
 * both close the screen.
 */
package com.melverio.samajapp.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.melverio.samajapp.R;
import com.melverio.samajapp.models.BesnuList;
import com.melverio.samajapp.utils.AppUtils;

public class BesnuDetailActivity extends BaseActivity {
    /**
     * Shows the HTML form of the description; it is assigned and loaded in onCreate.
     */
    WebView webView;
    /**
     * Starts as an empty instance, but onCreate replaces it with the parsed record before any
     * listener is attached. The listeners read this field at click time.
     */
    BesnuList besnuList = new BesnuList();
    private static final String TAG = "BesnuDetailActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_besnu_detail);

            initToolbar();
            setToolbarTitle(getString(R.string.menu_besnu_detail));
            enableBackButton();

            Gson gson = new Gson();
            // Gson maps the JSON string onto BesnuList fields. If the extra is absent, Gson
            // returns null, and the first getter call throws into the outer catch.
            besnuList = gson.fromJson(getIntent().getStringExtra("data"), BesnuList.class);

            TextView txtName = findViewById(R.id.txtName);
            TextView txtVillage = findViewById(R.id.txtVillage);
            TextView txtDate = findViewById(R.id.txtDate);
            TextView txtDeathDate = findViewById(R.id.txtDeathDate);
            TextView txtDescription = findViewById(R.id.txtDescription);
            TextView txtAge = findViewById(R.id.txtAge);
            TextView txtSakh = findViewById(R.id.txtSakh);
            final ImageView img = findViewById(R.id.img);

            txtName.setText(besnuList.getName());
            txtVillage.setText(besnuList.getVillageName());
            txtDescription.setText(besnuList.getBesanuDescription());

            // The description is HTML, so it is also rendered in the web view
            webView = findViewById(R.id.webView);
            webView.getSettings().setLightTouchEnabled(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setGeolocationEnabled(true);
            webView.setSoundEffectsEnabled(true);
            ViewCompat.setNestedScrollingEnabled(webView, true);
            webView.setVisibility(View.VISIBLE);
            // Leading and trailing whitespace is trimmed before loading. A null base URL leaves
            // relative links in the HTML with no base to resolve against.
            webView.loadDataWithBaseURL(null, besnuList.getBesanuDescription().trim(), "text/html", "utf-8", null);

            txtAge.setText(besnuList.getAge());
            txtSakh.setText(besnuList.getSakh_name());

            // Each date view is set only when its raw string is non-empty, so an empty date keeps
            // the layout's default text. AppUtils.getDateFormat turns a non-empty value into the
            // displayed form.
            if (!besnuList.getBesanuDate().isEmpty()) {
                txtDate.setText(AppUtils.getDateFormat(besnuList.getBesanuDate()));

            }
            if (!besnuList.getDeathDate().isEmpty()) {
                txtDeathDate.setText(AppUtils.getDateFormat(besnuList.getDeathDate()));

            }

            // Both disk and memory caching are turned off, so the image is fetched again each time
            // the screen opens. no_image shows while loading and when the load fails.
            Glide.with(BesnuDetailActivity.this)
                    .load("http://community-site.example/uploads/besanu/" + besnuList.getBesanuImage())
                    .error(R.drawable.no_image)
                    .placeholder(R.drawable.no_image)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                    .into(img);

            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup gets the same URL that the thumbnail was loaded from, plus the
                    // tapped view.
                    AppUtils.showImagePopup(BesnuDetailActivity.this, "http://community-site.example/uploads/besanu/" + besnuList.getBesanuImage(), img);

                }
            });


            ImageView imgWhatsapp = findViewById(R.id.imgWhatsapp);
            ImageView imgFacebook = findViewById(R.id.imgFacebook);
            ImageView imgShare = findViewById(R.id.imgShare);

            imgWhatsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.setPackage("com.whatsapp");
                    // The summary has five lines: name, age, village, the raw besanu date rather
                    // than the formatted one, and the detail URL ending in the record id. For
                    // example, id 42 gives a link ending in besanu_details/42.
                    sendIntent.putExtra(Intent.EXTRA_TEXT,
                            "Name: " + besnuList.getName() +
                                    "\nAge: " + besnuList.getAge() +
                                    "\nVillage: " + besnuList.getVillageName() +
                                    "\nBesanu Date: " + besnuList.getBesanuDate() +
                                    "\n" + "http://community-site.example/user/Besanu/besanu_details/" + besnuList.getBesanuId());

                    // If no installed app handles the package-bound intent, startActivity throws
                    // ActivityNotFoundException, and the store page for that package opens
                    // instead.
                    try {
                        startActivity(sendIntent);
                    } catch (ActivityNotFoundException ex) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.whatsapp")));
                    }
                }
            });

            imgFacebook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Name: " + besnuList.getName() +
                            "\nAge: " + besnuList.getAge() +
                            "\nVillage: " + besnuList.getVillageName() +
                            "\nBesanu Date: " + besnuList.getBesanuDate() +
                            "\n" + "http://community-site.example/user/Besanu/besanu_details/" + besnuList.getBesanuId());
                    shareIntent.setPackage("com.facebook.katana");
                    try {
                        // The chooser wraps an intent already bound to one package, so only that
                        // app can be offered.
                        startActivity(Intent.createChooser(shareIntent, "Share"));
                    } catch (ActivityNotFoundException ex) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.facebook.katana")));
                    }
                }
            });

            imgShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same summary text goes to AppUtils.shareText with no package set.
                    AppUtils.shareText(BesnuDetailActivity.this, "Name: " + besnuList.getName() +
                            "\nAge: " + besnuList.getAge() +
                            "\nVillage: " + besnuList.getVillageName() +
                            "\nBesanu Date: " + besnuList.getBesanuDate() +
                            "\n" + "http://community-site.example/user/Besanu/besanu_details/" + besnuList.getBesanuId());
                }
            });
        } catch (Exception ex) {

            // Any exception stops onCreate at the failing step, so the views and listeners that
            // come after it stay unset. Only the exception message is logged.
            Log.e(TAG, ex.getMessage());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow is routed through onBackPressed, so it closes the screen the
            // same way as the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
