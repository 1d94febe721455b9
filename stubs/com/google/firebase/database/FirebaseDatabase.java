// Stand-in for Firebase Realtime Database (not served by any registry here): the database is a JSON tree
// read from the file named by the system property "firebase.database" (default stubs/firebase-database.json).
package com.google.firebase.database;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new String[0]);
    }
}
