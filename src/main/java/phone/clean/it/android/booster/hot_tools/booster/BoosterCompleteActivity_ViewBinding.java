/*
 * Fills BoosterCompleteActivity's five view fields from the window's decor view, or from a given
 * root, after the base binding has done its own work, and clears them again on unbind.
 */
package phone.clean.it.android.booster.hot_tools.booster;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ToolbarBaseActivity_ViewBinding;

public class BoosterCompleteActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
    private BoosterCompleteActivity target;

    @UiThread
    public BoosterCompleteActivity_ViewBinding(BoosterCompleteActivity target) {
        // Uses the activity's decor view as the search root, so every bound id must be present in
        // the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BoosterCompleteActivity_ViewBinding(BoosterCompleteActivity target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup fails with an error naming the field when the id is missing or the view has
        // a different type.
        target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'lottieAnimationView'", LottieAnimationView.class);
        target.textViewI = Utils.findRequiredViewAsType(source, R.id.text_booster_cleaning_i, "field 'textViewI'", TextView.class);
        target.textViewTotal = Utils.findRequiredViewAsType(source, R.id.text_booster_cleaning_total, "field 'textViewTotal'", TextView.class);
        target.viewCleaning = Utils.findRequiredView(source, R.id.layout_booster_cleaning, "field 'viewCleaning'");
        target.textViewResult = Utils.findRequiredViewAsType(source, R.id.text_booster_result, "field 'textViewResult'", TextView.class);
    }

    @Override
    public void unbind() {
        BoosterCompleteActivity target = this.target;
        // unbind is allowed only once; target is cleared here, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lottieAnimationView = null;
        target.textViewI = null;
        target.textViewTotal = null;
        target.viewCleaning = null;
        target.textViewResult = null;

        // Subclass fields are nulled before the base class clears its own.
        super.unbind();
    }
}
