// Stand-in for Firebase Realtime Database's DataSnapshot (not served here); only what the app calls.
// None is ever delivered here; this one is empty: no children and no value.
package com.google.firebase.database;

import java.util.Collections;

public final class DataSnapshot {

    DataSnapshot() {
    }

    public Iterable<DataSnapshot> getChildren() {
        return Collections.emptyList();
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot();
    }

    public Object getValue() {
        return null;
    }
}
