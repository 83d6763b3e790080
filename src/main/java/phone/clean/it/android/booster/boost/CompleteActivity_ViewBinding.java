/*
 * Binds CompleteActivity's four view fields by id from the given root, after the base binding has
 * set up its own fields, and clears them again on unbind. A missing or wrongly typed view throws
 * during binding.
 */
package phone.clean.it.android.booster.boost;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ToolbarBaseActivity_ViewBinding;

public class CompleteActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private CompleteActivity target;

  @UiThread
  public CompleteActivity_ViewBinding(CompleteActivity target) {
    // Uses the window's decor view as the root for the search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompleteActivity_ViewBinding(CompleteActivity target, View source) {
    super(target, source);

    this.target = target;

    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'lottieAnimationView'", LottieAnimationView.class);
    target.viewResult = Utils.findRequiredView(source, R.id.layout_boost_result, "field 'viewResult'");
    target.textViewResult = Utils.findRequiredViewAsType(source, R.id.text_boost_memory_cleaned, "field 'textViewResult'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_complete_guide_ad, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CompleteActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lottieAnimationView = null;
    target.viewResult = null;
    target.textViewResult = null;
    target.recyclerView = null;

    // The base fields are cleared last, after this class's own fields.
    super.unbind();
  }
}
