/*
 * Keeps the player's progress in the private "player" preferences file, apart from the server
 * settings in SharePrefernc. Each getter supplies a 0, false or empty default, so a fresh install
 * starts with a balance of 0 and no dates. Each setter writes through apply, which updates the
 * in-memory copy at once and saves to disk in the background. Android keeps one preferences object
 * per file name in a process, so every Shared instance sees the other instances' writes straight
 * away. Some keys are spelled differently from their methods; getCoupan, for example, reads
 * "Coupon".
 */
package com.lorsadex.scratchkareorjitepase.Configs.Method.Methods;

import android.content.Context;
import android.content.SharedPreferences;

/** The player's own state: balance, the day's cards and shares, the dates and the pending payout. */
public class Shared {

    private final SharedPreferences preferences;

    public Shared(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        preferences = context.getSharedPreferences("player", Context.MODE_PRIVATE);
    }

    public int getWinprice() { return preferences.getInt("Winprice", 0); }
    /**
     * This overwrites the balance rather than adding to it; HomeTest sees it go from 0 to 50 after
     * the sign-up bonus is collected.
     */
    public void setWinprice(int value) { preferences.edit().putInt("Winprice", value).apply(); }

    public int getCoupan() { return preferences.getInt("Coupon", 0); }
    public void setCoupon(int value) { preferences.edit().putInt("Coupon", value).apply(); }

    public int getshare_ccount() { return preferences.getInt("share_ccount", 0); }
    public void setshare_ccount(int value) { preferences.edit().putInt("share_ccount", value).apply(); }

    public int getsharepluse_count() { return preferences.getInt("sharepluse_count", 0); }
    public void setsharepluse_count(int value) { preferences.edit().putInt("sharepluse_count", value).apply(); }

    public boolean isDateCheck() { return preferences.getBoolean("DateCheck", false); }
    public void setIsDatecheck(boolean value) { preferences.edit().putBoolean("DateCheck", value).apply(); }

    /**
     * Dates are plain strings whose format is set by the callers; the empty default marks that no
     * date has been stored yet.
     */
    public String getcurrdate() { return preferences.getString("CurrDate", ""); }
    public void setCurrDate(String value) { preferences.edit().putString("CurrDate", value).apply(); }

    public String getpastdate() { return preferences.getString("PastDate", ""); }
    public void setPastDate(String value) { preferences.edit().putString("PastDate", value).apply(); }

    public boolean isSecondTime() { return preferences.getBoolean("SecondTime", false); }
    public void setIsSecondtime(boolean value) { preferences.edit().putBoolean("SecondTime", value).apply(); }

    public void setisSecondTimeShare(boolean value) { preferences.edit().putBoolean("SecondTimeShare", value).apply(); }

    public void setIsVideoover(boolean value) { preferences.edit().putBoolean("Videoover", value).apply(); }

    /** 1 while a withdrawal request is pending. */
    public int getRequestPending() { return preferences.getInt("pending", 0); }
    /**
     * Stays 0 until a request is made.
     */
    public void setRequestPending(int value) { preferences.edit().putInt("pending", value).apply(); }
}
