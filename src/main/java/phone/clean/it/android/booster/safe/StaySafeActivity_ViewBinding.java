/*
 * Binds the stay-safe screen. It stores the root LinearLayout in the activity's linearLayout field
 * and attaches debounced listeners that call clickAppLock and clickCleanVirus. unbind undoes each
 * step, then calls the parent.
 */
package phone.clean.it.android.booster.safe;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ToolbarBaseActivity_ViewBinding;

public class StaySafeActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private StaySafeActivity target;

  private View appLockView;

  private View cleanVirusView;

  @UiThread
  public StaySafeActivity_ViewBinding(StaySafeActivity target) {
    // Searches from the window's decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StaySafeActivity_ViewBinding(final StaySafeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if safe_root is missing or is not a LinearLayout, so a layout mismatch fails at bind
    // time.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.safe_root, "field 'linearLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_stay_safe_app_lock, "method 'clickAppLock'");
    appLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAppLock();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_stay_safe_clean_virus, "method 'clickCleanVirus'");
    cleanVirusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCleanVirus();
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local before the field is nulled, so the activity's view field can
    // still be cleared below; a second unbind throws.
    StaySafeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout = null;

    appLockView.setOnClickListener(null);
    appLockView = null;
    cleanVirusView.setOnClickListener(null);
    cleanVirusView = null;

    super.unbind();
  }
}
