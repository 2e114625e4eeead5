// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): what an
// interstitial tells its caller; a() is "loaded", the other letters are its display events.
package com.facebook.ads;

public interface InterstitialAdListener {
    void a(Ad ad);

    void b(Ad ad);

    void onError(Ad ad, AdError adError);

    void c(Ad ad);

    void d(Ad ad);

    void e(Ad ad);
}
