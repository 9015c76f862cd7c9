// Stand-in for Google Mobile Ads (an ad service is not rebuilt).
package com.google.android.gms.ads;

public class AdError {
}
