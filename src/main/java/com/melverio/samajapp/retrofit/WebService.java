/*
 * Declares the HTTP endpoints the app calls as a Retrofit interface, whose methods become requests
 * once a Retrofit instance creates an implementation. Every method sends a POST to a path relative
 * to that instance's base URL, puts the caller's key in the final path segment, and returns an
 * unstarted Call. The configured converter parses the response into a model class, wrapped in
 * ResponseListBaseModel for lists or ResponseBaseModel for single results. Inputs travel three
 * ways: the path alone for lookup lists, url-encoded form fields for queries and plain
 * submissions, and multipart parts where an image file goes along.
 */
package com.melverio.samajapp.retrofit;

import com.melverio.samajapp.models.AppDetail;
import com.melverio.samajapp.models.BesnuList;
import com.melverio.samajapp.models.BloodGroup;
import com.melverio.samajapp.models.BusinessCategory;
import com.melverio.samajapp.models.BusinessCity;
import com.melverio.samajapp.models.BusinessList;
import com.melverio.samajapp.models.CommitteeMemberList;
import com.melverio.samajapp.models.CommitteePragatimanadal;
import com.melverio.samajapp.models.Country;
import com.melverio.samajapp.models.DonorsMemberList;
import com.melverio.samajapp.models.EducationSubType;
import com.melverio.samajapp.models.EducationType;
import com.melverio.samajapp.models.GeneralOtp;
import com.melverio.samajapp.models.Login;
import com.melverio.samajapp.models.MaritalList;
import com.melverio.samajapp.models.MemberList;
import com.melverio.samajapp.models.NewsList;
import com.melverio.samajapp.models.Occupation;
import com.melverio.samajapp.models.PhotoGallery;
import com.melverio.samajapp.models.Pragatimandal;
import com.melverio.samajapp.models.RelationType;
import com.melverio.samajapp.models.ResponseBaseModel;
import com.melverio.samajapp.models.ResponseHeadCount;
import com.melverio.samajapp.models.ResponseListBaseModel;
import com.melverio.samajapp.models.Sakh;
import com.melverio.samajapp.models.SakhTotalMember;
import com.melverio.samajapp.models.Slider;
import com.melverio.samajapp.models.VideoList;
import com.melverio.samajapp.models.VillageGallery;
import com.melverio.samajapp.models.VillageList;
import com.melverio.samajapp.models.VillageTotalMember;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * Each invocation yields a fresh Call, and nothing reaches the network until execute() or
 * enqueue() runs. A Call runs only once, so a retry needs clone(). The paths have no leading
 * slash, so they resolve under the base URL, which Retrofit requires to end in a slash.
 */
public interface WebService {

    /*------------------------------------------------------ POST ----------------------------------------------------*/

    @POST("City_api/view_city_all/{key}")
    Call<ResponseListBaseModel<BusinessCity>> view_city_all(
            @Path("key") String key);

    /**
     * This and the other path-only lookups send no body. The key is URL-encoded into the path, and
     * a null key makes Retrofit throw an IllegalArgumentException before any request goes out.
     */
    @POST("Business_category_api/view_business_category/{key}")
    Call<ResponseListBaseModel<BusinessCategory>> view_business_category(
            @Path("key") String key);

    @POST("General_data_api/view_occupation/{key}")
    Call<ResponseListBaseModel<Occupation>> view_occupation(
            @Path("key") String key);

    @POST("General_data_api/view_country/{key}")
    Call<ResponseListBaseModel<Country>> view_country(
            @Path("key") String key);

    @POST("General_data_api/view_marital_status/{key}")
    Call<ResponseListBaseModel<MaritalList>> view_marital_status(
            @Path("key") String key);


    @POST("General_data_api/view_blood_group/{key}")
    Call<ResponseListBaseModel<BloodGroup>> view_blood_group(
            @Path("key") String key);

    @POST("General_data_api/view_education_type/{key}")
    Call<ResponseListBaseModel<EducationType>> view_education_type(
            @Path("key") String key);

    @POST("General_data_api/view_relationship_type/{key}")
    Call<ResponseListBaseModel<RelationType>> view_relationship_type(
            @Path("key") String key);

    @POST("General_data_api/view_sakh/{key}")
    Call<ResponseListBaseModel<Sakh>> view_sakh(
            @Path("key") String key);

    @POST("General_data_api/view_pragatimandal/{key}")
    Call<ResponseListBaseModel<Pragatimandal>> view_pragatimandal(
            @Path("key") String key);

    @POST("General_data_api/view_dynamic_otp/{key}")
    Call<ResponseListBaseModel<GeneralOtp>> view_dynamic_otp(
            @Path("key") String key);

    /**
     * Form fields are url-encoded into the body under the quoted names, and a null String argument
     * is left out of the form rather than sent empty. The response is read as the base model with
     * no payload type.
     */
    @FormUrlEncoded
    @POST("General_data_api/add_inquiry/{key}")
    Call<ResponseBaseModel> add_inquiry(
            @Path("key") String key,
            @Field("inquiry_title") String inquiry_title,
            @Field("inquiry_message") String inquiry_message,
            @Field("contact") String contact);

    /**
     * The int is written as decimal text, so 3 goes out as education_id=3. The same education_id
     * name is also used by the member add, update and filter calls.
     */
    @FormUrlEncoded
    @POST("General_data_api/view_education_sub_type/{key}")
    Call<ResponseListBaseModel<EducationSubType>> view_education_sub_type(
            @Path("key") String key,
            @Field("education_id") int education_id
    );

    @FormUrlEncoded
    @POST("General_data_api/view_app_details/{key}")
    Call<ResponseListBaseModel<AppDetail>> view_app_details(
            @Path("key") String key,
            @Field("type") int type
    );

    /**
     * Returns ResponseHeadCount directly rather than a list wrapper. family_code is a String here
     * but an int in view_members_by_family_code, so a caller holding one form must convert it for
     * the other.
     */
    @FormUrlEncoded
    @POST("Members_api/view_head_members_count_by_family_code/{key}")
    Call<ResponseHeadCount> view_head_members_count_by_family_code(
            @Path("key") String key,
            @Field("family_code") String family_code
    );

    @Multipart
    @POST("Members_api/add_member_by_head_v2/{key}")
    Call<ResponseBaseModel> add_member_by_head(
            @Path("key") String key,
            @Part("relation_type") int relation_type,
            @Part("surname") String surname,
            @Part("first_name") String first_name,
            @Part("middle_name") String middle_name,
            @Part("last_name") String last_name,
            @Part("gender") String gender,
            @Part("birthdate") String birthdate,
            @Part("age") String age,
            @Part("height") String height,
            @Part("weight") String weight,
            @Part("contact") String contact,
            @Part("contact_2") String contact_2,
            @Part("email") String email,
            @Part("education_id") int education_id,
            @Part("education_sub_id") int education_sub_id,
            @Part("residence_address") String residence_address,
            @Part("village_id") int village_id,
            @Part("marital_status") String marital_status,
            @Part("occupation") String occupation,
            @Part("company_name") String company_name,
            @Part("occupation_address") String occupation_address,
            @Part("mosal") String mosal,
            @Part("m_uncle_name") String m_uncle_name,
            @Part("blood_group") String blood_group,
            @Part("sakh_id") int sakh_id,
            @Part("country_id") int country_id,
            @Part("pragatimandal_id") int pragatimandal_id,
            @Part("family_code") String family_code,
            @Part MultipartBody.Part image,
            @Part("matrimonial_status") int matrimonial_status,
            @Part("blood_donate_status") int blood_donate_status,
            @Part("designation") String designation,
            @Part("annual_income") String annual_income,
            @Part("female_contact_display") String female_contact_display,
            @Part("about_me") String about_me,
            @Part("country_code") String country_code
    );

    /**
     * Posts only contact, exactly like member_login below. Both decode a single Login payload
     * inside ResponseBaseModel and differ only in which server endpoint receives the request.
     */
    @FormUrlEncoded
    @POST("Members_api/member_login_new/{key}")
    Call<ResponseBaseModel<Login>> member_login_new(
            @Path("key") String key,
            @Field("contact") String contact);

    @FormUrlEncoded
    @POST("Members_api/member_login/{key}")
    Call<ResponseBaseModel<Login>> member_login(
            @Path("key") String key,
            @Field("contact") String contact);


    /**
     * Unlike add_member_by_head, the ids here (village_id, sakh_id, country_id) are Strings and
     * travel as form fields rather than multipart parts, so no image can accompany this request.
     */
    @FormUrlEncoded
    @POST("Members_api/member_register_v2/{key}")
    Call<ResponseBaseModel> member_register(
            @Path("key") String key,
            @Field("surname") String surname,
            @Field("first_name") String first_name,
            @Field("middle_name") String middle_name,
            @Field("last_name") String last_name,
            @Field("contact") String contact,
            @Field("email") String email,
            @Field("gender") String gender,
            @Field("residence_address") String residence_address,
            @Field("village_id") String village_id,
            @Field("sakh_id") String sakh_id,
            @Field("country_id") String country_id,
            @Field("country_code") String country_code);

    /**
     * offset is forwarded unchanged. How many rows one call returns, and so how far to advance
     * offset for the next page, is decided by the server.
     */
    @FormUrlEncoded
    @POST("Members_api/view_members_by_city/{key}")
    Call<ResponseListBaseModel<MemberList>> view_members_by_city(
            @Path("key") String key,
            @Field("village_id") int village_id,
            @Field("offset") int offset
    );

    /**
     * Uses the same multipart approach as add_member_by_head but names the row through
     * family_member_id, which is a String here and an int in the image updates and
     * view_members_by_id. It also takes occupation as an int and places contact near the end, so
     * argument positions cannot be copied between the two methods.
     */
    @Multipart
    @POST("Members_api/update_member_v2/{key}")
    Call<ResponseBaseModel> update_member(
            @Path("key") String key,
            @Part("relation_type") int relation_type,
            @Part("surname") String surname,
            @Part("first_name") String first_name,
            @Part("middle_name") String middle_name,
            @Part("last_name") String last_name,
            @Part("gender") String gender,
            @Part("birthdate") String birthdate,
            @Part("age") String age,
            @Part("height") String height,
            @Part("weight") String weight,
            @Part("contact_2") String contact_2,
            @Part("email") String email,
            @Part("education_id") int education_id,
            @Part("education_sub_id") int education_sub_id,
            @Part("residence_address") String residence_address,
            @Part("village_id") int village_id,
            @Part("marital_status") String marital_status,
            @Part("occupation") int occupation,
            @Part("company_name") String company_name,
            @Part("occupation_address") String occupation_address,
            @Part("mosal") String mosal,
            @Part("m_uncle_name") String m_uncle_name,
            @Part("blood_group") String blood_group,
            @Part("sakh_id") int sakh_id,
            @Part("country_id") int country_id,
            @Part("pragatimandal_id") int pragatimandal_id,
            @Part("family_code") String family_code,
            @Part("matrimonial_status") int matrimonial_status,
            @Part("blood_donate_status") int blood_donate_status,
            @Part("family_member_id") String family_member_id,
            @Part MultipartBody.Part image,
            @Part("designation") String designation,
            @Part("annual_income") String annual_income,
            @Part("contact") String contact,
            @Part("female_contact_display") String female_contact_display,
            @Part("about_me") String about_me,
            @Part("country_code") String country_code
    );

    /**
     * The three image updates share one signature and differ only in path, so the method chosen
     * alone decides which endpoint receives the file. family_member_id is sent as an int part.
     */
    @Multipart
    @POST("Members_api/update_member_image1/{key}")
    Call<ResponseBaseModel> update_member_image1(
            @Path("key") String key,
            @Part("family_member_id") int family_member_id,
            @Part MultipartBody.Part image
    );

    @Multipart
    @POST("Members_api/update_member_image2/{key}")
    Call<ResponseBaseModel> update_member_image2(
            @Path("key") String key,
            @Part("family_member_id") int family_member_id,
            @Part MultipartBody.Part image
    );

    @Multipart
    @POST("Members_api/update_member_image3/{key}")
    Call<ResponseBaseModel> update_member_image3(
            @Path("key") String key,
            @Part("family_member_id") int family_member_id,
            @Part MultipartBody.Part image
    );

    /**
     * family_code is an int here, so a code written with leading zeros such as 0042 goes out as
     * 42.
     */
    @FormUrlEncoded
    @POST("Members_api/view_members_by_family_code/{key}")
    Call<ResponseListBaseModel<MemberList>> view_members_by_family_code(
            @Path("key") String key,
            @Field("family_code") int family_code,
            @Field("offset") int offset
    );

    /**
     * Looks up a single member id but still returns the list wrapper, so the result arrives as a
     * list.
     */
    @FormUrlEncoded
    @POST("Members_api/view_members_by_id/{key}")
    Call<ResponseListBaseModel<MemberList>> view_members_by_id(
            @Path("key") String key,
            @Field("family_member_id") int family_member_id
    );

    /**
     * String filters that are null are dropped from the form. The int filters are always sent
     * because primitives cannot be null, so leaving one unrestricted means passing whatever value
     * the server treats as unset.
     */
    @FormUrlEncoded
    @POST("Members_api/view_members_filter_v2/{key}")
    Call<ResponseListBaseModel<MemberList>> view_members_filter(
            @Path("key") String key,
            @Field("name") String name,
            @Field("gender") String gender,
            @Field("village_id") String village_id,
            @Field("education_id") String education_id,
            @Field("matrimonial_status") int matrimonial_status,
            @Field("member_type") int member_type,
            @Field("blood_group") String blood_group,
            @Field("offset") int offset,
            @Field("contact") String contact,
            @Field("relation_type") int relation_type
    );

    @FormUrlEncoded
    @POST("News_api/view_news/{key}")
    Call<ResponseListBaseModel<NewsList>> view_news(
            @Path("key") String key,
            @Field("offset") int offset
    );

    /**
     * Takes no body and returns VillageTotalMember entries, each pairing a village name with a
     * total held as a String.
     */
    @POST("Village_api/view_total_members_by_village/{key}")
    Call<ResponseListBaseModel<VillageTotalMember>> view_total_members_by_village(
            @Path("key") String key
    );

    @POST("Village_api/view_total_members_by_sakh/{key}")
    Call<ResponseListBaseModel<SakhTotalMember>> view_total_members_by_sakh(
            @Path("key") String key
    );

    /**
     * The slider, besanu, donors, photo, video and news lists all take only the key and an offset,
     * so they page the same way.
     */
    @FormUrlEncoded
    @POST("Slider_api/view_slider/{key}")
    Call<ResponseListBaseModel<Slider>> view_slider(
            @Path("key") String key,
            @Field("offset") int offset
    );

    @FormUrlEncoded
    @POST("Besanu_api/view_besanu/{key}")
    Call<ResponseListBaseModel<BesnuList>> view_besanu(
            @Path("key") String key,
            @Field("offset") int offset
    );

    @FormUrlEncoded
    @POST("Donors_api/view_donors/{key}")
    Call<ResponseListBaseModel<DonorsMemberList>> view_donors(
            @Path("key") String key,
            @Field("offset") int offset
    );

    @FormUrlEncoded
    @POST("General_data_api/view_photo_gallery/{key}")
    Call<ResponseListBaseModel<PhotoGallery>> view_photo_gallery(
            @Path("key") String key,
            @Field("offset") int offset
    );

    @FormUrlEncoded
    @POST("General_data_api/view_video_gallery/{key}")
    Call<ResponseListBaseModel<VideoList>> view_video_gallery(
            @Path("key") String key,
            @Field("offset") int offset
    );

    /**
     * The village gallery needs both a village_id and an offset, both sent as int form fields.
     */
    @FormUrlEncoded
    @POST("General_data_api/view_village_gallery/{key}")
    Call<ResponseListBaseModel<VillageGallery>> view_village_gallery(
            @Path("key") String key,
            @Field("village_id") int village_id,
            @Field("offset") int offset
    );

    /**
     * Pages villages by offset, while view_village_all on the same Village_api sends no body and
     * returns the same VillageList type.
     */
    @FormUrlEncoded
    @POST("Village_api/view_village/{key}")
    Call<ResponseListBaseModel<VillageList>> view_village(
            @Path("key") String key,
            @Field("offset") int offset
    );

    /**
     * offset comes before committee_pragatimandal_id and both are ints, so passing them in swapped
     * order still compiles and sends each value under the wrong name.
     */
    @FormUrlEncoded
    @POST("Committee_members_api/view_committee_members/{key}")
    Call<ResponseListBaseModel<CommitteeMemberList>> view_committee_members(
            @Path("key") String key,
            @Field("offset") int offset,
            @Field("committee_pragatimandal_id") int committee_pragatimandal_id
    );

    @POST("Committee_api/view_committee_all/{key}")
    Call<ResponseListBaseModel<CommitteePragatimanadal>> view_committee_all(
            @Path("key") String key
    );

    @POST("Village_api/view_village_all/{key}")
    Call<ResponseListBaseModel<VillageList>> view_village_all(
            @Path("key") String key
    );

    @FormUrlEncoded
    @POST("Business_details_api/view_business_details/{key}")
    Call<ResponseListBaseModel<BusinessList>> view_business_details(
            @Path("key") String key,
            @Field("offset") int offset
    );

    /**
     * All filters are Strings, so a null category_id or city_id is dropped from the form, while
     * the int offset is always sent.
     */
    @FormUrlEncoded
    @POST("Business_details_api/view_business_details_filter_v2/{key}")
    Call<ResponseListBaseModel<BusinessList>> view_business_details_filter(
            @Path("key") String key,
            @Field("business_name") String business_name,
            @Field("category_id") String category_id,
            @Field("business_owner_name") String business_owner_name,
            @Field("city_id") String city_id,
            @Field("offset") int offset,
            @Field("contact") String contact
    );

    @FormUrlEncoded
    @POST("Members_api/view_members_advance_search_v3/{key}")
    Call<ResponseListBaseModel<MemberList>> view_members_advance_search(
            @Path("key") String key,
            @Field("name") String name,
            @Field("village_id") String village_id,
            @Field("gender") String gender,
            @Field("from_age") String from_age,
            @Field("to_age") String to_age,
            @Field("marital_status") String marital_status,
            @Field("blood_group") String blood_group,
            @Field("education_id") String education_id,
            @Field("education_sub_id") String education_sub_id,
            @Field("country_id") String country_id,
            @Field("city") String city,
            @Field("matrimonial_status") String matrimonial_status,
            @Field("offset") int offset,
            @Field("contact") String contact,
            @Field("residence_address") String address
    );

    @FormUrlEncoded
    @POST("Members_api/view_matrimonial_members/{key}")
    Call<ResponseListBaseModel<MemberList>> view_matrimonial_members(
            @Path("key") String key,
            @Field("offset") int offset
    );

    /**
     * blood_group is a String, so passing null leaves only the key and offset in the request.
     */
    @FormUrlEncoded
    @POST("Members_api/view_blood_donor_members/{key}")
    Call<ResponseListBaseModel<MemberList>> view_blood_donor_members(
            @Path("key") String key,
            @Field("blood_group") String blood_group,
            @Field("offset") int offset
    );
}
