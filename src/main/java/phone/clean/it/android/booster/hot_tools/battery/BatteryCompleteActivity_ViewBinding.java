/*
 * Fills BatteryCompleteActivity's view fields from the layout and clears them again on unbind.
 * Every lookup is required, so a missing id or a view of the wrong class throws during binding
 * instead of leaving a null field.
 */
package phone.clean.it.android.booster.hot_tools.battery;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ToolbarBaseActivity_ViewBinding;

public class BatteryCompleteActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
    private BatteryCompleteActivity target;

    @UiThread
    public BatteryCompleteActivity_ViewBinding(BatteryCompleteActivity target) {
        // Searches from the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BatteryCompleteActivity_ViewBinding(BatteryCompleteActivity target, View source) {
        super(target, source);

        this.target = target;

        target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'lottieAnimationView'", LottieAnimationView.class);
        target.lottieAnimationViewComplete = Utils.findRequiredViewAsType(source, R.id.animation_view_complete, "field 'lottieAnimationViewComplete'", LottieAnimationView.class);
        target.textViewI = Utils.findRequiredViewAsType(source, R.id.text_booster_cleaning_i, "field 'textViewI'", TextView.class);
        target.textViewTotal = Utils.findRequiredViewAsType(source, R.id.text_booster_cleaning_total, "field 'textViewTotal'", TextView.class);
        // viewCleaning is declared as a plain View, so this lookup needs no class check.
        target.viewCleaning = Utils.findRequiredView(source, R.id.layout_booster_cleaning, "field 'viewCleaning'");
        target.textViewResult = Utils.findRequiredViewAsType(source, R.id.text_booster_result, "field 'textViewResult'", TextView.class);
    }

    /**
     * Reads the target into a local before clearing the field, so a second call throws. Afterwards
     * the activity's views are null, and the ad listeners check for that null when an ad loads
     * late.
     */
    @Override
    public void unbind() {
        BatteryCompleteActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lottieAnimationView = null;
        target.lottieAnimationViewComplete = null;
        target.textViewI = null;
        target.textViewTotal = null;
        target.viewCleaning = null;
        target.textViewResult = null;

        super.unbind();
    }
}
