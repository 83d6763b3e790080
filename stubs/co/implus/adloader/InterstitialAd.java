package co.implus.adloader;

/**
 * Part of the stand-in for the maker's ad module: an interstitial that shows nothing.
 */
public class InterstitialAd {
    public void show() {
    }
}
