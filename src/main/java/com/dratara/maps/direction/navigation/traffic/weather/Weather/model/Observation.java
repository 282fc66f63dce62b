/*
 * Gson binding for one weather observation, exposing each value as the raw text the service sent.
 */
package com.dratara.maps.direction.navigation.traffic.weather.Weather.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One weather observation. The service sends every value as text.
 */
public class Observation {

    /**
     * Gson fills each field from the JSON key named in SerializedName. A key missing from the
     * reply leaves its field null, so callers must check before parsing.
     */
    @Expose
    @SerializedName("windSpeed")
    private String windSpeed;

    @Expose
    @SerializedName("humidity")
    private String humidity;

    @Expose
    @SerializedName("barometerPressure")
    private String barometerPressure;

    /**
     * Numeric text such as "7.6". NetworkUtils.formatValue can turn it into "8" for display.
     */
    @Expose
    @SerializedName("temperature")
    private String temperature;

    @Expose
    @SerializedName("lowTemperature")
    private String lowTemperature;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("dewPoint")
    private String dewPoint;

    /**
     * Kept as the text received. No time parsing happens in this class.
     */
    @Expose
    @SerializedName("utcTime")
    private String utcTime;

    /**
     * A link held as text. Nothing here fetches or checks it.
     */
    @Expose
    @SerializedName("iconLink")
    private String iconLink;

    /**
     * Each getter returns its field unchanged, null included.
     */
    public String getWindSpeed() {
        return windSpeed;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getBarometerPressure() {
        return barometerPressure;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getLowTemperature() {
        return lowTemperature;
    }

    public String getDescription() {
        return description;
    }

    public String getDewPoint() {
        return dewPoint;
    }

    public String getUtcTime() {
        return utcTime;
    }

    public String getIconLink() {
        return iconLink;
    }
}
