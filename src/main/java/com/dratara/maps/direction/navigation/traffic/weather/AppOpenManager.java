/*
 * A process-wide flag for app-open ads that any screen can set.
 */
package com.dratara.maps.direction.navigation.traffic.weather;

/**
 * Switch for app-open ads; screens turn it off while they hand the user to another app or screen.
 */
public class AppOpenManager {
    public static boolean appOpenEnabled = true;
}
