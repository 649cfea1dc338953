package com.google.android.gms.ads;

/** Stand-in for the ad SDK (see README): told when an ad closes. */
public abstract class AdListener {
    /**
     * The SDK's listener has more callbacks; only this one exists here.
     */
    public void onAdClosed() { }
}
