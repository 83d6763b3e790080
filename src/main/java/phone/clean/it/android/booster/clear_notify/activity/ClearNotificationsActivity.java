/*
 * Shows stored hidden notifications as a checkable list and removes the checked ones. initViews
 * creates the shared notifications list and starts a load from the hidden-notification database on
 * an io thread. It then builds the adapter over that same list, and the load result refills the
 * list on the main thread with every item checked. The header's select-all box, the row checkbox
 * clicks and the helper methods keep the item flags, the box and the count text in step. Clear
 * removes the checked items, hands the rest to HiddenNotificationManager and EventBus, opens
 * CompleteActivity and deletes the rows on a background thread, while HiddenNotification events
 * from EventBus add new items at the top.
 */
package phone.clean.it.android.booster.clear_notify.activity;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import co.implus.implus_base.db.hidden_notifications.HiddenNotification;
import co.implus.implus_base.db.hidden_notifications.HiddenNotificationDao;
import co.implus.implus_base.db.hidden_notifications.HiddenNotificationDatabaseProvider;
import co.implus.implus_base.helper.analytics.EventLogger;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ToolbarBaseActivity;
import phone.clean.it.android.booster.boost.CompleteActivity;
import phone.clean.it.android.booster.clear_notify.HiddenNotificationManager;
import phone.clean.it.android.booster.clear_notify.adapter.NotificationListAdapter;

public class ClearNotificationsActivity extends ToolbarBaseActivity<HiddenNotificationDao> {

    /**
     * Results of getSelectAllState; only CHECKED turns the header box on, while PARTIAL and NONE
     * both leave it off.
     */
    private static final int SELECT_ALL_STATE_CHECKED = 1;
    private static final int SELECT_ALL_STATE_PARTIAL = 0;
    private static final int SELECT_ALL_STATE_NONE = -1;

    @BindView(R.id.recycler_notification_list)
    RecyclerView recyclerView;
    NotificationListAdapter adapter;
    /**
     * This is the same list instance the adapter displays, so every change must mutate it in place
     * and then notify the adapter.
     */
    List<HiddenNotification> notifications;
    RelativeLayout adContainerLayout;
    /**
     * Set in createHeaderView, so updateCountText depends on the header having been created first.
     */
    private  TextView countText;

    /**
     * Sets countText and selectAllCheckBox, which updateCountText and updateSelectAllCheckBox use,
     * so it must run before either of them. The click listener reads the box after the click has
     * already toggled it, so a checked box means the user just turned it on.
     */
    private View createHeaderView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_notification_list, null, false);

        countText = headerView.findViewById(R.id.text_header_notifications_count);

        selectAllCheckBox = headerView.findViewById(R.id.check_select_all);
        selectAllCheckBox.setOnClickListener(v -> {
            if (selectAllCheckBox.isChecked()) {
                selectAllNotifications();
            } else {
                deselectAllNotifications();
            }
        });

        return headerView;
    }

    private void loadNotifications() {
        // Reads all rows on an io thread and reverses them, so rows returned as [a, b, c] show as
        // [c, b, a], then hands the list to the main thread. The database field set here is the
        // one clickClear's delete thread later uses.
        disposable = Observable.<List<HiddenNotification>>create(emitter -> {
            database = HiddenNotificationDatabaseProvider.getInstance().getDatabase(getApplicationContext());

            List<HiddenNotification> items = database.getDao().getAll();
            Collections.reverse(items);

            emitter.onNext(items);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            // The list is refilled in place, on the main thread, because the adapter holds this
            // same instance. Assigning a new list would leave the adapter showing the old one.
            notifications.clear();
            notifications.addAll(result);

            // Replaces the loading view that initViews set with the empty view now that loading
            // has ended.
            adapter.setEmptyView(inflateEmptyView());

            // Every loaded item starts checked, so the box ends up on; with zero items
            // getSelectAllState still reports CHECKED.
            selectAllNotifications();
            updateSelectAllCheckBox();
            updateCountText();
        });
    }

    /**
     * Counts checked and unchecked items. For example, 3 items with 2 checked give checked=2 and
     * unchecked=1, neither equals 3, and the result is PARTIAL. With an empty list both counts are
     * 0 and equal the size, so the first test returns CHECKED.
     */
    private int getSelectAllState() {
        int checkedCount = 0, uncheckedCount = 0;
        for (HiddenNotification item : notifications) {
            if (item.isChecked()) {
                checkedCount++;
            } else {
                uncheckedCount++;
            }
        }

        if (checkedCount == notifications.size()) {
            return SELECT_ALL_STATE_CHECKED;
        } else if (uncheckedCount == notifications.size()) {
            return SELECT_ALL_STATE_NONE;
        }

        return SELECT_ALL_STATE_PARTIAL;
    }

    /**
     * Sets every item's flag and redraws the whole list; it leaves the header box alone, so the
     * box is updated by the caller or by the click that triggered this.
     */
    private void selectAllNotifications() {
        for (HiddenNotification item : notifications) {
            item.setChecked(true);
        }
        adapter.notifyDataSetChanged();
    }

    private void deselectAllNotifications() {
        for (HiddenNotification item : notifications) {
            item.setChecked(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Mirrors getSelectAllState onto the header box. A partial selection shows as unchecked, so
     * clicking the box from that state toggles it on and selects all.
     */
    private void updateSelectAllCheckBox() {
        switch (getSelectAllState()) {
            case SELECT_ALL_STATE_NONE:
                selectAllCheckBox.setChecked(false);
                break;
            case SELECT_ALL_STATE_CHECKED:
                selectAllCheckBox.setChecked(true);
                break;
            case SELECT_ALL_STATE_PARTIAL:
                selectAllCheckBox.setChecked(false);
                break;
        }
    }

    /**
     * Shows the total number of items, not the number checked.
     */
    private void updateCountText() {
        countText.setText(getString(R.string.notifications_count, notifications.size()));
    }

    private CheckBox selectAllCheckBox;


    /**
     * Copies the checked items into their own list so that they can be removed from notifications
     * and still deleted afterwards. Nothing happens when no item is checked.
     */
    @OnClick(R.id.button_clear)
    public void clickClear() {
        EventLogger.logNotificationCleanerEvent(EventLogger.CLEAR_NOTIFICATIONS);

        EventLogger.logEvent(
            EventLogger.CATEGORY_CLEAR_NOTIFICATIONS,
            EventLogger.ACTION_CLEAR,
            EventLogger.LABEL_CLEAR_BUTTON,
            getDuration());

        final List<HiddenNotification> items = new ArrayList<>();
        for (HiddenNotification item : notifications) {
            if (item.isChecked()) {
                items.add(item);
            }
        }

        if (items.size() > 0) {
            // CompleteActivity receives the type code and the number cleared; for 5 checked items
            // result_value is 5.
            final Intent intent = new Intent(this, CompleteActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("result_value", items.size());
            startActivity(intent);

            // The list that remains goes to HiddenNotificationManager and to EventBus. This
            // activity's onMessageEvent only takes a single HiddenNotification, so it does not
            // receive this List post.
            notifications.removeAll(items);
            adapter.notifyDataSetChanged();
            updateCountText();
            HiddenNotificationManager.getInstance().update(this, notifications);

            EventBus.getDefault().post(notifications);

            // Deletes the rows one at a time off the main thread using the database opened in
            // loadNotifications; the local items list is not changed after this point.
            new Thread(() -> {
                for (HiddenNotification item : items) {
                    database.getDao().delete(item);
                }
            }).start();
        }
    }

    @Override
    protected void initAdContainer() {

        // Assigned before super.initAdContainer() is called.
        adContainer = (RelativeLayout) inflateAdHeader();

        super.initAdContainer();
    }

    @Override
    protected void initViews() {
        super.initViews();

        // The list must exist before loadNotifications and the adapter use it. The load result
        // arrives through a main-thread post after initViews returns, so the adapter is built by
        // then.
        notifications = new ArrayList<>();
        loadNotifications();

        adapter = new NotificationListAdapter(this, R.layout.item_hidden_notification_list, notifications);
        adapter.openLoadAnimation();
        adapter.setNotDoAnimationCount(1);
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        adapter.isFirstOnly(true);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // This first header holds the count and the select-all box, and the loading view stays in
        // place until the load result replaces it.
        adapter.addHeaderView(createHeaderView());
        adapter.setEmptyView(inflateLoadingView());
        // The position is used as an index into notifications. Only the header box is refreshed
        // here, since no item is added or removed and the count stays the same.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            boolean isChecked = ((CheckBox) view).isChecked();

            notifications.get(position).setChecked(isChecked);

            updateSelectAllCheckBox();
        });

        recyclerView.setAdapter(adapter);
        // The ad container is added as a further header after the adapter has been attached.
        adapter.addHeaderView(adContainer);

        // Pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_clear_notification_more, menu);
        return true;
    }

    @Override
    protected void onDestroy() {

        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    /**
     * Inserts a HiddenNotification posted on EventBus at index 0, which matches the newest-first
     * order of the load. The item keeps its own checked flag, so the header box is recomputed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final HiddenNotification item) {
        Log.d("2222", "ClearNotificationsActivity, onMessageEvent: ");
        notifications.add(0, item);
        adapter.notifyDataSetChanged();
        updateSelectAllCheckBox();
        updateCountText();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The ignore-list entry opens ClearNotificationsIgnoreActivity; every other item is passed
        // to the base class.
        switch (item.getItemId()) {
            case R.id.action_ignore_list:
                EventLogger.logMenuClickEvent(EventLogger.IGNORE_LIST);
                startActivity(new Intent(this, ClearNotificationsIgnoreActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notifications;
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
