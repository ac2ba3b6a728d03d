/*
 * Stand-in for the ads SDK's AdRequest (stubs/: built into the app in place of the real SDK).
 * A request carries nothing: the stand-in AdView fetches no ad.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
