/*
 * Connects QuickCleanExpandableActivity's annotated fields and click handler to its layout,
 * following ButterKnife's binding pattern. The constructor finds the recycler and total-size
 * views, failing if either is missing. It attaches a debouncing click listener that calls
 * clickBottom to the clean button, and loads the items string resource. unbind clears those
 * references and the listener, then calls the parent unbind; a second unbind throws.
 */
package phone.clean.it.android.booster.clean.adapter.expandable;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ToolbarBaseActivity_ViewBinding;

public class QuickCleanExpandableActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
    private QuickCleanExpandableActivity target;

    private View cleanButton;

    @UiThread
    public QuickCleanExpandableActivity_ViewBinding(QuickCleanExpandableActivity target) {
        // The window's decor view is the root that is searched, so the activity's content view
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuickCleanExpandableActivity_ViewBinding(QuickCleanExpandableActivity target, View source) {
        super(target, source);
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_app_cache_list, "field 'recyclerView'", RecyclerView.class);
        target.textViewTotalSize = Utils.findRequiredViewAsType(source, R.id.text_quick_clean_total_size, "field 'textViewTotalSize'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.button_clean, "method 'clickBottom'");
        cleanButton = view;
        // ButterKnife's debouncing listener drops a tap that arrives before the previous one has
        // been handled, so a double tap runs clickBottom once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBottom();
            }
        });

        Context context = source.getContext();
        Resources res = context.getResources();
        target.stringItems = res.getString(R.string.quick_clean_items);
    }

    @Override
    public void unbind() {
        QuickCleanExpandableActivity target = this.target;
        // target is nulled on the first call, so this check makes a repeated unbind fail instead
        // of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.textViewTotalSize = null;

        // The listener is removed before the view reference is dropped, so the button no longer
        // calls into the unbound activity.
        cleanButton.setOnClickListener(null);
        cleanButton = null;
        super.unbind();
    }
}
