/*
 * Holds one slider entry from the server's JSON. Gson fills each private field directly from the
 * key named in its @SerializedName, so parsing does not go through the setters, and a key missing
 * from the response leaves its field null. Every value, including the id and the timestamp, stays
 * a String.
 */
package com.melverio.samajapp.models;

import com.google.gson.annotations.SerializedName;

public class Slider {
    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("slider_image")
    private String sliderImage;

    @SerializedName("slider_id")
    private String sliderId;

    @SerializedName("status")
    private String status;

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setSliderImage(String sliderImage) {
        this.sliderImage = sliderImage;
    }

    public String getSliderImage() {
        return sliderImage;
    }

    public void setSliderId(String sliderId) {
        this.sliderId = sliderId;
    }

    public String getSliderId() {
        return sliderId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Labels each value with its JSON key rather than the field name; a null field prints as
     * updated_at = 'null'.
     */
    @Override
    public String toString() {
        return
                "Slider{" +
                        "updated_at = '" + updatedAt + '\'' +
                        ",slider_image = '" + sliderImage + '\'' +
                        ",slider_id = '" + sliderId + '\'' +
                        ",status = '" + status + '\'' +
                        "}";
    }
}
