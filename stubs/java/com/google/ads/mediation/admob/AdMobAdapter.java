// Stand-in for the AdMob mediation adapter, written for this app: only its class is used, as the
// key for the request's extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
