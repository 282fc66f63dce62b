/*
 * A static field that carries the selected address from one screen to the next.
 */
package com.dratara.maps.direction.navigation.traffic.weather;

/**
 * State shared between screens: the address of the place the user picked last, read by the
 * details screen.
 */
public class AppState {
    public static String selectedAddress;
}
