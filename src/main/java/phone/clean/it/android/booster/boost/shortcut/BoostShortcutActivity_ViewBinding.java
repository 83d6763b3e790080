/*
 * Connects the boost shortcut activity's memory label and ad container to their layout views, and
 * routes taps on the close image to clickClose. Every lookup is required, so a missing or mistyped
 * id fails at bind time with a message naming the field or method. unbind clears the fields,
 * detaches the click listener and then lets the base binding clean up. It may run only once.
 */
package phone.clean.it.android.booster.boost.shortcut;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.implus.implus_base.ImplusBaseActivity_ViewBinding;

import phone.clean.it.android.booster.R;

public class BoostShortcutActivity_ViewBinding extends ImplusBaseActivity_ViewBinding {
  private BoostShortcutActivity target;

  /**
   * Kept only so unbind can remove the listener it set.
   */
  private View closeView;

  @UiThread
  public BoostShortcutActivity_ViewBinding(BoostShortcutActivity target) {
    // With no explicit root, the window's decor view is searched, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BoostShortcutActivity_ViewBinding(final BoostShortcutActivity target, View source) {
    super(target, source);

    this.target = target;

    target.relativeLayoutAd = Utils.findRequiredViewAsType(source, R.id.layout_ad_container, "field 'relativeLayoutAd'", RelativeLayout.class);
    target.textViewMemory = Utils.findRequiredViewAsType(source, R.id.text_shortcut_boost_memory, "field 'textViewMemory'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.image_shortcut_boost_close, "method 'clickClose'");
    closeView = view;
    // Debounced, so repeated quick taps reach clickClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClose();
      }
    });
  }

  @Override
  public void unbind() {
    BoostShortcutActivity target = this.target;
    // target is nulled below, so a second unbind lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayoutAd = null;
    target.textViewMemory = null;

    closeView.setOnClickListener(null);
    closeView = null;

    super.unbind();
  }
}
