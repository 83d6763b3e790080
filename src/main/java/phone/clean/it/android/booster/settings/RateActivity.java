/*
 * Shows a rate prompt with three tappable views: close finishes the screen, the stars button opens
 * this app's store listing, and the advice button opens a feedback email. When the layout is set
 * up, initViews stores PLAY_RATE_SHOWED as true in MMKV, a flag other code can read to know the
 * prompt has appeared.
 */
package phone.clean.it.android.booster.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import butterknife.OnClick;

import co.implus.implus_base.ImplusBaseActivity;

import com.tencent.mmkv.MMKV;

import phone.clean.it.android.booster.R;

public class RateActivity extends ImplusBaseActivity {
    @OnClick(R.id.image_rate_close)
    public void clickClose() {
        finish();
    }

    @OnClick(R.id.button_rate_stars)
    public void clickStars() {
        String appPackageName = getPackageName();
        // The market: scheme needs a store app to handle it. Without one, startActivity throws
        // ActivityNotFoundException and the same listing opens as a web page instead.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    @OnClick(R.id.button_rate_advice)
    public void clickAdvice() {

        Uri emailAddress = Uri.parse("mailto:feedback@mail.example");
        Intent intent = new Intent(Intent.ACTION_SENDTO, emailAddress);
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
        // If no app can send mail, startActivity throws and a short toast is shown instead.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, getString(R.string.nav_feedback_no_email), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_rate;
    }

    @Override
    protected void initViews() {
        MMKV.defaultMMKV().encode("PLAY_RATE_SHOWED", true);
    }


}
