/*
 * Holds one committee member parsed by Gson: each private String field is filled from the JSON key
 * in its @SerializedName, and a missing key leaves the field null. The member's group, designation
 * and village arrive as names rather than ids, and the getters and setters only read and write the
 * fields. There is no toString, so logging shows only the default object text.
 */
package com.melverio.samajapp.models;

import com.google.gson.annotations.SerializedName;

public class CommitteeMemberList {

	@SerializedName("image")
	private String image;

	@SerializedName("committee_pragatimandal_name")
	private String committeePragatimandalName;

	@SerializedName("designation_name")
	private String designationName;

	/**
	 * Kept as a String, so compare it with equals rather than ==.
	 */
	@SerializedName("user_id")
	private String userId;

	@SerializedName("contact")
	private String contact;

	@SerializedName("name")
	private String name;

	@SerializedName("village_name")
	private String villageName;

	public void setImage(String image){
		this.image = image;
	}

	public String getImage(){
		return image;
	}

	public void setCommitteePragatimandalName(String committeePragatimandalName){
		this.committeePragatimandalName = committeePragatimandalName;
	}

	public String getCommitteePragatimandalName(){
		return committeePragatimandalName;
	}

	public void setDesignationName(String designationName){
		this.designationName = designationName;
	}

	public String getDesignationName(){
		return designationName;
	}

	public void setUserId(String userId){
		this.userId = userId;
	}

	public String getUserId(){
		return userId;
	}

	public void setContact(String contact){
		this.contact = contact;
	}

	public String getContact(){
		return contact;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setVillageName(String villageName){
		this.villageName = villageName;
	}

	public String getVillageName(){
		return villageName;
	}
}
