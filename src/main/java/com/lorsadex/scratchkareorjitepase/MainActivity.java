/*
 * Runs the home screen of a coin-reward app. It shows the stored coin total, sends four cards to
 * the scratch, daily-bonus, share and withdrawal actions, and loads banner, interstitial and
 * native ads in onCreate. On first launch a policy dialog appears, and its Accept leads into
 * firsttimeearn, the one place here where coins are added to Shared's win price, and only when a
 * dialog's OK is tapped. Interstitials are shown through the static showADS only after the
 * countdown built by Timer_fb has finished, and that flag is static so other screens share it.
 * onResume refreshes the total and offers an update dialog when the stored version differs from
 * versionCode, and onBackPressed may swap the normal back for a rate/exit dialog.
 */
package com.lorsadex.scratchkareorjitepase;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.lorsadex.scratchkareorjitepase.Configs.Method.Methods.Method;
import com.lorsadex.scratchkareorjitepase.Configs.Method.Methods.Shared;
import com.lorsadex.scratchkareorjitepase.Configs.SharePrefernc;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    CardView card_scratchToWin, card_Daily_Bouns, card_share_to_earn, card_withdrawal;
    Context context;
    TextView txt_total_coin;
    String versionCode;
    SharePrefernc share;
    MediaPlayer mp;
    Shared shared;
    /**
     * Stays false until a timer from Timer_fb reaches onFinish, then remains true, as nothing in
     * this class sets it back; showADS reads it.
     */
    public static boolean isStartTimer_fb = false;
    /**
     * Delay in milliseconds for the first timer started in onCreate, so interstitials are allowed
     * about 0.1 s after launch.
     */
    public static long COUNTER_TIME_FIRST_fb = 100;
    public static long COUNTER_TIME_fb = 10000;
    /**
     * Holds the most recent timer built by Timer_fb; each call replaces the reference.
     */
    public static CountDownTimer timer_fb;
    //..Start ADS
    private NativeAdLayout nativeAdLayout;
    private LinearLayout adView;
    private NativeAd nativeAd;

    //..End ADS

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = MainActivity.this;
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH"); //test ADS
        share = new SharePrefernc(this);
        shared = new Shared(this);
        // Compared in onResume against the stored version string to decide whether the update
        // dialog appears.
        versionCode = "1";
        // Played only when a dialog grants a non-zero amount, and released in onDestroy.
        mp = MediaPlayer.create(this, R.raw.sound);
        // isSecondTime becomes true only through the policy dialog's Accept, so the dialog returns
        // on every launch until it is accepted.
        if (!shared.isSecondTime()) {
            dailog_policy();
        }
        //..Start ADS
        COUNTER_TIME_fb = Long.parseLong(share.gettimer());
        Method.SendRequestInterAds_fb(this);
        Method.fbShowBothBanner(context, findViewById(R.id.baner_btm));
        loadNativeAd();
        // Starts the 100 ms countdown whose onFinish turns on isStartTimer_fb.
        Timer_fb(COUNTER_TIME_FIRST_fb).start();
        //..End ADS
        card_scratchToWin = findViewById(R.id.card_scratchToWin);
        card_Daily_Bouns = findViewById(R.id.card_Daily_Bouns);
        card_share_to_earn = findViewById(R.id.card_share_to_earn);
        card_withdrawal = findViewById(R.id.card_withdrawal);
        txt_total_coin = findViewById(R.id.txt_total_coin);
        card_scratchToWin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, Activity_Scratch_reward.class);
                startActivity(i);
                // Called after startActivity, so the interstitial, if the timer has finished,
                // appears over the new screen.
                MainActivity.showADS();
            }
        });
        // Draws attention with five 700 ms bounce repeats only while the daily bonus is still
        // unclaimed.
        if (share.getdaily_bouns()) {
            YoYo.with(Techniques.Bounce).duration(700).repeat(5).
                    playOn(findViewById(R.id.card_Daily_Bouns));
        }
        card_Daily_Bouns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared at the tap, before the coins are added, so a second tap the
                // same day gets the zero-coin message. The dialog cannot be cancelled, so OK is
                // the only way out and the coins are always added.
                if (share.getdaily_bouns()) {
                    share.setdaily_bouns(false);
                    // check_who 222 takes the branch that adds amt_dl on OK, while 111 takes the
                    // store-rating branch.
                    firsttimeearn("Daily Bouns Earned is 10", 10, 222);
                } else {
                    // With amount 0 the OK adds nothing and skips the sound, but still dismisses
                    // and calls showADS.
                    firsttimeearn("आज का बोनस मिल गया हे।"+" "+" कल दोबारा प्रयास करे ।", 0, 222);
                }
            }
        });
        card_share_to_earn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        card_withdrawal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, Withdrawal.class);
                startActivity(i);
                MainActivity.showADS();
            }
        });
    }

    /**
     * Builds a non-cancelable dialog that shows the stored policy link in a WebView. Cancel
     * finishes the activity, and Accept records that the app has been run before and then opens a
     * bonus dialog.
     */
    private void dailog_policy() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Terms Of Service & Privacy-Policy" + "\n");
        builder.setCancelable(false);
        WebView wv = new WebView(this);
        wv.loadUrl(share.getpolicy_link());
        // Returning true after loading the URL in the same view keeps followed links inside the
        // dialog instead of handing them to another app.
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        builder.setView(wv);
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.setPositiveButton("Accept", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                shared.setIsSecondtime(true);
                // When the splash value is "1", the first dialog shows the splash message with 0
                // coins on the rating path, and the 50 coins come later from the follow-up dialog.
                // Any other value grants the 50 sign-up coins at once.
                if (Splash_Screen.rate_boun_is_open.matches("1")) {
                    firsttimeearn(Splash_Screen.rate_boun, 0, 111);
                } else {
                    firsttimeearn("Sign UP Bouns Earned is 50", 50, 222);
                }
            }
        });
        builder.show();
    }

    /**
     * Shows a non-cancelable message dialog whose OK behaviour depends on check_who. 111 opens the
     * store page and schedules a 50-coin follow-up dialog. Any other value adds amt_dl to the win
     * price, shows the new total, dismisses, calls showADS and plays the sound when amt_dl is
     * non-zero.
     */
    private void firsttimeearn(String msg, int amt_dl, int check_who) {
        AlertDialog.Builder build3 = new AlertDialog.Builder(context);
        View mView = getLayoutInflater().inflate(R.layout.scratchdialogerror, null);
        build3.setView(mView);
        build3.setCancelable(false);
        Button btnok = mView.findViewById(R.id.btnwatchvideo);
        final AlertDialog dialogd = build3.create();
        TextView txtmsg = mView.findViewById(R.id.txtmsg);
        txtmsg.setText(msg);
        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check_who == 111) {
                    dialogd.dismiss();
                    // Tries the market scheme first and, when no activity can handle it, catches
                    // ActivityNotFoundException and opens the web store page instead.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);

                    // NO_HISTORY keeps the store screen out of the back stack once the user leaves
                    // it, and NEW_DOCUMENT with MULTIPLE_TASK opens it as its own task.
                    goMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(goMarket);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                    // Handler() binds to the main looper, since this runs in a click. After 5000
                    // ms it marks the app as rated and opens the follow-up dialog. The 50 coins
                    // are added only when that dialog's OK is tapped.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialogd.dismiss();
                            share.setRate_Us(true);
                            firsttimeearn("Your Bouns Earned : 50", 50, 222);
                        }
                    }, 5000);

                } else {
                    // Reads, adds and writes back, for example a total of 120 with amt_dl 10
                    // becomes 130, which is then shown as text.
                    shared.setWinprice(shared.getWinprice() + amt_dl);
                    txt_total_coin.setText("" + shared.getWinprice());
                    dialogd.dismiss();
                    showADS();
                    if (amt_dl != 0) {
                        mp.start();
                    }

                }

            }
        });
        dialogd.show();
    }

    /*..Interstial..*/
    public static void showADS() {
        // Static so other screens can call MainActivity.showADS(); before the first timer finishes
        // the call does nothing.
        if (isStartTimer_fb) {
            Method.DisplayInterAds_fb();
        }
    }

    @Override
    public void onBackPressed() {
        // A stored value of "0" replaces the normal back with the rate/exit dialog, and any other
        // value lets back close the screen as usual.
        if (share.getMore_app_Y_N().matches("0")) {
            dailogRateUs();
        } else {
            super.onBackPressed();
        }
    }

    void dailogRateUs() {
        AlertDialog.Builder build3 = new AlertDialog.Builder(this);
        View mView = getLayoutInflater().inflate(R.layout.scratchdialograteus, null);
        build3.setView(mView);
        build3.setCancelable(false);
        Button btnExit = mView.findViewById(R.id.btnCancel);
        Button btnStay = mView.findViewById(R.id.btnRate_US);
        Button btn_rate_us_auto = mView.findViewById(R.id.btn_rate_us);
        TextView msg = mView.findViewById(R.id.msg);
        // Shows the rate button in two cases: the app is not yet rated and the API value is "1",
        // or the API value is "2" whatever the rated flag says. Every other case hides it and only
        // asks about exiting.
        if (!share.getRate_Us() && share.getRAte_us_api().matches("1")) {
            btn_rate_us_auto.setVisibility(View.VISIBLE);
            msg.setText("जो आपको ये एप्लीकेशन पसंद आई है तो आप एप्लीकेशन को 5 स्टार दीजिये...!");
        } else if (share.getRAte_us_api().matches("2")) {
            btn_rate_us_auto.setVisibility(View.VISIBLE);
            msg.setText("जो आपको ये एप्लीकेशन पसंद आई है तो आप एप्लीकेशन को 5 स्टार दीजिये...!");
        } else {
            btn_rate_us_auto.setVisibility(View.GONE);
            msg.setText("Are You Sure Want To Exit ...!");
        }
        final AlertDialog dialogd = build3.create();
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exit both closes the dialog and finishes the activity. btnStay below only
                // closes the dialog.
                dialogd.dismiss();
                finish();
            }
        });
        // Opens the store with the same market-then-web fallback and marks the app as rated, which
        // hides the button next time while the API value is "1".
        btn_rate_us_auto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogd.dismiss();
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
                goMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                share.setRate_Us(true);
            }
        });
        btnStay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogd.dismiss();
            }
        });
        dialogd.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the total on every resume so coins earned on other screens show here on return.
        txt_total_coin.setText("" + shared.getWinprice());
        // String.matches treats the stored version as a pattern, so with versionCode "1" a stored
        // "2" fails to match and the dialog appears.
        if (!versionCode.matches(share.getVersion())) {
            AlertDialog.Builder build3 = new AlertDialog.Builder(context);
            View mView = getLayoutInflater().inflate(R.layout.scratchdialog, null);
            build3.setView(mView);
            // A forced update cannot be dismissed, leaving Update as the only exit. Because the
            // check runs on every resume, the dialog comes back each time the user returns while
            // the versions still differ.
            if (share.getVersion_Force().matches("1")) {
                build3.setCancelable(false);
            } else build3.setCancelable(true);
            Button btnok = mView.findViewById(R.id.savemoney);
            btnok.setText("Update");
            final AlertDialog dialogd = build3.create();
            TextView msg = mView.findViewById(R.id.msg);
            msg.setText("New Version available" + "...! " + "\n" + " Update Now");
            btnok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogd.dismiss();
                    rateus();
                }
            });
            dialogd.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player created in onCreate. Releasing it in onDestroy makes it usable for this
        // whole lifetime of the activity.
        mp.release();
    }

    /**
     * Opens a chooser with a promotional text and the store link. Any exception is caught and
     * ignored, so a failure leaves the screen as it was.
     */
    void share() {
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            String sAux = "\uD83D\uDCF1\uD83D\uDCF1\uD83D\uDCF1 सभी स्मार्टफोन यूजर ध्यान दे \uD83D\uDCF1\uD83D\uDCF1\uD83D\uDCF1"
                    + "ऑनलाइन पैसे \uD83D\uDCB0"
                    + "कमाने का एक बहुत ही सुनहरा अवसर हैं आपके पास, \"इसे एक बार जरूर प\u095dे\"| "
                    + "\uD83D\uDC47\uD83D\uDC47\uD83D\uDC47\uD83D\uDC47\uD83D\uDC47 \uD83C\uDF81\uD83C\uDF81\uD83C\uDF81 Scratch To Win  में आपका स्वागत हैं"
                    + "\uD83C\uDF81\uD83C\uDF81\uD83C\uDF81Scratch To Win दे रहा हैं पैसे कमाने का एक सुनहरा मौका | "
                    + "Scratch To Win अप्प में आप रोजाना 400-500 रूपए आसानी से कमा सकते हो | "
                    + "महीने के 15000 से 20000 रूपए आपकी इनकम हो सकती हैं | "
                    + "Scratch To Win आपको फ्री में Cash नहीं दे रहा हैं आपको रोजाना अप्प में 10 मिनट का वर्क करना हैं उसी के पैसे आपको दे रहा हैं "
                    + "तो दोस्तों पैसे कमाने के इस अच्छे मोके को गवांये नहीं और अभी डाउनलोड करे और वर्क स्टार्ट कर दे|"
                    + ".\n"
                    + "https://play.google.com/store/apps/details?id="
                    + "com.lorsadex.scratchkareorjitepase";
            i.putExtra(Intent.EXTRA_TEXT, sAux);
            startActivity(Intent.createChooser(i, "choose one"));
        } catch (Exception e) {
        }
    }

    /**
     * Opens this app's store page, falling back to the web URL when no app handles the market
     * scheme. It is reached from the update dialog.
     */
    void rateus() {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
        goMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    /**
     * CountDownTimer takes milliseconds, so COUNTER_TIME_FIRST_fb = 100 waits 0.1 s and a stored
     * "10000" would wait 10 s. onTick is unused, and only onFinish matters.
     */
    public static CountDownTimer Timer_fb(long millis) {
        // The 1000 ms tick interval has no effect, because onTick is empty.
        timer_fb = new CountDownTimer(millis, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                isStartTimer_fb = true;
            }
        };
        return timer_fb;
    }

    /**
     * Creates the native ad with the placement id kept in stored preferences. The listener only
     * acts in onAdLoaded, and errors and downloads are just logged.
     */
    private void loadNativeAd() {
        nativeAd = new NativeAd(this, share.getFBNativeId());
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e("native_log", "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("native_log", "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores a load callback for a different or cleared ad instance, so only the ad
                // held in the field is bound to views.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                inflateAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        nativeAd.setAdListener(nativeAdListener);
        nativeAd.loadAd();

    }

    private void inflateAd(NativeAd nativeAd) {

        // Unbinds any earlier view registration before the ad is attached to freshly inflated
        // views.
        nativeAd.unregisterView();
        nativeAdLayout = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates with attachToRoot false to get the LinearLayout itself, which is then added to
        // the container on the next line.
        adView = (LinearLayout) inflater.inflate(R.layout.ntivlod, nativeAdLayout, false);
        nativeAdLayout.addView(adView);
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayout);
        // Clearing first keeps repeated inflations from stacking several options views in the
        // container.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // Only the title and the call-to-action button are registered as clickable, while the
        // media and icon views are passed to the SDK separately.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }
}
