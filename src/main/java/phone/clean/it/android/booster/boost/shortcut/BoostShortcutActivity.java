/*
 * Shows how much free RAM a one-tap boost freed. initViews reads free memory, asks the system to
 * kill background processes for every package in ZenService's installed-app list, and reads free
 * memory again. It then writes the gap between the two readings into the bound label, before the
 * base class setup runs. The activity closes only through the close image, because back presses do
 * nothing.
 */
package phone.clean.it.android.booster.boost.shortcut;

import android.app.ActivityManager;
import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import co.implus.adloader.ImplusAdSize;
import co.implus.implus_base.helper.memory.MemoryHelper;
import co.implus.implus_base.utils.packages.AppInfo;

import java.util.List;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ZenAdBaseActivity;
import phone.clean.it.android.booster.service.ZenService;

public class BoostShortcutActivity extends ZenAdBaseActivity {
    @BindView(R.id.text_shortcut_boost_memory)
    TextView textViewMemory;
    @BindView(R.id.layout_ad_container)
    RelativeLayout relativeLayoutAd;

    @OnClick(R.id.image_shortcut_boost_close)
    public void clickClose() {
        finish();
    }

    @Override
    protected ImplusAdSize getAdSize() {
        return ImplusAdSize.height_250;
    }

    @Override
    protected void initViews() {
        // Free RAM is sampled before and after the kill loop, and only the difference between the
        // two samples is shown.
        long memoryBefore = MemoryHelper.getRamInfo(this).getFree();
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<AppInfo> appInfoList = ZenService.getInstalledApps();
            // A null or empty list skips the loop, so the two samples are taken back to back and
            // the label shows about zero.
            if (appInfoList != null && appInfoList.size()>0){
                for (AppInfo appInfo : appInfoList){
                    manager.killBackgroundProcesses(appInfo.getPackageName());
                }
            }
        long memoryAfter = MemoryHelper.getRamInfo(this).getFree();
        // Math.abs keeps the figure non-negative: before 900 MB and after 880 MB gives 20 MB
        // rather than -20 MB.
        textViewMemory.setText(MemoryHelper.formatSize(this, Math.abs(memoryAfter - memoryBefore)));
        super.initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_boost_shortcut;
    }

    @Override
    public void onBackPressed() {
        // Back press is ignored
    }
}
