/*
 * Shows one business's details from a listing passed as JSON in the "data" intent extra. onCreate
 * parses it with Gson into businessList, fills the text rows and hides rows and social icons whose
 * value is empty. It also renders the HTML description in a WebView and starts an auto-scrolling
 * photo slider. Click handlers set up in onCreate read the same businessList when tapped, to dial,
 * share, open WhatsApp or open social links through viewUrl. All setup runs in one try block, so
 * an exception at any step logs its message and skips the steps after it.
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
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.card.MaterialCardView;
import com.google.gson.Gson;
import com.melverio.samajapp.R;
import com.melverio.samajapp.adapter.AutoScrollPagerAdapter;
import com.melverio.samajapp.models.BusinessList;
import com.melverio.samajapp.utils.AppUtils;
import com.melverio.samajapp.utils.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class BusinessDetailActivity extends BaseActivity {
    /**
     * The empty instance is replaced in onCreate by the parsed listing; the click listeners read
     * this field when tapped, so they always see the parsed one.
     */
    BusinessList businessList = new BusinessList();
    AutoScrollViewPager vpImage;
    CircleIndicator indicator;
    CardView cardSlider;
    WebView webView;
    MaterialCardView cardWeb;


    /**
     * Log tag shared by the setup catch block and viewUrl.
     */
    private static final String TAG = "BusinessDetailActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_business_detail);


            initToolbar();
            setToolbarTitle(getString(R.string.menu_business_detail));
            enableBackButton();
            Gson gson = new Gson();
            // Every getter used below reads from this parsed object, so the JSON field names must
            // match the BusinessList model for the views to fill.
            businessList = gson.fromJson(getIntent().getStringExtra("data"), BusinessList.class);

            TextView txtName = findViewById(R.id.txtName);
            TextView txtOwner = findViewById(R.id.txtOwner);
            TextView txtAddress = findViewById(R.id.txtAddress);
            TextView txtContact = findViewById(R.id.txtContact);
            TextView txtCategory = findViewById(R.id.txtCategory);
            TextView txtWebsite = findViewById(R.id.txtWebsite);
            TextView txtCity = findViewById(R.id.txtCity);
            LinearLayout lnrAddress = findViewById(R.id.lnrAddress);
            LinearLayout lnrContact = findViewById(R.id.lnrContact);
            LinearLayout lnrCategory = findViewById(R.id.lnrCategory);
            LinearLayout lnrWebsite = findViewById(R.id.lnrWebsite);
            LinearLayout lnrBusinessOwner = findViewById(R.id.lnrBusinessOwner);
            ImageView imgFacebook = findViewById(R.id.imgFacebook);
            ImageView imgShare = findViewById(R.id.imgShare);
            ImageView imgYoutube = findViewById(R.id.imgYoutubeLink);
            ImageView imgTelegram = findViewById(R.id.imgTelegramLink);
            ImageView imgInstagram = findViewById(R.id.imgInstagramLink);
            ImageView imgLinkedin = findViewById(R.id.imgLinkedinLink);
            Button btnCallNow = findViewById(R.id.btnCallNow);
            Button btnWhatsapp = findViewById(R.id.btnWhatsapp);
            cardWeb = findViewById(R.id.cardWeb);
            // Each social icon is shown only when its link is non-empty, so a hidden icon can
            // never pass an empty string to viewUrl.
            if (!businessList.getBusinessFacebook().isEmpty()) {
                imgFacebook.setVisibility(View.VISIBLE);
            } else {
                imgFacebook.setVisibility(View.GONE);
            }
            if (!businessList.getBusinessYoutube().isEmpty()) {
                imgYoutube.setVisibility(View.VISIBLE);
            } else {
                imgYoutube.setVisibility(View.GONE);
            }
            if (!businessList.getBusinessTelegram().isEmpty()) {
                imgTelegram.setVisibility(View.VISIBLE);
            } else {
                imgTelegram.setVisibility(View.GONE);
            }
            if (!businessList.getBusinessInsta().isEmpty()) {
                imgInstagram.setVisibility(View.VISIBLE);
            } else {
                imgInstagram.setVisibility(View.GONE);
            }
            if (!businessList.getBusinessLinkedin().isEmpty()) {
                imgLinkedin.setVisibility(View.VISIBLE);
            } else {
                imgLinkedin.setVisibility(View.GONE);
            }
            txtName.setText(businessList.getBusinessName());
            webView = findViewById(R.id.webView);
            // JavaScript is enabled so scripts embedded in the description can run. Setting a
            // plain WebViewClient makes links tapped in the description load inside this WebView
            // instead of handing them to another app.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebChromeClient(new WebChromeClient());
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            webView.setWebViewClient(new WebViewClient());
            // The HTML has no base URL, so relative links or images in the description cannot
            // resolve. The card around this view is hidden further down when the description is
            // empty.
            webView.loadDataWithBaseURL(null, businessList.getDescription().trim(), "text/html",
                    "utf-8", null);
            // The address, contact, category, website and owner rows all follow one rule: the
            // whole row is removed from layout when its value is empty, otherwise its text is set.
            // City has no such check and is always set.
            if (businessList.getAddress().isEmpty()) {
                lnrAddress.setVisibility(View.GONE);

            } else {
                lnrAddress.setVisibility(View.VISIBLE);
                txtAddress.setText(businessList.getAddress());
            }
            // contact2 is both the shown number and the number the Call Now button dials.
            if (businessList.getContact2().isEmpty()) {
                lnrContact.setVisibility(View.GONE);

            } else {
                lnrContact.setVisibility(View.VISIBLE);
                txtContact.setText(businessList.getContact2());
            }
            if (businessList.getCategoryName().isEmpty()) {
                lnrCategory.setVisibility(View.GONE);

            } else {
                lnrCategory.setVisibility(View.VISIBLE);
                txtCategory.setText(businessList.getCategoryName());
            }
            if (businessList.getWebsite().isEmpty()) {
                lnrWebsite.setVisibility(View.GONE);

            } else {
                lnrWebsite.setVisibility(View.VISIBLE);
                txtWebsite.setText(businessList.getWebsite());
            }
            if (businessList.getBusinessOwnerName().isEmpty()) {
                lnrBusinessOwner.setVisibility(View.GONE);

            } else {
                lnrBusinessOwner.setVisibility(View.VISIBLE);
                txtOwner.setText(businessList.getBusinessOwnerName());
            }
            txtCity.setText(businessList.getCityName());
            vpImage = findViewById(R.id.vpImage);
            indicator = findViewById(R.id.indicator);
            cardSlider = findViewById(R.id.cardSlider);

            // The slider card is sized to 30% of the screen height, for example 2000 px tall gives
            // (int)(2000 × 0.30) = 600 px.
            int height = getResources().getDisplayMetrics().heightPixels;
            ViewGroup.LayoutParams params = cardSlider.getLayoutParams();
            params.height = (int) (height * 0.30f);
            cardSlider.setLayoutParams(params);
            // The photo field holds comma-separated file names, each prefixed with the uploads
            // base URL. For example "a.jpg,,b.jpg" splits into three names, and the empty middle
            // one is skipped, giving two slides.
            String[] arrImg = businessList.getPhoto().split(",");
            final List<String> mPhotoData = new ArrayList<>();
            for (int i = 0; i < arrImg.length; i++) {
                // An empty photo field splits into one empty name, which is no photo.
                if (!arrImg[i].isEmpty())
                    mPhotoData.add("http://community.example/uploads/business_details/" + arrImg[i]);
            }
            // With no photos the pager gets no adapter, and the sized card stays empty with no
            // auto-scroll.
            if (mPhotoData.size() > 0) {
                final AutoScrollPagerAdapter mAdapter = new AutoScrollPagerAdapter(getSupportFragmentManager(), mPhotoData);
                vpImage.setAdapter(mAdapter);
                indicator.setViewPager(vpImage);
                vpImage.setSlideBorderMode(1);
                vpImage.startAutoScroll();
                // Slides advance every 5000 ms, and setCycle lets the pager wrap from the last
                // slide back to the first.
                vpImage.setInterval(5000);
                vpImage.setCycle(true);
            }
            btnWhatsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The text goes only to the WhatsApp package. If that app is missing,
                    // startActivity throws ActivityNotFoundException, and the Play Store page for
                    // it is opened instead. The message joins the business name with a details
                    // link built from the business id, the same text the share icon sends.
                    Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                    whatsappIntent.setType("text/plain");
                    whatsappIntent.setPackage("com.whatsapp");
                    whatsappIntent.putExtra(Intent.EXTRA_TEXT, "Title: " + businessList.getBusinessName() + "\n URL: http://community.example/user/Business_details/business_details/" + businessList.getBusinessId());
                    try {
                        startActivity(whatsappIntent);
                    } catch (ActivityNotFoundException ex) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=com.whatsapp")));
                    }
                }
            });
            btnCallNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ACTION_DIAL only opens the dialer with the number filled in, so no call is
                    // placed and no call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + businessList.getContact2()));
                    startActivity(intent);
                }
            });
            imgFacebook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewUrl(businessList.getBusinessFacebook());
                }
            });
            imgShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The same title and link text as the WhatsApp button, but sent through
                    // AppUtils.shareText so the user picks the target app.
                    AppUtils.shareText(BusinessDetailActivity.this, "Title: " + businessList.getBusinessName() + "\n URL: http://community.example/user/Business_details/business_details/" + businessList.getBusinessId());

                }
            });
            imgYoutube.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewUrl(businessList.getBusinessYoutube());
                }
            });
            imgTelegram.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewUrl(businessList.getBusinessTelegram());
                }
            });
            imgInstagram.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewUrl(businessList.getBusinessInsta());
                }
            });
            imgLinkedin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewUrl(businessList.getBusinessLinkedin());
                }
            });
            // The check uses the untrimmed description, so the card stays visible whenever any
            // characters were sent.
            if (businessList.getDescription().isEmpty()) {
                cardWeb.setVisibility(View.GONE);
            } else {
                cardWeb.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }


    /**
     * The toolbar's back arrow arrives as android.R.id.home and is sent through onBackPressed, so
     * it acts the same as the system back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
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

    /**
     * Opens any link with ACTION_VIEW. Any exception, including no app able to open the link, is
     * only logged, so a tap may do nothing visible.
     */
    public void viewUrl(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

    }
}
