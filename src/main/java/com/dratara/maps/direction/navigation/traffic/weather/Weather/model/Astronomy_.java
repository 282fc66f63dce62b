/*
 * Gson model for one astronomy entry in the weather response. Each field is filled from the JSON
 * key named in its SerializedName, and Expose marks it for Gson instances that include only
 * exposed fields.
 */
package com.dratara.maps.direction.navigation.traffic.weather.Weather.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Astronomy_ {

    public String getCity() {
        return city;
    }

    public String getIconName() {
        return iconName;
    }

    /**
     * Coordinates are boxed Doubles, so a key missing from the JSON leaves null rather than 0.
     */
    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    /**
     * moonPhase is likewise a boxed Double, null when absent.
     */
    public Double getMoonPhase() {
        return moonPhase;
    }

    public String getMoonPhaseDesc() {
        return moonPhaseDesc;
    }

    public String getMoonrise() {
        return moonrise;
    }

    public String getMoonset() {
        return moonset;
    }

    /**
     * Sunrise, sunset, moonrise and moonset are kept as the raw response strings; no time parsing
     * happens here.
     */
    public String getSunrise() {
        return sunrise;
    }

    public String getSunset() {
        return sunset;
    }

    /**
     * utcTime is stored unparsed as well.
     */
    public String getUtcTime() {
        return utcTime;
    }

    /**
     * Setters only assign, with no validation or normalisation.
     */
    public void setCity(String city) {
        this.city = city;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setMoonPhase(Double moonPhase) {
        this.moonPhase = moonPhase;
    }

    public void setMoonPhaseDesc(String moonPhaseDesc) {
        this.moonPhaseDesc = moonPhaseDesc;
    }

    public void setMoonrise(String moonrise) {
        this.moonrise = moonrise;
    }

    public void setMoonset(String moonset) {
        this.moonset = moonset;
    }

    public void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    public void setSunset(String sunset) {
        this.sunset = sunset;
    }

    public void setUtcTime(String utcTime) {
        this.utcTime = utcTime;
    }

    /**
     * Gson binds by the SerializedName value, so renaming a Java field does not change the JSON
     * key it reads.
     */
    @Expose
    @SerializedName("city")
    private String city;
    @Expose
    @SerializedName("iconName")
    private String iconName;
    @Expose
    @SerializedName("latitude")
    private Double latitude;
    @Expose
    @SerializedName("longitude")
    private Double longitude;
    @Expose
    @SerializedName("moonPhase")
    private Double moonPhase;
    @Expose
    @SerializedName("moonPhaseDesc")
    private String moonPhaseDesc;
    @Expose
    @SerializedName("moonrise")
    private String moonrise;
    @Expose
    @SerializedName("moonset")
    private String moonset;
    @Expose
    @SerializedName("sunrise")
    private String sunrise;
    @Expose
    @SerializedName("sunset")
    private String sunset;
    @Expose
    @SerializedName("utcTime")
    private String utcTime;

}
