package com.dratara.maps.direction.navigation.traffic.weather.Weather.model;

import c5.a_2;
import c5.c_2;

/**
 * One astronomy entry: city, icon name, position, moon phase, and moon and sun times. Rise and set
 * times and utcTime are kept as the strings received, with no parsing here. Latitude, longitude
 * and moonPhase are boxed Doubles that are null when never set, so unboxing them into double
 * throws NullPointerException. Callers need a null check before arithmetic.
 */
public class Astronomy_ {

    public String getCity() {
        return city;
    }

    public String getIconName() {
        return iconName;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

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

    public String getSunrise() {
        return sunrise;
    }

    public String getSunset() {
        return sunset;
    }

    public String getUtcTime() {
        return utcTime;
    }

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

    @a_2
    @c_2("city")
    private String city;
    @a_2
    @c_2("iconName")
    private String iconName;
    @a_2
    @c_2("latitude")
    private Double latitude;
    @a_2
    @c_2("longitude")
    private Double longitude;
    @a_2
    @c_2("moonPhase")
    private Double moonPhase;
    @a_2
    @c_2("moonPhaseDesc")
    private String moonPhaseDesc;
    @a_2
    @c_2("moonrise")
    private String moonrise;
    @a_2
    @c_2("moonset")
    private String moonset;
    @a_2
    @c_2("sunrise")
    private String sunrise;
    @a_2
    @c_2("sunset")
    private String sunset;
    @a_2
    @c_2("utcTime")
    private String utcTime;

}
