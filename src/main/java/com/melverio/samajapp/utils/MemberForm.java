/*
 * Binds every view of the member layout and keeps the user's choices in public fields that the
 * calling screen reads to build its request. The constructor wires each picker; the screen then
 * prefills the form, by fill or by setting fields, and calls loadLists, whose replies fill the
 * lists the pickers read. Each picker opens only when its list has rows and, on a choice, sets the
 * label, stores the id or name and dismisses itself. validation gates the submit, and readImage
 * and imagePart turn a chosen image into an upload part.
 */
package com.melverio.samajapp.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.melverio.samajapp.R;
import com.melverio.samajapp.dialog.BloodGroupDialog;
import com.melverio.samajapp.dialog.CityDialog;
import com.melverio.samajapp.dialog.CountryDialog;
import com.melverio.samajapp.dialog.EducationSubTypeDialog;
import com.melverio.samajapp.dialog.EducationTypeDialog;
import com.melverio.samajapp.dialog.MaritalStatusDialog;
import com.melverio.samajapp.dialog.RelationTypeDialog;
import com.melverio.samajapp.dialog.SakhDialog;
import com.melverio.samajapp.dialog.WeightDialog;
import com.melverio.samajapp.models.BloodGroup;
import com.melverio.samajapp.models.Country;
import com.melverio.samajapp.models.EducationSubType;
import com.melverio.samajapp.models.EducationType;
import com.melverio.samajapp.models.MaritalList;
import com.melverio.samajapp.models.MemberList;
import com.melverio.samajapp.models.Occupation;
import com.melverio.samajapp.models.Pragatimandal;
import com.melverio.samajapp.models.RelationType;
import com.melverio.samajapp.models.ResponseListBaseModel;
import com.melverio.samajapp.models.Sakh;
import com.melverio.samajapp.models.VillageList;
import com.melverio.samajapp.retrofit.Request;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The member form (layout member_form) that AddMemberFragment and EditMemberActivity share. It
 * loads the pick lists from the server, opens their pickers and checks the fields the way
 * RegistrationActivity does. Picker ids stay -1 until the user picks or a member fills them.
 */
public class MemberForm {
    private static final String TAG = "MemberForm";
    /**
     * Used for every dialog, toast, string lookup, the content resolver and Glide.
     */
    private final Activity activity;
    /**
     * Free-text fields; callers read them through text(TextView), which gives "" for an empty
     * field.
     */
    public TextInputEditText edtSurname, edtFirstName, edtMiddleName, edtLastName, edtHeight, edtContact, edtContact2,
            edtEmail, edtAddress, edtCompanyName, edtOccupationAddress, edtDesignation, edtAnnualIncome, edtMosal,
            edtUncleName, edtAboutMe;
    /**
     * Gender comes from optFemale alone: anything but a ticked female button is sent as male.
     */
    public RadioButton optMale, optFemale;
    /**
     * chkFemaleContact is sent as "1" or "0", while the other two go through status().
     */
    public CheckBox chkFemaleContact, chkMatrimonial, chkBloodDonate;
    /**
     * Labels that open the pickers. Their text is only for display; the chosen ids and names are
     * held in the fields below.
     */
    public TextView txtRelation, txtBirthDate, txtWeight, txtEducation, txtEducationSub, txtCity, txtSakh, txtCountry,
            txtMaritalStatus, txtOccupation, txtBloodGroup, txtPragatimandal;
    public ImageView imgPhoto;

    /**
     * -1 means nothing has been chosen. validation demands only relationType, sakhId and
     * villageId, so the rest may be sent as -1.
     */
    public int relationType = -1, educationId = -1, educationSubId = -1, villageId = -1, sakhId = -1, countryId = -1,
            occupationId = -1, pragatimandalId = -1;
    /**
     * "" means nothing has been chosen. birthdate holds yyyy-MM-dd and age is derived from it in
     * setBirthdate. maritalStatus and bloodGroup hold names, not ids.
     */
    public String countryCode = "", maritalStatus = "", bloodGroup = "", weight = "", birthdate = "", age = "";
    /**
     * The chosen photo's bytes; null until the user picks one.
     */
    public byte[] photo;

    /**
     * These lists start empty, and a picker whose list is still empty ignores taps, so nothing
     * opens before its reply arrives.
     */
    final List<RelationType> relationTypes = new ArrayList<>();
    final List<VillageList> villageLists = new ArrayList<>();
    final List<Sakh> sakhLists = new ArrayList<>();
    final List<Country> countryList = new ArrayList<>();
    final List<EducationType> educationTypes = new ArrayList<>();
    final List<EducationSubType> educationSubTypes = new ArrayList<>();
    final List<MaritalList> maritalLists = new ArrayList<>();
    final List<BloodGroup> bloodGroups = new ArrayList<>();
    final List<Occupation> occupations = new ArrayList<>();
    final List<Pragatimandal> pragatimandals = new ArrayList<>();

    /**
     * Kept in fields so each item callback can dismiss the dialog that produced it; every tap
     * builds a fresh dialog that replaces the old one.
     */
    RelationTypeDialog relationTypeDialog;
    WeightDialog weightDialog;
    EducationTypeDialog educationTypeDialog;
    EducationSubTypeDialog educationSubTypeDialog;
    CityDialog cityDialog;
    SakhDialog sakhDialog;
    CountryDialog countryDialog;
    MaritalStatusDialog maritalStatusDialog;
    BloodGroupDialog bloodGroupDialog;

    /**
     * The view must contain every member_form id; a missing clickable label fails with a
     * NullPointerException when its listener is set below.
     */
    public MemberForm(Activity activity, View view) {
        this.activity = activity;
        edtSurname = view.findViewById(R.id.edtSurname);
        edtFirstName = view.findViewById(R.id.edtFirstName);
        edtMiddleName = view.findViewById(R.id.edtMiddleName);
        edtLastName = view.findViewById(R.id.edtLastName);
        edtHeight = view.findViewById(R.id.edtHeight);
        edtContact = view.findViewById(R.id.edtContact);
        edtContact2 = view.findViewById(R.id.edtContact2);
        edtEmail = view.findViewById(R.id.edtEmail);
        edtAddress = view.findViewById(R.id.edtAddress);
        edtCompanyName = view.findViewById(R.id.edtCompanyName);
        edtOccupationAddress = view.findViewById(R.id.edtOccupationAddress);
        edtDesignation = view.findViewById(R.id.edtDesignation);
        edtAnnualIncome = view.findViewById(R.id.edtAnnualIncome);
        edtMosal = view.findViewById(R.id.edtMosal);
        edtUncleName = view.findViewById(R.id.edtUncleName);
        edtAboutMe = view.findViewById(R.id.edtAboutMe);
        optMale = view.findViewById(R.id.optMale);
        optFemale = view.findViewById(R.id.optFemale);
        chkFemaleContact = view.findViewById(R.id.chkFemaleContact);
        chkMatrimonial = view.findViewById(R.id.chkMatrimonial);
        chkBloodDonate = view.findViewById(R.id.chkBloodDonate);
        txtRelation = view.findViewById(R.id.txtRelation);
        txtBirthDate = view.findViewById(R.id.txtBirthDate);
        txtWeight = view.findViewById(R.id.txtWeight);
        txtEducation = view.findViewById(R.id.txtEducation);
        txtEducationSub = view.findViewById(R.id.txtEducationSub);
        txtCity = view.findViewById(R.id.txtCity);
        txtSakh = view.findViewById(R.id.txtSakh);
        txtCountry = view.findViewById(R.id.txtCountry);
        txtMaritalStatus = view.findViewById(R.id.txtMaritalStatus);
        txtOccupation = view.findViewById(R.id.txtOccupation);
        txtBloodGroup = view.findViewById(R.id.txtBloodGroup);
        txtPragatimandal = view.findViewById(R.id.txtPragatimandal);
        imgPhoto = view.findViewById(R.id.imgPhoto);

        txtRelation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the relation list has loaded, the tap does nothing and shows no message.
                if (relationTypes.size() > 0) {
                    relationTypeDialog = new RelationTypeDialog(activity, relationTypes, new RelationTypeDialog.OnDialogItemClickListener() {
                        @Override
                        public void onItemClick(RelationType item) {
                            txtRelation.setText(item.getRelationName());
                            // toId turns a bad id into -1, which validation then reports as no
                            // relation chosen.
                            relationType = toId(item.getRelationId());
                            // Dismissed here, after the values are stored; without this the picker
                            // would stay open over the form.
                            relationTypeDialog.dismiss();
                        }
                    });
                    relationTypeDialog.show();
                }
            }
        });

        txtBirthDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens at year 2000, month index 0, day 1 every time, rather than at a date
                // already chosen.
                new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
                    // DatePicker months count from 0, hence month + 1: year 1995, month 2, day 7
                    // gives 1995-03-07.
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // Sent as yyyy-MM-dd, the form the detail screen reads back.
                        setBirthdate(String.format(java.util.Locale.US, "%04d-%02d-%02d", year, month + 1, day));
                    }
                }, 2000, 0, 1).show();
            }
        });

        txtWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilt on each tap, giving 146 choices from "5" through "150".
                List<String> weights = new ArrayList<>();
                // Weights in kg, as the member records hold them.
                for (int i = 5; i <= 150; i++) {
                    weights.add(String.valueOf(i));
                }
                weightDialog = new WeightDialog(activity, weights, new WeightDialog.OnDialogItemClickListener() {
                    @Override
                    public void onItemClick(String item) {
                        // Kept as the picked string, so weight is sent as text.
                        txtWeight.setText(item);
                        weight = item;
                        weightDialog.dismiss();
                    }
                });
                weightDialog.show();
            }
        });

        txtEducation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (educationTypes.size() > 0) {
                    educationTypeDialog = new EducationTypeDialog(activity, educationTypes, new EducationTypeDialog.OnDialogItemClickListener() {
                        @Override
                        public void onItemClick(EducationType item) {
                            txtEducation.setText(item.getEducationName());
                            educationId = toId(item.getEducationId());
                            // A new education clears the detail picked for the old one.
                            txtEducationSub.setText("");
                            educationSubId = -1;
                            // Fetches the details for the new educationId; until that reply lands,
                            // the sub list is empty and its picker will not open.
                            loadEducationSub();
                            educationTypeDialog.dismiss();
                        }
                    });
                    educationTypeDialog.show();
                }
            }
        });

        txtEducationSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens only once the sub list for the current education has arrived.
                if (educationSubTypes.size() > 0) {
                    educationSubTypeDialog = new EducationSubTypeDialog(activity, educationSubTypes, new EducationSubTypeDialog.OnDialogItemClickListener() {
                        @Override
                        public void onItemClick(EducationSubType item) {
                            txtEducationSub.setText(item.getEducationSubName());
                            educationSubId = toId(item.getEducationSubId());
                            educationSubTypeDialog.dismiss();
                        }
                    });
                    educationSubTypeDialog.show();
                }
            }
        });

        txtCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (villageLists.size() > 0) {
                    cityDialog = new CityDialog(activity, villageLists, new CityDialog.OnDialogItemClickListener() {
                        @Override
                        public void onItemClick(VillageList item) {
                            txtCity.setText(item.getVillageName());
                            villageId = toId(item.getVillageId());
                            cityDialog.dismiss();
                        }
                    });
                    cityDialog.show();
                }
            }
        });

        txtSakh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sakhLists.size() > 0) {
                    sakhDialog = new SakhDialog(activity, sakhLists, new SakhDialog.OnDialogItemClickListener() {
                        @Override
                        public void onItemClick(Sakh item) {
                            txtSakh.setText(item.getSakhName());
                            sakhId = toId(item.getSakhId());
                            sakhDialog.dismiss();
                        }
                    });
                    sakhDialog.show();
                }
            }
        });

        txtCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countryList.size() > 0) {
                    countryDialog = new CountryDialog(activity, countryList, new CountryDialog.OnDialogItemClickListener() {
                        @Override
                        public void onItemClick(Country item) {
                            txtCountry.setText(item.getCountryName());
                            countryId = toId(item.getCountryId());
                            // The code is kept beside the id, and AddMemberFragment sends it as
                            // its last argument.
                            countryCode = item.getCountryCode();
                            countryDialog.dismiss();
                        }
                    });
                    countryDialog.show();
                }
            }
        });

        txtMaritalStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (maritalLists.size() > 0) {
                    maritalStatusDialog = new MaritalStatusDialog(activity, maritalLists, new MaritalStatusDialog.OnDialogItemClickListener() {
                        @Override
                        public void onItemClick(MaritalList item) {
                            // The name is what is sent, as the search form sends it.
                            txtMaritalStatus.setText(item.getMaritalName());
                            maritalStatus = item.getMaritalName();
                            maritalStatusDialog.dismiss();
                        }
                    });
                    maritalStatusDialog.show();
                }
            }
        });

        txtBloodGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bloodGroups.size() > 0) {
                    bloodGroupDialog = new BloodGroupDialog(activity, bloodGroups, new BloodGroupDialog.OnDialogItemClickListener() {
                        @Override
                        public void onItemClick(BloodGroup item) {
                            txtBloodGroup.setText(item.getGroupName());
                            // As with marital status, the blood group is stored by name rather
                            // than by id.
                            bloodGroup = item.getGroupName();
                            bloodGroupDialog.dismiss();
                        }
                    });
                    bloodGroupDialog.show();
                }
            }
        });

        txtOccupation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (occupations.size() > 0) {
                    // A plain AlertDialog list built from the names at tap time. setItems closes
                    // the dialog on a choice, so there is no dismiss call here.
                    String[] names = new String[occupations.size()];
                    for (int i = 0; i < names.length; i++) {
                        names[i] = occupations.get(i).getOccupationName();
                    }
                    new AlertDialog.Builder(activity).setItems(names, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Index i is the row's position in names, which matches occupations
                            // because both were read in the same order.
                            txtOccupation.setText(occupations.get(i).getOccupationName());
                            occupationId = toId(occupations.get(i).getOccupationId());
                        }
                    }).show();
                }
            }
        });

        txtPragatimandal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pragatimandals.size() > 0) {
                    String[] names = new String[pragatimandals.size()];
                    for (int i = 0; i < names.length; i++) {
                        names[i] = pragatimandals.get(i).getPragatimandalName();
                    }
                    // Same pattern as occupation: names are in list order, and the AlertDialog
                    // closes itself after a choice.
                    new AlertDialog.Builder(activity).setItems(names, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            txtPragatimandal.setText(pragatimandals.get(i).getPragatimandalName());
                            pragatimandalId = toId(pragatimandals.get(i).getPragatimandalId());
                        }
                    }).show();
                }
            }
        });
    }

    /**
     * Fills the form from a member record, as the edit screen opens.
     */
    public void fill(MemberList member) {
        // Each picker's label and id are set together, so a later submit sends what is shown.
        txtRelation.setText(member.getRelationName());
        relationType = toId(member.getRelationType());
        edtSurname.setText(member.getSurname());
        edtFirstName.setText(member.getFirstName());
        edtMiddleName.setText(member.getMiddleName());
        edtLastName.setText(member.getLastName());
        // Only female is set; for any other gender the radio buttons are left as they were.
        if ("female".equalsIgnoreCase(member.getGender())) {
            optFemale.setChecked(true);
        }
        // "0000-00-00" is the server's empty date, as on the detail screen.
        if (member.getBirthdate() != null && !member.getBirthdate().isEmpty() && !member.getBirthdate().equals("0000-00-00")) {
            // setBirthdate also shows the date as dd-MM-yyyy and works out age.
            setBirthdate(member.getBirthdate());
        }
        edtHeight.setText(member.getHeight());
        // text(String) turns a null from the record into "", so weight is never sent as null.
        weight = text(member.getWeight());
        txtWeight.setText(weight);
        // A contact of "0" means none, as on the detail screen.
        edtContact.setText("0".equals(member.getContact()) ? "" : member.getContact());
        edtContact2.setText("0".equals(member.getContact2()) ? "" : member.getContact2());
        // "1" ticks the box, matching the "1" or "0" that AddMemberFragment sends.
        chkFemaleContact.setChecked("1".equals(member.getFemaleContactDisplay()));
        edtEmail.setText(member.getEmail());
        txtEducation.setText(member.getEducationName());
        // Setting educationId here lets a later loadLists fetch the matching sub list, so fill
        // must run before loadLists for the sub picker to work.
        educationId = toId(member.getEducationId());
        txtEducationSub.setText(member.getEducationSubName());
        educationSubId = toId(member.getEducationSubId());
        edtAddress.setText(member.getResidenceAddress());
        txtCity.setText(member.getVillageName());
        villageId = toId(member.getVillageId());
        txtSakh.setText(member.getSakhName());
        sakhId = toId(member.getSakhId());
        txtCountry.setText(member.getCountryName());
        countryId = toId(member.getCountryId());
        countryCode = text(member.getCountryCode());
        maritalStatus = text(member.getMaritalStatus());
        txtMaritalStatus.setText(maritalStatus);
        txtOccupation.setText(member.getOccupationName());
        // The occupation id comes from getOccupation, not from the name.
        occupationId = toId(member.getOccupation());
        edtCompanyName.setText(member.getCompanyName());
        edtOccupationAddress.setText(member.getOccupationAddress());
        edtDesignation.setText(member.getDesignation());
        edtAnnualIncome.setText(member.getAnnualIncome());
        edtMosal.setText(member.getMosal());
        edtUncleName.setText(member.getMUncleName());
        bloodGroup = text(member.getBloodGroup());
        txtBloodGroup.setText(bloodGroup);
        txtPragatimandal.setText(member.getPragatimandalName());
        pragatimandalId = toId(member.getPragatimandalId());
        // Status 2 means yes, as on the detail screen.
        chkMatrimonial.setChecked("2".equals(member.getMatrimonialStatus()));
        chkBloodDonate.setChecked("2".equals(member.getBloodDonateStatus()));
        edtAboutMe.setText(member.getAboutMe());
        // Only shows the stored photo. photo stays null, so a submit sends no image part unless a
        // new image is picked.
        if (member.getPhoto() != null && !member.getPhoto().isEmpty()) {
            // The record holds just the file name, which is appended to the uploads path.
            Glide.with(activity).load("http://community.example/uploads/member_image/" + member.getPhoto())
                    .placeholder(R.drawable.no_image).into(imgPhoto);
        }
    }

    /**
     * Stores the raw date, shows it as dd-MM-yyyy and derives age: 1995-03-07 is shown as
     * 07-03-1995 and calls getAge(1995, 3, 7).
     */
    void setBirthdate(String date) {
        birthdate = date;
        txtBirthDate.setText(AppUtils.getDateFormat(date));
        // If the text is not a date, the format helpers hand it back unchanged, parseInt throws,
        // and age keeps its earlier value.
        try {
            age = AppUtils.getAge(Integer.parseInt(AppUtils.getYearDateFormat(date)),
                    Integer.parseInt(AppUtils.getMonthDateFormat(date)), Integer.parseInt(AppUtils.getDayDateFormat(date)));
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
        }
    }

    public String gender() {
        return optFemale.isChecked() ? "female" : "male";
    }

    /**
     * 2 for a ticked box and 1 for an empty one, the values the detail screen reads.
     */
    public static int status(CheckBox checkBox) {
        return checkBox.isChecked() ? 2 : 1;
    }

    /**
     * An empty field gives "", which is what the required checks test for.
     */
    public static String text(TextView textView) {
        return textView.getText().toString();
    }

    /**
     * Maps a null record value to "" for the string fields.
     */
    static String text(String value) {
        return value == null ? "" : value;
    }

    /**
     * Ids arrive as strings; an empty or non-numeric one counts as not picked.
     */
    public static int toId(String id) {
        // A null id also ends in -1, since parseInt throws for null. "12" gives 12, while "" and
        // "abc" give -1.
        try {
            return Integer.parseInt(id);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Reads the picked image into bytes and shows it in the given view; returns null when it
     * cannot be read.
     */
    public byte[] readImage(Uri uri, ImageView imageView) {
        // The stream is closed by try-with-resources on every path, and any read failure,
        // including a null stream, ends in the catch.
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies in 8 KB chunks until read returns -1, so the whole image is held in memory.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The preview changes only after every byte has been read, so a failed read leaves the
            // old image showing.
            imageView.setImageURI(uri);
            return out.toByteArray();
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
            return null;
        }
    }

    /**
     * The image part the member endpoints take; null (no part at all) without an image.
     */
    public static MultipartBody.Part imagePart(byte[] image) {
        if (image == null) {
            return null;
        }
        return MultipartBody.Part.createFormData("image", "image.jpg", RequestBody.create(MediaType.parse("image/*"), image));
    }

    /**
     * Loads every pick list in parallel. Each list is refilled in place, so an open picker keeps
     * its list; a not-ok answer empties the list and shows the server's message.
     */
    public void loadLists() {
        // When offline, only a toast is shown and the lists stay as they were; loadLists must be
        // called again to retry.
        if (NetworkUtils.isNetworkConnected(activity)) {
            try {
                // Each call is queued separately, and the replies may land in any order.
                load(Request.create().view_relationship_type("com.melverio.samajapp"), relationTypes);
                load(Request.create().view_village_all("com.melverio.samajapp"), villageLists);
                load(Request.create().view_sakh("com.melverio.samajapp"), sakhLists);
                load(Request.create().view_country("com.melverio.samajapp"), countryList);
                load(Request.create().view_education_type("com.melverio.samajapp"), educationTypes);
                load(Request.create().view_marital_status("com.melverio.samajapp"), maritalLists);
                load(Request.create().view_blood_group("com.melverio.samajapp"), bloodGroups);
                load(Request.create().view_occupation("com.melverio.samajapp"), occupations);
                load(Request.create().view_pragatimandal("com.melverio.samajapp"), pragatimandals);
                // The sub list depends on educationId, so it is fetched here only when fill or the
                // caller has set one; otherwise the education picker fetches it after a choice.
                if (educationId != -1) {
                    loadEducationSub();
                }
            } catch (Exception e) {
                // Catches only errors raised while creating the calls; errors from the network go
                // to load's onFailure.
                Log.e("Error", String.valueOf(e.getMessage()));
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.no_internet_message), Toast.LENGTH_SHORT).show();
        }
    }

    void loadEducationSub() {
        // Cleared at once so the previous education's details cannot be picked while the new ones
        // load.
        educationSubTypes.clear();
        try {
            load(Request.create().view_education_sub_type("com.melverio.samajapp", educationId), educationSubTypes);
        } catch (Exception e) {
            Log.e("Error", String.valueOf(e.getMessage()));
        }
    }

    <T> void load(Call<ResponseListBaseModel<T>> call, final List<T> list) {
        // Callbacks run on the main thread through Request's executor, so the lists are only
        // changed there.
        call.enqueue(new Callback<ResponseListBaseModel<T>>() {
            @Override
            public void onResponse(Call<ResponseListBaseModel<T>> call, Response<ResponseListBaseModel<T>> response) {
                // An HTTP error or an empty body leaves the list untouched, with its earlier rows.
                if (response.isSuccessful() && response.body() != null) {
                    list.clear();
                    if (response.body().isOk()) {
                        // An ok answer with null data leaves the list empty.
                        if (response.body().getData() != null) {
                            list.addAll(response.body().getData());
                        }
                    } else if (response.body().getMessage() != null) {
                        Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseListBaseModel<T>> call, Throwable t) {
                // A failed call only logs; the list keeps what it had and no message is shown.
                Log.e(TAG, String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, as RegistrationActivity
     * does: surname, first, middle and last name, contact, address, relation type, sakh and
     * village are required; email must be valid when given.
     */
    public boolean validation() {
        // The || chain stops at the first empty field. With the surname filled and the first name
        // empty, only the first name gets the error and the focus.
        if (!required(edtSurname, R.string.msg_surname) || !required(edtFirstName, R.string.msg_your_name)
                || !required(edtMiddleName, R.string.msg_father_name) || !required(edtLastName, R.string.msg_grand_father_name)
                || !required(edtContact, R.string.msg_mobile) || !required(edtAddress, R.string.msg_address)) {
            return false;
        }
        // The pickers report through a toast because they have no input field to flag.
        if (relationType == -1) {
            // toast always returns false, so each failing check can return it directly.
            return toast(R.string.edit_msg_relation_type);
        }
        if (sakhId == -1) {
            return toast(R.string.select_sakh);
        }
        if (villageId == -1) {
            return toast(R.string.select_city);
        }
        // Email is optional: an empty one passes, and only a non-empty one is matched against the
        // email pattern.
        if (!text(edtEmail).isEmpty() && !AppUtils.isValidEmail(text(edtEmail))) {
            edtEmail.setError(activity.getString(R.string.msg_email_valid));
            edtEmail.requestFocus();
            return false;
        }
        return true;
    }

    private boolean required(TextInputEditText editText, int message) {
        // Only a zero-length text fails; a field holding just spaces passes.
        if (text(editText).isEmpty()) {
            editText.setError(activity.getString(message));
            editText.requestFocus();
            return false;
        }
        return true;
    }

    private boolean toast(int message) {
        Toast.makeText(activity, activity.getString(message), Toast.LENGTH_SHORT).show();
        return false;
    }
}
