/*
 * Holds one donor parsed by Gson: each private String field is filled from the JSON key in its
 * @SerializedName, and a key missing from the JSON leaves its field null. The donor type and
 * village arrive as display names, not ids, and the getters and setters only read and write the
 * fields. There is no toString override.
 */
package com.melverio.samajapp.models;

import com.google.gson.annotations.SerializedName;

public class DonorsMemberList {

	@SerializedName("donor_name")
	private String donorName;

	@SerializedName("donor_image")
	private String donorImage;

	@SerializedName("contact")
	private String contact;

	/**
	 * Carries the type's name as sent, so grouping by type compares these strings.
	 */
	@SerializedName("donor_type_name")
	private String donorTypeName;

	@SerializedName("donor_id")
	private String donorId;

	@SerializedName("village_name")
	private String villageName;

	/**
	 * Optional free text; null when the server leaves the key out.
	 */
	@SerializedName("remarks")
	private String remarks;

	public void setDonorName(String donorName){
		this.donorName = donorName;
	}

	public String getDonorName(){
		return donorName;
	}

	public void setDonorImage(String donorImage){
		this.donorImage = donorImage;
	}

	public String getDonorImage(){
		return donorImage;
	}

	public void setContact(String contact){
		this.contact = contact;
	}

	public String getContact(){
		return contact;
	}

	public void setDonorTypeName(String donorTypeName){
		this.donorTypeName = donorTypeName;
	}

	public String getDonorTypeName(){
		return donorTypeName;
	}

	public void setDonorId(String donorId){
		this.donorId = donorId;
	}

	public String getDonorId(){
		return donorId;
	}

	public void setVillageName(String villageName){
		this.villageName = villageName;
	}

	public String getVillageName(){
		return villageName;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
}
