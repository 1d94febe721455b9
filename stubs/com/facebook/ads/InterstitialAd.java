// Stand-in for Audience Network's InterstitialAd (the real SDK runs its code from a DEX file at run time,
// which no JVM can load): "loads" at once and shows AudienceNetworkActivity as the full-screen ad.
package com.facebook.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    // The ad being shown, read by AudienceNetworkActivity.
    static InterstitialAd showing;

    private final Context context;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded(InterstitialAd.this);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        showing = this;
        Intent intent = new Intent(context, AudienceNetworkActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
        }
        return true;
    }

    InterstitialAdListener getListener() {
        return listener;
    }
}
