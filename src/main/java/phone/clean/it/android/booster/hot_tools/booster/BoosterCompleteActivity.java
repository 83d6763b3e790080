/*
 * Shows the end of a boost. A Lottie animation plays while a counter runs from 1 to the app count
 * passed in the intent, and when the counter finishes, the progress layout is swapped for the
 * result text. The counter is an RxJava stream that emits on the io scheduler and renders on the
 * main thread, and its Disposable is stored in the inherited disposable field. Banner and
 * interstitial ads are held back while the animation is still playing. When the animation ends,
 * the ad container is shown and the interstitial is requested through the base class.
 */
package phone.clean.it.android.booster.hot_tools.booster;

import android.animation.Animator;
import android.view.View;
import android.widget.TextView;

import co.implus.adloader.AdLoadListener;

import butterknife.BindView;

import co.implus.adloader.ImplusAdSize;

import com.airbnb.lottie.LottieAnimationView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ToolbarBaseActivity;

public class BoosterCompleteActivity extends ToolbarBaseActivity {

    /**
     * Intent extra with the number of apps boosted; initViews reads it and falls back to 1 when it
     * is absent.
     */
    public static final String KEY_APP_COUNT = "APP_COUNT";

    @BindView(R.id.animation_view)
    LottieAnimationView lottieAnimationView;
    @BindView(R.id.text_booster_cleaning_i)
    TextView textViewI;
    @BindView(R.id.text_booster_cleaning_total)
    TextView textViewTotal;
    @BindView(R.id.layout_booster_cleaning)
    View viewCleaning;
    @BindView(R.id.text_booster_result)
    TextView textViewResult;

    /**
     * Number of steps in the counter. It divides 2866 ms on the io thread, so it must be above
     * zero; BoosterListActivity only launches this screen with a non-empty selection.
     */
    private int appCount;

    /**
     * A banner that loads while the animation runs stays hidden here; onAnimationEnd reveals the
     * container later, so an early load is still shown.
     */
    @Override
    protected AdLoadListener createBannerAdListener() {
        return new AdLoadListener() {
            @Override
            public void onAdLoaded(String message) {
                super.onAdLoaded(message);
                if (lottieAnimationView.isAnimating()) {
                    return;
                }
                if (adContainer != null) {
                    adContainer.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    @Override
    protected ImplusAdSize getAdSize() {
        return ImplusAdSize.height_250;
    }

    /**
     * An interstitial that loads during the animation is not shown here; onAnimationEnd calls
     * showInterstitialAd instead, so the ad waits until the animation is over.
     */
    @Override
    protected AdLoadListener createInterstitialAdListener() {
        return new AdLoadListener() {
            @Override
            public void onAdLoaded(String message) {
                super.onAdLoaded(message);
                if (lottieAnimationView.isAnimating()) {
                    return;
                }
                showInterstitialAd();
            }
        };
    }

    @Override
    protected void initViews() {
        super.initViews();
        appCount = getIntent().getIntExtra(KEY_APP_COUNT, 1);
        // Only the total is set here; textViewI is filled by the counter below, so the screen
        // reads for example "3" beside " / 5".
        textViewTotal.setText(" / " + appCount);
        lottieAnimationView.enableMergePathsForKitKatAndAbove(true);
        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // onComplete of the counter also hides the animation, so whichever finishes first
                // removes it.
                lottieAnimationView.setVisibility(View.GONE);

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
        // Playback starts before the counter subscribes, so isAnimating is already true for any ad
        // callback that arrives during the count.
        lottieAnimationView.playAnimation();

        // Counts from 1 up to the app count, spread over about 2.9 seconds.
        Observable.create(
                new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                        // Integer division: 5 apps give 573 ms per step, about 2865 ms in total,
                        // and above 2866 apps the delay drops to 0.
                        int delay = 2866 / appCount;
                        for (int i = 1; i <= appCount; i++) {
                            emitter.onNext(i);
                            try {
                                // The sleep runs on the io thread, so the main thread stays free;
                                // an interruption is only logged and the loop carries on.
                                Thread.sleep(delay);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        emitter.onComplete();
                    }
                }
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored in the inherited field so the subscription can be disposed of
                        // from outside this observer.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Object value) {
                        // value is the Integer emitted on the io thread, delivered here on the
                        // main thread.
                        textViewI.setText(value + "");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Reached after the last number. The counter layout is replaced by the
                        // result text whether or not the animation has finished.
                        lottieAnimationView.setVisibility(View.GONE);
                        viewCleaning.setVisibility(View.GONE);
                        textViewResult.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_booster_complete;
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
