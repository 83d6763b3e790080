/*
 * Fills BoosterScanningActivity's animation and count fields from the decor view or a given root,
 * and nulls them again on the first unbind.
 */
package phone.clean.it.android.booster.hot_tools.booster;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ToolbarBaseActivity_ViewBinding;

public class BoosterScanningActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
    private BoosterScanningActivity target;

    @UiThread
    public BoosterScanningActivity_ViewBinding(BoosterScanningActivity target) {
        // Delegates with the activity's decor view as the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BoosterScanningActivity_ViewBinding(BoosterScanningActivity target, View source) {
        super(target, source);
        this.target = target;

        // Both lookups fail with a message naming the field if an id is missing or the view has
        // the wrong type.
        target.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
        target.textViewCount = Utils.findRequiredViewAsType(source, R.id.text_running_apps_count, "field 'textViewCount'", TextView.class);
    }

    @Override
    public void unbind() {
        BoosterScanningActivity target = this.target;
        // A second unbind throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.animationView = null;
        target.textViewCount = null;

        super.unbind();
    }
}
