/*
 * The Builder ignores its context and URL, and its h and i record nothing, so h reports
 * NON_PERSONALIZED whatever was offered, unlike the Google consent SDK.
 */
package com.google.ads.consent;

import android.content.Context;

import java.net.URL;

/**
 * Stand-in for the ads consent SDK (see README). The form loads at once and, when shown, closes
 * at once with NON_PERSONALIZED, so the app's consent code runs through to its end.
 */
public class ConsentForm {

    private final ConsentFormListener listener;

    public ConsentForm(Builder builder, Object unused) {
        this.listener = builder.listener;
    }

    /** Loads the form. */
    public void g() {
        if (listener != null) {
            listener.c();
        }
    }

    /** Shows the form, which is closed at once. */
    public void h() {
        if (listener != null) {
            listener.d();
            listener.a(ConsentStatus.NON_PERSONALIZED, false);
        }
    }

    public static class Builder {
        private ConsentFormListener listener;

        public Builder(Context context, URL privacyUrl) {
        }

        /** Sets the listener. */
        public Builder g(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        /** Offers non-personalized ads. */
        public Builder h() {
            return this;
        }

        /** Offers personalized ads. */
        public Builder i() {
            return this;
        }
    }
}
