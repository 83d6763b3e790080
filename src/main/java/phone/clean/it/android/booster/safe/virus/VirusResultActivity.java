package phone.clean.it.android.booster.safe.virus;

import android.widget.TextView;

import butterknife.BindView;

import co.implus.adloader.ImplusAdSize;

import co.implus.adloader.AdLoadListener;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ToolbarBaseActivity;

public class VirusResultActivity extends ToolbarBaseActivity {

    public static final String KEY_APP_COUNT = "APP_COUNT";
    @BindView(R.id.text_virus_result_app_count)
    TextView textViewAppCount;

    @Override
    protected ImplusAdSize getAdSize() {
        return ImplusAdSize.height_250;
    }

    @Override
    protected AdLoadListener createInterstitialAdListener() {
        return new AdLoadListener() {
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
        int count = getIntent().getIntExtra(KEY_APP_COUNT, 0);
        textViewAppCount.setText(getString(R.string.virus_safe_no_virus_tip, count));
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
