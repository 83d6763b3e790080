/*
 * Wires HotToolsActivity's tool tiles to its click methods. The constructor finds each tile in the
 * given root view and sets a debouncing listener that calls the matching method. It keeps the
 * views so that unbind can later remove those listeners. unbind may run once per instance, and a
 * second call throws.
 */
package phone.clean.it.android.booster.hot_tools;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ToolbarBaseActivity_ViewBinding;

public class HotToolsActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
    /**
     * Cleared by unbind, which is how a repeated unbind is detected. The listeners capture the
     * constructor parameter instead, so clearing this field alone would not stop them.
     */
    private HotToolsActivity target;

    /**
     * Held only so unbind can remove each tile's listener and drop the reference.
     */
    private View cpuCoolerView;
    private View boostView;
    private View appLockView;
    private View batterySaverView;
    private View gameBoosterView;
    private View browserView;
    private View clipboardView;

    @UiThread
    public HotToolsActivity_ViewBinding(HotToolsActivity target) {
        // Uses the window's decor view as the search root, so the activity's content must already
        // be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HotToolsActivity_ViewBinding(HotToolsActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException, naming the tile's method, when the id is
        // absent from the layout. A renamed id therefore fails at bind time rather than on tap.
        view = Utils.findRequiredView(source, R.id.layout_cpu_cooler, "method 'clickCPUCooler'");
        cpuCoolerView = view;
        // DebouncingOnClickListener drops a click that arrives before the previous click's posted
        // re-enable has run, so a fast double tap opens one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCPUCooler();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_booster, "method 'clickBoost'");
        boostView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBoost();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_app_lock, "method 'clickAppLock'");
        appLockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAppLock();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_battery_saver, "method 'clickBatterySaver'");
        batterySaverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBatterySaver();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_game_booster, "method 'clickGameBooster'");
        gameBoosterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickGameBooster();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_browser, "method 'clickBrowser'");
        browserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBrowser();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_clipboard, "method 'clickClipboard'");
        clipboardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickClipboard();
            }
        });
    }

    /**
     * The target check comes first so that a second call fails fast. Listeners are set to null
     * before the views are dropped, and the parent class releases its bindings last.
     */
    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        cpuCoolerView.setOnClickListener(null);
        cpuCoolerView = null;
        boostView.setOnClickListener(null);
        boostView = null;
        appLockView.setOnClickListener(null);
        appLockView = null;
        batterySaverView.setOnClickListener(null);
        batterySaverView = null;
        gameBoosterView.setOnClickListener(null);
        gameBoosterView = null;
        browserView.setOnClickListener(null);
        browserView = null;
        clipboardView.setOnClickListener(null);
        clipboardView = null;

        super.unbind();
    }
}
