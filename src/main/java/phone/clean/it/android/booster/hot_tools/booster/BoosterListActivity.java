/*
 * Lists running apps with check boxes so the user can choose which ones to boost. The list is
 * fetched on an io thread, shuffled, and copied into appList, which is the same list the adapter
 * shows; then every app is checked. A header check box selects or clears all rows, and each row's
 * box updates its AppInfo and the header state. Pressing boost passes the checked count to
 * BoosterCompleteActivity, saves the boost time, asks the system to kill each checked package's
 * background processes, and closes this screen.
 */
package phone.clean.it.android.booster.hot_tools.booster;

import android.app.ActivityManager;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import co.implus.implus_base.helper.analytics.EventLogger;
import co.implus.implus_base.utils.packages.AppInfo;
import co.implus.implus_base.utils.packages.PackageUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ToolbarBaseActivity;
import phone.clean.it.android.booster.common.BoostTimeKeys;
import phone.clean.it.android.booster.hot_tools.cooler.HeatingAppListAdapter;

import top.liziyang.applock.utils.PreferenceUtils;

public class BoosterListActivity extends ToolbarBaseActivity {

    /**
     * Results of countCheckedState; only STATE_ALL_CHECKED ticks the header box.
     */
    private static final int STATE_NONE_CHECKED = -1;
    private static final int STATE_PARTIAL = 0;
    private static final int STATE_ALL_CHECKED = 1;

    private CheckBox selectAllCheckBox;
    /**
     * The same instance is handed to the adapter in initViews, so it is cleared and refilled
     * rather than replaced.
     */
    List<AppInfo> appList;

    @BindView(R.id.recycler_running_list)
    RecyclerView recyclerView;
    @BindView(R.id.text_app_count)
    TextView textViewCount;

    HeatingAppListAdapter adapter;

    /**
     * With nothing checked the click does nothing: no screen starts, no time is saved and nothing
     * is killed.
     */
    @OnClick(R.id.button_boost)
    public void clickBoost(){
        EventLogger.logEvent(EventLogger.BOOST_CLICK);
        List<AppInfo> checkedApp = new ArrayList<>();
        for (AppInfo appInfo : appList) {
            if (appInfo.isChecked()){
                checkedApp.add(appInfo);
            }
        }
        if (checkedApp.size() > 0){
            Intent intent = new Intent(BoosterListActivity.this, BoosterCompleteActivity.class);
            intent.putExtra(BoosterCompleteActivity.KEY_APP_COUNT, checkedApp.size());
            startActivity(intent);

            // Saved under the same key that BoosterScanningActivity passes to showIfRecentlyRun.
            PreferenceUtils.getInstance().putLong(BoostTimeKeys.KEY_LAST_ZEN_BOOSTER_TIME, System.currentTimeMillis());

            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            for (AppInfo info : checkedApp){
                // killBackgroundProcesses only affects processes the system treats as background,
                // and it needs the KILL_BACKGROUND_PROCESSES permission.
                am.killBackgroundProcesses(info.getPackageName());
            }

            // Finishing after starting the complete screen keeps back navigation from returning to
            // this list.
            finish();
        }
    }

    private View createSelectAllHeader(){
        // Inflated with a null parent because the adapter attaches it as a header.
        View header = LayoutInflater.from(this).inflate(R.layout.header_booster_running_app_list, null);
        selectAllCheckBox = header.findViewById(R.id.check_select_all);
        // The box has already toggled when the click arrives, so a checked box means select all.
        selectAllCheckBox.setOnClickListener(v -> {
            if (selectAllCheckBox.isChecked()){
                checkAllApps();
            } else {
                uncheckAllApps();
            }
        });
        return header;
    }

    private void loadApps(){
        disposable = Observable.create(new ObservableOnSubscribe<List<AppInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<AppInfo>> emitter) throws Exception {
                // Runs on the background scheduler. The new list is shuffled before the single
                // emission, so row order changes between loads.
                List<AppInfo> apps = PackageUtils.getRunningApps(BoosterListActivity.this, false);
                Collections.shuffle(apps);
                emitter.onNext(apps);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<AppInfo>>() {
            @Override
            public void accept(List<AppInfo> apps) throws Exception {
                Log.d("2222", "onComplete: ");
                // The adapter's list is refilled here, on the main thread.
                appList.clear();
                appList.addAll(apps);
                // Shows how many apps were found; for example, 7 running apps set the text "7".
                textViewCount.setText(appList.size() + "");
                // Every app starts checked, so the updateSelectAllState call that follows always
                // ticks the header box.
                checkAllApps();
                updateSelectAllState();
            }
        });
    }

    /**
     * Checks for all-checked first, so an empty list counts as STATE_ALL_CHECKED. For example, 3
     * of 5 checked gives STATE_PARTIAL, and 0 of 5 gives STATE_NONE_CHECKED.
     */
    private int countCheckedState(){
        int countChecked = 0;
        int countNotChecked = 0;
        for (AppInfo app : appList){
            if (app.isChecked()){
                countChecked++;
            } else {
                countNotChecked++;
            }
        }
        if (countChecked == appList.size()){
            return STATE_ALL_CHECKED;
        } else if (countNotChecked == appList.size()){
            return STATE_NONE_CHECKED;
        } else {
            return STATE_PARTIAL;
        }
    }

    /**
     * notifyDataSetChanged redraws every row so the boxes match the model.
     */
    private void checkAllApps(){
        for (AppInfo app : appList){
            app.setChecked(true);
        }
        adapter.notifyDataSetChanged();
    }

    private void uncheckAllApps(){
        for (AppInfo app : appList){
            app.setChecked(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Partial and none both clear the header box; only a full selection ticks it.
     */
    private void updateSelectAllState(){
        switch (countCheckedState()){
            case STATE_ALL_CHECKED:
                selectAllCheckBox.setChecked(true);
                break;
            case STATE_NONE_CHECKED:
                selectAllCheckBox.setChecked(false);
                break;
            case STATE_PARTIAL:
                selectAllCheckBox.setChecked(false);
                break;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Created before the adapter because the adapter keeps this reference and displays it.
        appList = new ArrayList<>();
        adapter = new HeatingAppListAdapter(this, R.layout.item_notification_ignore_list, appList);
        adapter.openLoadAnimation();
        // Rows slide in from the bottom starting with the first one, and each row animates only
        // the first time it appears.
        adapter.setNotDoAnimationCount(0);
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        adapter.isFirstOnly(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.addHeaderView(createSelectAllHeader());
        // The loading view shows while appList is empty, until loadApps fills it.
        adapter.setEmptyView(inflateLoadingView());
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked child is cast to a CheckBox, and position indexes appList directly.
                boolean isChecked = ((CheckBox) view).isChecked();
                appList.get(position).setChecked(isChecked);
                updateSelectAllState();
            }
        });
        recyclerView.setAdapter(adapter);
        // Loading starts only after the adapter and header exist, because its callback uses both.
        loadApps();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_booster_list;
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }
}
