/*
 * Gson binding for the astronomy part of a weather reply.
 */
package com.dratara.maps.direction.navigation.traffic.weather.Weather.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The astronomy section of a weather response.
 */
public class Astronomy {

    /**
     * Stays null when the reply has no "astronomy" key, so getAstronomy can return null.
     */
    @Expose
    @SerializedName("astronomy")
    private List<Astronomy_> astronomy = null;

    public List<Astronomy_> getAstronomy() {
        return astronomy;
    }
}
