/*
 * Binds the residual-clean activity's notice label and sends taps on the cancel and clean buttons
 * to cancel() and clean(). Both buttons use debounced listeners and are found by required lookups,
 * so a missing id fails at bind time. unbind nulls the label field and detaches both listeners
 * before calling the base unbind. It must run only once.
 */
package phone.clean.it.android.booster.clean;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.implus.implus_base.ImplusBaseActivity_ViewBinding;

import phone.clean.it.android.booster.R;

public class ResidualCleanActivity_ViewBinding extends ImplusBaseActivity_ViewBinding {
  private ResidualCleanActivity target;

  /**
   * The button views are stored only so unbind can detach their listeners.
   */
  private View cancelButton;

  private View cleanButton;

  @UiThread
  public ResidualCleanActivity_ViewBinding(ResidualCleanActivity target) {
    // The window's decor view is the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResidualCleanActivity_ViewBinding(final ResidualCleanActivity target, View source) {
    super(target, source);

    this.target = target;

    target.cleanNotice = Utils.findRequiredViewAsType(source, R.id.tv_clean_notice, "field 'cleanNotice'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'cancel'");
    cancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    // The local view is reused, and the cancel button is already saved in cancelButton.
    view = Utils.findRequiredView(source, R.id.btn_clean, "method 'clean'");
    cleanButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clean();
      }
    });
  }

  @Override
  public void unbind() {
    ResidualCleanActivity target = this.target;
    // After the first unbind target is null, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cleanNotice = null;

    cancelButton.setOnClickListener(null);
    cancelButton = null;
    cleanButton.setOnClickListener(null);
    cleanButton = null;

    super.unbind();
  }
}
