/*
 * Holds the fields Gson fills from a login response. Each @SerializedName key is matched to a
 * private String field, and callers read the values back through the paired getters and setters.
 * Every field is a String, so a JSON number arrives as its text, and a key missing from the
 * response leaves its field null. Nothing here checks or links the values; the object is plain
 * state with no required order of calls.
 */
package com.melverio.samajapp.models;

import com.google.gson.annotations.SerializedName;

public class Login{

	/**
	 * The JSON key comes from the annotation, not from the Java name. Renaming a field such as
	 * familyMemberId or middleName does not affect parsing, but changing the quoted key does.
	 */
	@SerializedName("otp")
	private String otp;
	@SerializedName("family_member_id")
	private String familyMemberId;
	@SerializedName("member_type")
	private String member_type;
	@SerializedName("family_code")
	private String family_code;
	@SerializedName("photo")
	private String photo;
	@SerializedName("first_name")
	private String first_name;
	@SerializedName("surname")
	private String surname;
	@SerializedName("middle_name")
	private String middleName;
	@SerializedName("residence_address")
	private String residence_address;
	@SerializedName("village_name")
	private String village_name;
	@SerializedName("sakh_name")
	private String sakh_name;
	@SerializedName("sakh_id")
	private String sakh_id;
	@SerializedName("village_id")
	private String village_id;
	@SerializedName("approve_status")
	private String approve_status;
	@SerializedName("country_code")
	private String country_code;



	public void setOtp(String otp){
		this.otp = otp;
	}

	public String getOtp(){
		return otp;
	}

	public void setFamilyMemberId(String familyMemberId){
		this.familyMemberId = familyMemberId;
	}

	public String getFamilyMemberId(){
		return familyMemberId;
	}

	/**
	 * The accessors for the snake_case fields keep the underscore in their names, so callers use
	 * getMember_type and not getMemberType.
	 */
	public String getMember_type() {
		return member_type;
	}

	public void setMember_type(String member_type) {
		this.member_type = member_type;
	}

	public String getFamily_code() {
		return family_code;
	}

	public void setFamily_code(String family_code) {
		this.family_code = family_code;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getFirst_name() {
		return first_name;
	}

	public void setFirst_name(String first_name) {
		this.first_name = first_name;
	}

	public String getSurname() {
		return surname;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public String getResidence_address() {
		return residence_address;
	}

	public void setResidence_address(String residence_address) {
		this.residence_address = residence_address;
	}

	public String getVillage_name() {
		return village_name;
	}

	public void setVillage_name(String village_name) {
		this.village_name = village_name;
	}

	public String getSakh_name() {
		return sakh_name;
	}

	public void setSakh_name(String sakh_name) {
		this.sakh_name = sakh_name;
	}

	public String getSakh_id() {
		return sakh_id;
	}

	public void setSakh_id(String sakh_id) {
		this.sakh_id = sakh_id;
	}

	public String getVillage_id() {
		return village_id;
	}

	public void setVillage_id(String village_id) {
		this.village_id = village_id;
	}

	public String getApprove_status() {
		return approve_status;
	}

	public void setApprove_status(String approve_status) {
		this.approve_status = approve_status;
	}

	public String getCountry_code() {
		return country_code;
	}

	public void setCountry_code(String country_code) {
		this.country_code = country_code;
	}

	/**
	 * Only otp and the family member id go into the text; the other thirteen fields are left out.
	 * For example, a Login with otp '1234' and id '7' prints Login{otp = '1234',family_member_id =
	 * '7'} whatever else was set.
	 */
	@Override
 	public String toString(){
		return 
			"Login{" + 
			"otp = '" + otp + '\'' + 
			",family_member_id = '" + familyMemberId + '\'' +
			"}";
		}
}
