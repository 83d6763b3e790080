/*
 * Connects the close-shortcut screen's two text views to its click methods and undoes that on
 * unbind. Both ids must be present in the layout, since findRequiredView throws on a missing one.
 */
package phone.clean.it.android.booster.notifications.shortcut;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.implus.implus_base.ImplusBaseActivity_ViewBinding;

import phone.clean.it.android.booster.R;

public class CloseShortcutActivity_ViewBinding extends ImplusBaseActivity_ViewBinding {
  private CloseShortcutActivity target;

  private View turnOffView;

  private View notNowView;

  @UiThread
  public CloseShortcutActivity_ViewBinding(CloseShortcutActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloseShortcutActivity_ViewBinding(final CloseShortcutActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.text_close_shortcut_turn_off, "method 'clickTurnOff'");
    turnOffView = view;
    // The debouncing listener filters a rapid repeat tap, so a double tap does not run
    // clickTurnOff twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTurnOff();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_close_shortcut_not_now, "method 'clickNotNow'");
    notNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNotNow();
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared by the first call, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The views are kept in fields only so their listeners can be detached here.
    turnOffView.setOnClickListener(null);
    turnOffView = null;
    notNowView.setOnClickListener(null);
    notNowView = null;

    super.unbind();
  }
}
