/*
 * Memory boost screen. At start it records the free RAM, plays an animation and shows current
 * usage. It then walks the installed apps on an I/O thread, with the emissions spread over about
 * two seconds in total. Each app reaches the main thread, where the counter advances, that
 * package's background processes are killed and the memory readout refreshes. On completion it
 * opens CompleteActivity with the change in free memory, stores the boost time and finishes. The
 * subscription is kept so that onDestroy can stop it early.
 */
package phone.clean.it.android.booster.boost;

import android.app.ActivityManager;
import android.content.Intent;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;

import co.implus.implus_base.helper.memory.MemoryHelper;
import co.implus.implus_base.helper.memory.RamInfo;
import co.implus.implus_base.helper.analytics.EventReporter;
import co.implus.implus_base.utils.packages.AppInfo;
import co.implus.implus_base.utils.packages.PackageUtils;

import com.airbnb.lottie.LottieAnimationView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ToolbarBaseActivity;
import phone.clean.it.android.booster.common.BoostTimeKeys;
import phone.clean.it.android.booster.common.CommonOptimizedActivity;

import top.liziyang.applock.utils.PreferenceUtils;

public class BoostActivity extends ToolbarBaseActivity {
    @BindView(R.id.text_boost_phone_memory_usage)
    TextView textViewMemoryUsage;
    @BindView(R.id.text_boost_phone_memory_percent)
    TextView textViewMemoryPercent;
    @BindView(R.id.animation_view)
    LottieAnimationView animationView;
    @BindView(R.id.text_boost_phone_clean_count)
    TextView textViewCleanCount;
    @BindView(R.id.text_boost_phone_total_apps)
    TextView textViewTotal;

    /**
     * Number of apps handled so far; it is only read and written in onNext, on the main thread.
     */
    private int cleanedCount = 0;
    /**
     * Written on the I/O thread before the first emission, then read in onNext to build the " / N"
     * label.
     */
    private int totalAppCount;
    Disposable disposable;
    ActivityManager activityManager;
    /**
     * Free RAM recorded in initViews. It is compared with the free RAM at completion, and is
     * truncated to int.
     */
    private int initialAvailableMemory;

    private void startBoosting() {
        EventReporter.report(EventReporter.EVENT_BOOST);

        // subscribeOn moves this body to an io scheduler thread, so the list query and the sleeps
        // never block the UI.
        Observable<AppInfo> observable =
                Observable.create(emitter -> {
                    Log.d("2222", "subscribe: " + Thread.currentThread().getName());
                    List<AppInfo> apps = PackageUtils.getInstalledApps(BoostActivity.this, false);
                    totalAppCount = apps.size();
                    // spread the emissions over about two seconds
                    int sleepTime = 2000 / apps.size();
                    Log.d("2222", "subscribe: totalCount=" + totalAppCount);
                    for (AppInfo info : apps) {
                        emitter.onNext(info);
                        // An interrupt only prints a stack trace, and the loop goes on to the next
                        // app.
                        try {
                            Thread.sleep(sleepTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    emitter.onComplete();
                });
        // observeOn delivers every callback on the main thread, which the view updates in onNext
        // need.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AppInfo>() {
                    @Override
                    public void onSubscribe(final Disposable d) {
                        // Kept so that onDestroy can cancel the walk if the screen closes before
                        // it completes.
                        disposable = d;
                    }

                    @Override
                    public void onNext(final AppInfo info) {
                        textViewTotal.setText(" / " + totalAppCount);
                        // Evaluated left to right as (cleanedCount + 1) + "", so when cleanedCount
                        // is 0 the label shows 1, not 01.
                        textViewCleanCount.setText(cleanedCount + 1 + "");
                        cleanedCount++;
                        // Asks the system to kill this package's background processes; the counter
                        // has already advanced, whatever the outcome.
                        activityManager.killBackgroundProcesses(info.getPackageName());
                        updateMemoryInfo();
                    }

                    // Errors are ignored, so after a failure the screen stays open and never goes
                    // to CompleteActivity.
                    @Override
                    public void onError(final Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        Intent intent = new Intent(BoostActivity.this, CompleteActivity.class);
                        intent.putExtra(CompleteActivity.TYPE, CompleteActivity.TYPE_MEMORY_CLEAN);
                        RamInfo ramInfo = MemoryHelper.getRamInfo(BoostActivity.this);
                        // Example: 1200 free at start and 1500 at the end gives -300. Math.abs
                        // turns this into 300, so a fall in free memory is reported the same way
                        // as a rise.
                        int diff = initialAvailableMemory - (int) ramInfo.getFree();
                        intent.putExtra(CompleteActivity.RESULT_VALUE, Math.abs(diff));
                        BoostActivity.this.startActivity(intent);
                        // Stored under the same key that initViews passes to showIfRecentlyRun.
                        PreferenceUtils.getInstance().putLong(BoostTimeKeys.KEY_LAST_BOOST_TIME, System.currentTimeMillis());
                        BoostActivity.this.finish();
                    }
                });
    }


    private void updateMemoryInfo() {

        RamInfo ramInfo = MemoryHelper.getRamInfo(this);

        // Used memory is total minus free. For example, a total of 4000 with 1000 free gives 3000
        // used, and 3000*100/4000 = 75; the integer division drops any fraction.
        long used = ramInfo.getTotal() - ramInfo.getFree();
        int percent = (int) ((used * 100) / ramInfo.getTotal());
        textViewMemoryUsage.setText(String.format("%s / %s", MemoryHelper.formatSize(this, used),
                MemoryHelper.formatSize(this, ramInfo.getTotal())));
        textViewMemoryPercent.setText(String.format("%d%%", percent));
    }

    @Override
    protected void initViews() {
        // When this returns true, all further setup is skipped, including super.initViews. No
        // views are touched, and disposable stays null.
        if (CommonOptimizedActivity.showIfRecentlyRun(this, BoostTimeKeys.KEY_LAST_BOOST_TIME, CommonOptimizedActivity.TYPE_BOOST)) return;
        super.initViews();
        // Recorded before any process is killed, so it is the baseline for the difference computed
        // in onComplete.
        initialAvailableMemory = (int) MemoryHelper.getRamInfo(this).getFree();
        activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        animationView.removeAllAnimatorListeners();
        animationView.playAnimation();
        updateMemoryInfo();
        startBoosting();
    }

    @Override
    protected void onDestroy() {
        // disposable is null when initViews returned early. Otherwise disposing stops the
        // emissions, so onNext never updates a destroyed screen.
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_boost;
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
