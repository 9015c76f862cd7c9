// Stand-in for Google Mobile Ads (an ad service is not rebuilt): the network-extras key class only.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
