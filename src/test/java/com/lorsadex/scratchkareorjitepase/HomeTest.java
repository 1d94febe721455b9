/*
 * Robolectric tests of the home screen. Each test starts the stub backend with optional setting
 * changes, launches the app through its launcher activity, and waits until MainActivity is
 * started. The test then drives the dialogs through Host and checks the balance in Shared, the
 * dialog texts, and the intents the activity started. The termsAccepted flag is written before
 * launch to decide whether the terms dialog appears. Timed behavior, such as the rate bonus delay
 * and the ad timer, is advanced on the paused main looper with idleFor rather than waited out.
 */
package com.lorsadex.scratchkareorjitepase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lorsadex.scratchkareorjitepase.Configs.Method.Methods.Shared;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home screen's jobs, after a launch through the splash. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The rate, update and share paths all point at this store page for the app's own package.
     */
    static final String STORE_PAGE = "market://details?id=com.lorsadex.scratchkareorjitepase";
    Context app = RuntimeEnvironment.getApplication();
    Shared shared = new Shared(app);

    /**
     * Each setting is a key=value change applied to the backend's defaults.
     */
    MainActivity home(boolean termsAccepted, String... settings) throws Exception {
        Host.startBackend(settings);
        // This must be written before launch so that MainActivity reads it when it is created.
        shared.setIsSecondtime(termsAccepted);
        // The first activity launched hands off to home; next waits for that start and then starts
        // home itself.
        return (MainActivity) Host.next(Host.launch());
    }

    /**
     * Builds one backend setting whose value is JSON. rate_us "1" shows the rate button on the
     * exit dialog, and rate_boun_is_open "1" turns the terms bonus into the rate path, as the
     * tests below show.
     */
    static String jsonData(String rateUs, String rateBonusIsOpen) {
        return "json_data={\"rate_us\":\"" + rateUs + "\",\"total_card\":\"10\",\"minimum_Amt\":\"100\","
                + "\"msg_rate_bounes\":\"Rate us for 50\",\"rate_boun_is_open\":\"" + rateBonusIsOpen + "\"}";
    }

    @After
    public void stopBackend() {
        // Stopping after every test frees the server, so the next test can start a fresh one on a
        // new port.
        Host.stopBackend();
    }

    @Test
    public void acceptingTheTermsGivesTheSignUpBonus() throws Exception {
        MainActivity home = home(false);
        Host.button(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Sign UP Bouns Earned is 50", Host.text(R.id.txtmsg));
        // btnwatchvideo collects the bonus shown in txtmsg; the balance changes only on this tap.
        Host.click(R.id.btnwatchvideo);
        assertEquals(50, shared.getWinprice());
        assertEquals("50", ((TextView) home.findViewById(R.id.txt_total_coin)).getText().toString());
        assertTrue(shared.isSecondTime());
    }

    @Test
    public void cancellingTheTermsClosesTheApp() throws Exception {
        MainActivity home = home(false);
        Host.button(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(home.isFinishing());
        assertFalse(shared.isSecondTime());
    }

    @Test
    public void theRatePathOpensTheStoreThenPaysFiftyAfterFiveSeconds() throws Exception {
        // With rate_boun_is_open "1", accepting the terms offers a rating instead of paying
        // straight away.
        MainActivity home = home(false, jsonData("0", "1"));
        Host.button(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Rate us for 50", Host.text(R.id.txtmsg));
        Host.click(R.id.btnwatchvideo);
        assertFalse(Host.dialog().isShowing());
        assertEquals(STORE_PAGE, shadowOf(home).getNextStartedActivity().getDataString());
        // Opening the store pays nothing yet; the 5-second idle below is what brings the 50 bonus.
        assertEquals(0, shared.getWinprice());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("Your Bouns Earned : 50", Host.text(R.id.txtmsg));
        Host.click(R.id.btnwatchvideo);
        assertEquals(50, shared.getWinprice());
    }

    @Test
    public void dailyBonusPaysTenOnceADay() throws Exception {
        MainActivity home = home(true);
        home.findViewById(R.id.card_Daily_Bouns).performClick();
        assertEquals("Daily Bouns Earned is 10", Host.text(R.id.txtmsg));
        Host.click(R.id.btnwatchvideo);
        assertEquals(10, shared.getWinprice());
        home.findViewById(R.id.card_Daily_Bouns).performClick();
        // Only the start of the text is compared, because the repeat message continues after this
        // opening; the tap below leaves the balance at 10.
        assertTrue(Host.text(R.id.txtmsg).startsWith("आज का बोनस मिल गया हे।"));
        Host.click(R.id.btnwatchvideo);
        assertEquals(10, shared.getWinprice());
    }

    @Test
    public void shareOpensTheChooserWithTheShareText() throws Exception {
        MainActivity home = home(true);
        home.findViewById(R.id.card_share_to_earn).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the share intent inside EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.lorsadex.scratchkareorjitepase"));
    }

    @Test
    public void interstitialsWaitForTheServersTimer() throws Exception {
        MainActivity home = home(true, "timer=3000");
        MainActivity.showADS();
        Intent ad = shadowOf(home).getNextStartedActivity();
        // The interstitial opens as an activity of the ads library, so the test starts that
        // activity and taps Close to dismiss it.
        assertEquals("com.facebook.ads.AudienceNetworkActivity", ad.getComponent().getClassName());
        Host.clickText(Host.start(ad).getWindow().getDecorView(), "Close");
        // Idling lets the dismissal callback run, which reloads the ad for the later show.
        Host.idle();
        MainActivity.showADS();
        // Inside the 3000 ms gap, showADS starts nothing.
        assertNull(shadowOf(home).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        MainActivity.showADS();
        assertEquals(ad.getComponent(), shadowOf(home).getNextStartedActivity().getComponent());
    }

    @Test
    public void homeShowsTheNativeAdAndTheBanner() throws Exception {
        MainActivity home = home(true);
        // The ads load asynchronously, so a short idle lets their results reach the views.
        Host.idle();
        assertEquals("Learn More", ((TextView) home.findViewById(R.id.native_ad_call_to_action)).getText().toString());
        assertTrue(Host.texts(home.findViewById(R.id.baner_btm)).contains("Ad"));
    }

    @Test
    public void backAsksBeforeExiting() throws Exception {
        MainActivity home = home(true);
        home.onBackPressed();
        assertEquals("Are You Sure Want To Exit ...!", Host.text(R.id.msg));
        // Without rate_us "1" the rate button stays hidden.
        assertEquals(View.GONE, Host.dialog().findViewById(R.id.btn_rate_us).getVisibility());
        // btnRate_US closes the exit dialog and stays, while btnCancel below is the one that
        // finishes.
        Host.click(R.id.btnRate_US);
        assertFalse(Host.dialog().isShowing());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        Host.click(R.id.btnCancel);
        assertTrue(home.isFinishing());
    }

    @Test
    public void backOffersRatingUntilRatedWhenTheServerSaysOne() throws Exception {
        MainActivity home = home(true, jsonData("1", "0"));
        home.onBackPressed();
        assertEquals(View.VISIBLE, Host.dialog().findViewById(R.id.btn_rate_us).getVisibility());
        Host.click(R.id.btn_rate_us);
        assertEquals(STORE_PAGE, shadowOf(home).getNextStartedActivity().getDataString());
        home.onBackPressed();
        // Once the app has been rated, the button stays hidden on later exits.
        assertEquals(View.GONE, Host.dialog().findViewById(R.id.btn_rate_us).getVisibility());
    }

    @Test
    public void aNewVersionAsksForTheUpdate() throws Exception {
        MainActivity home = home(true, "version={\"v\":\"2\",\"isForce\":\"1\"}");
        assertEquals("New Version available...! \n Update Now", Host.text(R.id.msg));
        assertFalse(shadowOf(Host.dialog()).isCancelable());
        // In the update dialog, savemoney is the button that opens the store.
        Host.click(R.id.savemoney);
        assertEquals(STORE_PAGE, shadowOf(home).getNextStartedActivity().getDataString());
    }
}
