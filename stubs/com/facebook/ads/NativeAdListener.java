// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): what a native
// ad tells its caller.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
