// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here). There is no ad
// network: a() (load) answers onError with "no fill", posted to the main thread after it returns;
// b() (is loaded) is false and c() (show) shows nothing.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onError(InterstitialAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    public boolean b() {
        return false;
    }

    public boolean c() {
        return false;
    }
}
