package phone.clean.it.android.booster.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.common.ToolTestEnv;

@RunWith(RobolectricTestRunner.class)
public class RateActivityTest {
    private static final String STORE = "market://details?id=phone.clean.it.android.booster";
    private static final String WEB = "https://play.google.com/store/apps/details?id=phone.clean.it.android.booster";
    private RateActivity rate;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no handler: ActivityNotFoundException
        handle(new Intent(Intent.ACTION_VIEW, Uri.parse(WEB)), "com.example.browser");
        rate = Robolectric.setupActivity(RateActivity.class);
    }

    @After
    public void tearDown() {
        ToolTestEnv.idle(0); // ButterKnife takes clicks again
    }

    private static void handle(Intent intent, String packageName) {
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = packageName;
        app.activityInfo.name = packageName + ".Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, app);
    }

    private void click(int id) {
        rate.findViewById(id).performClick();
        ToolTestEnv.idle(0);
    }

    @Test
    public void openingRecordsThePromptAndCloseCloses() {
        assertTrue(MMKV.defaultMMKV().decodeBool("PLAY_RATE_SHOWED", false));
        click(R.id.image_rate_close);
        assertTrue(rate.isFinishing());
    }

    @Test
    public void starsOpenTheStoreAppOrElseTheWebPage() {
        click(R.id.button_rate_stars);
        assertEquals(WEB, shadowOf(rate).getNextStartedActivity().getDataString());
        handle(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE)), "com.example.store");
        click(R.id.button_rate_stars);
        assertEquals(STORE, shadowOf(rate).getNextStartedActivity().getDataString());
    }

    @Test
    public void adviceOpensAMailOrSaysThereIsNoMailApp() {
        click(R.id.button_rate_advice);
        assertNull(shadowOf(rate).getNextStartedActivity());
        assertEquals(rate.getString(R.string.nav_feedback_no_email), ShadowToast.getTextOfLatestToast());
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:feedback@mail.example"));
        handle(mail, "com.example.mail");
        click(R.id.button_rate_advice);
        Intent sent = shadowOf(rate).getNextStartedActivity();
        assertEquals("mailto:feedback@mail.example", sent.getDataString());
        assertEquals("Feedback", sent.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
