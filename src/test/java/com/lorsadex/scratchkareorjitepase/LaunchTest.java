package com.lorsadex.scratchkareorjitepase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;

import com.lorsadex.scratchkareorjitepase.Configs.Method.Methods.Shared;
import com.lorsadex.scratchkareorjitepase.Configs.SharePrefernc;
import com.lorsadex.scratchkareorjitepase.M_apps.Activity_more;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The jobs that begin at launch, with the backend replacement answering. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    Context app = RuntimeEnvironment.getApplication();

    @After
    public void stopBackend() {
        Host.stopBackend();
    }

    @Test
    public void launchStoresTheSettingsAndOpensHome() throws Exception {
        String base = Host.startBackend();
        Activity home = Host.next(Host.launch());
        assertTrue(home instanceof MainActivity);
        SharePrefernc prefernc = new SharePrefernc(app);
        assertEquals(base + "/config", prefernc.getADS_URL_F());
        assertEquals(base + "/moreapps", prefernc.getMore_Apps_URL_F());
        assertEquals("fb-interstitial-placement", prefernc.getintertitaial_fb());
        assertEquals(base + "/policy", prefernc.getpolicy_link());
        assertEquals(100, prefernc.getMinimum_Amt());
        assertEquals(10, new Shared(app).getCoupan());
    }

    @Test
    public void anUnreachableDatabaseFallsBackToTheAppsOwnAddresses() throws Exception {
        Host.startBackend();
        System.setProperty("firebase.database", "target/missing.json");
        assertTrue(Host.next(Host.launch()) instanceof MainActivity);
        assertEquals(com.lorsadex.scratchkareorjitepase.Configs.Method.Methods.DecriptStr.url, new SharePrefernc(app).getADS_URL_F());
    }

    @Test
    public void offlineAsksToTryAgainUntilConnected() throws Exception {
        Host.startBackend();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        Activity splash = Host.launch();
        Host.until(() -> Host.dialog() != null);
        assertEquals("please check your internet connection", Host.text(R.id.msg));
        Host.click(R.id.savemoney);
        assertTrue(Host.dialog().isShowing());
        shadowOf(manager).setActiveNetworkInfo(online);
        Host.click(R.id.savemoney);
        assertTrue(Host.next(splash) instanceof MainActivity);
    }

    @Test
    public void promoDialogOpensThePromotedAppsStorePage() throws Exception {
        Host.startBackend("firebase_key=open", "moreapp=Try Example Promoted");
        Activity splash = Host.launch();
        Host.until(() -> Host.dialog() != null);
        assertEquals("Try Example Promoted", Host.text(R.id.txtmsg));
        assertEquals("INSTALL NOW", Host.text(R.id.btnGetMoney));
        Host.click(R.id.btnGetMoney);
        assertEquals("market://details?id=com.example.promoted", shadowOf(splash).getNextStartedActivity().getDataString());
    }

    @Test
    public void moreAppsListsTheServersAppsThenGoesHome() throws Exception {
        Host.startBackend("isMoreApp=1");
        Activity more = Host.next(Host.launch());
        assertTrue(more instanceof Activity_more);
        ListView list = more.findViewById(R.id.list_apps);
        Host.until(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Example Puzzle", list.getAdapter().getItem(1));
        list.performItemClick(null, 1, 1);
        assertEquals("market://details?id=com.example.puzzle", shadowOf(more).getNextStartedActivity().getDataString());
        more.findViewById(R.id.btn_next).performClick();
        assertTrue(Host.next(more) instanceof MainActivity);
        assertTrue(more.isFinishing());
    }

    @Test
    public void anotherStatusOrAFailedRequestClosesTheSplash() throws Exception {
        Host.startBackend("status=500");
        Activity splash = Host.launch();
        Host.until(splash::isFinishing);
        assertEquals("Sever problem Try After some Time", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals("", new SharePrefernc(app).getintertitaial_fb());

        Host.stopBackend();
        Activity again = Host.launch();
        Host.until(again::isFinishing);
        assertEquals("Check Inter Net Connection..!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void dailyResetOnFirstLaunchAndEachNewDayOnly() throws Exception {
        Host.startBackend();
        Shared shared = new Shared(app);
        SharePrefernc prefernc = new SharePrefernc(app);
        Host.next(Host.launch());
        assertEquals(10, shared.getCoupan());
        assertTrue(prefernc.getdaily_bouns());

        shared.setCoupon(3);
        prefernc.setdaily_bouns(false);
        Host.next(Host.launch());
        assertEquals(3, shared.getCoupan());
        assertFalse(prefernc.getdaily_bouns());

        String today = shared.getcurrdate();
        shared.setPastDate(new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date(System.currentTimeMillis() - 86400000L)));
        shared.setsharepluse_count(5);
        prefernc.setInter_click("true");
        Host.next(Host.launch());
        assertEquals(10, shared.getCoupan());
        assertTrue(prefernc.getdaily_bouns());
        assertEquals(0, shared.getsharepluse_count());
        assertEquals("false", prefernc.getInter_click());
        assertEquals(today, shared.getpastdate());
    }
}
