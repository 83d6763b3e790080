/*
 * Checks the rating screen. Opening it stores the PLAY_RATE_SHOWED flag. The stars open the store
 * app when one resolves the market address and the web page otherwise, and close finishes the
 * screen. Advice either opens a mail with the Feedback subject or toasts that no mail app exists.
 * Robolectric is made to throw when no activity resolves and handle() registers the apps that do,
 * so each click's outcome depends on which addresses have a handler at that point.
 */
package phone.clean.it.android.booster.settings;

import static org.junit.Assert.*;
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
    /**
     * Addresses the screen is expected to open; handle() registers apps for them.
     */
    private static final String STORE = "market://details?id=phone.clean.it.android.booster";
    private static final String WEB = "https://play.google.com/store/apps/details?id=phone.clean.it.android.booster";
    private static final String MAIL = "mailto:feedback@mail.example";
    private RateActivity rate;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no app for it: ActivityNotFoundException
        // Only the browser is registered at first, so the first star click falls back to the web
        // page.
        handle(WEB, "com.example.browser");
        rate = Robolectric.setupActivity(RateActivity.class);
    }

    @After
    public void tearDown() {
        ToolTestEnv.idle(0); // ButterKnife takes clicks again
    }

    /**
     * Registers a fake app for the intent the screen would send: mailto addresses use
     * ACTION_SENDTO and others ACTION_VIEW. The activity name is the package plus ".Main".
     */
    private static void handle(String uri, String packageName) {
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = packageName;
        app.activityInfo.name = packageName + ".Main";
        String action = uri.startsWith("mailto:") ? Intent.ACTION_SENDTO : Intent.ACTION_VIEW;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(action, Uri.parse(uri)), app);
    }

    /** Clicks the view and returns the address of the screen it opened, or null. */
    private String click(int id) {
        rate.findViewById(id).performClick();
        // Idling runs the main-looper work the click posted before the started intents are read.
        ToolTestEnv.idle(0);
        Intent next = shadowOf(rate).getNextStartedActivity();
        // Null when nothing was started, as for the mail button with no mail app.
        return next == null ? null : next.getDataString();
    }

    @Test
    public void openingRecordsThePromptStarsOpenTheStoreAppOrElseTheWebPageCloseCloses() {
        assertTrue(MMKV.defaultMMKV().decodeBool("PLAY_RATE_SHOWED", false));
        assertEquals(WEB, click(R.id.button_rate_stars));
        // Once a store app resolves the market address, the same button goes there instead.
        handle(STORE, "com.example.store");
        assertEquals(STORE, click(R.id.button_rate_stars));
        click(R.id.image_rate_close);
        assertTrue(rate.isFinishing());
    }

    @Test
    public void adviceOpensAMailOrSaysThereIsNoMailApp() {
        assertNull(click(R.id.button_rate_advice));
        assertEquals(rate.getString(R.string.nav_feedback_no_email), ShadowToast.getTextOfLatestToast());
        handle(MAIL, "com.example.mail");
        // Read directly rather than through click() because the subject extra is checked too;
        // tearDown idles afterwards.
        rate.findViewById(R.id.button_rate_advice).performClick();
        Intent mail = shadowOf(rate).getNextStartedActivity();
        assertEquals(MAIL, mail.getDataString());
        assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
