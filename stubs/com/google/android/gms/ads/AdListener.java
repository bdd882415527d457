// Stand-in for Google Mobile Ads' AdListener (not served here); callbacks with empty defaults.
// Nothing here ever calls them, since no ad is ever delivered.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
