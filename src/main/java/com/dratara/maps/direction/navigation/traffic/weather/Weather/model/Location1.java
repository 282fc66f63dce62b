package com.dratara.maps.direction.navigation.traffic.weather.Weather.model;

import c5.a_2;
import c5.c_2;

import java.util.List;

/**
 * One location entry: place names, position, distance, timezone and its observations.
 */
public class Location1 {

    @a_2
    @c_2("city")
    private String city;
    @a_2
    @c_2("country")
    private String country;
    @a_2
    @c_2("distance")
    private Double distance;
    @a_2
    @c_2("latitude")
    private Double latitude;
    @a_2
    @c_2("longitude")
    private Double longitude;
    /**
     * observation starts as null, so getObservation returns null until a list is set. Callers must
     * handle both null and an empty list before taking an element.
     */
    @a_2
    @c_2("observation")
    private List<Observation> observation = null;
    @a_2
    @c_2("state")
    private String state;
    /**
     * timezone, distance, latitude and longitude are boxed. They stay null when never set, and
     * unboxing a null throws NullPointerException.
     */
    @a_2
    @c_2("timezone")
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
