/*
 * Keeps one process-wide instance, made lazily by getInstance, through which each value is read or
 * written as a string or boolean. Setters save with apply, so later getters see a value at once
 * while the disk write may finish afterwards. Most string getters fall back to an empty string for
 * a key never set, but getUserContact falls back to null. Name, user image and country code are
 * only written here. After clear, isLogin reads false.
 */
package com.melverio.samajapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in member and the app's stored values, kept in one SharedPreferences file.
 */
public class SharedConfig {

    private static final String PREF_NAME = "samaj_pref";
    /**
     * Set by the first getInstance call and reused afterwards; the context passed to later calls
     * is ignored.
     */
    private static SharedConfig mInstance;
    private final SharedPreferences mPref;

    private SharedConfig(Context context) {
        // The application context is kept instead of the caller's, so this long-lived object holds
        // no reference to an activity.
        mPref = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads calling it first at the same time cannot create two
     * instances.
     */
    public static synchronized SharedConfig getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SharedConfig(context);
        }
        return mInstance;
    }

    /**
     * A null value removes the key, so the matching getter then returns its default again.
     */
    private void put(String key, String value) {
        mPref.edit().putString(key, value).apply();
    }

    public boolean isLogin() {
        // False until setLogin(true) is called, and false again after clear.
        return mPref.getBoolean("isLogin", false);
    }

    public void setLogin(boolean isLogin) {
        mPref.edit().putBoolean("isLogin", isLogin).apply();
    }

    public String getUserId() {
        return mPref.getString("userId", "");
    }

    public void setUserId(String userId) {
        put("userId", userId);
    }

    public String getUserContact() {
        // Unlike the other string getters, this returns null when unset, so callers must check for
        // null before using it.
        return mPref.getString("userContact", null);
    }

    public void setUserContact(String userContact) {
        put("userContact", userContact);
    }

    public void setName(String name) {
        put("name", name);
    }

    public void setUserImage(String userImage) {
        put("userImage", userImage);
    }

    public String getfamily_code() {
        return mPref.getString("family_code", "");
    }

    public void setfamily_code(String family_code) {
        put("family_code", family_code);
    }

    public String gemember_type() {
        return mPref.getString("member_type", "");
    }

    public void setmember_type(String member_type) {
        put("member_type", member_type);
    }

    public void setCountry_code(String country_code) {
        put("country_code", country_code);
    }

    public String getResidence_address() {
        return mPref.getString("residence_address", "");
    }

    public void setResidence_address(String residence_address) {
        put("residence_address", residence_address);
    }

    public String getVillage_id() {
        return mPref.getString("village_id", "");
    }

    public void setVillage_id(String village_id) {
        put("village_id", village_id);
    }

    public String getVillage() {
        return mPref.getString("village", "");
    }

    public void setVillage(String village) {
        put("village", village);
    }

    public String getSakh_id() {
        return mPref.getString("sakh_id", "");
    }

    public void setSakh_id(String sakh_id) {
        put("sakh_id", sakh_id);
    }

    public String getSakh() {
        return mPref.getString("sakh", "");
    }

    public void setSakh(String sakh) {
        put("sakh", sakh);
    }

    public String getApprove_status() {
        return mPref.getString("approve_status", "");
    }

    public void setApprove_status(String approve_status) {
        put("approve_status", approve_status);
    }

    public String getGeneralOtp() {
        return mPref.getString("generalOtp", "");
    }

    public void setGeneralOtp(String generalOtp) {
        put("generalOtp", generalOtp);
    }

    public String getGeneralContact() {
        return mPref.getString("generalContact", "");
    }

    public void setGeneralContact(String generalContact) {
        put("generalContact", generalContact);
    }

    /**
     * Forgets the signed-in member and every stored value.
     */
    public void clear() {
        // Saved asynchronously like the setters. getInstance keeps returning this same object,
        // which now holds no values.
        mPref.edit().clear().apply();
    }
}
