/*
 * Looks up the animation view, completion layout and cooling tip in the given root and stores them
 * on CPUCoolerCompleteActivity. The single-argument constructor uses the activity window's decor
 * view as that root. unbind nulls the three fields and the target, so a second call throws, and
 * then runs the base unbind.
 */
package phone.clean.it.android.booster.hot_tools.cooler;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ToolbarBaseActivity_ViewBinding;

public class CPUCoolerCompleteActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {

    private CPUCoolerCompleteActivity target;

    @UiThread
    public CPUCoolerCompleteActivity_ViewBinding(CPUCoolerCompleteActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CPUCoolerCompleteActivity_ViewBinding(CPUCoolerCompleteActivity target, View source) {
        super(target, source);
        this.target = target;
        // A required lookup fails at bind time if the id is absent from the layout, so these
        // fields are non-null from binding until unbind.
        target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'lottieAnimationView'", LottieAnimationView.class);
        target.viewComplete = Utils.findRequiredView(source, R.id.layout_complete, "field 'viewComplete'");
        target.coolingDownTips = Utils.findRequiredViewAsType(source, R.id.tv_cooling_down, "field 'coolingDownTips'", TextView.class);
    }

    @Override
    public void unbind() {
        CPUCoolerCompleteActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        this.target = null;

        target.lottieAnimationView = null;
        target.viewComplete = null;
        target.coolingDownTips = null;

        super.unbind();
    }
}
