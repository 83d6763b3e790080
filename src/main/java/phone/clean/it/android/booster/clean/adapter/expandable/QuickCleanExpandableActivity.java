/*
 * Scans storage for four junk categories, shows them as expandable groups with a running total,
 * and on the clean button deletes the checked entries in the background after opening the
 * completion screen. The storage write permission is requested in initViews. Only when it is
 * granted are the lists and adapter created and the scan started, so junkAdapter otherwise stays
 * null. The scan runs on an io thread and emits indices 0 to 4. The main thread adds one group for
 * each of 0 to 3 and refreshes the total after every index. clickBottom collects the checked items
 * from all groups, sums their sizes for the result screen and dispatches deletion by item type.
 */
package phone.clean.it.android.booster.clean.adapter.expandable;

import android.Manifest;
import android.content.Intent;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import co.implus.implus_base.helper.file.FileUtils;
import co.implus.implus_base.helper.analytics.EventLogger;
import co.implus.implus_base.utils.junk.AppCacheInfo;
import co.implus.implus_base.utils.junk.JunkGenre;
import co.implus.implus_base.utils.junk.JunkItem;
import co.implus.implus_base.utils.junk.JunkScanner;
import co.implus.implus_base.utils.junk.LogsInfo;
import co.implus.implus_base.utils.junk.OtherJunk;
import co.implus.implus_base.utils.junk.Rule;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ToolbarBaseActivity;
import phone.clean.it.android.booster.boost.CompleteActivity;

public class QuickCleanExpandableActivity extends ToolbarBaseActivity {
    @BindView(R.id.recycler_app_cache_list)
    RecyclerView recyclerView;
    @BindView(R.id.text_quick_clean_total_size)
    TextView textViewTotalSize;

    /**
     * This list is handed to JunkGroupAdapter, and the scan clears it before any group is added.
     */
    private List<JunkGenre> genres;
    private JunkGroupAdapter junkAdapter;

    @BindString(R.string.quick_clean_items)
    String stringItems;

    /**
     * One list per category. The scan thread fills them and the main thread wraps each one in a
     * JunkGenre when its index arrives.
     */
    private List<JunkItem> systemCacheItems;
    private List<JunkItem> appJunkItems;
    private List<JunkItem> emptyDirItems;
    private List<JunkItem> logItems;
    private RxPermissions permissionHelper;

    private LogsInfo logsInfo;
    /**
     * Sum of the cache, log and app-junk sizes, built on the scan thread and shown by
     * updateTotalSize. Empty directories add nothing to it.
     */
    private long totalSize;
    /**
     * Summed in clickBottom from the checked items and sent formatted to CompleteActivity.
     */
    private long selectedSize = 0;
    private long appJunkSize;
    private long cacheSize;
    private long logsSize;

    private void setupRecycler() {
        systemCacheItems = new ArrayList<>();
        appJunkItems = new ArrayList<>();
        genres = new ArrayList<>();
        emptyDirItems = new ArrayList<>();
        logItems = new ArrayList<>();

        // The adapter starts with the empty genres list, and groups are appended as the scan emits
        // them.
        junkAdapter = new JunkGroupAdapter(genres);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With no item animator, groups added during the scan and expand or collapse changes
        // appear without animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(junkAdapter);

        //开始扫描
        loadJunkData();
    }

    private void updateTotalSize() {
        textViewTotalSize.setText(FileUtils.formatSize(this, totalSize));
    }

    @OnClick(R.id.button_clean)
    public void clickBottom() {
        EventLogger.logEvent(EventLogger.EVENT_QUICK_CLEAN);
        // junkAdapter exists only after the storage permission is granted. A null adapter
        // therefore means it was refused, and the permission tip is shown instead.
        if (junkAdapter == null) {
            Toast.makeText(this, getString(R.string.permission_tip_storage), Toast.LENGTH_SHORT).show();
            return;
        }
        //找到被选择的项
        List<JunkItem> selectedItems = new ArrayList<>();
        // Every group is walked and each item whose flag is set is kept. The flags are written by
        // the row checkbox listeners.
        for (ExpandableGroup group : junkAdapter.getGroups()) {
            JunkGenre genre = (JunkGenre) group;
            for (int i = 0; i < genre.getItems().size(); i++) {
                JunkItem item = genre.getItems().get(i);
                if (item.isChecked())
                    selectedItems.add(item);
            }
        }

        Log.e("TAG", "selected junk items: " + selectedItems.toString());

        boolean needRun = false;
        // Types 100, 300 and 200 are cast to AppCacheInfo, LogsInfo and Rule, and their sizes are
        // added. Any other type, such as OtherJunk, adds no size but still sets needRun. Example:
        // checked entries of 2 MB and 3 MB add 5 MB.
        for (JunkItem item : selectedItems) {
            int type = item.getType();
            switch (type) {
                case 100:
                    final AppCacheInfo info = (AppCacheInfo) item;
                    selectedSize = selectedSize + info.getSize();
                    break;
                case 300:
                    final LogsInfo logsInfo = (LogsInfo) item;
                    selectedSize = selectedSize + logsInfo.getSize();
                    break;
                case 200:
                    final Rule rule = (Rule) item;
                    selectedSize = selectedSize + rule.getSize();
                    break;
            }
            needRun = true;
        }

        // Nothing happens when no item is checked. Otherwise the completion screen opens with type
        // 2 and the summed size before deletion starts, so its figure comes from the scan sizes,
        // not from what was actually removed.
        if (needRun) {
            Intent intent = new Intent(this, CompleteActivity.class);
            intent.putExtra("type", 2);
            intent.putExtra("result_value", FileUtils.formatSize(this, selectedSize));
            startActivity(intent);

            // Deletes by type: a cache entry's path, a rule's absolute directory, or every path
            // listed by an OtherJunk or LogsInfo. Only the last two refresh the media store after
            // each deleted file.
            runNewThread(() -> {
                //执行清理动作
                for (JunkItem item : selectedItems) {
                    int type = item.getType();
                    File file;
                    switch (type) {
                        case 100:
                            final AppCacheInfo info = (AppCacheInfo) item;
                            file = new File(info.getPath());
                            FileUtils.deleteFile(file);
                            break;
                        case 200:
                            final Rule rule = (Rule) item;
                            file = new File(rule.getAbsoluteDir());
                            FileUtils.deleteFile(file);
                            break;
                        case 400:
                            final OtherJunk otherJunk = (OtherJunk) item;
                            for (String path : otherJunk.getLocation()) {
                                file = new File(path);
                                FileUtils.deleteFile(file);
                                FileUtils.refreshMediaStore(this, file);
                            }
                            break;
                        case 300:
                            final LogsInfo logsInfo = (LogsInfo) item;
                            for (String path : logsInfo.getLogFileList()) {
                                file = new File(path);
                                FileUtils.deleteFile(file);
                                FileUtils.refreshMediaStore(this, file);
                            }
                            break;
                    }
                }
            });
            // The activity finishes right after deletion is scheduled; the background task holds
            // its own reference to selectedItems.
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quick_clean_expandable;
    }

    @Override
    protected void initViews() {
        super.initViews();

        permissionHelper = new RxPermissions(this);
        // The result arrives asynchronously. If the permission is refused, no adapter is created
        // and the clean button only shows the permission tip.
        permissionHelper.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        setupRecycler();
                    } else {
                        Toast.makeText(this, getString(R.string.permission_tip_storage), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    protected void loadJunkData() {
        // Scanning happens inside subscribe on an io thread. Each emitted index tells the
        // main-thread observer which category list is now filled.
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) {
                //清空数据
                systemCacheItems.clear();
                genres.clear();
                cacheSize = 0;
                appJunkSize = 0;
                totalSize = 0;
                logsSize = 0;

                //系统缓存垃圾
                systemCacheItems.addAll(JunkScanner.scanAppCaches(QuickCleanExpandableActivity.this));
                for (int i = 0; i < systemCacheItems.size(); i++) {
                    final AppCacheInfo cacheInfo = (AppCacheInfo) systemCacheItems.get(i);
                    cacheSize += cacheInfo.getSize();
                }
                totalSize += cacheSize;
                // Emitted after cacheSize is added, so the total shown with group 0 already
                // includes it.
                e.onNext(0);

                //日志分组
                logsInfo = JunkScanner.scanLogs(QuickCleanExpandableActivity.this);
                // logItems holds a single LogsInfo that covers all log files.
                logItems.add(logsInfo);
                logsSize = logsInfo.getSize();
                totalSize += logsSize;
                e.onNext(1);

                //空目录
                List<String> emptyDirs = JunkScanner.getEmptyDirs(QuickCleanExpandableActivity.this);
                // All empty directories are wrapped in one OtherJunk, and their size is never
                // added to totalSize.
                emptyDirItems.add(new OtherJunk(emptyDirs));
                e.onNext(2);

                //app残留分组
                appJunkItems.addAll(JunkScanner.scanRules());
                for (int i = 0; i < appJunkItems.size(); i++) {
                    final Rule rule = (Rule) appJunkItems.get(i);
                    appJunkSize += rule.getSize();
                }
                // Index 3 is emitted before appJunkSize is added to totalSize. Index 4 comes
                // afterwards, so the final refresh includes it.
                e.onNext(3);
                totalSize += appJunkSize;

                e.onNext(4);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered in the inherited compositeDisposable together with the
                        // activity's other subscriptions.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Integer index) {
                        // A fresh one-element list is built per index. Index 4 matches no case, so
                        // it adds no group but still refreshes the total.
                        List<JunkGenre> list = new ArrayList<>();
                        switch (index) {
                            case 0:
                                list.add(new JunkGenre(getString(R.string.quick_clean_system_cache), systemCacheItems));
                                junkAdapter.addGroups(list);
                                break;
                            case 1:
                                list.add(new JunkGenre(getString(R.string.quick_clean_useless_log), logItems));
                                junkAdapter.addGroups(list);
                                break;
                            case 2:
                                list.add(new JunkGenre(getString(R.string.quick_clean_empty_dir), emptyDirItems));
                                junkAdapter.addGroups(list);
                                break;
                            case 3:
                                list.add(new JunkGenre(getString(R.string.quick_clean_app_junks), appJunkItems));
                                junkAdapter.addGroups(list);
                                break;
                        }
                        updateTotalSize();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only printed. Groups already added stay, and onComplete never
                        // runs, so no group is expanded.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        // Expands the first added group, the system cache group, once every
                        // category is in.
                        junkAdapter.expandGroup(0);
                    }
                });
    }
}
