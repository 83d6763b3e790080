/*
 * Shows the battery saving result. While a scanning animation plays, a counter on a background
 * thread steps from 1 up to the app count given in the intent. A completion animation then plays,
 * and its end reveals the result text, the ad container and an interstitial ad. The banner and
 * interstitial listeners do nothing while the scanning animation is running, which leaves the
 * completion listener to show the ads. The RxJava subscription is stored in the inherited
 * disposable field.
 */
package phone.clean.it.android.booster.hot_tools.battery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

import co.implus.adloader.AdLoadListener;

import butterknife.BindView;

import co.implus.adloader.ImplusAdSize;

import com.airbnb.lottie.LottieAnimationView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ToolbarBaseActivity;

public class BatteryCompleteActivity extends ToolbarBaseActivity {

    @BindView(R.id.animation_view)
    LottieAnimationView lottieAnimationView;

    @BindView(R.id.animation_view_complete)
    LottieAnimationView lottieAnimationViewComplete;

    @BindView(R.id.text_booster_cleaning_i)
    TextView textViewI;

    @BindView(R.id.text_booster_cleaning_total)
    TextView textViewTotal;

    @BindView(R.id.layout_booster_cleaning)
    View viewCleaning;

    @BindView(R.id.text_booster_result)
    TextView textViewResult;

    /**
     * Number of apps to count up to. BatteryListActivity passes the size of its list and starts
     * this screen only when that size is above zero.
     */
    private int appCount;
    public static final String KEY_APP_COUNT = "APP_COUNT";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_battery_complete;
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Default value is 1
        appCount = getIntent().getIntExtra(KEY_APP_COUNT, 1);

        // Shows the fixed total next to the counter, for example " / 12" for twelve apps, while
        // textViewI holds the running number.
        textViewTotal.setText(" / " + appCount);

        lottieAnimationView.enableMergePathsForKitKatAndAbove(true);
        lottieAnimationView.playAnimation();

        lottieAnimationViewComplete.enableMergePathsForKitKatAndAbove(true);
        // Fires after the completion animation that onComplete starts, so the result text, banner
        // container and interstitial appear once counting has finished.
        lottieAnimationViewComplete.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                lottieAnimationViewComplete.setVisibility(View.INVISIBLE);
                textViewResult.setVisibility(View.VISIBLE);

                if (adContainer != null) {
                    adContainer.setVisibility(View.VISIBLE);
                }
                showInterstitialAd();
            }
        });

        // Count up through the apps over roughly 2.9 seconds
        Observable.create(emitter -> {
            // Integer division spreads about 2866 ms over the apps. For example, 10 apps sleep 286
            // ms each, about 2860 ms in total. With more than 2866 apps the delay is 0 and the
            // count runs as fast as the loop allows.
            int delay = 2866 / appCount;
            // Emits 1 to appCount inclusive on an io thread. observeOn moves each value to the
            // main thread before it reaches the TextView.
            for (int i = 1; i <= appCount; i++) {
                emitter.onNext(i);
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept in the inherited field so the subscription can be disposed from
                        // elsewhere in the activity.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Object integer) {
                        textViewI.setText(integer + "");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        lottieAnimationViewComplete.setVisibility(View.VISIBLE);
                        lottieAnimationViewComplete.playAnimation();
                        lottieAnimationView.setVisibility(View.GONE);
                        viewCleaning.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * A banner that loads after unbind, when the views are null, is ignored. Otherwise, showing it
     * also depends on lottieAnimationView.isAnimating(). The completion listener shows the container either
     * way.
     */
    @Override
    protected AdLoadListener createBannerAdListener() {
        return new AdLoadListener() {
            @Override
            public void onAdLoaded(String message) {
                super.onAdLoaded(message);
                if (lottieAnimationView == null || lottieAnimationView.isAnimating()) {
                    return;
                }
                if (adContainer != null) {
                    adContainer.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    /**
     * An interstitial that loads while the scanning animation is still running is not shown here.
     * The completion listener calls showInterstitialAd later instead.
     */
    @Override
    protected AdLoadListener createInterstitialAdListener() {
        return new AdLoadListener() {
            @Override
            public void onAdLoaded(String message) {
                super.onAdLoaded(message);
                if (lottieAnimationView == null || lottieAnimationView.isAnimating()) {
                    return;
                }
                showInterstitialAd();
            }
        };
    }

    @Override
    protected ImplusAdSize getAdSize() {
        return ImplusAdSize.height_250;
    }
}
