/*
 * Base for activities that record analytics. initViews fetches the Firebase and Google Analytics
 * handles from the application, then hands off to the parent's initViews. Every onResume reports a
 * screen view named after the concrete activity class.
 */
package phone.clean.it.android.booster.base;

import android.view.LayoutInflater;
import android.view.View;

import co.implus.implus_base.ImplusBaseActivity;
import co.implus.implus_base.db.DbModel;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.analytics.FirebaseAnalytics;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.ZenApplication;

public abstract class ZenAdBaseActivity<T extends DbModel> extends ImplusBaseActivity<T> {
    protected Tracker tracker;
    protected FirebaseAnalytics firebaseAnalytics;

    @Override
    protected void initViews() {
        // Both handles are assigned before super.initViews, so a subclass override that calls
        // super first already sees them set.
        firebaseAnalytics = ZenApplication.getFirebaseAnalytics();
        tracker = ZenApplication.getDefaultTracker();
        super.initViews();
    }

    protected View inflateAdHeader() {
        return LayoutInflater.from(this).inflate(R.layout.ad_list_header, null);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // When no tracker was obtained, no screen view is sent.
        if(tracker!=null) {
            // getSimpleName yields a name such as BoostActivity, so each subclass is reported
            // under its own name.
            tracker.setScreenName(this.getClass().getSimpleName());
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }
}
