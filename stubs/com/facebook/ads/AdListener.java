// Stand-in for Facebook Audience Network's AdListener (not served here); the callbacks the app implements.
// Nothing here ever calls them, since no ad is ever delivered.
package com.facebook.ads;

public interface AdListener {

    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
