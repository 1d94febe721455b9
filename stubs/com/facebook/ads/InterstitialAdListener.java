// Stand-in for Audience Network's InterstitialAdListener (the real SDK runs its code from a DEX file at run time,
// which no JVM can load): interstitial ad callbacks.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
