// Stand-in for Audience Network's AdListener (the real SDK runs its code from a DEX file at run time,
// which no JVM can load): callbacks common to all ad types.
package com.facebook.ads;

public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
