/*
 * Shows installed apps in a checkable list and, when the cool button is pressed, asks the system
 * to kill the background processes of the checked ones. initViews may hand off at once to the
 * recently-optimized screen; otherwise it builds the adapter with a header holding a select-all
 * box and starts loadApps. The checked flag on each app in appList is the shared state. Row
 * clicks, the select-all box, checkAll and uncheckAll write it, and updateSelectAllBox reads it
 * back through getCheckState. clickCooler collects the checked apps before launching the
 * completion screen, recording the run time and finishing.
 */
package phone.clean.it.android.booster.hot_tools.cooler;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import co.implus.implus_base.helper.analytics.EventLogger;
import co.implus.implus_base.utils.packages.AppInfo;
import co.implus.implus_base.utils.packages.PackageUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ToolbarBaseActivity;
import phone.clean.it.android.booster.common.BoostTimeKeys;
import phone.clean.it.android.booster.common.CommonOptimizedActivity;

import top.liziyang.applock.utils.PreferenceUtils;

public class CPUCoolerActivity extends ToolbarBaseActivity {

    /**
     * These are the results of getCheckState; only CHECK_ALL ticks the select-all box.
     */
    private static final int CHECK_NONE = -1;
    private static final int CHECK_PARTIAL = 0;
    private static final int CHECK_ALL = 1;

    /**
     * Created in createHeaderView, so it is set only after initViews has passed its early return.
     */
    private CheckBox selectAllBox;

    List<AppInfo> appList;
    HeatingAppListAdapter adapter;

    @BindView(R.id.recycler_running_list)
    RecyclerView recyclerView;

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected void initViews() {
        // When showIfRecentlyRun returns true, the method stops here, so the list, adapter and
        // select-all box stay unset and loadApps never runs.
        if (CommonOptimizedActivity.showIfRecentlyRun(this, BoostTimeKeys.KEY_LAST_CPU_COOLER_TIME, CommonOptimizedActivity.TYPE_CPU_COOLER)) return;
        super.initViews();

        appList = new ArrayList<>();
        adapter = new HeatingAppListAdapter(this, R.layout.item_notification_ignore_list, appList);
        adapter.openLoadAnimation();
        adapter.setNotDoAnimationCount(0);
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        adapter.isFirstOnly(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.addHeaderView(createHeaderView());
        // The loading view stays as the empty view until loadApps fills appList.
        adapter.setEmptyView(inflateLoadingView());
        // The adapter registered each row's check box as a child click view, so view here is that
        // CheckBox. Its new state is copied into the app, and the header box is then recomputed.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            CheckBox cb = (CheckBox) view;
            boolean checked = cb.isChecked();

            AppInfo app =  appList.get(position);
            app.setChecked(checked);

            updateSelectAllBox();
        });
        recyclerView.setAdapter(adapter);

        loadApps();
    }

    private View createHeaderView() {
        View header = LayoutInflater.from(this).inflate(R.layout.header_cpu_heating_list, null);
        selectAllBox = header.findViewById(R.id.check_select_all);

        selectAllBox.setOnClickListener(v -> {
            if(selectAllBox.isChecked()) {
                checkAll();
            } else {
                uncheckAll();
            }
        });
        return header;
    }

    //加载列表数据的方法
    private void loadApps() {
        // The app list is built on the io scheduler; filling the adapter's list, checking and
        // refreshing run on the main thread.
        disposable = Observable.create((ObservableOnSubscribe<List<AppInfo>>) emitter -> {
            // This runs off the main thread, and the app list is shuffled so its order differs on
            // each visit.
            List<AppInfo> apps = PackageUtils.getInstalledApps(CPUCoolerActivity.this, false);
            Collections.shuffle(apps);
            emitter.onNext(apps);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {

            Log.d("2222", "onComplete: ");
            appList.clear();
            appList.addAll(result);

            // Every loaded app starts checked; checkAll also refreshes the adapter so the rows
            // appear.
            checkAll();

            updateSelectAllBox();
        });
    }

    /**
     * 检查全选状态
     */
    private int getCheckState() {
        int countOfChecked = 0;
        int countOfUnchecked = 0;

        for (AppInfo app : appList) {
            if (app.isChecked()) {
                countOfChecked = countOfChecked + 1;
            } else {
                countOfUnchecked = countOfUnchecked + 1;
            }
        }

        // An empty list counts as all checked, since 0 checked equals size 0. With 3 apps of which
        // 2 are checked, neither count equals 3, so the result is CHECK_PARTIAL.
        if (countOfChecked == appList.size()) {
            return CHECK_ALL;
        }
        if (countOfUnchecked == appList.size()) {
            return CHECK_NONE;
        }

        return CHECK_PARTIAL;
    }

    private void checkAll() {
        for (AppInfo app : appList) {
            app.setChecked(true);
        }
        adapter.notifyDataSetChanged();
    }

    private void uncheckAll() {
        for (AppInfo app : appList) {
            app.setChecked(false);
        }
        adapter.notifyDataSetChanged();
    }

    private void updateSelectAllBox() {
        switch (getCheckState()) {
            case CHECK_PARTIAL:
                selectAllBox.setChecked(false);
                break;
            case CHECK_NONE:
                selectAllBox.setChecked(false);
                break;
            case CHECK_ALL:
                selectAllBox.setChecked(true);
                break;
        }
    }

    @OnClick(R.id.button_cool)
    public void clickCooler() {

        //点击一键降温按钮的统计事件
        EventLogger.logEvent(EventLogger.CPU_COOLER_CLICK);
        EventLogger.logEvent(EventLogger.CATEGORY_CPU_COOLER, EventLogger.ACTION_COOL, EventLogger.LABEL_DURATION,
                getDuration());

        // If no app is checked, the method ends after logging and the screen stays open.
        List<AppInfo> selectedApps = new ArrayList<>();

        //从数据集合中拿选中状态的数据
        for (AppInfo app : appList) {
            if (app.isChecked()) {
                selectedApps.add(app);
            }
        }
        //组装数据后，跳转到降温完成界面
        if (selectedApps.size() > 0) {
            // The completion screen starts before the kill calls. The time saved below is the key
            // that initViews passes to showIfRecentlyRun on the next visit.
            startActivity(new Intent(CPUCoolerActivity.this, CPUCoolerCompleteActivity.class));
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            for (AppInfo app : selectedApps) {
                activityManager.killBackgroundProcesses(app.getPackageName());
            }
            PreferenceUtils.getInstance().putLong(BoostTimeKeys.KEY_LAST_CPU_COOLER_TIME, System.currentTimeMillis());

            finish();
        }
    }

    @Override
    public void onBack(long duration) {
        // Forwards the time spent on this screen to analytics after the base handling.
        super.onBack(duration);
        EventLogger.logEvent(EventLogger.CATEGORY_CPU_COOLER, EventLogger.ACTION_BACK, EventLogger.LABEL_DURATION,
                duration);
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cpu_cooler;
    }
}
