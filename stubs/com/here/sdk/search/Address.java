// Stand-in for the HERE SDK (not served): the address of a Place.
package com.here.sdk.search;

public final class Address {
    public final String addressText;

    Address(String addressText) {
        this.addressText = addressText;
    }
}
