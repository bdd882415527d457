// Stand-in for Facebook Audience Network's NativeAd (not served here); only what the app calls.
// No ads are served here: loadAd does nothing, the listener is never called, and the title, call
// to action and icon are null.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd implements Ad {

    public NativeAd(Context context, String placementId) {
    }

    /** Keeps nothing: no ad is ever delivered, so the listener is never called. */
    public void setAdListener(AdListener adListener) {
    }

    /** Loads nothing. */
    public void loadAd() {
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

    /**
     * Attaches nothing, unlike the library, which makes these views handle ad clicks.
     */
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
