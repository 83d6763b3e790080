/*
 * A results screen that lists guide rows for the app's other tools and opens the matching tool
 * when a row is tapped. The TYPE extra picks which rows appear and in what order. Each list leaves
 * out the tool that sent the user here, except for the zen booster. Tools call showIfRecentlyRun
 * to be replaced by this screen when their last run was under five minutes ago. An interstitial ad
 * is shown as soon as it loads. The app-lock and manage-apps rows first check usage access or
 * storage permission. The usage-access settings screen is opened with request code 2222, and
 * onActivityResult checks that code again before starting the lock flow.
 */
package phone.clean.it.android.booster.common;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import co.implus.adloader.AdLoadListener;
import co.implus.implus_base.helper.DialogHelper;
import co.implus.implus_base.helper.PermissionHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ToolbarBaseActivity;
import phone.clean.it.android.booster.boost.BoostActivity;
import phone.clean.it.android.booster.clean.adapter.expandable.QuickCleanExpandableActivity;
import phone.clean.it.android.booster.clear_notify.activity.ClearNotificationsActivity;
import phone.clean.it.android.booster.clear_notify.activity.ClearNotificationsPermissionActivity;
import phone.clean.it.android.booster.home.GuideItem;
import phone.clean.it.android.booster.home.HomeGuideAdapter;
import phone.clean.it.android.booster.hot_tools.battery.BatteryScanActivity;
import phone.clean.it.android.booster.hot_tools.cooler.CPUCoolerActivity;
import phone.clean.it.android.booster.hot_tools.game.GameBoostActivity;
import phone.clean.it.android.booster.storages.big_files.BigFilesActivity;
import phone.clean.it.android.booster.storages.duplicate_photo.DuplicatePhotosActivity;
import phone.clean.it.android.booster.storages.packages.AppsManagerActivity;
import phone.clean.it.android.booster.ui.PermissionTipHelper;

import top.liziyang.applock.AppLockService;
import top.liziyang.applock.lock.CreateGestureActivity;
import top.liziyang.applock.lock.UnlockSelfActivity;
import top.liziyang.applock.utils.PreferenceUtils;

public class CommonOptimizedActivity extends ToolbarBaseActivity {
	/**
	 * Values for the KEY_TYPE extra; setupGuideList switches on them to build the row list.
	 */
	public static final int TYPE_BOOST = 0;

	public static final int TYPE_CPU_COOLER = 1;
	public static final int TYPE_ZEN_BOOSTER = 2;
	public static final int TYPE_BATTERY = 3;

	/**
	 * Intent extra holding one of the TYPE_ values. A missing extra reads as TYPE_BOOST.
	 * startLockFlow also uses this key, with value 0, for the gesture screen.
	 */
	public static final String KEY_TYPE = "TYPE";

	@BindView(R.id.recycler_optimized_guide_ad)
	RecyclerView recyclerView;

	/**
	 * Rows in display order. The click listener looks rows up by adapter position, so this must
	 * stay the same list that was handed to guideAdapter.
	 */
	List<GuideItem> guideItems;
	HomeGuideAdapter guideAdapter;
	/**
	 * Created in initViews, before any row click can reach clickManageApps.
	 */
	RxPermissions permissions;

	/**
	 * Opens this screen of the given type in place of a tool that ran less than
	 * BoostTimeKeys.TIME_INTERVAL_MILLIS ago (its last run time stored under timeKey), and closes
	 * the tool. Returns whether it did.
	 */
	public static boolean showIfRecentlyRun(Activity tool, String timeKey, int type) {
		// A key that was never stored reads as 0, so the elapsed time is the whole epoch time and
		// the method returns false.
		long lastRunTime = PreferenceUtils.getInstance().getLong(timeKey, 0);
		// Example: a last run 120000 ms ago is below 300000, so this screen opens. A stored time
		// in the future gives a negative difference, which also counts as recent.
		if (System.currentTimeMillis() - lastRunTime >= BoostTimeKeys.TIME_INTERVAL_MILLIS) {
			return false;
		}
		tool.startActivity(new Intent(tool, CommonOptimizedActivity.class).putExtra(KEY_TYPE, type));
		// Finishing the tool keeps Back from returning to it.
		tool.finish();
		return true;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_common_optimized;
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
	protected AdLoadListener createInterstitialAdListener() {
		return new AdLoadListener() {
			@Override
			public void onAdLoaded(String message) {
				super.onAdLoaded(message);

				// The interstitial is shown from the load callback, so it appears only once an ad
				// has actually loaded.
				CommonOptimizedActivity.this.showInterstitialAd();
			}
		};
	}

	private void startLockFlow() {
		// Defaults to false, so the service starts only when the flag was stored as true.
		boolean appLockEnabled = PreferenceUtils.getInstance().getBoolean("app_lock_state", false);

		if (appLockEnabled) {
			Intent intent = new Intent(this, AppLockService.class);
			ContextCompat.startForegroundService(this, intent);
		}

		// Defaults to true, so when the key was never stored the user is sent to
		// CreateGestureActivity instead of the unlock screen.
		boolean is_lock = PreferenceUtils.getInstance().getBoolean("is_lock", true);
		if (is_lock) {
			Intent intent = new Intent(this, CreateGestureActivity.class);
			intent.putExtra(KEY_TYPE, 0);
			startActivity(intent);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		} else {
			Intent intent = new Intent(this, UnlockSelfActivity.class);
			// The package name and origin tag tell UnlockSelfActivity which package to unlock and
			// where the request came from.
			intent.putExtra("lock_package_name", "phone.clean.it.android.booster");
			intent.putExtra("lock_from", "lock_from_lock_main_activity");
			startActivity(intent);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
	}

	private void openAppsManager() {
		startActivity(AppsManagerActivity.class);
	}

	private void setupGuideList() {
		// Rebuilt from scratch on each call. The items built below that a case does not add are
		// dropped.
		guideItems = new ArrayList<>();

		GuideItem boostItem = new GuideItem(-1285577, R.mipmap.ic_home_guide_boost_phone,
				getString(R.string.home_guide_boost_title),
				getString(R.string.home_guide_boost_description),
				getString(R.string.home_guide_boost_button));
		GuideItem batteryItem = new GuideItem(-12479352, R.mipmap.ic_home_guide_battery,
				getString(R.string.home_guide_battery_title),
				getString(R.string.home_guide_battery_description),
				getString(R.string.home_guide_battery_button));
		GuideItem cpuItem = new GuideItem(-943048, R.mipmap.ic_home_guide_cpu,
				getString(R.string.home_guide_cpu_title),
				getString(R.string.home_guide_cpu_description),
				getString(R.string.home_guide_cpu_button));
		GuideItem quickCleanItem = new GuideItem(-12756226, R.mipmap.ic_home_guide_quick_clean,
				getString(R.string.home_guide_quick_title),
				getString(R.string.home_guide_quick_description),
				getString(R.string.home_guide_quick_button));
		GuideItem notificationItem = new GuideItem(-12561489, R.mipmap.ic_home_guide_notification,
				getString(R.string.home_guide_notification_title),
				getString(R.string.home_guide_notification_description),
				getString(R.string.home_guide_notification_button));
		GuideItem bigFilesItem = new GuideItem(-10468944, R.mipmap.ic_home_guide_big_files,
				getString(R.string.home_guide_big_files_title),
				getString(R.string.home_guide_big_files_description),
				getString(R.string.home_guide_big_files_button));
		GuideItem appLockerItem = new GuideItem(-7391574, R.mipmap.ic_home_guide_app_locker,
				getString(R.string.home_guide_app_locker_title),
				getString(R.string.home_guide_app_locker_description),
				getString(R.string.home_guide_app_locker_button));
		GuideItem manageAppsItem = new GuideItem(-9982885, R.mipmap.ic_home_guide_manage_apps,
				getString(R.string.home_guide_app_manager_title),
				getString(R.string.home_guide_app_manager_description),
				getString(R.string.home_guide_app_manager_button));
		GuideItem gameBoostItem = new GuideItem(-13025211, R.mipmap.ic_home_guide_game_boost,
				getString(R.string.home_guide_game_title),
				getString(R.string.home_guide_game_description),
				getString(R.string.home_guide_game_button));
		GuideItem photosItem = new GuideItem(-834506, R.mipmap.ic_home_guide_photos,
				getString(R.string.home_guide_photos_title),
				getString(R.string.home_guide_photos_description),
				getString(R.string.home_guide_photos_button));

		// Boost, CPU cooler and battery each leave out their own tool. TYPE_ZEN_BOOSTER lists all ten.
		int type = getIntent().getIntExtra(KEY_TYPE, TYPE_BOOST);

		// the empty item at index 1 is a placeholder entry
		switch (type) {
			case TYPE_BOOST: {
				guideItems.add(quickCleanItem);
				guideItems.add(new GuideItem());
				guideItems.add(appLockerItem);
				guideItems.add(notificationItem);
				guideItems.add(manageAppsItem);
				guideItems.add(cpuItem);
				guideItems.add(batteryItem);
				guideItems.add(bigFilesItem);
				guideItems.add(gameBoostItem);
				guideItems.add(photosItem);
				break;
			}
			case TYPE_CPU_COOLER: {
				guideItems.add(boostItem);
				guideItems.add(new GuideItem());
				guideItems.add(quickCleanItem);
				guideItems.add(appLockerItem);
				guideItems.add(notificationItem);
				guideItems.add(manageAppsItem);
				guideItems.add(batteryItem);
				guideItems.add(bigFilesItem);
				guideItems.add(gameBoostItem);
				guideItems.add(photosItem);
				break;
			}
			// This is the only case that includes every tool: ten rows plus the placeholder,
			// eleven entries in all, against ten in each other case.
			case TYPE_ZEN_BOOSTER: {
				guideItems.add(boostItem);
				guideItems.add(new GuideItem());
				guideItems.add(quickCleanItem);
				guideItems.add(notificationItem);
				guideItems.add(bigFilesItem);
				guideItems.add(appLockerItem);
				guideItems.add(manageAppsItem);
				guideItems.add(cpuItem);
				guideItems.add(batteryItem);
				guideItems.add(gameBoostItem);
				guideItems.add(photosItem);
				break;
			}
			case TYPE_BATTERY: {
				guideItems.add(boostItem);
				guideItems.add(new GuideItem());
				guideItems.add(cpuItem);
				guideItems.add(quickCleanItem);
				guideItems.add(notificationItem);
				guideItems.add(bigFilesItem);
				guideItems.add(appLockerItem);
				guideItems.add(manageAppsItem);
				guideItems.add(gameBoostItem);
				guideItems.add(photosItem);
				break;
			}
			// An unknown type adds nothing, so the adapter gets an empty list and no guide rows
			// show.
			default: {
			}
		}

		guideAdapter = new HomeGuideAdapter(R.layout.item_home_guide_list, guideItems, adContainer);
		guideAdapter.setOnItemClickListener((adapter, view, position) -> {
			// Dispatch goes by the row's image resource rather than its position, because each
			// type orders the rows differently. An image that matches no case does nothing.
			int imageRes = guideItems.get(position).getImageRes();
			switch (imageRes) {
				case R.mipmap.ic_home_guide_boost_phone: {
					startActivity(BoostActivity.class);
					break;
				}
				case R.mipmap.ic_home_guide_battery: {
					startActivity(BatteryScanActivity.class);
					break;
				}
				case R.mipmap.ic_home_guide_cpu: {
					startActivity(CPUCoolerActivity.class);
					break;
				}
				case R.mipmap.ic_home_guide_big_files: {
					startActivity(BigFilesActivity.class);
					break;
				}
				case R.mipmap.ic_home_guide_game_boost: {
					startActivity(GameBoostActivity.class);
					break;
				}
				case R.mipmap.ic_home_guide_notification: {
					// Notification access decides between the cleaner itself and the screen that
					// asks for access.
					if (PermissionHelper.hasNotificationAccess(this)) {
						startActivity(ClearNotificationsActivity.class);
					} else {
						startActivity(ClearNotificationsPermissionActivity.class);
					}
					break;
				}
				case R.mipmap.ic_home_guide_quick_clean: {
					startActivity(QuickCleanExpandableActivity.class);
					break;
				}
				case R.mipmap.ic_home_guide_photos: {
					startActivity(DuplicatePhotosActivity.class);
					break;
				}
				case R.mipmap.ic_home_guide_app_locker: {
					clickAppLock();
					break;
				}
				case R.mipmap.ic_home_guide_manage_apps: {
					clickManageApps();
					break;
				}
			}
		});

		// The rows slide in from the bottom, starting with the first row (a not-animated count of
		// 0). isFirstOnly(true) animates each row only the first time it is shown, not again when
		// it is scrolled back into view.
		guideAdapter.openLoadAnimation();
		guideAdapter.setNotDoAnimationCount(0);
		guideAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
		guideAdapter.isFirstOnly(true);

		recyclerView.setLayoutManager(new LinearLayoutManager(this));

		recyclerView.setVisibility(View.VISIBLE);
		recyclerView.setAdapter(guideAdapter);
	}

	public void clickAppLock(){
		// Without usage access, a dialog is shown. Its action opens the system settings with
		// request code 2222, and the result comes back in onActivityResult.
		if (PermissionHelper.hasUsageAccess(this)) {
			startLockFlow();
		} else {

			DialogHelper.showDialog(this,
					getString(R.string.app_lock_permission),
					null,
					(dialog, v) -> {
						startActivityForResult(new Intent("android.settings.USAGE_ACCESS_SETTINGS"), 2222);
						PermissionTipHelper.show(getApplicationContext());

					});
		}
	}

	public void clickManageApps(){
		// The subscription goes into the inherited compositeDisposable. A denied storage request
		// only shows a toast.
		compositeDisposable.add(permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
			if (granted) {
				openAppsManager();
			} else {
				Toast.makeText(this, getString(R.string.permission_tip_storage), Toast.LENGTH_SHORT).show();
			}
		}));
	}

	/**
	 * The guide list's ad row holds the banner, as the layout has no ad container of its own.
	 */
	@Override
	protected void initAdContainer() {
		// Inflated as a list header and assigned before the base call, so that
		// super.initAdContainer() runs with this header already in place.
		adContainer = (RelativeLayout) inflateAdHeader();
		super.initAdContainer();
	}

	@Override
	protected void initViews() {
		super.initViews();

		permissions = new RxPermissions(this);

		// Builds the list and attaches the adapter. It needs recyclerView bound and adContainer
		// already set.
		setupGuideList();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The settings screen's resultCode is not used. Access is checked again directly, so the
		// lock flow starts only when it was actually granted.
		if (requestCode == 2222) {
			if (PermissionHelper.hasUsageAccess(this)) {
				startLockFlow();
			} else {
				Toast.makeText(this, getString(R.string.no_permission_tip), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
