/*
 * Binds and releases the result screen's one view field. The two-argument constructor looks up the
 * count text view by id under the given root, and unbind nulls it before the toolbar base binding
 * clears its own fields. The one-argument constructor uses the window's decor view as the root.
 */
package phone.clean.it.android.booster.safe.virus;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ToolbarBaseActivity_ViewBinding;

public class VirusResultActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
    private VirusResultActivity target;

    @UiThread
    public VirusResultActivity_ViewBinding(VirusResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        VirusResultActivity target = this.target;
        // A second unbind call fails here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textViewAppCount = null;

        super.unbind();
    }

    @UiThread
    public VirusResultActivity_ViewBinding(VirusResultActivity target, View source) {
        super(target, source);
        this.target = target;

        // Throws if the layout has no view with this id or the view is not a TextView.
        target.textViewAppCount = Utils.findRequiredViewAsType(source, R.id.text_virus_result_app_count, "field 'textViewAppCount'", TextView.class);
    }
}
