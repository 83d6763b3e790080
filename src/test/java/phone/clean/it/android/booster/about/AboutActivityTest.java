/*
 * Checks that the About screen's privacy and terms links open AgreementActivity, and that
 * AgreementActivity, built from the captured intent, sets the matching title and for the terms
 * loads the bundled HTML asset into its WebView.
 */
package phone.clean.it.android.booster.about;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import phone.clean.it.android.booster.R;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /**
     * Each call sets up a fresh AboutActivity, clicks the view and returns the intent it started,
     * or null if the click started nothing.
     */
    private Intent clickAndGetNext(int viewId) {
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        about.findViewById(viewId).performClick();
        return shadowOf(about).getNextStartedActivity();
    }

    @Test
    public void privacyOpensAgreementWithPrivacyTitle() {
        Intent next = clickAndGetNext(R.id.text_about_privacy);
        assertEquals(AgreementActivity.class.getName(), next.getComponent().getClassName());
        // Building AgreementActivity from the captured intent runs it with exactly the extras
        // AboutActivity sent.
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, next).setup().get();
        assertEquals(agreement.getString(R.string.about_privacy), agreement.getTitle().toString());
    }

    @Test
    public void termsOpenAgreementWithTermsPage() {
        Intent next = clickAndGetNext(R.id.text_about_tos);
        // The -1 default makes a missing agreement type fail the comparison.
        assertEquals(AgreementActivity.TYPE_TOS, next.getIntExtra(AgreementActivity.KEY_AGREEMENT_TYPE, -1));
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, next).setup().get();
        assertEquals(agreement.getString(R.string.about_tos), agreement.getTitle().toString());
        WebView web = agreement.findViewById(R.id.web);
        // The shadow records the last URL given to the WebView, so the terms page must come from
        // the app's assets.
        assertEquals("file:///android_asset/terms_of_service.html", shadowOf(web).getLastLoadedUrl());
    }
}
