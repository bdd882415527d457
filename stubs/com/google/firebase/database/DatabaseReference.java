// Stand-in for Firebase Realtime Database's DatabaseReference (not served here); only what the app calls.
// There is no server here: a listener is kept by nobody and never called.
package com.google.firebase.database;

public final class DatabaseReference {

    DatabaseReference() {
    }

    /**
     * Path ignored; the library rejects invalid keys.
     */
    public DatabaseReference child(String path) {
        return new DatabaseReference();
    }

    /** Returns the listener; no data ever arrives, so it is never called. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        return listener;
    }
}
