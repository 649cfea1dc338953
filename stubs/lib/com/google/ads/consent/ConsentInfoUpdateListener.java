package com.google.ads.consent;

/** Stand-in for the ads consent SDK (see README): told the outcome of a status request. */
public interface ConsentInfoUpdateListener {
    /** The request failed. */
    void a(String reason);

    /** The status is known. */
    void b(ConsentStatus status);
}
