// Stand-in for Firebase Realtime Database's FirebaseDatabase (not served here); only what the app calls.
// There is no server here: references reach nothing and no data ever arrives.
package com.google.firebase.database;

public final class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private FirebaseDatabase() {
    }

    /**
     * Needs no initialized FirebaseApp, unlike the library.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference();
    }
}
