// Stand-in for Google Mobile Ads' InterstitialAd (not served here); only what the app calls.
// No ads are served here: loadAd does nothing, isLoaded() stays false and show() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    /** Keeps nothing: no ad is ever requested. */
    public void setAdUnitId(String adUnitId) {
    }

    /** Keeps nothing: no ad is ever delivered, so the listener is never called. */
    public void setAdListener(AdListener adListener) {
    }

    /** Loads nothing; the listener is never called. */
    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
