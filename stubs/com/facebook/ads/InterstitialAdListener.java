// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): what an
// interstitial tells its caller beside what every ad tells.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
