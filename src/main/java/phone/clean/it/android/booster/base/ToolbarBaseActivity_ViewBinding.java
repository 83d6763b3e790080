/*
 * Butter Knife binding for ToolbarBaseActivity. The constructor looks up the toolbar and app bar
 * in the given view, or in the window's decor view, and stores them in the activity's fields.
 * unbind clears those fields and then lets the parent binding clear its own.
 */
package phone.clean.it.android.booster.base;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import co.implus.implus_base.ImplusBaseActivity_ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import phone.clean.it.android.booster.R;

public class ToolbarBaseActivity_ViewBinding extends ImplusBaseActivity_ViewBinding {
  private ToolbarBaseActivity target;

  @UiThread
  public ToolbarBaseActivity_ViewBinding(ToolbarBaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToolbarBaseActivity_ViewBinding(ToolbarBaseActivity target, View source) {
    super(target, source);

    this.target = target;

    // Optional lookups leave a field null when the layout lacks that id, which matches the
    // @Nullable fields on the activity.
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findOptionalViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    ToolbarBaseActivity target = this.target;
    // target is nulled right after this check, so a second unbind call always fails here instead
    // of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.appBarLayout = null;

    super.unbind();
  }
}
