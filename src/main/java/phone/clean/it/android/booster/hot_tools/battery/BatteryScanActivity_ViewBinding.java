/*
 * Binds the scan animation view into BatteryScanActivity and sets it to null on unbind. A missing
 * or wrongly typed view throws at bind time, and a second unbind throws.
 */
package phone.clean.it.android.booster.hot_tools.battery;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ToolbarBaseActivity_ViewBinding;

public class BatteryScanActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
    private BatteryScanActivity target;

    @UiThread
    public BatteryScanActivity_ViewBinding(BatteryScanActivity target) {
        // Uses the decor view as the search root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BatteryScanActivity_ViewBinding(BatteryScanActivity target, View source) {
        super(target, source);

        this.target = target;

        target.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
    }

    @Override
    public void unbind() {
        BatteryScanActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.animationView = null;

        super.unbind();
    }
}
