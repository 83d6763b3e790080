/*
 * Butter Knife binding for ToolbarBaseWithPermissionActivity. The constructor finds the optional
 * toolbar and app bar in the given view, or in the window's decor view, and assigns them to the
 * activity. unbind nulls them and then delegates to the parent binding's unbind.
 */
package phone.clean.it.android.booster.base;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import co.implus.implus_base.ImplusBaseActivity_ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import phone.clean.it.android.booster.R;

public class ToolbarBaseWithPermissionActivity_ViewBinding extends ImplusBaseActivity_ViewBinding {
  private ToolbarBaseWithPermissionActivity target;

  @UiThread
  public ToolbarBaseWithPermissionActivity_ViewBinding(ToolbarBaseWithPermissionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToolbarBaseWithPermissionActivity_ViewBinding(ToolbarBaseWithPermissionActivity target, View source) {
    super(target, source);

    this.target = target;

    // Optional lookups leave the field null when the id is missing from the layout, rather than
    // throwing.
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findOptionalViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    ToolbarBaseWithPermissionActivity target = this.target;
    // Because target is cleared on the next line, a second unbind call always stops at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.appBarLayout = null;

    super.unbind();
  }
}
