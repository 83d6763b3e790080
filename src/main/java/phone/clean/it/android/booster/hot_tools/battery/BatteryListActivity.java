/*
 * Lists installed apps for the battery saver, all pre-checked, under a red header that shows the
 * estimated battery time left. The bottom button acts only on a non-empty list. It opens
 * BatteryCompleteActivity with the list size and asks the system to kill each app's background
 * processes. It then stores the run time under the key BatteryScanActivity checks and closes this
 * screen.
 */
package phone.clean.it.android.booster.hot_tools.battery;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.implus.implus_base.db.DbModel;
import co.implus.implus_base.helper.BatteryHelper;
import co.implus.implus_base.helper.analytics.EventLogger;
import co.implus.implus_base.utils.packages.AppInfo;
import co.implus.implus_base.utils.packages.PackageUtils;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.common.BoostTimeKeys;
import phone.clean.it.android.booster.common.CommonListBaseActivity;

import top.liziyang.applock.utils.PreferenceUtils;

public class BatteryListActivity extends CommonListBaseActivity<AppInfo, DbModel> {

    @Override
    protected void initViews() {
        super.initViews();

        LinearLayout appBarLayout = this.getAppBarLayout();
        appBarLayout.setBackgroundResource(R.color.red_background);

        // Inflated with the app bar as parent but not attached, so its layout params come from the
        // app bar; addView attaches it afterwards.
        View timeInfoView = this.getLayoutInflater().inflate(R.layout.layout_battery_list_time_info, appBarLayout, false);
        TextView hourTextView = timeInfoView.findViewById(R.id.text_hour);
        TextView minuteTextView = timeInfoView.findViewById(R.id.text_minute);
        appBarLayout.addView(timeInfoView);

        this.setHeaderTitle(R.string.battery_list_header_title);
        this.setBottomText(R.string.battery_extend_bat_life);

        // Index 0 is shown as hours and index 1 as minutes, so {3, 25} reads "3h 25m".
        int[] remainingTime = BatteryHelper.getRemainingTime(this);
        hourTextView.setText(remainingTime[0] + "h ");
        minuteTextView.setText(remainingTime[1] + "m");

        // Starts with select-all ticked to match provideData, which marks every app as checked.
        selectAllBox.setChecked(true);
    }

    @Override
    protected boolean usesProvidedData() {
        return true;
    }

    @Override
    protected List<AppInfo> provideData() {
        List<AppInfo> list = PackageUtils.getInstalledApps(this, false);

        for (AppInfo info : list) {
            info.setChecked(true);
        }

        return list;
    }

    @Override
    protected void convertItem(BaseViewHolder helper, AppInfo item) {
        helper.setText(R.id.text_item_title, item.getAppName())
                .setGone(R.id.text_item_content, false)
                .setChecked(R.id.check_item_selected, item.isChecked())
                .setImageDrawable(R.id.image_item_icon, item.getIcon());
    }

    @Override
    protected void onBottomClick(List<AppInfo> dataSet) {
        EventLogger.logEvent(EventLogger.BATTERY_SAVER);

        // An empty list does nothing beyond the analytics event, so the result screen never
        // receives a count of zero.
        if (dataSet.size() > 0) {
            Intent intent = new Intent(BatteryListActivity.this, BatteryCompleteActivity.class);
            intent.putExtra(BatteryCompleteActivity.KEY_APP_COUNT, dataSet.size());
            startActivity(intent);

            ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            for (AppInfo info : dataSet) {
                mActivityManager.killBackgroundProcesses(info.getPackageName());
            }

            // Written after the kill requests. BatteryScanActivity passes this key to
            // showIfRecentlyRun before scanning.
            PreferenceUtils.getInstance().putLong(BoostTimeKeys.KEY_LAST_BATTERY_SAVER_TIME, System.currentTimeMillis());
            // Finishing removes the list from the back stack, so pressing back on the result
            // screen does not return here.
            finish();
        }
    }

    @Override
    protected void onSelectionChanged() {

    }
}
