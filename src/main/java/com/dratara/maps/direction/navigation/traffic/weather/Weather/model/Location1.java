/*
 * Gson model for one reporting location in the response. It holds its place names, coordinates,
 * distance, timezone and the observations reported for it, each filled from the JSON key in its
 * SerializedName.
 */
package com.dratara.maps.direction.navigation.traffic.weather.Weather.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Location1 {

    @Expose
    @SerializedName("city")
    private String city;
    @Expose
    @SerializedName("country")
    private String country;
    /**
     * Boxed Double, null when the key is missing.
     */
    @Expose
    @SerializedName("distance")
    private Double distance;
    @Expose
    @SerializedName("latitude")
    private Double latitude;
    @Expose
    @SerializedName("longitude")
    private Double longitude;
    /**
     * Starts as null and stays null when the JSON has no observation key, so callers must handle
     * both a null and an empty list before reading an element.
     */
    @Expose
    @SerializedName("observation")
    private List<Observation> observation = null;
    @Expose
    @SerializedName("state")
    private String state;
    /**
     * Timezone is kept as the integer delivered; no unit or conversion is applied here.
     */
    @Expose
    @SerializedName("timezone")
    private Integer timezone;

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public Double getDistance() {
        return distance;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public List<Observation> getObservation() {
        return observation;
    }

    public String getState() {
        return state;
    }

    public Integer getTimezone() {
        return timezone;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    /**
     * Stores the given list reference directly; it is not copied.
     */
    public void setObservation(List<Observation> observation) {
        this.observation = observation;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTimezone(Integer timezone) {
        this.timezone = timezone;
    }

}
