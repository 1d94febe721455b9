// Stand-in for Audience Network's AdSize (the real SDK runs its code from a DEX file at run time,
// which no JVM can load): a banner height in dp.
package com.facebook.ads;

public class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    private final int height;

    private AdSize(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
