/*
 * Binds CPUCoolerActivity's views and click handler, and undoes them in unbind. The constructor
 * finds the required recycler view and cool button in source and routes debounced button clicks to
 * clickCooler. unbind clears those references and detaches the listener before handing over to the
 * base unbind.
 */
package phone.clean.it.android.booster.hot_tools.cooler;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ToolbarBaseActivity_ViewBinding;

public class CPUCoolerActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {

    /**
     * Held only until unbind; once it is null, the binding counts as already cleared.
     */
    private CPUCoolerActivity target;
    private View coolButton;


    @UiThread
    public CPUCoolerActivity_ViewBinding(CPUCoolerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CPUCoolerActivity_ViewBinding(CPUCoolerActivity target, View source) {
        super(target, source);
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_running_list, "field 'recyclerView'", RecyclerView.class);
        View view;
        // The button is kept in a field so unbind can remove its listener later.
        view = Utils.findRequiredView(source, R.id.button_cool, "method 'clickCooler'");
        coolButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickCooler();
            }
        });
    }

    @Override
    public void unbind() {
        CPUCoolerActivity target = this.target;
        // A second unbind call fails here rather than touching released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        this.target = null;

        target.recyclerView = null;

        coolButton.setOnClickListener(null);
        coolButton = null;

        super.unbind();
    }
}
