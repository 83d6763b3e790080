/*
 * Fills BoosterListActivity's recycler and count fields and routes clicks on the boost button to
 * clickBoost through a debouncing listener. unbind clears the fields and removes that listener.
 */
package phone.clean.it.android.booster.hot_tools.booster;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ToolbarBaseActivity_ViewBinding;

public class BoosterListActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
    private BoosterListActivity target;

    /**
     * Kept so unbind can remove the click listener set below.
     */
    private View viewBoost;

    @UiThread
    public BoosterListActivity_ViewBinding(BoosterListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BoosterListActivity_ViewBinding(final BoosterListActivity target, View source) {
        super(target, source);
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_running_list, "field 'recyclerView'", RecyclerView.class);
        target.textViewCount = Utils.findRequiredViewAsType(source, R.id.text_app_count, "field 'textViewCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.button_boost, "method 'clickBoost'");
        viewBoost = view;
        // The debouncing listener drops clicks that follow too closely, so rapid taps do not
        // launch the complete screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBoost();
            }
        });
    }

    @Override
    public void unbind() {
        BoosterListActivity target = this.target;
        // Only one unbind is allowed; target is cleared first, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.textViewCount = null;

        // Removing the listener drops its reference to the activity.
        viewBoost.setOnClickListener(null);
        viewBoost = null;

        super.unbind();
    }
}
