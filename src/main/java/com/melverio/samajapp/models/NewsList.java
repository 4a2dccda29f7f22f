/*
 * Holds one news item that Gson fills from the news_id, news_title, news_desc, news_image,
 * created_at and updated_at keys. Each value is kept as a String and stays null when its key is
 * absent. Unlike the other models it defines no toString, so printing it gives Object's
 * class-name-and-hash text rather than the field values.
 */
package com.melverio.samajapp.models;

import com.google.gson.annotations.SerializedName;

public class NewsList{

	@SerializedName("news_image")
	private String newsImage;

	@SerializedName("updated_at")
	private String updatedAt;

	@SerializedName("news_desc")
	private String newsDesc;

	@SerializedName("created_at")
	private String createdAt;

	@SerializedName("news_title")
	private String newsTitle;

	@SerializedName("news_id")
	private String newsId;

	public void setNewsImage(String newsImage){
		this.newsImage = newsImage;
	}

	public String getNewsImage(){
		return newsImage;
	}

	public void setUpdatedAt(String updatedAt){
		this.updatedAt = updatedAt;
	}

	public String getUpdatedAt(){
		return updatedAt;
	}

	public void setNewsDesc(String newsDesc){
		this.newsDesc = newsDesc;
	}

	public String getNewsDesc(){
		return newsDesc;
	}

	public void setCreatedAt(String createdAt){
		this.createdAt = createdAt;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public void setNewsTitle(String newsTitle){
		this.newsTitle = newsTitle;
	}

	public String getNewsTitle(){
		return newsTitle;
	}

	public void setNewsId(String newsId){
		this.newsId = newsId;
	}

	public String getNewsId(){
		return newsId;
	}


}
