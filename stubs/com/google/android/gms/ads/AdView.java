// Stand-in for Google Mobile Ads' AdView (not served here); only what the app calls.
// No ads are served here: it is an empty view that never loads anything.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad ever loads, so the banner takes no room even when it is made visible. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
    }

    /** Loads nothing. */
    public void loadAd(AdRequest request) {
    }

    public void pause() {
    }

    public void resume() {
    }

    /**
     * Empty; the library's destroy frees the banner's resources.
     */
    public void destroy() {
    }
}
