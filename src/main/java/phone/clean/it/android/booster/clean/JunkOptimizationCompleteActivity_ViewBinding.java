/*
 * Binds the junk-result activity's label, close button and animation view, sets a debounced
 * listener on the close button, and loads the result string resource. Each view lookup is
 * required, so a missing id or wrong view type fails when the binding is built. unbind nulls the
 * view fields and detaches the listener, then defers to the base binding. resultTips is left set
 * because it is a plain string.
 */
package phone.clean.it.android.booster.clean;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.implus.implus_base.ImplusBaseActivity_ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import phone.clean.it.android.booster.R;

public class JunkOptimizationCompleteActivity_ViewBinding extends ImplusBaseActivity_ViewBinding {
  private JunkOptimizationCompleteActivity target;

  private View closeView;

  @UiThread
  public JunkOptimizationCompleteActivity_ViewBinding(JunkOptimizationCompleteActivity target) {
    // The decor view serves as the search root for the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JunkOptimizationCompleteActivity_ViewBinding(final JunkOptimizationCompleteActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.junkCleanResult = Utils.findRequiredViewAsType(source, R.id.text_boost_memory_cleaned, "field 'junkCleanResult'", TextView.class);
    // One lookup serves both the close field and the clickClose handler, so the error message names
    // both.
    View view = Utils.findRequiredView(source, R.id.ib_close, "field 'close' and method 'clickClose'");
    // castView checks that the view already found is an ImageButton, so the id is not searched
    // twice.
    target.close = Utils.castView(view, R.id.ib_close, "field 'close'", ImageButton.class);
    closeView = view;
    // Debounced, so a fast double tap does not call clickClose twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClose();
      }
    });
    // Placement after the click wiring is harmless because every lookup finishes before the
    // constructor returns.
    target.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);

    // The string is read once at bind time through the source view's context.
    Context context = source.getContext();
    target.resultTips = context.getResources().getString(R.string.junk_cleaned_result);
  }

  @Override
  public void unbind() {
    JunkOptimizationCompleteActivity target = this.target;
    // Only one unbind is allowed, because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.junkCleanResult = null;
    target.close = null;
    target.animationView = null;

    // closeView is the same view as close, kept separately so the listener can be removed after
    // the field is nulled.
    closeView.setOnClickListener(null);
    closeView = null;

    super.unbind();
  }
}
