// Stand-in for appcompat-v7's ActionBar (not served here); only what the app calls.
// Every call is handed on to the framework action bar it wraps.
package android.support.v7.app;

import android.view.View;

public class ActionBar {

    @SuppressWarnings("deprecation")
    public static final int NAVIGATION_MODE_STANDARD = android.app.ActionBar.NAVIGATION_MODE_STANDARD;
    public static final int DISPLAY_SHOW_CUSTOM = android.app.ActionBar.DISPLAY_SHOW_CUSTOM;

    final android.app.ActionBar frameworkBar;

    ActionBar(android.app.ActionBar frameworkBar) {
        this.frameworkBar = frameworkBar;
    }

    @SuppressWarnings("deprecation")
    public void setNavigationMode(int mode) {
        frameworkBar.setNavigationMode(mode);
    }

    public void setCustomView(View view, LayoutParams layoutParams) {
        frameworkBar.setCustomView(view, layoutParams);
    }

    public void setDisplayOptions(int options) {
        frameworkBar.setDisplayOptions(options);
    }

    /** Layout parameters for the custom view; the framework ones, so they can be handed on. */
    public static class LayoutParams extends android.app.ActionBar.LayoutParams {
        /**
         * Unlike appcompat's, which extend MarginLayoutParams, these extend the framework params.
         */
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
