/*
 * Collects a payout request: email, a 10-digit mobile number and an amount, checked against the
 * stored minimum and the current win total. A valid request either reports an already pending
 * request or POSTs to DecriptStr.payrequest. A "200" reply opens dailogGetMoney. Its OK button
 * deducts the amount from the Shared balance and sets the pending flag, so a second attempt takes
 * the pending branch instead of sending another request.
 */
package com.lorsadex.scratchkareorjitepase;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.lorsadex.scratchkareorjitepase.Configs.Method.Methods.DecriptStr;
import com.lorsadex.scratchkareorjitepase.Configs.Method.Methods.EncDecRipt;
import com.lorsadex.scratchkareorjitepase.Configs.Method.Methods.Shared;
import com.lorsadex.scratchkareorjitepase.Configs.SharePrefernc;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Withdrawal extends AppCompatActivity {
    CardView card_submit;
    ImageView img_paytm, img_paypal, img_bank;
    ImageView img_back;
    Shared shared;
    SharePrefernc share;
    EditText edt_Mono, edt_amount, edt_email;
    TextView txt_total_coin;
    String email_uxer;
    /**
     * Validated amount kept for dailogGetMoney, which subtracts it from the balance after the user
     * confirms.
     */
    int amount;
    String mo_no, amt_rs;
    String divceid;
    String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal);
        share = new SharePrefernc(this);
        shared = new Shared(Withdrawal.this);
        card_submit = findViewById(R.id.card_submit);
        img_paytm = findViewById(R.id.img_paytm);
        img_paypal = findViewById(R.id.img_paypal);
        img_bank = findViewById(R.id.img_bank);

        img_back = findViewById(R.id.img_back);

        edt_amount = findViewById(R.id.edt_amount);
        edt_Mono = findViewById(R.id.edt_Mono);
        edt_email = findViewById(R.id.edt_email);

        txt_total_coin = findViewById(R.id.txt_total_coin);
        // Shows the current win total that the entered amount is later checked against.
        txt_total_coin.setText(shared.getWinprice() + "");

        // Goes back first and then calls MainActivity.showADS.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                MainActivity.showADS();
            }
        });
        // These three listeners act as a radio group only by swapping checkbox images; no field
        // records which method was picked.
        img_paytm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_paytm.setImageResource(R.drawable.check_box_fill);
                img_paypal.setImageResource(R.drawable.check_box_emty);
                img_bank.setImageResource(R.drawable.check_box_emty);
            }
        });
        img_paypal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_paytm.setImageResource(R.drawable.check_box_emty);
                img_paypal.setImageResource(R.drawable.check_box_fill);
                img_bank.setImageResource(R.drawable.check_box_emty);
            }
        });

        img_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                img_paytm.setImageResource(R.drawable.check_box_emty);
                img_paypal.setImageResource(R.drawable.check_box_emty);
                img_bank.setImageResource(R.drawable.check_box_fill);

            }
        });
        // Checks run in this order: email present, email pattern, mobile length, amount present,
        // amount not below the minimum, amount not above the balance. Only the first failing check
        // shows its toast.
        card_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check uses the raw text, while the pattern check trims it first, so
                // leading or trailing spaces still pass.
                if (edt_email.getText().toString().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "enter email address", Toast.LENGTH_SHORT).show();
                } else {
                    if (edt_email.getText().toString().trim().matches(emailPattern)) {
                        // Only the length is checked: any 10 characters count as a mobile number.
                        if (edt_Mono.getText().toString().length() == 10) {
                            if (edt_amount.getText().toString().matches("")) {
                                Toast.makeText(getApplicationContext(), "Enter Amount", Toast.LENGTH_SHORT).show();
                            } else {
                                // Compares against the server-supplied minimum that Splash_Screen
                                // stored. The toast text includes that minimum.
                                if (Integer.parseInt(edt_amount.getText().toString()) < share.getMinimum_Amt()) {
                                    Toast.makeText(getApplicationContext(), "\u0928\u094d\u092f\u0942\u0928\u0924\u092e "+share.getMinimum_Amt()+" \u0930\u0941\u092a\u090f \u0921\u093e\u0932\u0947 ", Toast.LENGTH_SHORT).show();
                                } else {
                                    // The balance check allows withdrawing the full total. With a
                                    // balance of 500, an amount of 500 passes and 501 shows the
                                    // insufficient-balance toast.
                                    if (shared.getWinprice() >= Integer.parseInt(edt_amount.getText().toString())) {
                                        amount = Integer.parseInt(edt_amount.getText().toString());
                                        mo_no = edt_Mono.getText().toString();
                                        email_uxer = edt_email.getText().toString();
                                        amt_rs = edt_amount.getText().toString();
                                        divceid = EncDecRipt.GetDeviceID();

                                        // With a request already pending, nothing is sent; the
                                        // dialog only reports the pending state.
                                        if (shared.getRequestPending() == 1) {
                                            dailogGetMoney();
                                        } else {
                                            api_payrequest();
                                        }
                                    } else {
                                        Toast.makeText(Withdrawal.this, "आपके खातेमें आवश्यक रकम नहीं हे.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Enter Mobile No", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Invalid email address", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * getParams reads the fields set in the submit handler, so those must be assigned before this
     * is called. As in Splash_Screen, the timeout is 20 seconds with no retries.
     */
    public void api_payrequest() {
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest
                (Request.Method.POST, DecriptStr.payrequest, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only a "200" status opens the confirmation. Any other status, bad
                            // JSON or network error shows a toast and leaves the balance and
                            // pending flag unchanged.
                            if (jsonObject.getString("status").equals("200")) {
                                dailogGetMoney();
                            } else {
                                Toast.makeText(getApplicationContext(), "Sever problem Try After some Time", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(getApplicationContext(), "Sever problem Try After some Time", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                Toast.makeText(getApplicationContext(), "Check Inter Net Connection..!", Toast.LENGTH_SHORT).show();
            }
        }) {
            // Sends the validated phone, email and amount text together with the device id
            // captured at submit time; "name" is always the fixed text "Not Ask".
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("app_id", "YOUR_APP_ID");
                params.put("phone", mo_no);
                params.put("email", email_uxer);
                params.put("amount", amt_rs);
                params.put("name", "Not Ask");
                params.put("device_id", divceid);
                return params;
            }
        };
        stringRequest
                .setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Shared dialog for both outcomes. The pending flag chooses the message and what the OK button
     * does.
     */
    void dailogGetMoney() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Withdrawal.this);
        View view = getLayoutInflater().inflate(R.layout.scratchdialoggetmoney, null);
        builder.setView(view);
        builder.setCancelable(false);
        Button btnok = view.findViewById(R.id.btnGetMoney);
        TextView txtmsg = view.findViewById(R.id.txtmsg);

        // The flag is read when the dialog is built, before OK can change it. So a new request
        // shows the transfer message and a repeat visit shows "Request Pending..!".
        if (shared.getRequestPending() == 1) {
            txtmsg.setText("Request Pending..!");
        } else {
            txtmsg.setText("आपकी रकम आपको 72 घंटे बाद ट्रान्सफर मिल जायेगा");
        }

        final AlertDialog dialogd = builder.create();
        btnok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialogd.dismiss();
                // For a pending request, OK goes to Activity_Scratch_reward and finishes this
                // screen without touching the balance.
                if (shared.getRequestPending() == 1) {
                    Intent intent = new Intent(Withdrawal.this, Activity_Scratch_reward.class);
                    startActivity(intent);
                    finish();
                    MainActivity.showADS();
                } else {

                    // For a new request, the balance is reduced only after OK: 500 minus 200
                    // stores 300. The pending flag set to 1 then blocks further requests, and this
                    // screen is not finished when MainActivity starts.
                    shared.setWinprice(shared.getWinprice() - amount);
                    shared.setRequestPending(1);
                    Intent intent = new Intent(Withdrawal.this, MainActivity.class);
                    startActivity(intent);
                    MainActivity.showADS();
                }
            }
        });
        dialogd.show();
    }
}
