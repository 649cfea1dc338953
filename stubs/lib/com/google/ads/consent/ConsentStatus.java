package com.google.ads.consent;

/** Stand-in for the ads consent SDK (see README): the consent states. */
public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
