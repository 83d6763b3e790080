/*
 * Base of every screen. onCreate runs the steps in a fixed order: it records the start time, sets
 * the layout and binds it, loads the banner, runs initViews and, if the subclass supplies a
 * listener, loads an interstitial. Subclasses change the ads only through the overridable hooks
 * getAdSize, createBannerAdListener and createInterstitialAdListener. The start time drives
 * getDuration, and onDestroy releases the Rx subscriptions and the view bindings.
 */
package co.implus.implus_base;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import co.implus.adloader.AdLoadListener;
import co.implus.adloader.BannerAdLoader;
import co.implus.adloader.ImplusAdSize;
import co.implus.adloader.InterstitialAd;
import co.implus.adloader.InterstitialAdLoader;
import co.implus.implus_base.db.DbModel;
import co.implus.implus_base.db.ImplusDatabase;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import phone.clean.it.android.booster.R;

/**
 * Base of every screen: sets the layout of getLayoutId(), binds the views (ButterKnife), puts a
 * banner into the ad container and runs initViews() once. Subscriptions kept in disposable and
 * compositeDisposable are disposed when the screen is destroyed.
 */
public abstract class ImplusBaseActivity<T extends DbModel> extends AppCompatActivity {
    protected Disposable disposable;
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();
    protected ImplusDatabase<T> database;
    protected RelativeLayout adContainer;
    protected InterstitialAd interstitialAd;

    private Unbinder unbinder;
    private long startTime;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else so that getDuration counts from the very start of creation.
        startTime = System.currentTimeMillis();
        setContentView(getLayoutId());
        // Must follow setContentView, because binding looks up views in the layout that was just
        // set.
        unbinder = ButterKnife.bind(this);
        // Runs before initViews, so initViews already sees adContainer and the banner request.
        initAdContainer();
        initViews();
        // The default hook returns null, so no interstitial is loaded and showInterstitialAd then
        // does nothing.
        AdLoadListener interstitialListener = createInterstitialAdListener();
        if (interstitialListener != null) {
            interstitialAd = InterstitialAdLoader.load(this, "", interstitialListener);
        }
    }

    protected void initViews() {
    }

    /**
     * Subclasses may set adContainer before calling super; otherwise the layout's
     * layout_ad_container is used, if it has one.
     */
    protected void initAdContainer() {
        if (adContainer == null) {
            adContainer = findViewById(R.id.layout_ad_container);
        }
        if (adContainer != null) {
            // The banner listener is null unless createBannerAdListener is overridden.
            BannerAdLoader.load(this, adContainer, getAdSize(), createBannerAdListener());
        }
    }

    protected ImplusAdSize getAdSize() {
        // Default banner size; override to change it.
        return ImplusAdSize.height_50;
    }

    protected AdLoadListener createBannerAdListener() {
        return null;
    }

    protected AdLoadListener createInterstitialAdListener() {
        return null;
    }

    protected void showInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.show();
        }
    }

    public void startActivity(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }

    protected void runNewThread(Runnable runnable) {
        // Starts a plain thread on every call, which is not tied to this screen's lifecycle; the
        // runnable must post any view changes back to the main thread itself.
        new Thread(runnable).start();
    }

    protected void shake(View view) {
        // Eight keyframes spread over 600 ms give about 86 ms per swing, and the last value of 0
        // returns the view to its place.
        ObjectAnimator.ofFloat(view, "translationX", 0, 20, -20, 20, -20, 10, -10, 0)
                .setDuration(600).start();
    }

    /** Milliseconds since the screen was created. */
    protected long getDuration() {
        // Uses the wall clock, so a change of the system time during the visit shifts the result;
        // for example, a screen created 4500 ms ago returns 4500.
        return System.currentTimeMillis() - startTime;
    }

    /** Called with getDuration() when the user leaves through the up arrow. */
    public void onBack(long duration) {
    }

    @Override
    protected void onDestroy() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // A disposed CompositeDisposable also disposes anything added to it later, so
        // subscriptions must not be added after this call.
        compositeDisposable.dispose();
        // Null when onCreate stopped before binding.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
