/*
 * Fetches the blood-group list from the remote service through Retrofit and shows it as a
 * two-column grid, where tapping a cell opens BloodDonerMemberActivity for that group.
 * onCreateView builds the views and starts the first load with the loading dialog.
 * Swipe-to-refresh reloads with only the swipe spinner. loadBloodGroud checks connectivity, sends
 * the call and, when the reply arrives, chooses between the grid, the empty panel, the no-internet
 * panel or a toast. The host is cast to MainActivity in onResume and SetTitle.
 */
package com.melverio.samajapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melverio.samajapp.R;
import com.melverio.samajapp.activities.BloodDonerMemberActivity;
import com.melverio.samajapp.activities.MainActivity;
import com.melverio.samajapp.adapter.BloodSelectionGridAdapter;
import com.melverio.samajapp.models.BloodGroup;
import com.melverio.samajapp.models.DashboardUIModel;
import com.melverio.samajapp.models.ResponseListBaseModel;
import com.melverio.samajapp.retrofit.Request;
import com.melverio.samajapp.utils.EqualSpacingItemDecoration;
import com.melverio.samajapp.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BloodDonateSelectionFragment extends BaseFragment {
    public static final String TAG = "BloodDonateSelectionFra";
    /**
     * Root of the inflated layout, kept so loadBloodGroud can find the no-internet panel after
     * onCreateView has returned.
     */
    View view;
    /**
     * Holds the last non-empty server list and is swapped for a new empty list on empty, rejected
     * or offline outcomes; only the grid-building loop reads it.
     */
    List<BloodGroup> bloodGroupList = new ArrayList<>();
    RecyclerView recyclerView;
    SwipeRefreshLayout swipe_refresh;
    LinearLayout lnrEmpty;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Sends getTitle() to the host toolbar; any exception, such as a host that is not MainActivity
     * or a null activity after detaching, is caught and printed instead of crashing.
     */
    public void SetTitle() {
        try {
            ((MainActivity) getActivity()).setToolbarTitle(getTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).openDrawerFragent(BloodDonateSelectionFragment.this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_blood_donate_selection, container, false);
        // Needed so onCreateOptionsMenu is called, where the menu gets cleared.
        setHasOptionsMenu(true);

        recyclerView = view.findViewById(R.id.recyclerView);
        swipe_refresh = view.findViewById(R.id.swipe_refresh);
        lnrEmpty = view.findViewById(R.id.lnrEmpty);

        TextView txtEmpty = view.findViewById(R.id.txtEmpty);
        txtEmpty.setText("No data found yet.");

        GridLayoutManager mLayoutManager = new GridLayoutManager(
                getActivity(),
                2,
                GridLayoutManager.VERTICAL,
                false);
        recyclerView.setLayoutManager(mLayoutManager);
        // Added once per inflated RecyclerView, so recreating the view does not stack decorations.
        recyclerView.addItemDecoration(new EqualSpacingItemDecoration(25, 2));

        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_refresh.setRefreshing(true);
                // Passing false skips the blocking loading dialog, because the swipe spinner
                // already shows progress; the callbacks stop the spinner.
                loadBloodGroud(false);
            }
        });

        // The first load shows the dialog, since no spinner is visible yet.
        loadBloodGroud(true);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Drops every item the host or other fragments added, so this screen shows an empty menu.
        menu.clear();
    }

    /**
     * isLoading pairs showLoading with hideLoading: the dialog is hidden only when this call
     * showed it, while the spinner is reset in both callbacks whatever the flag.
     */
    void loadBloodGroud(final boolean isLoading) {
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            try {
                // Clears a no-internet panel left from an earlier offline attempt.
                view.findViewById(R.id.const_no_internet).setVisibility(View.GONE);
                if (isLoading) {
                    showLoading();
                }
                // The request runs asynchronously, so everything below runs later in a callback;
                // exceptions thrown there are not caught by the surrounding try.
                Request.create().view_blood_group("com.melverio.samajapp").enqueue(new Callback<ResponseListBaseModel<BloodGroup>>() {
                    @Override
                    public void onResponse(Call<ResponseListBaseModel<BloodGroup>> call, Response<ResponseListBaseModel<BloodGroup>> response) {
                        if (isLoading) {
                            hideLoading();
                        }
                        swipe_refresh.setRefreshing(false);
                        // A non-2xx reply changes nothing beyond stopping the indicators, so the
                        // grid keeps whatever it showed before.
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().isOk()) {
                                    if (response.body().getData() != null) {
                                        if (response.body().getData().size() > 0) {
                                            bloodGroupList = response.body().getData();
                                            recyclerView.setVisibility(View.VISIBLE);
                                            lnrEmpty.setVisibility(View.GONE);

                                            // The first eight groups get their own colours, the rest share the last pair
                                            ArrayList<DashboardUIModel> dataholders = new ArrayList<>();
                                            // Each group id goes through Integer.parseInt, so a
                                            // non-numeric id throws NumberFormatException inside
                                            // the callback. With ten groups, indices 0 to 7 get
                                            // color1, color12 and color3 to color8, and indices 8
                                            // and 9 both get color9.
                                            for (int i = 0; i < bloodGroupList.size(); i++) {
                                                if (i == 0) {
                                                    dataholders.add(new DashboardUIModel(Integer.parseInt(bloodGroupList.get(i).getGroupId()), bloodGroupList.get(i).getGroupName(), R.color.color1bg, R.color.color1, R.drawable.dashboard));
                                                } else if (i == 1) {
                                                    dataholders.add(new DashboardUIModel(Integer.parseInt(bloodGroupList.get(i).getGroupId()), bloodGroupList.get(i).getGroupName(), R.color.color12bg, R.color.color12, R.drawable.dashboard));
                                                } else if (i == 2) {
                                                    dataholders.add(new DashboardUIModel(Integer.parseInt(bloodGroupList.get(i).getGroupId()), bloodGroupList.get(i).getGroupName(), R.color.color3bg, R.color.color3, R.drawable.dashboard));
                                                } else if (i == 3) {
                                                    dataholders.add(new DashboardUIModel(Integer.parseInt(bloodGroupList.get(i).getGroupId()), bloodGroupList.get(i).getGroupName(), R.color.color4bg, R.color.color4, R.drawable.dashboard));
                                                } else if (i == 4) {
                                                    dataholders.add(new DashboardUIModel(Integer.parseInt(bloodGroupList.get(i).getGroupId()), bloodGroupList.get(i).getGroupName(), R.color.color5bg, R.color.color5, R.drawable.dashboard));
                                                } else if (i == 5) {
                                                    dataholders.add(new DashboardUIModel(Integer.parseInt(bloodGroupList.get(i).getGroupId()), bloodGroupList.get(i).getGroupName(), R.color.color6bg, R.color.color6, R.drawable.dashboard));
                                                } else if (i == 6) {
                                                    dataholders.add(new DashboardUIModel(Integer.parseInt(bloodGroupList.get(i).getGroupId()), bloodGroupList.get(i).getGroupName(), R.color.color7bg, R.color.color7, R.drawable.dashboard));
                                                } else if (i == 7) {
                                                    dataholders.add(new DashboardUIModel(Integer.parseInt(bloodGroupList.get(i).getGroupId()), bloodGroupList.get(i).getGroupName(), R.color.color8bg, R.color.color8, R.drawable.dashboard));
                                                } else {
                                                    dataholders.add(new DashboardUIModel(Integer.parseInt(bloodGroupList.get(i).getGroupId()), bloodGroupList.get(i).getGroupName(), R.color.color9bg, R.color.color9, R.drawable.dashboard));
                                                }
                                            }

                                            // A new adapter replaces the old one on every
                                            // successful load. The click passes the adapter's
                                            // group string under the key "blood_group", which the
                                            // member activity must read under the same key.
                                            BloodSelectionGridAdapter adapter = new BloodSelectionGridAdapter(getActivity(), dataholders, new BloodSelectionGridAdapter.itemClickListener() {
                                                @Override
                                                public void onItemClick(String bloodGroup) {
                                                    Intent intent = new Intent(getActivity(), BloodDonerMemberActivity.class);
                                                    intent.putExtra("blood_group", bloodGroup);
                                                    startActivity(intent);
                                                }
                                            });
                                            recyclerView.setAdapter(adapter);
                                        } else {
                                            // The server answered with an empty list, so the empty
                                            // panel replaces the grid.
                                            bloodGroupList = new ArrayList<>();
                                            recyclerView.setVisibility(View.GONE);
                                            lnrEmpty.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        // A null data list is handled the same way as an empty
                                        // one.
                                        bloodGroupList = new ArrayList<>();
                                        recyclerView.setVisibility(View.GONE);
                                        lnrEmpty.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // The server flagged the request as failed: the list is reset
                                    // but visibility is left alone, so an earlier grid may stay on
                                    // screen, and the message is shown only when the server sent
                                    // one.
                                    bloodGroupList = new ArrayList<>();
                                    if (response.body().getMessage() != null) {
                                        showToast(response.body().getMessage());
                                    }
                                }
                            } else {
                                // A successful HTTP status with no parsable body is treated like
                                // an empty result.
                                bloodGroupList = new ArrayList<>();
                                recyclerView.setVisibility(View.GONE);
                                lnrEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseListBaseModel<BloodGroup>> call, Throwable t) {
                        // A network or conversion failure only stops the indicators; no message is
                        // shown and the views keep their previous state.
                        if (isLoading) {
                            hideLoading();
                        }
                        swipe_refresh.setRefreshing(false);
                    }
                });
            } catch (Exception ex) {
                // Reached only for errors thrown while building or enqueueing the call; the swipe
                // spinner is not reset on this path.
                Log.e("Error", ex.getMessage());
                if (isLoading) {
                    hideLoading();
                }
            }
        } else {
            // Offline path: the empty panel is left untouched, and the no-internet panel stays
            // visible until a later online attempt hides it before sending its request.
            showToast(getResources().getString(R.string.no_internet_message));
            bloodGroupList = new ArrayList<>();
            recyclerView.setVisibility(View.GONE);
            view.findViewById(R.id.const_no_internet).setVisibility(View.VISIBLE);
            // Stops the spinner when this call came from a swipe; on the first load it is not
            // running.
            if (swipe_refresh.isRefreshing()) {
                swipe_refresh.setRefreshing(false);
            }
        }
    }

    @Override
    public String getTitle() {
        // Fixed toolbar title that SetTitle passes to the host.
        return "Blood Groups";
    }
}
