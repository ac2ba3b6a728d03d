/*
 * Stand-in for the ads SDK's AdSize (stubs/: built into the app in place of the real SDK).
 * Only the field the app uses: BANNER, the 320x50 dp banner.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    final int widthDp;
    final int heightDp;

    AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
