/*
 * Finds the fragment's list view and uninstall button in the given root, and sends debounced
 * button clicks to the fragment's uninstall method. On unbind it clears the list reference and
 * detaches the click listener.
 */
package phone.clean.it.android.booster.storages.packages.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import phone.clean.it.android.booster.R;

public class InstalledFragment_ViewBinding implements Unbinder {
    private InstalledFragment target;

    private View uninstallView;

    @UiThread
    public InstalledFragment_ViewBinding(final InstalledFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_package_list, "field 'recyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.button_uninstall, "method 'uninstall'");
        uninstallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.uninstall();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InstalledFragment target = this.target;
        // Unbinding twice throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        // Removing the listener stops the button from reaching the fragment after unbind.
        uninstallView.setOnClickListener(null);
        uninstallView = null;
    }
}
