/*
 * Shows one HTML page, chosen by the integer extra "type", fetched from the server and rendered in
 * a WebView. onCreate reads type, sets a toolbar title for values 1 to 4, configures the WebView
 * and starts loadData. loadData keeps the Retrofit call in a field so onDestroy can cancel it. On
 * success, the content of the first returned item is loaded as HTML. Empty or null data, a null
 * body, or a not-ok reply hide the WebView instead.
 */
package com.melverio.samajapp.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import com.melverio.samajapp.R;
import com.melverio.samajapp.models.AppDetail;
import com.melverio.samajapp.models.ResponseListBaseModel;
import com.melverio.samajapp.retrofit.Request;
import com.melverio.samajapp.utils.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebViewActivity extends BaseActivity
{
    private static final String TAG = "WebViewActivity";

    /**
     * Starts at 0. It selects both the toolbar title and the content requested from the server.
     */
    int type;
    WebView webView;
    Call<ResponseListBaseModel<AppDetail>> call;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        try
        {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_web_view);

            // The field's current value, 0, is the default. A missing extra therefore gives type
            // 0, which sets no title but is still sent to the server.
            type = getIntent().getIntExtra("type",type);

            initToolbar();
            if (type == 1)
            {
                setToolbarTitle(getString(R.string.about_us));
            }
            else if (type == 2)
            {
                setToolbarTitle(getString(R.string.kul_devi));
            }
            else if (type == 3)
            {
                setToolbarTitle(getString(R.string.partidar_history));
            }
            else if (type == 4)
            {
                setToolbarTitle(getString(R.string.contact_us));
            }
            enableBackButton();


            webView = findViewById(R.id.webView);
            // JavaScript and geolocation are turned on in the settings before any content is
            // loaded, so they apply to the page loaded later.
            webView.getSettings().setLightTouchEnabled(true);
            //Enabling JavaScript
            webView.getSettings().setJavaScriptEnabled(true);
            //Allowing webview to access geolocation on websites
            webView.getSettings().setGeolocationEnabled(true);
            webView.setSoundEffectsEnabled(true);

            loadData(true);
        }
        catch (Exception ex)
        {
            Log.e(TAG, ex.getMessage());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy()
    {
        // A request still pending goes with the screen, and so does its loader.
        hideLoading();
        // call is still null when loadData never assigned it, for example when the device was
        // offline.
        if (call != null)
        {
            call.cancel();
        }
        super.onDestroy();
    }
    void loadData(final boolean isLoading)
    {
        if(NetworkUtils.isNetworkConnected(WebViewActivity.this))
        {
            try
            {
                if(isLoading)
                {
                    showLoading();
                }
                // The call is kept in the field so onDestroy can cancel it while it is pending.
                call = Request.create().view_app_details("com.melverio.samajapp",type);

                call.enqueue(new Callback<ResponseListBaseModel<AppDetail>>()
                {
                    @Override
                    public void onResponse(Call<ResponseListBaseModel<AppDetail>> call, Response<ResponseListBaseModel<AppDetail>> response)
                    {
                        if(isLoading)
                        {
                            hideLoading();
                        }
                        // A non-2xx reply only hides the loader and leaves the WebView as it was.
                        if (response.isSuccessful())
                        {
                            if (response.body() != null)
                            {
                                if (response.body().isOk())
                                {
                                    if(response.body().getData() != null)
                                    {
                                        if (response.body().getData().size() > 0)
                                        {
                                            webView.setVisibility(View.VISIBLE);
                                            // Only the first item is rendered. Its content is
                                            // trimmed and loaded as UTF-8 HTML with no base URL.
                                            webView.loadDataWithBaseURL(null, response.body().getData().get(0).getContent().trim(), "text/html", "utf-8", null);
                                        }
                                        else
                                        {
                                            webView.setVisibility(View.GONE);
                                        }
                                    }
                                    else
                                    {
                                        webView.setVisibility(View.GONE);
                                    }
                                }
                                else
                                {
                                    // A not-ok reply hides the WebView and toasts the server
                                    // message when one is present.
                                    webView.setVisibility(View.GONE);
                                    if (response.body().getMessage() != null)
                                    {
                                        showToast(response.body().getMessage());
                                    }
                                }
                            }
                            else
                            {
                                webView.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseListBaseModel<AppDetail>> call, Throwable t)
                    {
                        // A failure only hides the loader. No message is shown and the WebView
                        // keeps its state.
                        if(isLoading)
                        {
                            hideLoading();
                        }
                    }
                });
            }
            catch (Exception e)
            {
                Log.e("Error", e.getMessage());
                if(isLoading)
                {
                    hideLoading();
                }
            }
        }
        else
        {
            // Offline, nothing is requested, so call stays as it was and the WebView shows no
            // content.
            showToast(getResources().getString(R.string.no_internet_message));
        }
    }
}
