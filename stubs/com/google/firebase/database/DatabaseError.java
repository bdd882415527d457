// Stand-in for Firebase Realtime Database's DatabaseError (not served here); a type the app's listener names.
package com.google.firebase.database;

public final class DatabaseError {

    DatabaseError() {
    }
}
