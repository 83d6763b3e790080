/*
 * Butter Knife binding for BoostActivity. The parent binding first fills the toolbar fields. This
 * one then looks up the five required views by id, in the given view or in the window's decor
 * view, and assigns them to the activity. unbind nulls those five and then calls the parent's
 * unbind, which clears the toolbar fields.
 */
package phone.clean.it.android.booster.boost;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ToolbarBaseActivity_ViewBinding;

public class BoostActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private BoostActivity target;

  @UiThread
  public BoostActivity_ViewBinding(BoostActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BoostActivity_ViewBinding(BoostActivity target, View source) {
    super(target, source);

    this.target = target;

    // Required lookups throw when the id is missing or the view has another type, and the message
    // names the field. A layout mismatch therefore fails when binding, not later in onNext.
    target.textViewMemoryUsage = Utils.findRequiredViewAsType(source, R.id.text_boost_phone_memory_usage, "field 'textViewMemoryUsage'", TextView.class);
    target.textViewMemoryPercent = Utils.findRequiredViewAsType(source, R.id.text_boost_phone_memory_percent, "field 'textViewMemoryPercent'", TextView.class);
    target.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
    target.textViewCleanCount = Utils.findRequiredViewAsType(source, R.id.text_boost_phone_clean_count, "field 'textViewCleanCount'", TextView.class);
    target.textViewTotal = Utils.findRequiredViewAsType(source, R.id.text_boost_phone_total_apps, "field 'textViewTotal'", TextView.class);
  }

  @Override
  public void unbind() {
    BoostActivity target = this.target;
    // target is cleared on the next line, so calling unbind a second time always fails at this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to its views once the bindings are
    // released.
    target.textViewMemoryUsage = null;
    target.textViewMemoryPercent = null;
    target.animationView = null;
    target.textViewCleanCount = null;
    target.textViewTotal = null;

    super.unbind();
  }
}
