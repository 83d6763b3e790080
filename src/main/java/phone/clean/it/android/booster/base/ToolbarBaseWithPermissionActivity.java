/*
 * Gives a screen the same toolbar behavior as ToolbarBaseActivity, plus two helpers for the
 * draw-over-other-apps permission. haveFloatPermission first asks Settings, then in either case
 * tries to add and at once remove a zero-size overlay view, and decides its answer from that
 * probe. startPermission opens the system overlay-permission screen for this package. It waits for
 * a result tagged with overlayRequestCode. The two helpers share no state and can be called in any
 * order.
 */
package phone.clean.it.android.booster.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import co.implus.implus_base.db.DbModel;

import com.google.android.material.appbar.AppBarLayout;

import phone.clean.it.android.booster.R;

public abstract class ToolbarBaseWithPermissionActivity<T extends DbModel> extends ZenAdBaseActivity<T> {
    @BindView(R.id.toolbar)
    @Nullable
    Toolbar toolbar;

    @BindView(R.id.app_bar)
    @Nullable
    AppBarLayout appBarLayout;
    /**
     * Request code that startPermission passes to startActivityForResult, so the settings result
     * comes back to onActivityResult tagged 7. It is static, so every instance and subclass shares
     * the one value.
     */
    protected static int overlayRequestCode = 7;

    protected abstract boolean isHomeAsUpEnabled();

    protected abstract boolean hasToolbar();

    /**
     * 获取上方导航的AppBarLayout,供上层调用修改内容
     */
    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    /**
     * Null when the layout has no toolbar view, since the binding treats it as optional.
     */
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void initViews() {
        super.initViews();
        if (hasToolbar()) {
            setSupportActionBar(toolbar);
        }
        if (isHomeAsUpEnabled()) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Lets the content draw under the status bar, which the next line makes transparent.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    protected View inflateEmptyView() {
        return LayoutInflater.from(this).inflate(R.layout.layout_common_empty, null);
    }

    protected View inflateLoadingView() {
        return LayoutInflater.from(this).inflate(R.layout.layout_common_loading, null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow is consumed here, so it runs the back flow and the superclass never sees
        // it.
        if (id == android.R.id.home) {
            onBack(getDuration());
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    // Probes the overlay permission by briefly adding and removing a dummy overlay view.
    public boolean haveFloatPermission() {
        // Before API 23 the overlay permission is granted at install time, so no check is made and
        // the answer is true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return true;
        // Even when Settings reports no permission, the probe still tries to add a view. If the
        // window manager accepts it, the method returns true; any exception counts as no
        // permission.
        if (!Settings.canDrawOverlays(this)) {
            try {
                WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
                if (windowManager == null) {
                    return false;
                } else {
                    View dummyView = new View(this);
                    // A 0x0 transparent window is enough for the test. The type is
                    // TYPE_APPLICATION_OVERLAY on API 26 and above and TYPE_PHONE below that.
                    LayoutParams params = new LayoutParams(0, 0,
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                                    LayoutParams.TYPE_APPLICATION_OVERLAY : LayoutParams.TYPE_PHONE,
                            LayoutParams.FLAG_NOT_TOUCH_MODAL | // not touch modal
                                    LayoutParams.FLAG_FULLSCREEN, // fullscreen for no status bar area
                            PixelFormat.TRANSPARENT);
                    dummyView.setLayoutParams(params);
                    windowManager.addView(dummyView, params);
                    // Removed right after it is added, so the probe view never stays on screen.
                    windowManager.removeView(dummyView);
                    return true;
                }
            } catch (Exception e) {
                Log.e("test", "don't do that~");
                return false;
            }
        } else {
            // When Settings reports the permission as granted, the same probe runs, but a failure
            // is not read as a denial: the catch below still returns true.
            try {
                WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
                if (windowManager == null) {
                    return false;
                } else {
                    View dummyView = new View(this);
                    LayoutParams params = new LayoutParams(0, 0,
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                                    LayoutParams.TYPE_APPLICATION_OVERLAY : LayoutParams.TYPE_PHONE,
                            LayoutParams.FLAG_NOT_TOUCH_MODAL | // not touch modal
                                    LayoutParams.FLAG_FULLSCREEN, // fullscreen for no status bar area
                            PixelFormat.TRANSPARENT);
                    dummyView.setLayoutParams(params);
                    windowManager.addView(dummyView, params);
                    windowManager.removeView(dummyView);
                    return true;
                }
            } catch (Exception e) {
                Log.e("test", "don't do that~");
                return true;
            }
        }

    }
    public void startPermission() {
        // Opens the system screen where the user grants overlay permission. The package: URI
        // limits that screen to this app.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        intent.setData(Uri.parse("package:" + this.getPackageName()));
        startActivityForResult(intent, overlayRequestCode);
    }

}
