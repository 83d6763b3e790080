/*
 * Finds the activity's pager and tab views inside a root view and assigns them to its fields. On
 * unbind it clears them, then lets the parent binding clear its own fields.
 */
package phone.clean.it.android.booster.storages.packages;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ToolbarBaseActivity_ViewBinding;

public class AppsManagerActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
    private AppsManagerActivity target;

    @UiThread
    public AppsManagerActivity_ViewBinding(AppsManagerActivity target) {
        // With no explicit root, the window's decor view is searched, so the activity's content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AppsManagerActivity_ViewBinding(AppsManagerActivity target, View source) {
        super(target, source);

        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.container, "field 'viewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        AppsManagerActivity target = this.target;
        // Calling unbind a second time throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.tabLayout = null;

        // Runs only after this class's fields are cleared, so the parent's fields are released
        // last.
        super.unbind();
    }
}
