/*
 * Binds InstalledActivity's logo and name fields to their layout views when constructed and nulls
 * them on unbind, leaving everything else to the parent binding class.
 */
package phone.clean.it.android.booster.admob;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import co.implus.implus_base.ImplusBaseActivity_ViewBinding;

import phone.clean.it.android.booster.R;

public class InstalledActivity_ViewBinding extends ImplusBaseActivity_ViewBinding {
  private InstalledActivity target;

  @UiThread
  public InstalledActivity_ViewBinding(InstalledActivity target) {
    // Uses the activity's decor view as the root for finding both views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InstalledActivity_ViewBinding(InstalledActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type.
    target.imageViewLogo = Utils.findRequiredViewAsType(source, R.id.image_app_logo, "field 'imageViewLogo'", ImageView.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.text_app_name, "field 'textViewName'", TextView.class);
  }

  @Override
  public void unbind() {
    InstalledActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.imageViewLogo = null;
    target.textViewName = null;

    super.unbind();
  }
}
