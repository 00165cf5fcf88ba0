package com.google.ads.mediation.admob;

/**
 * Stand-in for the ads SDK's AdMob adapter, which no registry here serves. Only its class is
 * named, as the key of an ad request's network extras.
 */
public class AdMobAdapter {
}
