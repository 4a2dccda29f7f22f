/*
 * Carries one video gallery entry returned by WebService.view_video_gallery. Gson maps the
 * updated_at, video_gallery_id and video_gallery_link keys onto the three String fields, any
 * absent key stays null, and the accessors only copy values in and out.
 */
package com.melverio.samajapp.models;

import com.google.gson.annotations.SerializedName;

public class VideoList{

    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("video_gallery_id")
    private String videoGalleryId;

    @SerializedName("video_gallery_link")
    private String videoGalleryLink;

    public void setUpdatedAt(String updatedAt){
        this.updatedAt = updatedAt;
    }

    public String getUpdatedAt(){
        return updatedAt;
    }

    public void setVideoGalleryId(String videoGalleryId){
        this.videoGalleryId = videoGalleryId;
    }

    public String getVideoGalleryId(){
        return videoGalleryId;
    }

    public void setVideoGalleryLink(String videoGalleryLink){
        this.videoGalleryLink = videoGalleryLink;
    }

    public String getVideoGalleryLink(){
        return videoGalleryLink;
    }

    /**
     * Prints JSON key names, not field names, so the output lines up with the raw response; null
     * fields appear as 'null'.
     */
    @Override
    public String toString(){
        return
                "VideoList{" +
                        "updated_at = '" + updatedAt + '\'' +
                        ",video_gallery_id = '" + videoGalleryId + '\'' +
                        ",video_gallery_link = '" + videoGalleryLink + '\'' +
                        "}";
    }
}
