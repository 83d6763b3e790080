/*
 * Displays one of two agreement documents in a WebView, taking both the document and the screen
 * title from an int extra set by the caller, such as AboutActivity.
 */
package phone.clean.it.android.booster.about;

import android.webkit.WebView;

import butterknife.BindView;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ToolbarBaseActivity;

public class AgreementActivity extends ToolbarBaseActivity {
  public final static String KEY_AGREEMENT_TYPE = "agreement_type";
  public final static int TYPE_PRIVACY = 0, TYPE_TOS = 1;

  @BindView(R.id.web) WebView webView;

  @Override protected boolean isHomeAsUpEnabled() {
    return true;
  }

  @Override protected boolean hasToolbar() {
    return true;
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_agreement;
  }

  @Override protected void initViews() {
    super.initViews();

    // A missing extra falls back to TYPE_PRIVACY, and any value other than the two constants
    // matches no case, so neither a title nor a page is set.
    int type = getIntent().getIntExtra(KEY_AGREEMENT_TYPE, TYPE_PRIVACY);

    switch (type) {
      case TYPE_PRIVACY:
        setTitle(R.string.about_privacy);
        webView.loadUrl("https://docs.example/privacy-policy.html");
        break;

      case TYPE_TOS:
        setTitle(R.string.about_tos);
        // The terms page is read from the app's bundled assets, while the privacy page is fetched
        // over the network.
        webView.loadUrl("file:///android_asset/terms_of_service.html");
        break;
    }
  }
}
