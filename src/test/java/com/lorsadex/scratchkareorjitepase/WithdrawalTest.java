package com.lorsadex.scratchkareorjitepase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;
import android.widget.ImageView;

import com.lorsadex.scratchkareorjitepase.Configs.Method.Methods.Shared;
import com.lorsadex.scratchkareorjitepase.Configs.SharePrefernc;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The withdrawal form, its checks and the payout request. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalTest {

    Context app = RuntimeEnvironment.getApplication();
    Shared shared = new Shared(app);
    File payouts = new File("target/payouts-test.txt");
    Activity screen;

    @Before
    public void open() throws Exception {
        Host.startBackend();
        new SharePrefernc(app).setMinimum_Amt(100);
        shared.setWinprice(300);
        screen = Robolectric.buildActivity(Withdrawal.class).setup().get();
    }

    @After
    public void stopBackend() {
        Host.stopBackend();
    }

    void submit(String email, String mobile, String amount) {
        ((EditText) screen.findViewById(R.id.edt_email)).setText(email);
        ((EditText) screen.findViewById(R.id.edt_Mono)).setText(mobile);
        ((EditText) screen.findViewById(R.id.edt_amount)).setText(amount);
        screen.findViewById(R.id.card_submit).performClick();
    }

    @Test
    public void aGoodRequestIsSentAndTheAmountTakenOff() throws Exception {
        Host.stopBackend();
        submit("user@example.com", "9876543210", "150");
        Host.until(() -> "Check Inter Net Connection..!".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Host.dialog());
        Host.startBackend();
        screen.findViewById(R.id.img_paypal).performClick();
        assertEquals(R.drawable.check_box_fill, shadowOf(((ImageView) screen.findViewById(R.id.img_paypal)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.check_box_emty, shadowOf(((ImageView) screen.findViewById(R.id.img_paytm)).getDrawable()).getCreatedFromResId());
        submit("user@example.com", "9876543210", "150");
        Host.until(() -> Host.dialog() != null);
        assertEquals("आपकी रकम आपको 72 घंटे बाद ट्रान्सफर मिल जायेगा", Host.text(R.id.txtmsg));
        Host.until(payouts::exists);
        assertTrue(Files.readString(payouts.toPath()).contains("phone=9876543210&email=user@example.com&amount=150&name=Not Ask"));
        Host.click(R.id.btnGetMoney);
        assertEquals(150, shared.getWinprice());
        assertEquals(1, shared.getRequestPending());
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        submit("user@example.com", "9876543210", "100");
        assertEquals("Request Pending..!", Host.text(R.id.txtmsg));
        Host.click(R.id.btnGetMoney);
        assertEquals(150, shared.getWinprice());
        assertEquals(1, Files.readAllLines(payouts.toPath()).size());
        assertEquals(Activity_Scratch_reward.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFormsChecksSendNothing() {
        String[][] cases = {
                {"", "9876543210", "150", "enter email address"},
                {"user@example", "9876543210", "150", "Invalid email address"},
                {"user@example.com", "98765", "150", "Enter Mobile No"},
                {"user@example.com", "9876543210", "", "Enter Amount"},
                {"user@example.com", "9876543210", "50", "न्यूनतम 100 रुपए डाले "},
                {"user@example.com", "9876543210", "400", "आपके खातेमें आवश्यक रकम नहीं हे."}};
        for (String[] form : cases) {
            submit(form[0], form[1], form[2]);
            assertEquals(form[3], ShadowToast.getTextOfLatestToast());
        }
        shared.setWinprice(50);
        submit("user@example.com", "9876543210", "150");
        assertEquals("आपके खातेमें आवश्यक रकम नहीं हे.", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 10; i++) {
            Host.idle();
        }
        assertFalse(payouts.exists());
    }
}
