/*
 * Builds a MemberForm over its layout, prefills it from SharedConfig and, on submit, runs
 * validation, then a network check, then addMember. addMember sends every form value in one
 * multipart call and shows loading until the reply, a failure or an exception ends it. An ok reply
 * opens SuccessActivity. A photo picked through the content picker comes back in onActivityResult
 * and is kept in the form as bytes.
 */
package com.melverio.samajapp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melverio.samajapp.R;
import com.melverio.samajapp.activities.SuccessActivity;
import com.melverio.samajapp.models.ResponseBaseModel;
import com.melverio.samajapp.retrofit.Request;
import com.melverio.samajapp.utils.MemberForm;
import com.melverio.samajapp.utils.NetworkUtils;
import com.melverio.samajapp.utils.SharedConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lets a family head add a member to the family. The head's family code goes with the member,
 * and the head's village, sakh and address fill the form to start with; the photo is optional.
 */
public class AddMemberFragment extends BaseFragment {
    public static final String TAG = AddMemberFragment.class.getSimpleName();
    /**
     * Request code for the image picker; onActivityResult acts only on this code.
     */
    private static final int PICK_PHOTO = 1;
    View view;
    MemberForm form;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_add_member, container, false);
        form = new MemberForm(getActivity(), view);
        SharedConfig config = SharedConfig.getInstance(getActivity());
        form.edtAddress.setText(config.getResidence_address());
        form.txtCity.setText(config.getVillage());
        // toId turns a missing or non-numeric stored id into -1, which validation then reports as
        // an unpicked village or sakh.
        form.villageId = MemberForm.toId(config.getVillage_id());
        form.txtSakh.setText(config.getSakh());
        form.sakhId = MemberForm.toId(config.getSakh_id());

        // One listener serves both the photo and its label, so tapping either one opens the
        // picker.
        View.OnClickListener pickPhoto = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO);
            }
        };
        form.imgPhoto.setOnClickListener(pickPhoto);
        view.findViewById(R.id.txtPhoto).setOnClickListener(pickPhoto);

        view.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validation shows its own field error or toast, so nothing more is done when it
                // fails.
                if (form.validation()) {
                    if (NetworkUtils.isNetworkConnected(getActivity())) {
                        addMember();
                    } else {
                        showToast(getResources().getString(R.string.no_internet_message));
                    }
                }
            }
        });
        // The lists arrive later, and until each reply lands, tapping that picker does nothing.
        form.loadLists();
        return view;
    }

    void addMember() {
        try {
            showLoading();
            // Unpicked ids go as -1 and unpicked strings as "". The occupation id is sent as text,
            // so an unpicked one goes as "-1". A null photo sends no image part. Female contact
            // goes as "1" or "0", and matrimonial and blood donation as 2 or 1.
            Request.create().add_member_by_head("com.melverio.samajapp", form.relationType, MemberForm.text(form.edtSurname),
                    MemberForm.text(form.edtFirstName), MemberForm.text(form.edtMiddleName), MemberForm.text(form.edtLastName),
                    form.gender(), form.birthdate, form.age, MemberForm.text(form.edtHeight), form.weight,
                    MemberForm.text(form.edtContact), MemberForm.text(form.edtContact2), MemberForm.text(form.edtEmail),
                    form.educationId, form.educationSubId, MemberForm.text(form.edtAddress), form.villageId, form.maritalStatus,
                    String.valueOf(form.occupationId), MemberForm.text(form.edtCompanyName), MemberForm.text(form.edtOccupationAddress),
                    MemberForm.text(form.edtMosal), MemberForm.text(form.edtUncleName), form.bloodGroup, form.sakhId,
                    form.countryId, form.pragatimandalId, SharedConfig.getInstance(getActivity()).getfamily_code(),
                    MemberForm.imagePart(form.photo), MemberForm.status(form.chkMatrimonial), MemberForm.status(form.chkBloodDonate),
                    MemberForm.text(form.edtDesignation), MemberForm.text(form.edtAnnualIncome),
                    form.chkFemaleContact.isChecked() ? "1" : "0", MemberForm.text(form.edtAboutMe), form.countryCode
            ).enqueue(new Callback<ResponseBaseModel>() {
                @Override
                public void onResponse(Call<ResponseBaseModel> call, Response<ResponseBaseModel> response) {
                    hideLoading();
                    // An HTTP error or an empty body only hides the loading, with nothing shown to
                    // the user.
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getOk()) {
                            // The fragment stays as it is underneath; SuccessActivity receives the
                            // text through its message extra.
                            startActivity(new Intent(getActivity(), SuccessActivity.class)
                                    .putExtra("message", getResources().getString(R.string.edit_member_added)));
                        } else {
                            // A not-ok reply without a message leaves the form as it is, with no
                            // notice.
                            if (response.body().getMessage() != null)
                                showToast(response.body().getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBaseModel> call, Throwable t) {
                    // A network failure only ends the loading; no message is shown.
                    hideLoading();
                }
            });
        } catch (Exception e) {
            // Reached when building or queuing the call throws, so the loading shown above is not
            // left on screen.
            hideLoading();
            Log.e("Error", String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a result without a URI leaves the earlier
        // photo in place.
        if (requestCode == PICK_PHOTO && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // readImage returns null when the image cannot be read, and that drops any photo
            // picked before.
            form.photo = form.readImage(data.getData(), form.imgPhoto);
        }
    }

    @Override
    public String getTitle() {
        // A literal, since MainActivity asks before the fragment is attached.
        return "Add Member";
    }
}
