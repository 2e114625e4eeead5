// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): builds the view
// of a loaded native ad. No ad ever loads here, so it only gives an empty view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
    public enum Type {
        HEIGHT_300
    }

    /**
     * Ignores nativeAd and type, unlike the SDK.
     */
    public static View render(Context context, NativeAd nativeAd, Type type) {
        return new View(context);
    }
}
