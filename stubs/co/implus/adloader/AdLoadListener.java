package co.implus.adloader;

/**
 * Part of the stand-in for the maker's ad module (no ads are fetched here): the one listener of
 * banner and interstitial loads.
 */
public abstract class AdLoadListener {
    public void onAdLoaded(String message) {
    }

    public void onAdFailed(String message) {
    }
}
