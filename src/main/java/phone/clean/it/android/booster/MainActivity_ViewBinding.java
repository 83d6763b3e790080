/*
 * Looks up MainActivity's views in the given root and assigns the ones the activity keeps as
 * fields. It attaches debounced click listeners that call the activity's click methods. The
 * binding keeps its own reference to every clicked view, so unbind can detach those listeners
 * after it nulls the activity's fields. unbind works once and throws on a second call. The
 * superclass constructor runs before any of this, and its unbind runs last.
 */
package phone.clean.it.android.booster;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.navigation.NavigationView;

import phone.clean.it.android.booster.base.ToolbarBaseWithPermissionActivity_ViewBinding;

/**
 * Binds MainActivity's drawer, navigation view, toolbar, storage and junk texts and animation, and
 * routes the clicks on the home tiles to their methods.
 */
public class MainActivity_ViewBinding extends ToolbarBaseWithPermissionActivity_ViewBinding {
  private MainActivity target;

  /**
   * The binding's own references to the clicked views. The boost, quick clean, cooler, storage,
   * tools and battery tiles are not activity fields, so unbind reaches them only through these.
   */
  private View antiVirusView;
  private View notificationView;
  private View boostView;
  private View quickCleanView;
  private View cpuCoolerView;
  private View storageView;
  private View hotToolsView;
  private View batterySaverView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The window's decor view is the root, so lookups search the whole activity layout; the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // class; the quoted text names the field in that error.
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // This view is both an activity field and a click target, so it is stored in the activity and
    // in this binding.
    view = Utils.findRequiredView(source, R.id.layout_anti_virus, "field 'antiVirusView' and method 'clickAntiVirus'");
    target.antiVirusView = view;
    antiVirusView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has just handled, so
    // a fast double tap runs the action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAntiVirus();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_notification, "field 'notificationView' and method 'clickNotification'");
    target.notificationView = view;
    notificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNotification();
      }
    });
    target.textViewJunk = Utils.findRequiredViewAsType(source, R.id.text_home_junk, "field 'textViewJunk'", TextView.class);
    target.viewJunk = Utils.findRequiredView(source, R.id.layout_home_junk, "field 'viewJunk'");
    target.textViewStorageInfo = Utils.findRequiredViewAsType(source, R.id.text_home_storage_info, "field 'textViewStorageInfo'", TextView.class);
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'lottieAnimationView'", LottieAnimationView.class);
    // Only the click method is bound; the activity keeps no field for this tile.
    view = Utils.findRequiredView(source, R.id.layout_boost, "method 'clickBoost'");
    boostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBoost();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_quick_clean, "method 'clickQuickClean'");
    quickCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickQuickClean();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_cpu_cooler, "method 'clickCpuCooler'");
    cpuCoolerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCpuCooler();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_storage, "method 'clickStorage'");
    storageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStorage();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_hot_tools, "method 'clickHotTools'");
    hotToolsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHotTools();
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
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // target is nulled on the first call, so a second unbind fails here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be collected even if the activity object lives on.
    target.drawer = null;
    target.navigationView = null;
    target.toolbar = null;
    target.antiVirusView = null;
    target.notificationView = null;
    target.textViewJunk = null;
    target.viewJunk = null;
    target.textViewStorageInfo = null;
    target.lottieAnimationView = null;

    // Each listener holds the activity, so removing them stops a view that outlives the activity
    // from keeping it reachable.
    antiVirusView.setOnClickListener(null);
    antiVirusView = null;
    notificationView.setOnClickListener(null);
    notificationView = null;
    boostView.setOnClickListener(null);
    boostView = null;
    quickCleanView.setOnClickListener(null);
    quickCleanView = null;
    cpuCoolerView.setOnClickListener(null);
    cpuCoolerView = null;
    storageView.setOnClickListener(null);
    storageView = null;
    hotToolsView.setOnClickListener(null);
    hotToolsView = null;
    batterySaverView.setOnClickListener(null);
    batterySaverView = null;

    // The base binding is cleared last, after this class's own fields.
    super.unbind();
  }
}
