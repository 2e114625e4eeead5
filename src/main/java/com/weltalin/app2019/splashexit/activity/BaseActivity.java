/*
 * Gives its subclasses loadNativeAd, which asks the com.facebook.ads library for one native ad and
 * fills or hides a given container when the answer comes. Nothing is shown until one of the
 * listener's callbacks runs, so the container keeps its layout state in the meantime.
 */
package com.weltalin.app2019.splashexit.activity;

import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.weltalin.app2019.smokeeffect.R;

/**
 * The app's screens that show a native ad.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Loads one native ad for the placement fb_native. A loaded ad's view goes into the container;
     * on an error the container is hidden.
     */
    public void loadNativeAd(final LinearLayout container) {
        // The placement id comes from the fb_native string resource, so changing the placement
        // needs no code change.
        final NativeAd nativeAd = new NativeAd(this, getString(R.string.fb_native));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("hr", "native onError: " + adError.getErrorCode() + " " + adError.getErrorMessage());
                // GONE also frees the space the container took in the layout.
                container.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The HEIGHT_300 template renders a ready-made view; it is appended, so each
                // successful load on the same container adds another view.
                container.addView(NativeAdView.render(BaseActivity.this, nativeAd, NativeAdView.Type.HEIGHT_300));
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }
}
