/*
 * Acts as the launch screen: it loads the remote configuration, seeds the daily counters and then
 * sends the user on to the next screen. onCreate reads two endpoint URLs from the Firebase
 * "API_URL" node, falling back to DecriptStr constants if that read is cancelled. It then calls
 * checkConnection, which loops on a retry dialog until the device is online before calling
 * App_setting. App_setting POSTs the device id, decrypts the "data" payload and stores each field
 * in SharePrefernc. CheckDate then resets per-day values in Shared and either shows an install
 * prompt or opens Activity_more or MainActivity after sec milliseconds.
 */
package com.lorsadex.scratchkareorjitepase;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.AdSettings;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.onesignal.OneSignal;
import com.lorsadex.scratchkareorjitepase.Configs.App_config;
import com.lorsadex.scratchkareorjitepase.Configs.Method.Methods.DecriptStr;
import com.lorsadex.scratchkareorjitepase.Configs.Method.Methods.EncDecRipt;
import com.lorsadex.scratchkareorjitepase.Configs.Method.Methods.Shared;
import com.lorsadex.scratchkareorjitepase.Configs.SharePrefernc;
import com.lorsadex.scratchkareorjitepase.M_apps.Activity_more;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Splash_Screen extends AppCompatActivity {

    /**
     * Public statics filled from the server payload in App_setting; they stay null until that
     * response has been parsed.
     */
    public static String pkg_name, open_message;
    String dateToday;
    /**
     * Delay in milliseconds before CheckDate starts the next activity.
     */
    int sec = 2000;
    private Context context;
    SharePrefernc prefernc;
    Shared shared;
    RequestQueue requestQueue;
    public static String open_dailog;
    public static String timer, rate_boun, rate_boun_is_open;
    public static String banner, intertitial, intertitial_fb, addstatus;
    /**
     * Everything after setup runs asynchronously: the Firebase callback drives checkConnection,
     * which drives the network request, so nothing here waits for configuration.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash__screen);

        // Registers a fixed device id as a test device with the Facebook ad SDK.
        AdSettings.addTestDevice("9e74e3a1-3f15-4f74-b4f7-55c6e2f3c395");
        context = this;
        prefernc = new SharePrefernc(this.context);
        shared = new Shared(Splash_Screen.this);
        // Caps App_config.max_valu_of_share from the stored win total. Above 4000 it becomes 0,
        // and above 2500 it becomes 20, so 3000 gives 20. At 2500 or below the value is left
        // unchanged.
        if (shared.getWinprice()>4000){
            App_config.max_valu_of_share=0;
        }else if (shared.getWinprice() > 2500) {
            App_config.max_valu_of_share = 20;
        }

        // Starts OneSignal so that notifications show in the tray while the app is in the
        // foreground, and unsubscribes when the user disables notifications.
        OneSignal.Builder builder = OneSignal.startInit(this);
        builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        builder.unsubscribeWhenNotificationsAreDisabled(true);
        builder.init();
        // Fetch API URLs
        FirebaseDatabase.getInstance().getReference().child("API_URL").addListenerForSingleValueEvent(new ValueEventListener() {
            // Both URLs are stored before checkConnection runs because App_setting reads ADS_URL_F
            // from preferences to build its request.
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                prefernc.setADS_URL_F(dataSnapshot.child("ADS_URL").getValue().toString());
                prefernc.setMore_Apps_URL_F(dataSnapshot.child("More_Apps_URL").getValue().toString());
                checkConnection();
            }

            // If the Firebase read is cancelled, the built-in DecriptStr URLs are stored instead,
            // so App_setting always has an endpoint to post to.
            @Override
            public void onCancelled(DatabaseError databaseError) {
                prefernc.setADS_URL_F(DecriptStr.url);
                prefernc.setMore_Apps_URL_F(DecriptStr.url_more);
                checkConnection();
            }
        });
    }

    /**
     * Counts a network that is still connecting as online. A null active network means offline.
     */
    protected boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Loops until the device is online. Each "Try Again" press dismisses the dialog and calls this
     * method again, which either proceeds or builds a fresh dialog.
     */
    public void checkConnection() {
        if (isOnline()) {
            App_setting();
        } else {
            final Dialog dialog = new Dialog(Splash_Screen.this);
            // The dialog cannot be cancelled, so the only way past it is the retry button.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.scratchdialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Button dialogButton = dialog.findViewById(R.id.savemoney);
            dialogButton.setText("Try Again");
            TextView txtmsg = dialog.findViewById(R.id.msg);
            txtmsg.setText("please check your internet connection");
            dialog.show();
            dialogButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    checkConnection();
                }
            });
        }
    }

    /**
     * Builds a new Volley queue and POSTs device_id to the stored ADS_URL_F. Every parse failure
     * or non-"200" status shows a toast and finishes the activity.
     */
    public void App_setting() {
        requestQueue = Volley.newRequestQueue(context);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, prefernc.getADS_URL_F(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String strResp) {
                        try {
                            JSONObject object = new JSONObject(strResp);
                            String status = object.getString("status");
                            // The status is compared as a string, so a numeric 200 in the JSON
                            // still matches because getString converts it.
                            if (status.equals("200")) {
                                // The "data" field is encrypted text; EncDecRipt.DecriptStrValu
                                // turns it into the JSON object that holds all the settings below.
                                JSONObject object1 = new JSONObject(EncDecRipt.DecriptStrValu(String.valueOf(object.get("data"))));

                                prefernc.setbanner(object1.getString("banner_ads"));
                                prefernc.setbanner_fb(object1.getString("fb_banner_ads"));
                                prefernc.setintertitaial(object1.getString("interstitial_key"));
                                prefernc.setintertitaial_fb(object1.getString("fb_interstitial_key"));
                                prefernc.setAddstatus(object1.getString("ads_status"));
                                prefernc.setpolicy_link(object1.getString("privacypolicy"));
                                prefernc.settimer(object1.getString("timer"));

                                // The server date is kept in a field because CheckDate reads it
                                // rather than taking a parameter.
                                dateToday = object1.getString("cdate");

                                // json_data is an optional nested JSON string. Any failure inside
                                // it, such as a non-numeric total_card, is swallowed, so earlier
                                // values in this block may be stored while later ones are skipped.
                                if (object1.has("json_data")) {
                                    try {
                                        JSONObject object2 = new JSONObject(object1.getString("json_data"));
                                        prefernc.setRAte_us_api(object2.getString("rate_us"));
                                        prefernc.setTotal_creatch(Integer.parseInt(object2.getString("total_card")));
                                        prefernc.setMinimum_Amt(Integer.parseInt(object2.getString("minimum_Amt")));
                                        rate_boun = object2.getString("msg_rate_bounes");
                                        rate_boun_is_open = object2.getString("rate_boun_is_open");

                                    } catch (Exception e) {
                                    }
                                }


                                // version may be a nested object holding "v" and "isForce" or a
                                // plain string. If it is not an object, the plain string is stored
                                // as the version and the force flag is not touched.
                                try {
                                    JSONObject version = new JSONObject(object1.getString("version"));
                                    prefernc.setVersion(version.getString("v"));
                                    prefernc.setVersion_Force(version.getString("isForce"));
                                } catch (Exception e) {
                                    Log.e("Verstiobn", "Verstiobn" + e);
                                    try {
                                        prefernc.setVersion(object1.getString("version"));
                                    } catch (Exception e1) {
                                        Log.e("Verstiobn Sub", "Verstiobn" + e1);
                                    }
                                }
                                // From here a missing required key throws JSONException, which
                                // shows the server-problem toast and finishes the activity before
                                // any navigation.
                                try {
                                    prefernc.setMoreAppURL(object1.getString("moreapp"));
                                    prefernc.setFBNativeId(object1.getString("native_key"));
                                    prefernc.setClick(object1.getString("click"));

                                    // CheckDate compares this value with "open" to decide whether
                                    // to show the install dialog, so it must be set before
                                    // CheckDate runs.
                                    open_dailog = object1.getString("firebase_key");
                                    if (object1.has("isMoreApp")) {
                                        prefernc.setMore_app_Y_N(object1.getString("isMoreApp"));
                                    }

                                    if (object1.has("g_app_id")) {
                                        prefernc.setClick_Dailog(object1.getString("g_app_id"));
                                    }


                                    if (object1.has("counter")) {
                                        prefernc.setOPBenDilg(object1.getString("counter"));
                                    }
                                    // This has() check is always true at this point, because
                                    // getString("firebase_key") above would already have thrown if
                                    // the key were missing.
                                    if (object1.has("firebase_key")) {
                                        pkg_name = object1.getString("packege_name");
                                        open_message = object1.getString("moreapp");
                                    }
                                    // CheckDate runs before the statics below are assigned. The
                                    // navigation it schedules is posted with a delay, so these
                                    // assignments finish before the next screen starts.
                                    CheckDate();
                                    intertitial = prefernc.getintertitaial();
                                    intertitial_fb= prefernc.getintertitaial_fb();
                                    banner = prefernc.getbanner();
                                    addstatus = prefernc.getAddstatus();
                                    timer = prefernc.gettimer();
                                } catch (JSONException e) {
                                    Toast.makeText(getApplicationContext(), "Sever problem Try After some Time", Toast.LENGTH_SHORT).show();
                                    Log.e("errprrr", "" + e.getMessage());
                                    e.printStackTrace();
                                    finish();
                                }
                            } else {
                                // A non-"200" status ends the splash screen without storing any
                                // decrypted settings.
                                Toast.makeText(getApplicationContext(), "Sever problem Try After some Time", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(getApplicationContext(), "Sever problem Try After some Time", Toast.LENGTH_SHORT).show();
                            Log.e("errprrr", "" + e.getMessage());
                            e.printStackTrace();
                            finish();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Network errors and timeouts also close the app after a toast, because there
                    // is no retry here; the retry policy below sets zero retries.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "Check Inter Net Connection..!", Toast.LENGTH_SHORT).show();
                        Log.e("errprrr", "" + error.getMessage());
                        finish();
                    }
                }) {
            // The only POST body field is the device id from EncDecRipt.GetDeviceID.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("device_id", EncDecRipt.GetDeviceID());
                return params;
            }
        };

        // Uses a 20-second timeout and no automatic retries, so a single slow response ends in
        // onErrorResponse.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }


    /**
     * Resets daily allowances when the server date moves on, then picks the next screen. It needs
     * dateToday and open_dailog to have been set by App_setting.
     */
    void CheckDate() {

        shared.setCurrDate(dateToday);
        // On the first run isDateCheck is false. The past date is written from the same value just
        // stored as current, so the comparison is expected to match and the first-day counters are
        // seeded once, with isDatecheck set to true.
        if (!shared.isDateCheck()) {
            shared.setPastDate(dateToday);
            if (shared.getcurrdate().contentEquals(shared.getpastdate())) {
                shared.setCoupon(prefernc.getTotal_creatch());
                shared.setshare_ccount(5);
                shared.setsharepluse_count(0);
                shared.setIsDatecheck(true);
                shared.setIsVideoover(true);
                prefernc.setdaily_bouns(true);
                prefernc.setInter_click("false");
                prefernc.setBnrclik("false");
                shared.setisSecondTimeShare(true);
            }
        } else {
            // Both stored strings are parsed with the Date(String) constructor, so the server's
            // cdate format must be one that constructor accepts.
            Date currDate = new Date(shared.getcurrdate());
            Date past_date = new Date(shared.getpastdate());
            // Only a strictly later date triggers the reset. The same day, or an earlier one,
            // leaves the coupons and share counts as they are.
            if (currDate.after(past_date)) {
                shared.setCoupon(prefernc.getTotal_creatch());
                shared.setshare_ccount(5);
                shared.setsharepluse_count(0);
                prefernc.setInter_click("false");
                prefernc.setdaily_bouns(true);
                prefernc.setBnrclik("false");
                // Advancing the past date to today makes the reset happen once per new server day.
                shared.setPastDate(shared.getcurrdate() + "");
                shared.setIsVideoover(true);
            }
        }
        // matches() compares the whole string as a regex, so only the exact value "open" selects
        // the install prompt. This branch schedules no timer, so the splash screen stays on screen
        // behind the dialog.
        if (open_dailog.matches("open")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            View view = getLayoutInflater().inflate(R.layout.scratchdialoggetmoney, null);
            builder.setView(view);
            builder.setCancelable(false);
            Button btnInstall = view.findViewById(R.id.btnGetMoney);
            btnInstall.setText("INSTALL NOW");
            TextView txtmsg = view.findViewById(R.id.txtmsg);
            txtmsg.setText(open_message);
            // The dialog is built before the listener so the click handler can refer to it; the
            // button opens the store page and never dismisses the dialog.
            final AlertDialog dialog = builder.create();
            btnInstall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the market URI for pkg_name. If no app handles it,
                    // ActivityNotFoundException falls back to the web store URL with the same id.
                    Uri uri = Uri.parse("market://details?id=" + pkg_name);
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + pkg_name)));
                    }
                }
            });
            dialog.show();
        } else if (prefernc.getMore_app_Y_N().matches("1")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(context, Activity_more.class);
                    startActivity(intent);
                    finish();
                }
            }, sec);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(context, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }, sec);
        }
    }

    /**
     * Back is ignored, so the user cannot leave while the configuration request is still in
     * flight.
     */
    @Override
    public void onBackPressed() {
    }
}
