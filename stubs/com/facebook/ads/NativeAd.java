// Stand-in for Facebook Audience Network's NativeAd (not served here); only what the app calls.
// No ads are served here: loadAd does nothing, the listener is never called, isAdLoaded() stays
// false, and the title, call to action and icon are null.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd implements Ad {

    private AdListener adListener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Loads nothing; the listener is never called. */
    @Override
    public void loadAd() {
    }

    @Override
    public void destroy() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public String getAdTitle() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public Image getAdIcon() {
        return null;
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }

    public void unregisterView() {
    }

    /** Shows nothing: there is no image to fetch (a null image is allowed). */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
    }

    /** An ad image; none is ever delivered here. */
    public static class Image {

        private Image() {
        }
    }
}
