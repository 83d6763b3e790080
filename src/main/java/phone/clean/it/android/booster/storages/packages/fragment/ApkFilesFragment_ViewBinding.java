/*
 * Finds the fragment's list view and its install and delete buttons in the given root. Button
 * clicks go to the fragment's install and delete methods. On unbind it detaches those listeners
 * and clears the references.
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

public class ApkFilesFragment_ViewBinding implements Unbinder {
    private ApkFilesFragment target;

    private View installView;
    private View deleteView;

    @UiThread
    public ApkFilesFragment_ViewBinding(final ApkFilesFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_package_list, "field 'recyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.button_install, "method 'install'");
        installView = view;
        // The debouncing listener ignores a click that follows right after another, so a quick
        // double tap does not run install twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.install();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_delete, "method 'delete'");
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.delete();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ApkFilesFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        // The listeners are removed so the buttons no longer reach the fragment after unbind.
        installView.setOnClickListener(null);
        installView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
