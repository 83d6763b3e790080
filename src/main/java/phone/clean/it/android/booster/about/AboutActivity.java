/*
 * Shows a screen with a toolbar and up navigation whose two text views each open the agreement
 * screen, passing which document to show as an int extra under AgreementActivity's key, while the
 * click wiring lives in the matching binding class.
 */
package phone.clean.it.android.booster.about;

import android.content.Intent;

import butterknife.OnClick;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ToolbarBaseActivity;

public class AboutActivity extends ToolbarBaseActivity {
  @Override protected boolean isHomeAsUpEnabled() {
    return true;
  }

  @Override protected boolean hasToolbar() {
    return true;
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_about;
  }

  @OnClick(R.id.text_about_privacy)
  public void clickPrivacy() {
    Intent intent = new Intent(this, AgreementActivity.class);
    // TYPE_PRIVACY is also the value AgreementActivity falls back to when this extra is absent.
    intent.putExtra(AgreementActivity.KEY_AGREEMENT_TYPE, AgreementActivity.TYPE_PRIVACY);
    startActivity(intent);
  }

  @OnClick(R.id.text_about_tos)
  public void clickTos() {
    Intent intent = new Intent(this, AgreementActivity.class);
    intent.putExtra(AgreementActivity.KEY_AGREEMENT_TYPE, AgreementActivity.TYPE_TOS);
    startActivity(intent);
  }
}
