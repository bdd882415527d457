// Stand-in for Google Play in-app billing, which is not rebuilt here. It always answers
// "not purchased". Only a test can change that, by calling setPurchasedForTest(true) itself.
// InAppActivity asks this class. There is no key and no way around the answer.
package com.android.vending.billing;

import android.app.Activity;

public final class InAppBilling {

    private static volatile boolean purchasedForTest = false;

    private InAppBilling() {
    }

    /** Only a test calls this. It sets the answer that purchase() gives from then on. */
    public static void setPurchasedForTest(boolean purchased) {
        purchasedForTest = purchased;
    }

    /**
     * Offers the upgrade purchase and returns true only if it was paid. Without a test
     * setting it, the answer is always false.
     */
    public static boolean purchase(Activity activity) {
        return purchasedForTest;
    }
}
