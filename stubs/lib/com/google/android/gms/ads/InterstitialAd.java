package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad SDK (see README). No ad is fetched: loadAd makes the ad loaded, and show
 * closes it at once, telling the listener, so callers continue as after a real ad.
 */
public class InterstitialAd {

    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Always false here; the SDK gives true while an ad request is pending.
     */
    public boolean isLoading() {
        return false;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
