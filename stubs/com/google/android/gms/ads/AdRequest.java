/*
 * Stand-in for the ads library's AdRequest and its Builder; the request carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            // The device id is ignored here.
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
