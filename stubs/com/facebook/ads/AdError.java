// Stand-in for Facebook Audience Network's AdError (not served here); the type its onError callback names.
// No ad request is ever made here, so none is created.
package com.facebook.ads;

public final class AdError {

    private AdError() {
    }
}
