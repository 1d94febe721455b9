/*
 * Stores the settings sent by the server (ad ids, URLs, timer, card count, minimum amount,
 * version) and the one-shot ad reward flags in the private "app_settings" file. Every accessor
 * goes through one of three typed get/put pairs, so a key keeps the type it was first written
 * with; reading it as another type throws ClassCastException. The defaults let screens run before
 * any answer arrives: timer "10000", version "1", force "0", and click counters "0". Flag values
 * are strings that callers compare exactly: "Yes"/"No" for chk_is_on, "yes"/"no" for
 * ReadyForClick, and "true"/"false" for the click results.
 */
package com.lorsadex.scratchkareorjitepase.Configs;

import android.content.Context;
import android.content.SharedPreferences;

/** The server's settings and the ad/reward flags. */
public class SharePrefernc {

    private final SharedPreferences preferences;

    public SharePrefernc(Context context) {
        preferences = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    /**
     * Java picks the overload from the type of defValue, and that choice fixes which typed getter
     * reads the key.
     */
    private String get(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    private void put(String key, String value) {
        // apply changes the in-memory value at once and writes the file asynchronously, so a read
        // straight after this sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    private boolean get(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    private void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    private int get(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    private void put(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public String getADS_URL_F() { return get("ADS_URL", ""); }
    public void setADS_URL_F(String value) { put("ADS_URL", value); }

    public String getMore_Apps_URL_F() { return get("More_Apps_URL", ""); }
    public void setMore_Apps_URL_F(String value) { put("More_Apps_URL", value); }

    public String getbanner() { return get("banner", ""); }
    public void setbanner(String value) { put("banner", value); }

    public String getbanner_fb() { return get("banner_fb", ""); }
    public void setbanner_fb(String value) { put("banner_fb", value); }

    public String getintertitaial() { return get("intertitaial", ""); }
    public void setintertitaial(String value) { put("intertitaial", value); }

    public String getintertitaial_fb() { return get("intertitaial_fb", ""); }
    public void setintertitaial_fb(String value) { put("intertitaial_fb", value); }

    public String getAddstatus() { return get("Addstatus", ""); }
    public void setAddstatus(String value) { put("Addstatus", value); }

    public String getpolicy_link() { return get("policy_link", ""); }
    public void setpolicy_link(String value) { put("policy_link", value); }

    /**
     * The timer is kept as text, so callers must parse it; the test backend's timer=3000 makes
     * interstitials wait 3000 ms.
     */
    public String gettimer() { return get("timer", "10000"); }
    public void settimer(String value) { put("timer", value); }

    public String getRAte_us_api() { return get("RAte_us_api", "0"); }
    public void setRAte_us_api(String value) { put("RAte_us_api", value); }

    public int getTotal_creatch() { return get("Total_creatch", 0); }
    public void setTotal_creatch(int value) { put("Total_creatch", value); }

    public int getMinimum_Amt() { return get("Minimum_Amt", 0); }
    public void setMinimum_Amt(int value) { put("Minimum_Amt", value); }

    /** The server's app version; "1" is this app's own. */
    public String getVersion() { return get("Pkg_Name", "1"); }
    public void setVersion(String value) { put("Pkg_Name", value); }

    /**
     * With force "1" and a server version other than "1", HomeTest sees an update dialog that
     * cannot be cancelled.
     */
    public String getVersion_Force() { return get("Pkg_Force", "0"); }
    public void setVersion_Force(String value) { put("Pkg_Force", value); }

    public void setMoreAppURL(String value) { put("MoreAppURL", value); }

    public String getFBNativeId() { return get("FBNativeId", ""); }
    public void setFBNativeId(String value) { put("FBNativeId", value); }

    public String getClick() { return get("Click", "0"); }
    public void setClick(String value) { put("Click", value); }

    public String getMore_app_Y_N() { return get("More_app_Y_N", ""); }
    public void setMore_app_Y_N(String value) { put("More_app_Y_N", value); }

    public String getClick_Dailog() { return get("Click_Dailog", "0"); }
    public void setClick_Dailog(String value) { put("Click_Dailog", value); }

    public String getOPBenDilg() { return get("OPBenDilg", "0"); }
    public void setOPBenDilg(String value) { put("OPBenDilg", value); }

    public boolean getdaily_bouns() { return get("daily_bouns", false); }
    public void setdaily_bouns(boolean value) { put("daily_bouns", value); }

    public boolean getRate_Us() { return get("Rate_Us", false); }
    public void setRate_Us(boolean value) { put("Rate_Us", value); }

    public String getInter_click() { return get("Inter_click", "false"); }
    public void setInter_click(String value) { put("Inter_click", value); }

    public String getBnrclik() { return get("Bnrclik", "false"); }
    public void setBnrclik(String value) { put("Bnrclik", value); }

    /**
     * The "no" default means banner clicks pay nothing until the banner reward is armed.
     */
    public String getReadyForClick() { return get("ReadyForClick", "no"); }
    public void setReadyForClick(String value) { put("ReadyForClick", value); }

    public String getchk_is_on() { return get("chk_is_on", "No"); }
    public void setchk_is_on(String value) { put("chk_is_on", value); }

    /**
     * Both click handlers in Method set this to true.
     */
    public boolean getchk_inter() { return get("chk_inter", false); }
    public void setchk_inter(boolean value) { put("chk_inter", value); }
}
