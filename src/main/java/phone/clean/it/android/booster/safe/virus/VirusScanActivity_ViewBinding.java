/*
 * Binds and releases the scan screen's three view fields. The two-argument constructor looks up
 * both text views and the animation view by id under the given root, and unbind nulls all three
 * before the toolbar base binding clears its own. The one-argument constructor uses the window's
 * decor view as the root, so the content view must already be set.
 */
package phone.clean.it.android.booster.safe.virus;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ToolbarBaseActivity_ViewBinding;

public class VirusScanActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
    private VirusScanActivity target;

    @UiThread
    public VirusScanActivity_ViewBinding(VirusScanActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        VirusScanActivity target = this.target;
        // A second unbind call fails here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textViewScanning = null;
        target.textViewScanningAppInfo = null;
        target.animationView = null;

        super.unbind();
    }

    @UiThread
    public VirusScanActivity_ViewBinding(VirusScanActivity target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup throws if its id is absent from the layout or the view has a different type.
        target.textViewScanning = Utils.findRequiredViewAsType(source, R.id.text_scanning_info, "field 'textViewScanning'", TextView.class);
        target.textViewScanningAppInfo = Utils.findRequiredViewAsType(source, R.id.text_scanning_app_info, "field 'textViewScanningAppInfo'", TextView.class);
        target.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
    }
}
