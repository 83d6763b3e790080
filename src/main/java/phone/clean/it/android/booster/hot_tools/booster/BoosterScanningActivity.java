/*
 * Runs the scanning step of the booster. Unless showIfRecentlyRun takes over, it plays an
 * animation while it queries running apps on an io thread and counts up to their number on screen.
 * When the count completes, or the stream fails, it opens BoosterListActivity and finishes, and
 * the list is fetched again there.
 */
package phone.clean.it.android.booster.hot_tools.booster;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import co.implus.implus_base.utils.packages.AppInfo;
import co.implus.implus_base.utils.packages.PackageUtils;

import com.airbnb.lottie.LottieAnimationView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ToolbarBaseActivity;
import phone.clean.it.android.booster.common.BoostTimeKeys;
import phone.clean.it.android.booster.common.CommonOptimizedActivity;

public class BoosterScanningActivity extends ToolbarBaseActivity {

    @BindView(R.id.animation_view)
    LottieAnimationView animationView;
    @BindView(R.id.text_running_apps_count)
    TextView textViewCount;

    /**
     * Written on the io thread inside the stream and read only there.
     */
    List<AppInfo> appList;

    @Override
    protected void initViews() {
        // When showIfRecentlyRun returns true, the method returns before super.initViews, so no
        // animation or scan starts.
        if (CommonOptimizedActivity.showIfRecentlyRun(this, BoostTimeKeys.KEY_LAST_ZEN_BOOSTER_TIME, CommonOptimizedActivity.TYPE_ZEN_BOOSTER)) return;
        super.initViews();

        // Clears any listeners before playback so nothing reacts to the animation's end; the
        // counter alone decides when to move on.
        animationView.removeAllAnimatorListeners();
        animationView.playAnimation();

        // Counts the found apps up over about 4 seconds, then opens the list.
        Observable.create(
                new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                        appList = PackageUtils.getRunningApps(
                                BoosterScanningActivity.this,
                                false
                        );

                        int totalCount = appList.size();
                        // Spreads 4000 ms over the apps: 8 apps wait 500 ms each. Integer
                        // division, so above 4000 apps the delay is 0; with none nothing waits.
                        int delay = 4000 / Math.max(1, totalCount);
                        // Emits 1 through totalCount and pauses after each number, including the
                        // last.
                        for (int i = 1; i <= totalCount; i++) {
                            emitter.onNext(i);
                            try {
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
                        // Kept in the inherited field so the subscription can be disposed of
                        // outside this observer.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Object value) {
                        textViewCount.setText(value + "");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed scan goes on to the list, which queries the apps again.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        // The list is started before this screen finishes, so the scanning screen
                        // does not remain in the back stack.
                        startActivity(new Intent(BoosterScanningActivity.this, BoosterListActivity.class));
                        finish();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_booster_scanning;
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
