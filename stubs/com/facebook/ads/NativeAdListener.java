// Stand-in for Audience Network's NativeAdListener (the real SDK runs its code from a DEX file at run time,
// which no JVM can load): native ad callbacks.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {

    void onMediaDownloaded(Ad ad);
}
