/*
 * Shows the outcome of a virus scan. It reads the scanned-app count and the list of matched
 * package names from the launching intent, then writes one of two messages into a single text
 * view. The overridden hooks give the toolbar base activity its layout, toolbar settings, ad size
 * and interstitial listener. VirusScanActivity fills both extras before it starts this screen.
 */
package phone.clean.it.android.booster.safe.virus;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import co.implus.adloader.ImplusAdSize;

import co.implus.adloader.AdLoadListener;

import java.util.List;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ToolbarBaseActivity;

public class VirusResultActivity extends ToolbarBaseActivity {

    /**
     * These intent extra keys are shared with VirusScanActivity, which writes them. Renaming only
     * one side makes the lookup fall back to its default.
     */
    public static final String KEY_APP_COUNT = "APP_COUNT";
    public static final String KEY_INFECTED = "INFECTED";
    @BindView(R.id.text_virus_result_app_count)
    TextView textViewAppCount;

    @Override
    protected ImplusAdSize getAdSize() {
        return ImplusAdSize.height_250;
    }

    @Override
    protected AdLoadListener createInterstitialAdListener() {
        return new AdLoadListener() {
            // Shows the interstitial as soon as it finishes loading, after the default listener
            // handling has run.
            @Override
            public void onAdLoaded(String message) {
                super.onAdLoaded(message);
                showInterstitialAd();
            }
        };
    }

    @Override
    protected void initViews() {
        super.initViews();
        // A missing count reads as 0. A missing or empty infected list selects the no-virus
        // message, so one of the two messages is always set.
        int count = getIntent().getIntExtra(KEY_APP_COUNT, 0);
        List<String> infected = getIntent().getStringArrayListExtra(KEY_INFECTED);
        if (infected != null && !infected.isEmpty()) {
            // For example, count 120 and infected [a.b, c.d] fill the found tip with 120 and "a.b,
            // c.d".
            textViewAppCount.setText(getString(R.string.virus_found_tip, count, TextUtils.join(", ", infected)));
        } else {
            textViewAppCount.setText(getString(R.string.virus_safe_no_virus_tip, count));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_virus_result;
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }
}
