// Stand-in for Facebook Audience Network's AdChoicesView (not served here); only what the app calls.
// No ad is ever shown here, so it is an empty RelativeLayout.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdChoicesView extends RelativeLayout {

    /**
     * Ignores the ad and flag and draws nothing, unlike the library's AdChoices icon.
     */
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
