/*
 * Gson binding for the observations part of a weather reply.
 */
package com.dratara.maps.direction.navigation.traffic.weather.Weather.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The observations section of a weather response: one entry per location.
 */
public class Observations {

    /**
     * Null rather than empty when the "location" key is absent, and getLocation returns it as is.
     */
    @Expose
    @SerializedName("location")
    private List<Location1> location = null;

    public List<Location1> getLocation() {
        return location;
    }
}
