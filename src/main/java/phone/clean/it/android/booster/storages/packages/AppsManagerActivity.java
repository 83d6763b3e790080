/*
 * Shows a two-page pager of app screens with tabs kept in step with it. The size-default flag from
 * the launching intent goes to the pager adapter, which hands it to the installed-apps page so
 * that page can start sorted by size. The pager and tab listeners are wired both ways, so a swipe
 * moves the selected tab and a tab tap moves the page.
 */
package phone.clean.it.android.booster.storages.packages;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ToolbarBaseActivity;
import phone.clean.it.android.booster.storages.packages.adapter.AppsManagerPagerAdapter;

/**
 * 应用管理列表界面
 */
public class AppsManagerActivity extends ToolbarBaseActivity {

    @BindView(R.id.container)
    ViewPager viewPager;

    @BindView(R.id.tabs)
    TabLayout tabLayout;

    public static final String KEY_SIZE_DEFAULT = "SIZE_DEFAULT";
    boolean sizeDefault = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apps_manager;
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected void initViews() {
        super.initViews();

        // When the extra is absent this is false, and the installed page then starts sorted by
        // name.
        sizeDefault = getIntent().getBooleanExtra(KEY_SIZE_DEFAULT, false);
        AppsManagerPagerAdapter pagerAdapter = new AppsManagerPagerAdapter(getSupportFragmentManager(), sizeDefault);
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }
}
