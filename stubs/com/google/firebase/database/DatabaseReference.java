// Stand-in for Firebase Realtime Database's DatabaseReference (not served by any registry here): a path in the
// JSON tree; a value listener reads the database file when added and reports the node once on the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class DatabaseReference {

    private final String[] path;

    DatabaseReference(String[] path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        String[] segments = pathString.split("/");
        int count = 0;
        for (String segment : segments) {
            if (!segment.isEmpty()) {
                count++;
            }
        }
        String[] newPath = new String[path.length + count];
        System.arraycopy(path, 0, newPath, 0, path.length);
        int index = path.length;
        for (String segment : segments) {
            if (!segment.isEmpty()) {
                newPath[index++] = segment;
            }
        }
        return new DatabaseReference(newPath);
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        String file = System.getProperty("firebase.database", "stubs/firebase-database.json");
        Object node;
        try {
            String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
            node = new JSONObject(text);
        } catch (IOException | JSONException e) {
            final DatabaseError error = new DatabaseError("Cannot read database " + file + ": " + e.getMessage());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCancelled(error);
                }
            });
            return listener;
        }
        for (String segment : path) {
            if (node instanceof JSONObject) {
                node = ((JSONObject) node).opt(segment);
            } else {
                node = null;
            }
        }
        final DataSnapshot snapshot = new DataSnapshot(node);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
        return listener;
    }
}
