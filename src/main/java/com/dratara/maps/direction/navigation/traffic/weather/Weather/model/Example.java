/*
 * Gson model for the top-level weather response. WeatherActivity reads its observations for
 * current conditions and its astronomy for the sunrise and sunset text.
 */
package com.dratara.maps.direction.navigation.traffic.weather.Weather.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Example {

    public Astronomy getAstronomy() {
        return astronomy;
    }

    public String getFeedCreation() {
        return feedCreation;
    }

    /**
     * Boxed Boolean: a missing metric key leaves it null, and unboxing that null would throw.
     */
    public Boolean getMetric() {
        return metric;
    }

    public Observations getObservations() {
        return observations;
    }

    public void setAstronomy(Astronomy astronomy) {
        this.astronomy = astronomy;
    }

    public void setFeedCreation(String feedCreation) {
        this.feedCreation = feedCreation;
    }

    public void setMetric(Boolean metric) {
        this.metric = metric;
    }

    public void setObservations(Observations observations) {
        this.observations = observations;
    }

    @Expose
    @SerializedName("astronomy")
    private Astronomy astronomy;
    @Expose
    @SerializedName("feedCreation")
    private String feedCreation;
    @Expose
    @SerializedName("metric")
    private Boolean metric;
    @Expose
    @SerializedName("observations")
    private Observations observations;
}
