/*
 * Describes one village gallery entry, as returned by WebService.view_village_gallery for a given
 * village id and offset. Gson sets the three String fields from their snake_case keys and leaves
 * any missing key null, while the getters and setters only pass values through.
 */
package com.melverio.samajapp.models;

import com.google.gson.annotations.SerializedName;

public class VillageGallery{

    @SerializedName("village_gallery_id")
    private String villageGalleryId;

    @SerializedName("village_gallery_link")
    private String villageGalleryLink;

    @SerializedName("village_name")
    private String villageName;

    public void setVillageGalleryId(String villageGalleryId){
        this.villageGalleryId = villageGalleryId;
    }

    public String getVillageGalleryId(){
        return villageGalleryId;
    }

    public void setVillageGalleryLink(String villageGalleryLink){
        this.villageGalleryLink = villageGalleryLink;
    }

    public String getVillageGalleryLink(){
        return villageGalleryLink;
    }

    public void setVillageName(String villageName){
        this.villageName = villageName;
    }

    public String getVillageName(){
        return villageName;
    }

    /**
     * Uses the JSON key names as labels, for example village_name = 'null' when that key was
     * absent.
     */
    @Override
    public String toString(){
        return
                "VillageGallery{" +
                        "village_gallery_id = '" + villageGalleryId + '\'' +
                        ",village_gallery_link = '" + villageGalleryLink + '\'' +
                        ",village_name = '" + villageName + '\'' +
                        "}";
    }
}
