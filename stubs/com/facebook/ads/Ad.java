// Stand-in for Audience Network's Ad interface (the real SDK runs its code from a DEX file at run time,
// which no JVM can load): the common type of NativeAd, InterstitialAd and AdView.
package com.facebook.ads;

public interface Ad {

    void loadAd();
}
