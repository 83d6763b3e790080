/*
 * Plays a cooling animation, then swaps it for the completion layout and shows the banner and
 * interstitial ads. The ads may finish loading before or after the animation ends, so both orders
 * are covered. The load listeners show an ad only when the animation has stopped, and
 * onAnimationEnd shows the banner container and asks for the interstitial itself.
 */
package phone.clean.it.android.booster.hot_tools.cooler;

import android.animation.Animator;
import android.view.View;
import android.widget.TextView;

import co.implus.adloader.AdLoadListener;

import butterknife.BindView;

import co.implus.adloader.ImplusAdSize;

import com.airbnb.lottie.LottieAnimationView;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ToolbarBaseActivity;

public class CPUCoolerCompleteActivity extends ToolbarBaseActivity {

    @BindView(R.id.animation_view)
    LottieAnimationView lottieAnimationView;

    @BindView(R.id.layout_complete)
    View viewComplete;

    @BindView(R.id.tv_cooling_down)
    TextView coolingDownTips;

    @Override
    protected AdLoadListener createBannerAdListener() {
        return new AdLoadListener() {
            @Override
            public void onAdLoaded(String message) {
                super.onAdLoaded(message);

                // While the animation is still playing the banner stays hidden; onAnimationEnd
                // makes it visible later.
                if (lottieAnimationView != null && !lottieAnimationView.isAnimating() && adContainer != null) {
                    adContainer.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    @Override
    protected ImplusAdSize getAdSize() {
        return ImplusAdSize.height_250;
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    /**
     * Checked before the load callback shows an interstitial.
     */
    boolean interstitialShown = false;

    @Override
    protected AdLoadListener createInterstitialAdListener() {
        return new AdLoadListener() {
            @Override
            public void onAdLoaded(String message) {
                super.onAdLoaded(message);
                //动画播放完毕才展示插屏
                if (lottieAnimationView != null && !lottieAnimationView.isAnimating()) {
                    if (!interstitialShown) {
                        showInterstitialAd();
                    }
                }
            }
        };
    }

    @Override
    protected void initViews() {
        super.initViews();

        lottieAnimationView.enableMergePathsForKitKatAndAbove(true);
        lottieAnimationView.playAnimation();

        // When the animation ends, the tip text and animation are hidden, and the completion
        // layout and ad container are shown. The interstitial is requested here whether or not it
        // has already loaded. The null checks guard views the binding may already have cleared.
        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                coolingDownTips.setVisibility(View.GONE);
                if (viewComplete != null) {
                    viewComplete.setVisibility(View.VISIBLE);
                }
                if (lottieAnimationView != null) {
                    lottieAnimationView.setVisibility(View.GONE);
                }
                if (adContainer != null) {
                    adContainer.setVisibility(View.VISIBLE);
                }
                showInterstitialAd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cpu_cooler_complete;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }
}
