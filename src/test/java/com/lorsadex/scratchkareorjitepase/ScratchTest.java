package com.lorsadex.scratchkareorjitepase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorsadex.scratchkareorjitepase.Configs.App_config;
import com.lorsadex.scratchkareorjitepase.Configs.Method.Methods.Shared;
import com.lorsadex.scratchkareorjitepase.Configs.SharePrefernc;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The scratch screen's jobs: the cards, the share reward and the ad rewards. */
@RunWith(RobolectricTestRunner.class)
public class ScratchTest {

    Context app = RuntimeEnvironment.getApplication();
    Shared shared = new Shared(app);
    SharePrefernc prefernc = new SharePrefernc(app);

    /** Launches, opens the scratch screen from home with the given cards left, and closes the interstitial shown over it. */
    ActivityController<Activity_Scratch_reward> scratchScreen(int cards, String... settings) throws Exception {
        Host.startBackend(settings);
        shared.setIsSecondtime(true);
        MainActivity home = (MainActivity) Host.next(Host.launch());
        shared.setCoupon(cards);
        home.findViewById(R.id.card_scratchToWin).performClick();
        Intent ad = Host.waitForStart(home);
        ActivityController<Activity_Scratch_reward> screen = Robolectric.buildActivity(Activity_Scratch_reward.class, shadowOf(home).getNextStartedActivity()).setup();
        closeAd(ad, false);
        return screen;
    }

    static void closeAd(Intent ad, boolean tapFirst) {
        Activity shown = Host.start(ad);
        if (tapFirst) {
            Host.clickText(shown.getWindow().getDecorView(), "Ad");
        }
        Host.clickText(shown.getWindow().getDecorView(), "Close");
        Host.idle();
    }

    /** With no cards left and g_app_id "222": scratches, asks for the ad in the dialog and closes it, tapped or not. */
    ActivityController<Activity_Scratch_reward> watchTheGetMoneyAd(boolean tap) throws Exception {
        ActivityController<Activity_Scratch_reward> controller = scratchScreen(0, "g_app_id=222");
        Host.scratch(controller.get().findViewById(R.id.scratchCard));
        Host.click(R.id.btnGetMoney);
        controller.pause();
        closeAd(shadowOf(controller.get()).getNextStartedActivity(), tap);
        return controller.resume();
    }

    @After
    public void stopBackend() {
        Host.stopBackend();
    }

    @Test
    public void scratchingACardWinsTheCoinsUnderIt() throws Exception {
        Activity_Scratch_reward screen = scratchScreen(10).get();
        int win = Integer.parseInt(((TextView) screen.findViewById(R.id.textViewWin)).getText().toString());
        Host.scratch(screen.findViewById(R.id.scratchCard));
        assertEquals("Your Earned Win is  " + win, Host.text(R.id.msg));
        Host.click(R.id.savemoney);
        assertFalse(Host.dialog().isShowing());
        assertEquals(win, shared.getWinprice());
        assertEquals(9, shared.getCoupan());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withNoCardsLeftTheServersSettingsChooseTheDialog() {
        String getMoney = "Tap the ad and wait 30 seconds to get up to 50 coins.";
        String banner = "नीचे जो विज्ञापन(Ad) अ।रहिहै उसपे क्लिक करनके 30 सेकंड रुके आपको 50 तक मिलेंगे।";
        String over = "आपके खाते में स्क्रैच समाप्त हो गई हे. कल आपको नई स्क्रैच कार्ड दिए जायेंगे।";
        String[][] cases = {
                // g_app_id, Inter_click, counter, Bnrclik, the dialog
                {"111", "false", "0", "false", getMoney},
                {"111", "true", "0", "false", over},
                {"0", "false", "111", "false", banner},
                {"0", "false", "111", "true", over},
                {"222", "true", "0", "false", getMoney},
                {"0", "false", "222", "true", banner},
                {"0", "false", "0", "false", over}};
        for (String[] settings : cases) {
            prefernc.setClick_Dailog(settings[0]);
            prefernc.setInter_click(settings[1]);
            prefernc.setOPBenDilg(settings[2]);
            prefernc.setBnrclik(settings[3]);
            Activity screen = Robolectric.buildActivity(Activity_Scratch_reward.class).setup().get();
            Host.scratch(screen.findViewById(R.id.scratchCard));
            assertTrue(String.join(" ", settings), Host.texts(screen).contains(settings[4]));
        }
    }

    @Test
    public void rewardTiersGoFromTheHighestBalanceDown() {
        shared.setCoupon(5);
        int[][] tiers = {{3600, 1}, {2500, 7}, {500, 30}};
        for (int[] tier : tiers) {
            shared.setWinprice(tier[0]);
            int highest = 0;
            for (int i = 0; i < 30; i++) {
                Activity screen = Robolectric.buildActivity(Activity_Scratch_reward.class).create().get();
                highest = Math.max(highest, Integer.parseInt(((TextView) screen.findViewById(R.id.textViewWin)).getText().toString()));
            }
            assertTrue(tier[0] + " won " + highest, highest <= tier[1] && highest > tier[1] / 2);
        }
        App_config.max_valu_of_share = 50;
        shared.setWinprice(4500);
        Robolectric.buildActivity(Splash_Screen.class).create();
        assertEquals(0, App_config.max_valu_of_share);
        shared.setWinprice(3000);
        Robolectric.buildActivity(Splash_Screen.class).create();
        assertEquals(20, App_config.max_valu_of_share);
    }

    @Test
    public void sharingPaysAfterSixSecondsUpToTheDailyLimit() throws Exception {
        ActivityController<Activity_Scratch_reward> controller = scratchScreen(10);
        Activity_Scratch_reward screen = controller.get();
        App_config.max_valu_of_share = 50;
        screen.findViewById(R.id.card_share_to_earn).performClick();
        assertEquals("com.whatsapp", shadowOf(screen).getNextStartedActivity().getPackage());
        controller.pause().resume();
        assertEquals(0, shared.getsharepluse_count());
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        controller.resume();
        assertEquals(1, shared.getsharepluse_count());
        int reward = shared.getWinprice();
        assertTrue(reward <= 50);
        assertEquals("Share App Reward is  " + reward, Host.text(R.id.txtmsg));

        shared.setsharepluse_count(5);
        screen.findViewById(R.id.card_share_to_earn).performClick();
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        controller.resume();
        assertEquals("Today Share Limit Over..!", ShadowToast.getTextOfLatestToast());
        assertEquals(reward, shared.getWinprice());
    }

    @Test
    public void tappingTheInterstitialPaysTheAdReward() throws Exception {
        ActivityController<Activity_Scratch_reward> controller = watchTheGetMoneyAd(true);
        assertEquals("Click Ads Reward is  " + shared.getWinprice(), Host.text(R.id.txtmsg));
        assertEquals("true", prefernc.getInter_click());
    }

    @Test
    public void tappingTheBannerAfterItsDialogPaysTheAdReward() throws Exception {
        ActivityController<Activity_Scratch_reward> controller = scratchScreen(0, "counter=222");
        Host.scratch(controller.get().findViewById(R.id.scratchCard));
        Host.click(R.id.btnGetMoney);
        Host.idle();
        ((ViewGroup) controller.get().findViewById(R.id.baner_btm)).getChildAt(0).performClick();
        controller.pause().resume();
        assertEquals("Click Ads Reward is  " + shared.getWinprice(), Host.text(R.id.txtmsg));
        assertEquals("true", prefernc.getBnrclik());
    }

    @Test
    public void withoutAClickNoAdRewardIsPaid() throws Exception {
        ActivityController<Activity_Scratch_reward> controller = watchTheGetMoneyAd(false);
        assertEquals("आपने क्लिक नहीं किया किपिया दुबारा प्रयास करे.", ShadowToast.getTextOfLatestToast());
        assertTrue(controller.get().isFinishing());
        assertEquals(0, shared.getWinprice());

        Activity screen = Robolectric.buildActivity(Activity_Scratch_reward.class).setup().get();
        Host.idle();
        ((ViewGroup) screen.findViewById(R.id.baner_btm)).getChildAt(0).performClick();
        assertFalse(prefernc.getchk_inter());
    }
}
