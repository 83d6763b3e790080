/*
 * Binding for ImplusBaseActivity: it keeps only the target screen, binds no views or listeners,
 * and lets go of the target on unbind.
 */
package co.implus.implus_base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

/**
 * Root of the ButterKnife bindings of the screens: ImplusBaseActivity binds no views itself.
 */
public class ImplusBaseActivity_ViewBinding implements Unbinder {
  private ImplusBaseActivity target;

  @UiThread
  public ImplusBaseActivity_ViewBinding(ImplusBaseActivity target) {
    // The one-argument form uses the window's decor view, which holds all of the activity's
    // content, as the source.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImplusBaseActivity_ViewBinding(ImplusBaseActivity target, View source) {
    this.target = target;
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws rather than passing silently, so each binding must be released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
