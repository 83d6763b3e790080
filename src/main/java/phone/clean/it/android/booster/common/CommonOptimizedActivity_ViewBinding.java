/*
 * ButterKnife view binding for CommonOptimizedActivity. The base binding first binds the toolbar
 * activity's views, then this class finds the guide RecyclerView. unbind() clears the field and
 * then the base bindings.
 */
package phone.clean.it.android.booster.common;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ToolbarBaseActivity_ViewBinding;

public class CommonOptimizedActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private CommonOptimizedActivity target;

  @UiThread
  public CommonOptimizedActivity_ViewBinding(CommonOptimizedActivity target) {
    // With no source view given, the window's decor view is used as the root for the search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonOptimizedActivity_ViewBinding(CommonOptimizedActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no view with this id or the view is not a RecyclerView, so a layout
    // change shows up at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_optimized_guide_ad, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CommonOptimizedActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // The subclass field is cleared before the base bindings are released.
    super.unbind();
  }
}
