// Stand-in for Google Mobile Ads (not served here): no ad is ever requested or loaded.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
