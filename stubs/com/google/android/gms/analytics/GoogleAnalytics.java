// Stand-in for Google Analytics' GoogleAnalytics (not served here); only what the app calls.
// Nothing is measured or sent: the reports do nothing.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

public final class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public void reportActivityStart(Activity activity) {
    }

    public void reportActivityStop(Activity activity) {
    }

    /**
     * The tracking ID is ignored here.
     */
    public Tracker newTracker(String trackingId) {
        return new Tracker();
    }
}
