package com.google.ads.mediation.admob;

/** Stand-in for the ad SDK (see README): the network whose extras a request carries. */
public class AdMobAdapter {
}
