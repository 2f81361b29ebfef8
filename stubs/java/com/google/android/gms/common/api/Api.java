/*
 * Stand-in for the Google Play services client, which works only by talking to the Play services
 * app on a phone: an API that a GoogleApiClient is built with (LocationServices.API).
 */
package com.google.android.gms.common.api;

public final class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
