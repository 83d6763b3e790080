/*
 * Loads an interstitial ad as soon as the screen's views are set up, then shows it and closes the
 * screen once it has loaded. A failed load is reported to analytics and leaves the screen open.
 */
package phone.clean.it.android.booster.admob;

import app.ads.config.AdCodeProvider;

import co.implus.adloader.AdLoadListener;
import co.implus.adloader.InterstitialAdLoader;
import co.implus.implus_base.helper.analytics.EventLogger;

import java.util.List;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ZenAdBaseActivity;

public class UnlockScreenActivity extends ZenAdBaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_unlock_screen;
    }

    @Override
    protected void initViews() {
        // Only the first code from the provider is used, and a null or empty list passes an empty
        // code to the loader.
        List<String> adCodes = AdCodeProvider.getAdCodes();
        String adCode = "";
        if (adCodes != null && adCodes.size() > 0) {
            adCode = adCodes.get(0);
        }
        interstitialAd = InterstitialAdLoader.load(this, adCode, new AdLoadListener() {
            @Override
            public void onAdLoaded(String message) {
                super.onAdLoaded(message);
                UnlockScreenActivity.this.showInterstitialAd();
                UnlockScreenActivity.this.finish();
            }

            @Override
            public void onAdFailed(String message) {
                super.onAdFailed(message);
                EventLogger.logAdFailed();
            }
        });
        // The request event is logged once per initViews call, right after the load starts,
        // whether or not the load later succeeds.
        EventLogger.logAdRequest();
    }
}
