/*
 * Runs a timed scan of installed apps off the main thread and hands the result to
 * VirusResultActivity. On the io scheduler, the task loads the installed apps and the stored virus
 * names and decodes each name with StringCodec. It then walks the apps in order, emitting a
 * 1-based index per app and recording any package whose lowercased name contains a keyword. The
 * main-thread observer shows each package name as it arrives. On completion it starts the result
 * screen with the count and the matches, then closes itself.
 */
package phone.clean.it.android.booster.safe.virus;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import co.implus.implus_base.utils.packages.AppInfo;
import co.implus.implus_base.utils.packages.PackageUtils;
import co.implus.virus.db.VirusDatabaseProvider;
import co.implus.virus.db.VirusName;
import co.implus.virus.db.VirusNameDatabase;

import com.airbnb.lottie.LottieAnimationView;

import common.lib.text.StringCodec;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ToolbarBaseActivity;

public class VirusScanActivity extends ToolbarBaseActivity {

    @BindView(R.id.text_scanning_info)
    TextView textViewScanning;
    @BindView(R.id.text_scanning_app_info)
    TextView textViewScanningAppInfo;
    @BindView(R.id.animation_view)
    LottieAnimationView animationView;

    /**
     * Filled by the background task before the first emission. The observer indexes into it with
     * each emitted 1-based position.
     */
    List<AppInfo> appInfos;
    VirusNameDatabase virusDatabase;
    List<String> virusKeywords;
    List<String> infectedPackages;


    @Override
    protected void initViews() {
        super.initViews();
        textViewScanningAppInfo.setVisibility(View.VISIBLE);
        // Drops any earlier animator listeners before playback starts; the scan's completion, not
        // the animation, drives navigation.
        animationView.removeAllAnimatorListeners();
        animationView.playAnimation();

        Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            appInfos = PackageUtils.getInstalledApps(this, false);
            virusDatabase = VirusDatabaseProvider.getInstance().getDatabase(getApplicationContext());
            List<VirusName> all = virusDatabase.virusNameDao().getAll();
            virusKeywords = new ArrayList<>();
            for (VirusName entry : all) {
                virusKeywords.add(StringCodec.decode(entry.getName()));
            }
            // All keywords are copied into memory before the database is closed, so the matching
            // loop below needs no database access.
            virusDatabase.close();
            int total = appInfos.size();
            // Spreads the scan over about three seconds. With 150 apps, each step sleeps 3000 /
            // 150 = 20 ms, and integer division drops any remainder.
            int interval = 3000 / appInfos.size();
            Log.d("2222", "totalCount=" + total);
            infectedPackages = new ArrayList<>();
            // The index is emitted before matching, so the UI shows the package being checked. It
            // is 1-based, hence the i - 1 lookups here and in onNext.
            for (int i = 1; i <= total; i++) {
                emitter.onNext(i);
                for (String keyword : virusKeywords) {
                    String packageName = appInfos.get(i - 1).getPackageName();
                    // A plain substring test on the lowercased package name. The first matching
                    // keyword ends the inner loop, so a package is added at most once.
                    if (packageName.toLowerCase().contains(keyword)) {
                        infectedPackages.add(packageName);
                        break;
                    }
                }
                try {
                    Thread.sleep(interval);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Stores the subscription in the disposable field inherited from the base
                // activity.
                disposable = d;
            }

            @Override
            public void onNext(Object o) {
                int index = (int) o;
                AppInfo appInfo = appInfos.get(index - 1);
                textViewScanningAppInfo.setText(appInfo.getPackageName());
            }

            @Override
            public void onError(Throwable e) {
                // A failed scan closes the screen; it shows no result.
                finish();
            }

            @Override
            public void onComplete() {
                Intent intent = new Intent(VirusScanActivity.this, VirusResultActivity.class);
                intent.putExtra(VirusResultActivity.KEY_APP_COUNT, appInfos.size());
                // Passes a copy of the list as it stood at completion.
                intent.putStringArrayListExtra(VirusResultActivity.KEY_INFECTED, new ArrayList<>(infectedPackages));
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_virus_scanning;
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
