// Stand-in for Firebase Realtime Database's DatabaseReference (not served by any registry here): a path in the
// JSON tree; a single-value listener reads the database file when added and reports the node once on the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

public class DatabaseReference {

    private final String[] path;

    DatabaseReference(String[] path) {
        this.path = path;
    }

    public DatabaseReference child(String name) {
        String[] childPath = Arrays.copyOf(path, path.length + 1);
        childPath[path.length] = name;
        return new DatabaseReference(childPath);
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        String file = System.getProperty("firebase.database", "stubs/firebase-database.json");
        DataSnapshot node;
        try {
            node = new DataSnapshot(new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)));
        } catch (IOException | JSONException e) {
            final DatabaseError error = new DatabaseError("Cannot read database " + file + ": " + e.getMessage());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCancelled(error);
                }
            });
            return;
        }
        for (String segment : path) {
            node = node.child(segment);
        }
        final DataSnapshot snapshot = node;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }
}
