/*
 * Shows one news item passed in as JSON in the "data" intent extra: its title, a formatted date,
 * and its description as text and as HTML in a WebView. An auto-scrolling image slider is built
 * only when the comma-separated image field names at least one file. Three buttons share the same
 * text of title and link, two aimed at specific apps with a store-page fallback and one through
 * AppUtils.shareText. Any exception during setup is logged and leaves the screen partly filled.
 */
package com.melverio.samajapp.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.gson.Gson;
import com.melverio.samajapp.R;
import com.melverio.samajapp.adapter.AutoScrollPagerAdapter;
import com.melverio.samajapp.models.NewsList;
import com.melverio.samajapp.utils.AppUtils;
import com.melverio.samajapp.utils.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class NewsDetailActivity extends BaseActivity {

    private static final String TAG = "NewsDetailActivity";
    WebView webView;
    AutoScrollViewPager vpImage;
    CardView cardSlider;
    CircleIndicator indicator;
    /**
     * Holds an empty default until onCreate replaces it with the item parsed from the intent
     * extra.
     */
    NewsList news = new NewsList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_news_detail);
            initToolbar();
            setToolbarTitle(getString(R.string.menu_news_detail));
            enableBackButton();
            // The "data" extra holds the item serialized as JSON, which Gson maps back onto
            // NewsList.
            news = new Gson().fromJson(getIntent().getStringExtra("data"), NewsList.class);

            TextView txtTitle = findViewById(R.id.txtTitle);
            TextView txtDate = findViewById(R.id.txtDate);
            TextView txtDescription = findViewById(R.id.txtDescription);

            txtTitle.setText(news.getNewsTitle());
            // The date field is shown only when createdAt is non-empty, formatted by
            // AppUtils.getDateFormat.
            if (!news.getCreatedAt().isEmpty()) {
                txtDate.setText(AppUtils.getDateFormat(news.getCreatedAt()));
            }
            txtDescription.setText(news.getNewsDesc());
            webView = findViewById(R.id.webView);

            webView.getSettings().setLightTouchEnabled(true);
            // JavaScript stays off and the description is loaded as HTML with a null base URL, so
            // relative links in it have no base to resolve against.
            webView.getSettings().setJavaScriptEnabled(false);
            webView.getSettings().setGeolocationEnabled(true);
            webView.setSoundEffectsEnabled(true);
            webView.setVisibility(View.VISIBLE);
            webView.loadDataWithBaseURL(null, news.getNewsDesc().trim(), "text/html", "utf-8", null);

            vpImage = findViewById(R.id.vpImage);
            indicator = findViewById(R.id.indicator);
            cardSlider = findViewById(R.id.cardSlider);

            // The slider card takes 30% of the screen height; on a 2000-pixel-tall screen that is
            // 600 pixels.
            int height = getResources().getDisplayMetrics().heightPixels;
            ViewGroup.LayoutParams params = cardSlider.getLayoutParams();
            params.height = (int) (height * 0.3F);
            cardSlider.setLayoutParams(params);
            // The image field holds comma-separated file names, each prefixed with the upload
            // folder. split always returns at least one element, so an empty field yields one
            // empty name, which is no image.
            String[] fileNames = news.getNewsImage().split(",");
            List<String> images = new ArrayList<>();

            for (int i = 0; i < fileNames.length; i++) {
                if (!fileNames[i].isEmpty())
                    images.add("http://community.example/uploads/news/" + fileNames[i]);
            }
            // Without images no adapter is set, so the pager and indicator stay empty and
            // auto-scroll is never started.
            if (images.size() > 0) {
                vpImage.setAdapter(new AutoScrollPagerAdapter(getSupportFragmentManager(), images));
                indicator.setViewPager(vpImage);

                vpImage.setSlideBorderMode(1);
                // Auto-scroll starts, then the interval is set to 5000 ms and cycling is turned
                // on, so the pages advance every five seconds and wrap back to the first one.
                vpImage.startAutoScroll();
                vpImage.setInterval(5000);
                vpImage.setCycle(true);
            }

            ImageView imgWhatsapp, imgFacebook, imgShare;
            imgWhatsapp = findViewById(R.id.imgWhatsapp);
            imgFacebook = findViewById(R.id.imgFacebook);
            imgShare = findViewById(R.id.imgShare);

            imgWhatsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The send intent is limited to one app's package; if that app is not
                    // installed, startActivity throws ActivityNotFoundException and the app's
                    // store page is opened instead.
                    Intent waIntent = new Intent(Intent.ACTION_SEND);
                    waIntent.setType("text/plain");
                    waIntent.setPackage("com.whatsapp");

                    waIntent.putExtra(Intent.EXTRA_TEXT, "Title: " + news.getNewsTitle() + "\n " + "URL: " + "http://community.example/user/" + "News/news_details/" + news.getNewsId());

                    try {
                        startActivity(waIntent);
                    } catch (ActivityNotFoundException ex) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=com.whatsapp")));
                    }
                }
            });

            imgFacebook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The same text is sent through a chooser titled "Share" for a single package,
                    // with the same store-page fallback when no activity is found.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Title: " + news.getNewsTitle() + "\n " + "URL: " + "http://community.example/user/" + "News/news_details/" + news.getNewsId());
                    shareIntent.setPackage("com.facebook.katana");
                    try {
                        startActivity(Intent.createChooser(shareIntent, "Share"));
                    } catch (ActivityNotFoundException ex) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=com.facebook.katana")));
                    }
                }
            });

            imgShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A general share with no package restriction, going through
                    // AppUtils.shareText and using the same title-and-link text.
                    AppUtils.shareText(NewsDetailActivity.this, "Title: " + news.getNewsTitle() + "\n " + "URL: " + "http://community.example/user/" + "News/news_details/" + news.getNewsId());
                }
            });
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
