/*
 * Holds one business listing parsed by Gson, with each private String field filled from the JSON
 * key named in its @SerializedName. Every value, the id and the two contact numbers included, is
 * kept as text, and a key missing from the JSON leaves its field null. The getters and setters
 * only read and write the fields, with no validation or formatting, and toString prints all
 * eighteen fields under their JSON key names.
 */
package com.melverio.samajapp.models;

import com.google.gson.annotations.SerializedName;

public class BusinessList {

	@SerializedName("business_name")
	private String businessName;

	/**
	 * This and the telegram, linkedin, facebook and youtube fields keep whatever string the server
	 * sends; nothing here checks whether it is a handle or a link.
	 */
	@SerializedName("business_insta")
	private String businessInsta;

	@SerializedName("website")
	private String website;

	@SerializedName("address")
	private String address;

	@SerializedName("category_name")
	private String categoryName;

	@SerializedName("business_telegram")
	private String businessTelegram;

	@SerializedName("photo")
	private String photo;

	@SerializedName("created_at")
	private String createdAt;

	@SerializedName("description")
	private String description;

	/**
	 * Maps the JSON key contact_1; Gson matches the key literally, so the underscore and digit
	 * must match the server's spelling, as with contact_2.
	 */
	@SerializedName("contact_1")
	private String contact1;

	@SerializedName("business_linkedin")
	private String businessLinkedin;

	@SerializedName("contact_2")
	private String contact2;

	@SerializedName("city_name")
	private String cityName;

	@SerializedName("updated_at")
	private String updatedAt;

	@SerializedName("business_facebook")
	private String businessFacebook;

	@SerializedName("business_owner_name")
	private String businessOwnerName;

	/**
	 * A String rather than a number, so ids are compared with equals and leading zeros survive.
	 */
	@SerializedName("business_id")
	private String businessId;

	@SerializedName("business_youtube")
	private String businessYoutube;

	public void setBusinessName(String businessName){
		this.businessName = businessName;
	}

	public String getBusinessName(){
		return businessName;
	}

	public void setBusinessInsta(String businessInsta){
		this.businessInsta = businessInsta;
	}

	public String getBusinessInsta(){
		return businessInsta;
	}

	public void setWebsite(String website){
		this.website = website;
	}

	public String getWebsite(){
		return website;
	}

	public void setAddress(String address){
		this.address = address;
	}

	public String getAddress(){
		return address;
	}

	public void setCategoryName(String categoryName){
		this.categoryName = categoryName;
	}

	public String getCategoryName(){
		return categoryName;
	}

	public void setBusinessTelegram(String businessTelegram){
		this.businessTelegram = businessTelegram;
	}

	public String getBusinessTelegram(){
		return businessTelegram;
	}

	public void setPhoto(String photo){
		this.photo = photo;
	}

	public String getPhoto(){
		return photo;
	}

	public void setCreatedAt(String createdAt){
		this.createdAt = createdAt;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public void setDescription(String description){
		this.description = description;
	}

	public String getDescription(){
		return description;
	}

	public void setContact1(String contact1){
		this.contact1 = contact1;
	}

	public String getContact1(){
		return contact1;
	}

	public void setBusinessLinkedin(String businessLinkedin){
		this.businessLinkedin = businessLinkedin;
	}

	public String getBusinessLinkedin(){
		return businessLinkedin;
	}

	public void setContact2(String contact2){
		this.contact2 = contact2;
	}

	public String getContact2(){
		return contact2;
	}

	public void setCityName(String cityName){
		this.cityName = cityName;
	}

	public String getCityName(){
		return cityName;
	}

	public void setUpdatedAt(String updatedAt){
		this.updatedAt = updatedAt;
	}

	public String getUpdatedAt(){
		return updatedAt;
	}

	public void setBusinessFacebook(String businessFacebook){
		this.businessFacebook = businessFacebook;
	}

	public String getBusinessFacebook(){
		return businessFacebook;
	}

	public void setBusinessOwnerName(String businessOwnerName){
		this.businessOwnerName = businessOwnerName;
	}

	public String getBusinessOwnerName(){
		return businessOwnerName;
	}

	public void setBusinessId(String businessId){
		this.businessId = businessId;
	}

	public String getBusinessId(){
		return businessId;
	}

	public void setBusinessYoutube(String businessYoutube){
		this.businessYoutube = businessYoutube;
	}

	public String getBusinessYoutube(){
		return businessYoutube;
	}

	/**
	 * Lists all eighteen fields in declaration order; a null field prints as the word null.
	 */
	@Override
 	public String toString(){
		return 
			"BusinessList{" +
			"business_name = '" + businessName + '\'' + 
			",business_insta = '" + businessInsta + '\'' + 
			",website = '" + website + '\'' + 
			",address = '" + address + '\'' + 
			",category_name = '" + categoryName + '\'' + 
			",business_telegram = '" + businessTelegram + '\'' + 
			",photo = '" + photo + '\'' + 
			",created_at = '" + createdAt + '\'' + 
			",description = '" + description + '\'' + 
			",contact_1 = '" + contact1 + '\'' + 
			",business_linkedin = '" + businessLinkedin + '\'' + 
			",contact_2 = '" + contact2 + '\'' + 
			",city_name = '" + cityName + '\'' + 
			",updated_at = '" + updatedAt + '\'' + 
			",business_facebook = '" + businessFacebook + '\'' + 
			",business_owner_name = '" + businessOwnerName + '\'' + 
			",business_id = '" + businessId + '\'' + 
			",business_youtube = '" + businessYoutube + '\'' + 
			"}";
		}
}
