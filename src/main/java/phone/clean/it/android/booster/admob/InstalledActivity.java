/*
 * Shows the icon and label of the app whose package name arrives in the package_name extra, on a
 * screen built on the ad base activity, which is given the 250-height ad size.
 */
package phone.clean.it.android.booster.admob;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import co.implus.adloader.ImplusAdSize;
import co.implus.implus_base.utils.packages.AppInfo;
import co.implus.implus_base.utils.packages.PackageUtils;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ZenAdBaseActivity;

public class InstalledActivity extends ZenAdBaseActivity {
    @BindView(R.id.image_app_logo) ImageView imageViewLogo;
    @BindView(R.id.text_app_name) TextView textViewName;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_installed;
    }

    @Override
    protected ImplusAdSize getAdSize() {
        return ImplusAdSize.height_250;
    }

    @Override
    protected void initViews() {
        super.initViews();
        String packageName = getIntent().getStringExtra("package_name");
        // A null or empty extra, or a null AppInfo for the package, leaves both views as the
        // layout defines them.
        if (!TextUtils.isEmpty(packageName)) {
            AppInfo info = PackageUtils.getAppInfo(this, packageName);
            if (info != null) {
                imageViewLogo.setImageDrawable(info.getIcon());
                textViewName.setText(info.getAppName());
            }
        }
    }
}
