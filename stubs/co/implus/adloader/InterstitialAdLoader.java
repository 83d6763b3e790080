package co.implus.adloader;

import android.content.Context;

/**
 * Part of the stand-in for the maker's ad module: every load succeeds at once with an
 * interstitial that shows nothing.
 */
public class InterstitialAdLoader {
    public static InterstitialAd load(Context context, String adCode, AdLoadListener listener) {
        InterstitialAd ad = new InterstitialAd();
        if (listener != null) {
            listener.onAdLoaded(adCode);
        }
        return ad;
    }
}
