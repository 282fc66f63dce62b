/*
 * Holds the icon and title for one navigation drawer row.
 */
package com.dratara.maps.direction.navigation.traffic.weather.Weather.model;

/**
 * One drawer row: an icon resource and its title.
 */
public class DataModel {
    public int icon;
    public String name;

    /**
     * The icon is a resource id, not a drawable.
     */
    public DataModel(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }
}
