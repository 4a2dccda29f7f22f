/*
 * Lets the user send an inquiry. onCreateView prefills the contact field from the saved user
 * contact. The submit button then runs validation, checks the network and posts subject, detail
 * and contact through Request. SuccessActivity opens when the server answers ok. The loading
 * indicator from BaseFragment is shown before the call and hidden on every reply, on a failure and
 * when starting the call throws. A rejected reply only shows the server's message as a toast, and
 * SetTitle puts getTitle on the host's toolbar.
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
import android.widget.Button;

import com.google.android.material.textfield.TextInputEditText;
import com.melverio.samajapp.R;
import com.melverio.samajapp.activities.MainActivity;
import com.melverio.samajapp.activities.SuccessActivity;
import com.melverio.samajapp.models.ResponseBaseModel;
import com.melverio.samajapp.retrofit.Request;
import com.melverio.samajapp.utils.NetworkUtils;
import com.melverio.samajapp.utils.SharedConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InquiryFragment extends BaseFragment {
    public static final String TAG = InquiryFragment.class.getSimpleName();
    View view;
    TextInputEditText edtContact, edtSubject, edtDetail;
    Button btnSubmit;

    /**
     * Casts the host to MainActivity; when the host is another activity or none, the exception is
     * printed and the toolbar keeps its title.
     */
    public void SetTitle() {
        try {
            ((MainActivity) getActivity()).setToolbarTitle(getTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_inquiry, container, false);
        // Makes the fragment take part in the options menu, so onCreateOptionsMenu is called and
        // can clear it.
        setHasOptionsMenu(true);
        edtSubject = view.findViewById(R.id.edtSubject);
        edtDetail = view.findViewById(R.id.edtDetail);
        btnSubmit = view.findViewById(R.id.btnSubmit);
        edtContact = view.findViewById(R.id.edtContact);
        // Only a starting value; the user may edit the contact before submitting.
        edtContact.setText(SharedConfig.getInstance(getActivity()).getUserContact());
        view.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No request is sent until every field has text, and only the first empty field is
                // marked.
                if (validation()) {
                    if (NetworkUtils.isNetworkConnected(getActivity())) {
                        try {
                            showLoading();
                            // The package name goes first, then subject, detail and contact, in
                            // the order add_inquiry takes them.
                            Request.create().add_inquiry("com.melverio.samajapp", edtSubject.getText().toString(),
                                    edtDetail.getText().toString(),
                                    edtContact.getText().toString())
                                    .enqueue(new Callback<ResponseBaseModel>() {
                                        @Override
                                        public void onResponse(Call<ResponseBaseModel> call, Response<ResponseBaseModel> response) {
                                            // Runs before the isAdded check, so the loading state
                                            // is cleared on every reply.
                                            hideLoading();
                                            // A fragment that left its screen meanwhile has no
                                            // context to answer with.
                                            if (!isAdded())
                                                return;
                                            // A non-success status or an empty body ends here with
                                            // nothing shown.
                                            if (response.isSuccessful() && response.body() != null)
                                                if (response.body().getOk()) {
                                                    startActivity(new Intent(getActivity(), SuccessActivity.class)
                                                            .putExtra("message", getResources().getString(R.string.sucessfully_inquiry)));
                                                } else {
                                                    // A not-ok answer without a message leaves the form
                                                    // as it is, with no toast.
                                                    if (response.body().getMessage() != null)
                                                        showToast(response.body().getMessage());
                                                }
                                        }

                                        @Override
                                        public void onFailure(Call<ResponseBaseModel> call, Throwable t) {
                                            // On a failed call only the loading is hidden; the
                                            // fields keep their text, so the user can press submit
                                            // again.
                                            hideLoading();
                                        }
                                    });
                        } catch (Exception ex) {
                            // Catches errors thrown while building or enqueuing the call, and
                            // hides the loading shown just before so it does not stay up.
                            Log.e("Error", ex.getMessage());
                            hideLoading();
                        }
                    } else {
                        // Offline, nothing is sent and the entered text stays.
                        showToast(getResources().getString(R.string.no_internet_message));
                    }
                }
            }
        });

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Removes every item from the menu, so this screen shows no menu actions.
        menu.clear();
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    private boolean validation() {
        // Fields are checked in the order contact, subject, detail. For example, with the contact
        // filled and the subject empty, the subject gets the error and focus and the detail is not
        // checked.
        if (edtContact.getText().toString().isEmpty()) {
            edtContact.setError(getResources().getString(R.string.msg_mobile));
            edtContact.requestFocus();
            return false;
        } else if (edtSubject.getText().toString().isEmpty()) {
            edtSubject.setError(getResources().getString(R.string.msg_title));
            edtSubject.requestFocus();
            return false;
        } else if (edtDetail.getText().toString().isEmpty()) {
            edtDetail.setError(getResources().getString(R.string.msg_message));
            edtDetail.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    public String getTitle() {
        // Fixed text that SetTitle puts on the toolbar.
        return "Inquiry";
    }
}
