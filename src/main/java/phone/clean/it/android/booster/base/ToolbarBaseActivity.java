/*
 * Base activity for screens that may have a toolbar. During initViews it makes the bound toolbar
 * the action bar when hasToolbar returns true, and shows the up arrow when isHomeAsUpEnabled
 * returns true. It also lets content draw behind a transparent status bar. A tap on the up arrow
 * goes through onOptionsItemSelected into the back flow. Subclasses supply the two abstract flags,
 * and the binding class fills the toolbar and app bar fields.
 */
package phone.clean.it.android.booster.base;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import co.implus.implus_base.db.DbModel;

import com.google.android.material.appbar.AppBarLayout;

import phone.clean.it.android.booster.R;

public abstract class ToolbarBaseActivity<T extends DbModel> extends ZenAdBaseActivity<T> {
    @BindView(R.id.toolbar)
    @Nullable
    Toolbar toolbar;

    @BindView(R.id.app_bar)
    @Nullable
    AppBarLayout appBarLayout;

    protected abstract boolean isHomeAsUpEnabled();

    protected abstract boolean hasToolbar();

    /**
     * 获取上方导航的AppBarLayout,供上层调用修改内容
     */
    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    /**
     * Null when the layout has no view with the toolbar id, because the binding looks this view up
     * as optional.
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

        // Layout-stable together with layout-fullscreen lets the content extend under the status
        // bar, which the next line then makes transparent.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Inflated with no parent, so the root view's layout attributes only take effect once the
     * caller adds it to a container.
     */
    protected View inflateEmptyView() {
        return LayoutInflater.from(this).inflate(R.layout.layout_common_empty, null);
    }

    protected View inflateLoadingView() {
        return LayoutInflater.from(this).inflate(R.layout.layout_common_loading, null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow reports android.R.id.home; it is consumed here and returns true, so the
        // superclass never handles it.
        if (id == android.R.id.home) {
            onBack(getDuration());
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
