/*
 * Holds one besanu entry parsed by Gson: each private String field is filled from the JSON key in
 * its @SerializedName, so the Java names can change as long as the annotation keeps the key. All
 * values, dates, age and ids included, stay Strings, and a key missing from the JSON leaves its
 * field null. The getters and setters only read and write the fields, and toString lists nine of
 * the fields under their JSON key names for logging.
 */
package com.melverio.samajapp.models;

import com.google.gson.annotations.SerializedName;

public class BesnuList {

	@SerializedName("besanu_date")
	private String besanuDate;

	@SerializedName("besanu_id")
	private String besanuId;

	@SerializedName("besanu_description")
	private String besanuDescription;

	@SerializedName("updated_at")
	private String updatedAt;

	@SerializedName("name")
	private String name;

	@SerializedName("created_at")
	private String createdAt;

	@SerializedName("village_name")
	private String villageName;

	@SerializedName("besanu_image")
	private String besanuImage;

	@SerializedName("death_date")
	private String deathDate;

	/**
	 * Kept as the text the server sent, so numeric use needs parsing and a null check.
	 */
	@SerializedName("age")
	private  String age;

	/**
	 * The Java name keeps the underscore, and so do its accessors getSakh_name and setSakh_name.
	 */
	@SerializedName("sakh_name")
	private String sakh_name;

	public void setBesanuDate(String besanuDate){
		this.besanuDate = besanuDate;
	}

	public String getBesanuDate(){
		return besanuDate;
	}

	public void setBesanuId(String besanuId){
		this.besanuId = besanuId;
	}

	public String getBesanuId(){
		return besanuId;
	}

	public void setBesanuDescription(String besanuDescription){
		this.besanuDescription = besanuDescription;
	}

	public String getBesanuDescription(){
		return besanuDescription;
	}

	public void setUpdatedAt(String updatedAt){
		this.updatedAt = updatedAt;
	}

	public String getUpdatedAt(){
		return updatedAt;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setCreatedAt(String createdAt){
		this.createdAt = createdAt;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public void setVillageName(String villageName){
		this.villageName = villageName;
	}

	public String getVillageName(){
		return villageName;
	}

	public void setBesanuImage(String besanuImage){
		this.besanuImage = besanuImage;
	}

	public String getBesanuImage(){
		return besanuImage;
	}

	public void setDeathDate(String deathDate){
		this.deathDate = deathDate;
	}

	public String getDeathDate(){
		return deathDate;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}
	public String getSakh_name() {return sakh_name;
	}
	public void setSakh_name(String sakh_name) {this.sakh_name = sakh_name;
	}

	/**
	 * Prints the nine fields from besanu_date to death_date under JSON keys; a null field prints
	 * as null.
	 */
	@Override
 	public String toString(){
		return 
			"BesnuList{" +
			"besanu_date = '" + besanuDate + '\'' + 
			",besanu_id = '" + besanuId + '\'' + 
			",besanu_description = '" + besanuDescription + '\'' + 
			",updated_at = '" + updatedAt + '\'' + 
			",name = '" + name + '\'' + 
			",created_at = '" + createdAt + '\'' + 
			",village_name = '" + villageName + '\'' + 
			",besanu_image = '" + besanuImage + '\'' + 
			",death_date = '" + deathDate + '\'' + 
			"}";
		}
}
