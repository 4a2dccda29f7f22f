/*
 * Holds one gallery record that Gson fills from photo_gallery_id, photo_gallery_link and
 * updated_at. The link is kept as a String exactly as the server sends it, with no parsing or
 * checking, so a caller that loads it must handle null or malformed text itself. toString prints
 * all three under their JSON keys.
 */
package com.melverio.samajapp.models;

import com.google.gson.annotations.SerializedName;

public class PhotoGallery{

	@SerializedName("photo_gallery_id")
	private String photoGalleryId;

	@SerializedName("updated_at")
	private String updatedAt;

	@SerializedName("photo_gallery_link")
	private String photoGalleryLink;

	public void setPhotoGalleryId(String photoGalleryId){
		this.photoGalleryId = photoGalleryId;
	}

	public String getPhotoGalleryId(){
		return photoGalleryId;
	}

	public void setUpdatedAt(String updatedAt){
		this.updatedAt = updatedAt;
	}

	public String getUpdatedAt(){
		return updatedAt;
	}

	public void setPhotoGalleryLink(String photoGalleryLink){
		this.photoGalleryLink = photoGalleryLink;
	}

	public String getPhotoGalleryLink(){
		return photoGalleryLink;
	}

	@Override
 	public String toString(){
		return 
			"PhotoGallery{" + 
			"photo_gallery_id = '" + photoGalleryId + '\'' + 
			",updated_at = '" + updatedAt + '\'' + 
			",photo_gallery_link = '" + photoGalleryLink + '\'' + 
			"}";
		}
}
