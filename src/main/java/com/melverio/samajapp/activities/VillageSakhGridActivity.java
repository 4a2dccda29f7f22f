/*
 * Shows two three-column grids on one screen, one for the list from view_total_members_by_village
 * and one for the list from view_total_members_by_sakh. onCreate binds the views, gives both grids
 * the same layout and spacing, and then starts both loads. The loads run independently of each
 * other. Each one touches only its own grid, its own empty panel and its own list field. Each load
 * checks connectivity, may show the shared loader, and enqueues a Retrofit call whose callback
 * either fills the grid through a new adapter or swaps the grid for its empty panel.
 */
package com.melverio.samajapp.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melverio.samajapp.R;
import com.melverio.samajapp.adapter.SakhGridAdapter;
import com.melverio.samajapp.adapter.VillageGridAdapter;
import com.melverio.samajapp.models.ResponseListBaseModel;
import com.melverio.samajapp.models.SakhTotalMember;
import com.melverio.samajapp.models.VillageTotalMember;
import com.melverio.samajapp.retrofit.Request;
import com.melverio.samajapp.utils.NetworkUtils;
import com.melverio.samajapp.utils.SpacesItemDecorationNew;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VillageSakhGridActivity extends BaseActivity
{
    private static final String TAG = "VideoGalleryActivity";

    /**
     * The village and sakh grids pair with lnrEmpty and lnrEmptySakh: wherever the code sets one
     * of a pair to VISIBLE, it sets the other to GONE.
     */
    RecyclerView recyclerVieGridVillage, recyclerVieGridSakh;
    LinearLayout lnrEmpty, lnrEmptySakh;


    /**
     * Holds the last village list. It starts empty and is replaced by the response list itself
     * when that list has items. Any other reply whose body is read resets it to a new empty list.
     * The adapter receives this same list object.
     */
    List<VillageTotalMember> datamodel = new ArrayList<>();
    /**
     * Sakh counterpart of datamodel, kept by loadDataSakh under the same rules.
     */
    List<SakhTotalMember> datamodelSakh = new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        try
        {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_village_sakh_grid);

            initToolbar();
            setToolbarTitle(getString(R.string.village_sakh));
            enableBackButton();


            // All four views are bound before either load starts, because the callbacks read these
            // fields.
            recyclerVieGridVillage = findViewById(R.id.recyclerVieGridVillage);
            recyclerVieGridSakh = findViewById(R.id.recyclerVieGridSakh);
            lnrEmpty = findViewById(R.id.lnrEmpty);
            lnrEmptySakh = findViewById(R.id.lnrEmptySakh);

            TextView txtEmptyView = findViewById(R.id.txtEmpty);
            TextView txtEmptySakhView = findViewById(R.id.txtEmptySakh);


            // The empty-panel texts are set in code, so they replace whatever text the layout
            // gives these views.
            txtEmptyView.setText("No village found yet.");
            txtEmptySakhView.setText("No sakh found yet.");

            // Three columns, vertical, not reversed. For example, seven items fill rows of 3, 3
            // and 1.
            recyclerVieGridVillage.setLayoutManager(new GridLayoutManager(VillageSakhGridActivity.this, 3, RecyclerView.VERTICAL, false));

            recyclerVieGridSakh.setLayoutManager(new GridLayoutManager(VillageSakhGridActivity.this, 3, RecyclerView.VERTICAL, false));

            // One pixel value from item_offset is used for both grids, so their spacing always
            // matches.
            int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.item_offset);
            recyclerVieGridVillage.addItemDecoration(new SpacesItemDecorationNew(spacingInPixels));
            recyclerVieGridSakh.addItemDecoration(new SpacesItemDecorationNew(spacingInPixels));


            // Both loads pass true, so each shows and later hides the loader itself. They run side
            // by side, so either grid may be filled first.
            loadDataVillage(true,0);

            loadDataSakh(true);
        }
        catch (Exception ex)
        {
            // A failure while building the screen is only logged. The activity stays open with
            // whatever was set up before the failing step.
            Log.e(TAG, ex.getMessage());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The toolbar arrow turned on by enableBackButton takes the same path as the device
            // back key.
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

    /**
     * Loads the village grid when a network is present. Without one, it only shows the no-internet
     * toast and leaves the grid as it is. isLoading decides whether this call shows the loader and
     * later hides it, and it is final so the callback can read it.
     */
    void loadDataVillage(final boolean isLoading, int type)
    {
        if(NetworkUtils.isNetworkConnected(VillageSakhGridActivity.this))
        {
            try
            {
                if(isLoading)
                {
                    showLoading();
                }
                // The package name is passed as the request argument.
                Call<ResponseListBaseModel<VillageTotalMember>> call = Request.create().view_total_members_by_village("com.melverio.samajapp");

                call.enqueue(new Callback<ResponseListBaseModel<VillageTotalMember>>()
                {
                    @Override
                    public void onResponse(Call<ResponseListBaseModel<VillageTotalMember>> call, Response<ResponseListBaseModel<VillageTotalMember>> response)
                    {
                        if(isLoading)
                        {
                            hideLoading();
                        }
                        // A non-2xx reply does nothing beyond hiding the loader, so the grid,
                        // panel and list keep their earlier state.
                        if (response.isSuccessful())
                        {
                            if (response.body() != null)
                            {
                                if (response.body().isOk())
                                {
                                    if(response.body().getData() != null)
                                    {
                                        // Only a list with at least one item shows the grid. Null
                                        // data and an empty list both fall through to the empty
                                        // panel.
                                        if (response.body().getData().size() > 0)
                                        {
                                            datamodel = response.body().getData();

                                            recyclerVieGridVillage.setVisibility(View.VISIBLE);
                                            lnrEmpty.setVisibility(View.GONE);

                                            // A new adapter is built on each successful load,
                                            // replacing any earlier one.
                                            recyclerVieGridVillage.setAdapter(new VillageGridAdapter(VillageSakhGridActivity.this, datamodel));

                                            // Turns off nested scrolling for this grid, so it
                                            // takes no part in nested scrolling with its parent.
                                            ViewCompat.setNestedScrollingEnabled(recyclerVieGridVillage, false);
                                        }
                                        else
                                        {
                                            datamodel = new ArrayList<>();
                                            recyclerVieGridVillage.setVisibility(View.GONE);
                                            lnrEmpty.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    else
                                    {
                                        datamodel = new ArrayList<>();
                                        recyclerVieGridVillage.setVisibility(View.GONE);
                                        lnrEmpty.setVisibility(View.VISIBLE);
                                    }
                                }
                                else
                                {
                                    // When the server reports not ok, the list is cleared but
                                    // visibility is left as it was. Only the server message, if
                                    // present, is shown.
                                    datamodel = new ArrayList<>();
                                    if (response.body().getMessage() != null)
                                    {
                                        showToast(response.body().getMessage());
                                    }
                                }
                            }
                            else
                            {
                                // A successful reply with no body is treated like empty data.
                                datamodel = new ArrayList<>();
                                recyclerVieGridVillage.setVisibility(View.GONE);
                                lnrEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    // A network or conversion failure clears the loader and shows the error, but
                    // leaves the grid, lnrEmpty and datamodel as they were.
                    @Override
                    public void onFailure(Call<ResponseListBaseModel<VillageTotalMember>> call, Throwable t)
                    {
                        if(isLoading)
                        {
                            hideLoading();
                        }
                        showToast(t.getMessage());
                    }
                });
            }
            catch (Exception e)
            {
                // Covers exceptions thrown while building or enqueueing the request. The loader is
                // hidden only if this call showed it.
                Log.e("Error", e.getMessage());
                if(isLoading)
                {
                    hideLoading();
                }
            }
        }
        else
        {
            // Offline, no request is made, the loader is never shown and the grid stays untouched.
            showToast(getResources().getString(R.string.no_internet_message));
        }
    }

    /**
     * Same flow as loadDataVillage, but for the sakh grid, with its own list, grid and panel
     * fields. It takes no type argument.
     */
    void loadDataSakh(final boolean isLoading)
    {
        if(NetworkUtils.isNetworkConnected(VillageSakhGridActivity.this))
        {
            try
            {
                if(isLoading)
                {
                    showLoading();
                }
                Call<ResponseListBaseModel<SakhTotalMember>> call = Request.create().view_total_members_by_sakh("com.melverio.samajapp");

                call.enqueue(new Callback<ResponseListBaseModel<SakhTotalMember>>()
                {
                    @Override
                    public void onResponse(Call<ResponseListBaseModel<SakhTotalMember>> call, Response<ResponseListBaseModel<SakhTotalMember>> response)
                    {
                        if(isLoading)
                        {
                            hideLoading();
                        }
                        // A non-2xx reply only hides the loader and leaves the sakh views
                        // unchanged.
                        if (response.isSuccessful())
                        {
                            if (response.body() != null)
                            {
                                if (response.body().isOk())
                                {
                                    if(response.body().getData() != null)
                                    {
                                        // The sakh grid is shown only when the list holds at least
                                        // one item. Otherwise lnrEmptySakh is shown.
                                        if (response.body().getData().size() > 0)
                                        {
                                            datamodelSakh = response.body().getData();

                                            recyclerVieGridSakh.setVisibility(View.VISIBLE);
                                            lnrEmptySakh.setVisibility(View.GONE);

                                            // Builds a fresh SakhGridAdapter over the same list
                                            // object just stored in datamodelSakh.
                                            recyclerVieGridSakh.setAdapter(new SakhGridAdapter(VillageSakhGridActivity.this, datamodelSakh));

                                            ViewCompat.setNestedScrollingEnabled(recyclerVieGridSakh, false);
                                        }
                                        else
                                        {
                                            datamodelSakh = new ArrayList<>();
                                            recyclerVieGridSakh.setVisibility(View.GONE);
                                            lnrEmptySakh.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    else
                                    {
                                        datamodelSakh = new ArrayList<>();
                                        recyclerVieGridSakh.setVisibility(View.GONE);
                                        lnrEmptySakh.setVisibility(View.VISIBLE);
                                    }
                                }
                                else
                                {
                                    // A not-ok reply clears the list but changes no visibility.
                                    // Only a non-null server message is toasted.
                                    datamodelSakh = new ArrayList<>();
                                    if (response.body().getMessage() != null)
                                    {
                                        showToast(response.body().getMessage());
                                    }
                                }
                            }
                            else
                            {
                                datamodelSakh = new ArrayList<>();
                                recyclerVieGridSakh.setVisibility(View.GONE);
                                lnrEmptySakh.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    // On failure, the loader is cleared and the error shown; the sakh grid, panel
                    // and list stay unchanged.
                    @Override
                    public void onFailure(Call<ResponseListBaseModel<SakhTotalMember>> call, Throwable t)
                    {
                        if(isLoading)
                        {
                            hideLoading();
                        }
                        showToast(t.getMessage());
                    }
                });
            }
            catch (Exception e)
            {
                // The loader is hidden here as well, so an exception before enqueueing does not
                // leave it showing when this call opened it.
                Log.e("Error", e.getMessage());
                if(isLoading)
                {
                    hideLoading();
                }
            }
        }
        else
        {
            showToast(getResources().getString(R.string.no_internet_message));
        }
    }
}
