/*
 * Lists other apps from the more-apps URL set by the server, and opens a tapped app's store page;
 * Next goes on to MainActivity and closes this screen. onCreate wires the list and the button,
 * then App_list sends one Volley request. The answer fills two parallel lists, names for display
 * and packages for the store link, and their shared index ties a tapped row to its package. The
 * list has no adapter, and so shows nothing, until the answer arrives. A failure only shows a
 * toast and logs, leaving the list empty and Next usable.
 */
package com.lorsadex.scratchkareorjitepase.M_apps;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lorsadex.scratchkareorjitepase.Configs.SharePrefernc;
import com.lorsadex.scratchkareorjitepase.MainActivity;
import com.lorsadex.scratchkareorjitepase.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_more extends AppCompatActivity {

    ListView list_apps;
    Button btn_next;
    SharePrefernc prefernc;
    RequestQueue requestQueue;
    /**
     * Both lists are filled in the same loop, so index i names and links the same app.
     */
    List<String> app_names = new ArrayList<>();
    List<String> app_packages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        prefernc = new SharePrefernc(this);
        list_apps = findViewById(R.id.list_apps);
        btn_next = findViewById(R.id.btn_next);
        list_apps.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes app_packages because the adapter shows app_names in the
                // same order.
                String pkg_name = app_packages.get(position);
                Uri uri = Uri.parse("market://details?id=" + pkg_name);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // These flags open the store in a separate document task and keep it out of
                // history, so Back returns here.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // With no app handling market: links, the web store page is tried instead;
                    // this second start has no catch of its own.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + pkg_name)));
                }
            }
        });
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Activity_more.this, MainActivity.class));
                // Finishing here stops Back from MainActivity returning to this list.
                finish();
            }
        });
        App_list();
    }

    public void App_list() {
        // Each call makes a new queue and appends to the lists without clearing them, so calling
        // again repeats the rows.
        requestQueue = Volley.newRequestQueue(this);
        // The POST carries no parameters; the target is the More_Apps_URL stored from the server's
        // settings.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, prefernc.getMore_Apps_URL_F(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String strResp) {
                        try {
                            JSONObject object = new JSONObject(strResp);
                            // getString turns a numeric 200 into "200" as well; any other status
                            // leaves the list empty with no message.
                            if (object.getString("status").equals("200")) {
                                // The expected shape is
                                // {"status":"200","data":[{"name":...,"package":...}]}. A missing
                                // key throws, and the catch below then runs with earlier rows
                                // added but no adapter set.
                                JSONArray apps = object.getJSONArray("data");
                                for (int i = 0; i < apps.length(); i++) {
                                    app_names.add(apps.getJSONObject(i).getString("name"));
                                    app_packages.add(apps.getJSONObject(i).getString("package"));
                                }
                                list_apps.setAdapter(new ArrayAdapter<>(Activity_more.this,
                                        android.R.layout.simple_list_item_1, app_names));
                            }
                        } catch (JSONException e) {
                            Toast.makeText(getApplicationContext(), "Sever problem Try After some Time", Toast.LENGTH_SHORT).show();
                            Log.e("errprrr", "" + e.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "Check Inter Net Connection..!", Toast.LENGTH_SHORT).show();
                        Log.e("errprrr", "" + error.getMessage());
                    }
                });
        // A 20000 ms timeout with 0 retries means a failure is reported after a single attempt of
        // at most 20 seconds.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }
}
