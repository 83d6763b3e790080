/*
 * Connects CommonListBaseActivity's view fields to views found under a source view and routes
 * bottom-button clicks to clickBottom through a debouncing listener. unbind undoes this on top of
 * the parent binding and may run only once.
 */
package phone.clean.it.android.booster.common;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ToolbarBaseActivity_ViewBinding;

public class CommonListBaseActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
    private CommonListBaseActivity target;

    private View viewButtonBottom;

    @UiThread
    public CommonListBaseActivity_ViewBinding(CommonListBaseActivity target) {
        // Uses the activity window's decor view as the root for finding views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommonListBaseActivity_ViewBinding(final CommonListBaseActivity target, View source) {
        super(target, source);
        this.target = target;

        // The quoted text names the field in the error raised when the view is missing or has the
        // wrong type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);

        View viewBottom = Utils.findRequiredView(source, R.id.button_bottom, "field 'textViewBottom' and method 'clickBottom'");
        target.textViewBottom = Utils.castView(viewBottom, R.id.button_bottom, "field 'textViewBottom'", Button.class);
        // Kept so unbind can detach the click listener after the activity's fields are cleared.
        viewButtonBottom = viewBottom;
        viewBottom.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBottom();
            }
        });
    }

    @Override
    public void unbind() {
        CommonListBaseActivity target = this.target;
        // A second unbind fails here; setting target to null first marks the binding as released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.textViewBottom = null;

        viewButtonBottom.setOnClickListener(null);
        viewButtonBottom = null;

        super.unbind();
    }
}
