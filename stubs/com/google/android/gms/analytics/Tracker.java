// Stand-in for Google Analytics' Tracker (not served here); the app only holds one, so it is empty.
package com.google.android.gms.analytics;

public final class Tracker {

    Tracker() {
    }
}
