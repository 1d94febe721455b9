// Stand-in for Firebase Realtime Database's DataSnapshot (not served by any registry here): a node of the
// JSON tree; getValue() gives a String, Number or Boolean for leaves, a JSONObject for objects, null if absent.
package com.google.firebase.database;

import org.json.JSONObject;

public class DataSnapshot {

    private final Object value;

    public DataSnapshot(Object value) {
        this.value = (value == null || value == JSONObject.NULL) ? null : value;
    }

    public DataSnapshot child(String path) {
        Object node = value;
        for (String segment : path.split("/")) {
            if (segment.isEmpty()) {
                continue;
            }
            if (node instanceof JSONObject) {
                node = ((JSONObject) node).opt(segment);
            } else {
                node = null;
            }
        }
        return new DataSnapshot(node);
    }

    public Object getValue() {
        return value;
    }
}
