package com.google.android.gms.ads;

import android.os.Bundle;

/** Stand-in for the ad SDK (see README): an ad request, which no ad network reads here. */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        /**
         * Drops the bundle, which the SDK's builder keeps.
         */
        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
