package com.dratara.maps.direction.navigation.traffic.weather.Weather.model;

import c5.a_2;
import c5.c_2;

/**
 * Root of a weather response, holding astronomy, observations, feed creation text and the metric
 * flag. Any section is null when never set, so chained getters on it throw. metric is a boxed
 * Boolean, and using a null value in a condition throws NullPointerException.
 */
public class Example {

    public Astronomy getAstronomy() {
        return astronomy;
    }

    public String getFeedCreation() {
        return feedCreation;
    }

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

    @a_2
    @c_2("astronomy")
    private Astronomy astronomy;
    @a_2
    @c_2("feedCreation")
    private String feedCreation;
    @a_2
    @c_2("metric")
    private Boolean metric;
    @a_2
    @c_2("observations")
    private Observations observations;
}
