package com.melverio.samajapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.melverio.samajapp.R;
import com.melverio.samajapp.models.MemberList;
import com.melverio.samajapp.models.ResponseBaseModel;
import com.melverio.samajapp.retrofit.Request;
import com.melverio.samajapp.utils.MemberForm;
import com.melverio.samajapp.utils.NetworkUtils;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Edits a member, or the user's own profile, from the member passed as JSON in "data". Save sends
 * update_member with the member's id; each of the three extra photos is sent through its own
 * update_member_imageN as soon as it is picked. With "isPhoto" false (a user without a photo)
 * the save first asks for a photo.
 */
public class EditMemberActivity extends BaseActivity {
    private static final String TAG = "EditMemberActivity";
    private static final int PICK_PHOTO = 1;
    MemberList memberList = new MemberList();
    MemberForm form;
    boolean isPhoto;
    ImageView[] images = new ImageView[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_edit_member);
            initToolbar();
            if (getIntent().getBooleanExtra("isProfile", false)) {
                setToolbarTitle(getString(R.string.my_profile));
            } else {
                setToolbarTitle(getString(R.string.edit_edit_member));
            }
            enableBackButton();
            isPhoto = getIntent().getBooleanExtra("isPhoto", true);

            form = new MemberForm(this, findViewById(android.R.id.content));
            if (getIntent().getStringExtra("data") != null) {
                memberList = new Gson().fromJson(getIntent().getStringExtra("data"), MemberList.class);
                form.fill(memberList);
            }

            View.OnClickListener pickPhoto = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO);
                }
            };
            form.imgPhoto.setOnClickListener(pickPhoto);
            findViewById(R.id.txtPhoto).setOnClickListener(pickPhoto);

            images[0] = findViewById(R.id.imgImage1);
            images[1] = findViewById(R.id.imgImage2);
            images[2] = findViewById(R.id.imgImage3);
            for (int i = 0; i < images.length; i++) {
                // Request codes 2 to 4 stand for extra photos 1 to 3.
                final int requestCode = PICK_PHOTO + 1 + i;
                images[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), requestCode);
                    }
                });
            }

            findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A user without a photo is asked for one before anything else is checked.
                    if (!isPhoto && form.photo == null) {
                        showToast(getString(R.string.edit_msg_photo));
                        return;
                    }
                    if (form.validation()) {
                        if (NetworkUtils.isNetworkConnected(EditMemberActivity.this)) {
                            save();
                        } else {
                            showToast(getResources().getString(R.string.no_internet_message));
                        }
                    }
                }
            });
            form.loadLists();
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
        }
    }

    void save() {
        try {
            showLoading();
            Request.create().update_member("com.melverio.samajapp", form.relationType, MemberForm.text(form.edtSurname),
                    MemberForm.text(form.edtFirstName), MemberForm.text(form.edtMiddleName), MemberForm.text(form.edtLastName),
                    form.gender(), form.birthdate, form.age, MemberForm.text(form.edtHeight), form.weight,
                    MemberForm.text(form.edtContact2), MemberForm.text(form.edtEmail), form.educationId, form.educationSubId,
                    MemberForm.text(form.edtAddress), form.villageId, form.maritalStatus, form.occupationId,
                    MemberForm.text(form.edtCompanyName), MemberForm.text(form.edtOccupationAddress), MemberForm.text(form.edtMosal),
                    MemberForm.text(form.edtUncleName), form.bloodGroup, form.sakhId, form.countryId, form.pragatimandalId,
                    memberList.getFamilyCode(), MemberForm.status(form.chkMatrimonial), MemberForm.status(form.chkBloodDonate),
                    memberList.getFamilyMemberId(), MemberForm.imagePart(form.photo), MemberForm.text(form.edtDesignation),
                    MemberForm.text(form.edtAnnualIncome), MemberForm.text(form.edtContact),
                    form.chkFemaleContact.isChecked() ? "1" : "0", MemberForm.text(form.edtAboutMe), form.countryCode
            ).enqueue(new Callback<ResponseBaseModel>() {
                @Override
                public void onResponse(Call<ResponseBaseModel> call, Response<ResponseBaseModel> response) {
                    hideLoading();
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getOk()) {
                            startActivity(new Intent(EditMemberActivity.this, SuccessActivity.class)
                                    .putExtra("message", getResources().getString(R.string.edit_member_updated)));
                        } else {
                            if (response.body().getMessage() != null)
                                showToast(response.body().getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBaseModel> call, Throwable t) {
                    hideLoading();
                }
            });
        } catch (Exception e) {
            hideLoading();
            Log.e("Error", String.valueOf(e.getMessage()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        if (requestCode == PICK_PHOTO) {
            form.photo = form.readImage(data.getData(), form.imgPhoto);
        } else if (requestCode > PICK_PHOTO && requestCode <= PICK_PHOTO + images.length) {
            int index = requestCode - PICK_PHOTO;
            uploadImage(index, form.readImage(data.getData(), images[index - 1]));
        }
    }

    /**
     * Sends extra photo 1, 2 or 3 on its own; the answer's message is shown either way.
     */
    void uploadImage(int index, byte[] image) {
        if (image == null) {
            return;
        }
        if (!NetworkUtils.isNetworkConnected(this)) {
            showToast(getResources().getString(R.string.no_internet_message));
            return;
        }
        try {
            showLoading();
            int id = Integer.parseInt(memberList.getFamilyMemberId());
            MultipartBody.Part part = MemberForm.imagePart(image);
            Call<ResponseBaseModel> call;
            if (index == 1) {
                call = Request.create().update_member_image1("com.melverio.samajapp", id, part);
            } else if (index == 2) {
                call = Request.create().update_member_image2("com.melverio.samajapp", id, part);
            } else {
                call = Request.create().update_member_image3("com.melverio.samajapp", id, part);
            }
            call.enqueue(new Callback<ResponseBaseModel>() {
                @Override
                public void onResponse(Call<ResponseBaseModel> call, Response<ResponseBaseModel> response) {
                    hideLoading();
                    if (response.isSuccessful() && response.body() != null && response.body().getMessage() != null) {
                        showToast(response.body().getMessage());
                    }
                }

                @Override
                public void onFailure(Call<ResponseBaseModel> call, Throwable t) {
                    hideLoading();
                }
            });
        } catch (Exception e) {
            hideLoading();
            Log.e("Error", String.valueOf(e.getMessage()));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
