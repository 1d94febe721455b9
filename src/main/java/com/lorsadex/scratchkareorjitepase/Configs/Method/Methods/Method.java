/*
 * Loads and shows the interstitial and banner ads, using ad ids taken from SharePrefernc, and
 * turns ad events into reward flags in preferences. The interstitial is one static instance, so
 * SendRequestInterAds_fb must run before DisplayInterAds_fb; until it has loaded,
 * DisplayInterAds_fb returns false. A reward is armed before the ad shows, by setting chk_is_on to
 * "Yes" or ReadyForClick to "yes". The listeners use up that arm on the first event, and each
 * banner gets its own listener.
 */
package com.lorsadex.scratchkareorjitepase.Configs.Method.Methods;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.lorsadex.scratchkareorjitepase.Configs.SharePrefernc;
import com.lorsadex.scratchkareorjitepase.MainActivity;

/** The ad glue that the screens call. */
public class Method {

    /** Set when an interstitial shown for the ad-click reward closed without a click. */
    public static boolean check_for_inter_click = false;
    /**
     * Each SendRequestInterAds_fb call replaces this instance; the dismiss handler reloads it, so
     * a later show finds an ad ready.
     */
    private static InterstitialAd interstitialAd_fb;

    public static void SendRequestInterAds_fb(Context context) {
        final SharePrefernc prefernc = new SharePrefernc(context);
        interstitialAd_fb = new InterstitialAd(context, prefernc.getintertitaial_fb());
        interstitialAd_fb.setAdListener(new Listener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // matches needs the whole string to be exactly "Yes". Resetting the arm means the
                // dismissal that follows a paid click leaves check_for_inter_click unset.
                if (prefernc.getchk_is_on().matches("Yes")) {
                    check_for_inter_click = true;
                    prefernc.setchk_is_on("No");
                }
                // Reloading here is what lets the next DisplayInterAds_fb succeed after this one
                // closes.
                interstitialAd_fb.loadAd();
            }

            @Override
            public void onAdClicked(Ad ad) {
                if (prefernc.getchk_is_on().matches("Yes")) {
                    // chk_inter together with Inter_click "true" records the paid click, and the
                    // arm is reset so a second click pays nothing.
                    prefernc.setchk_inter(true);
                    prefernc.setInter_click("true");
                    prefernc.setchk_is_on("No");
                }
            }
        });
        interstitialAd_fb.loadAd();
    }

    /** Shows the interstitial when it is loaded; the server's timer then spaces the next one. */
    public static boolean DisplayInterAds_fb() {
        if (interstitialAd_fb == null || !interstitialAd_fb.isAdLoaded()) {
            return false;
        }
        interstitialAd_fb.show();
        // Clearing the flag and starting the countdown spaces the shows: with timer=3000, HomeTest
        // sees a second showADS do nothing until 3000 ms have passed.
        MainActivity.isStartTimer_fb = false;
        MainActivity.Timer_fb(MainActivity.COUNTER_TIME_fb).start();
        return true;
    }

    /** The bottom banner; after Dailog_banner asked for it, a click earns the banner reward. */
    public static void fbShowBothBanner(Context context, View view) {
        final SharePrefernc prefernc = new SharePrefernc(context);
        showBanner(context, view, new Listener() {
            @Override
            public void onAdClicked(Ad ad) {
                // This arm is lowercase "yes", unlike the interstitial's "Yes", and it is cleared
                // after the first paid click.
                if (prefernc.getReadyForClick().matches("yes")) {
                    prefernc.setchk_inter(true);
                    prefernc.setBnrclik("true");
                    prefernc.setReadyForClick("no");
                }
            }
        });
    }

    /** The same banner in the top slot, without the reward. */
    public static void fbShowBothBanner1(Context context, View view) {
        showBanner(context, view, new Listener());
    }

    private static void showBanner(Context context, View view, AdListener listener) {
        AdView adView = new AdView(context, new SharePrefernc(context).getbanner_fb(), AdSize.BANNER_HEIGHT_50);
        // The view must be a ViewGroup, or this cast throws ClassCastException.
        ViewGroup container = (ViewGroup) view;
        // Clearing the container first makes a repeated call replace the banner instead of
        // stacking a second one.
        container.removeAllViews();
        container.addView(adView);
        // The listener is attached before loadAd, so it receives every event of this banner.
        adView.setAdListener(listener);
        adView.loadAd();
    }

    /** Ignores what an ad reports unless a subclass acts on it. */
    private static class Listener implements InterstitialAdListener {
        @Override
        public void onInterstitialDisplayed(Ad ad) {
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
        }

        @Override
        public void onError(Ad ad, AdError adError) {
        }

        @Override
        public void onAdLoaded(Ad ad) {
        }

        @Override
        public void onAdClicked(Ad ad) {
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }
    }
}
