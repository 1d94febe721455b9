// Stand-in for Firebase Realtime Database's DataSnapshot (not served by any registry here): a node of the
// JSON tree; getValue() gives a String, Number or Boolean for leaves, a JSONObject for objects, null if absent.
package com.google.firebase.database;

import org.json.JSONObject;

public class DataSnapshot {

    private final Object value;

    public DataSnapshot(Object value) {
        this.value = (value == null || value == JSONObject.NULL) ? null : value;
    }

    public DataSnapshot child(String name) {
        return new DataSnapshot(value instanceof JSONObject ? ((JSONObject) value).opt(name) : null);
    }

    public Object getValue() {
        return value;
    }
}
