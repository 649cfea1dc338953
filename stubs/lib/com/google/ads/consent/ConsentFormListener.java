package com.google.ads.consent;

/** Stand-in for the ads consent SDK (see README): told what the consent form does. */
public abstract class ConsentFormListener {
    /** Closed with the chosen status. */
    public void a(ConsentStatus consentStatus, Boolean userPrefersAdFree) { }

    /** Failed to load or show. */
    public void b(String reason) { }

    /** Loaded. */
    public void c() { }

    /** Opened. */
    public void d() { }
}
