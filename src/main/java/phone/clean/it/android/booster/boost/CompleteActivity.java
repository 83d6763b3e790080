/*
 * Shows the outcome of a finished memory boost, notification clear or quick clean, chosen by the
 * int extra TYPE, and then recommends the other tools. initViews reads TYPE and RESULT_VALUE to
 * fill the result text, hides the Lottie animation when it ends, and after layout slides and fades
 * the result view in. initGuideItems builds a list of guide rows that depends on the type, with an
 * ad row second, and its click handler sends each row to a tool screen by its image resource. The
 * app-lock and apps-manager rows first obtain usage access or storage permission, and usage access
 * comes back through onActivityResult with request code 2222.
 */
package phone.clean.it.android.booster.boost;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.implus.adloader.AdLoadListener;

import butterknife.BindView;

import co.implus.implus_base.helper.DialogHelper;
import co.implus.implus_base.helper.DisplayHelper;
import co.implus.implus_base.helper.PermissionHelper;
import co.implus.implus_base.helper.file.FileUtils;

import com.airbnb.lottie.LottieAnimationView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ToolbarBaseActivity;
import phone.clean.it.android.booster.boost.shortcut.BoostShortcutActivity;
import phone.clean.it.android.booster.boost.shortcut.BoostShortcutReceiver;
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

public class CompleteActivity extends ToolbarBaseActivity
{
  /**
   * Values of the TYPE extra. A missing extra is read as TYPE_MEMORY_CLEAN in both initViews and
   * initGuideItems.
   */
  public static final int TYPE_MEMORY_CLEAN = 0;
  public static final int TYPE_NOTIFICATION_CLEAR = 1;
  public static final int TYPE_QUICK_CLEAN = 2;
  /**
   * Intent extra keys. RESULT_VALUE is read as an int for the memory and notification types and as
   * a String for quick clean, so the sender must use the matching kind.
   */
  public static final String TYPE = "type";
  public static final String RESULT_VALUE = "result_value";

  @BindView(R.id.animation_view)
  LottieAnimationView lottieAnimationView;
  @BindView(R.id.layout_boost_result)
  View viewResult;
  @BindView(R.id.text_boost_memory_cleaned)
  TextView textViewResult;
  @BindView(R.id.recycler_complete_guide_ad)
  RecyclerView recyclerView;

  /**
   * Holds the int result for the memory and notification types; quick clean uses resultText
   * instead.
   */
  int resultValue;
  String resultText; // 跟quickclean相关 用来获取显示的数据
  /**
   * Checked when an interstitial finishes loading; the ad is shown right away only while this is
   * true.
   */
  boolean showAdOnExit = false;

  /**
   * alphaAnimator is built in initViews, but translationAnimator only inside the post-layout
   * callback, so it stays null until the first layout pass.
   */
  ObjectAnimator alphaAnimator;
  ObjectAnimator translationAnimator;
  /**
   * Backing list of guideAdapter; click positions index into it.
   */
  List<GuideItem> guideItems;
  HomeGuideAdapter guideAdapter;
  RxPermissions rxPermissions;

  /**
   * Requests a pinned home-screen shortcut with id boost_shortcut unless one with that id is
   * already pinned. If the launcher does not support pin requests, nothing happens.
   * ShortcutManager needs API 26, hence the annotation.
   */
  @RequiresApi(api = Build.VERSION_CODES.O)  //api桌面快捷跳转
  final void createBoostShortcut(){
    ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
    if (shortcutManager.isRequestPinShortcutSupported()) {
      boolean requested = false;
      List<ShortcutInfo> shortcutInfos = shortcutManager.getPinnedShortcuts();
      if (shortcutInfos.size() > 0) {
        for (ShortcutInfo info : shortcutInfos) {
          // A match on the id means the shortcut is already pinned, so no second request is made.
          if (info.getId().equals("boost_shortcut")) {
            requested = true;
            break;
          }
        }
      }

      if (requested == false) {
        Intent shortcutActivityIntent = new Intent(this, BoostShortcutActivity.class);
        // ShortcutInfo.Builder.setIntent rejects an intent without an action, so ACTION_VIEW is
        // set.
        shortcutActivityIntent.setAction(Intent.ACTION_VIEW);
        ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(this, "boost_shortcut")
                .setIcon(Icon.createWithResource(this, R.mipmap.ic_shortcut_boost_logo))
                .setShortLabel("Boost").setIntent(shortcutActivityIntent).build();

        Intent intent = new Intent(this, BoostShortcutReceiver.class);
        // The launcher sends this broadcast to BoostShortcutReceiver once the shortcut is pinned.
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls.
        PendingIntent shortcutCallbackIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        shortcutManager.requestPinShortcut(shortcutInfo, shortcutCallbackIntent.getIntentSender());
      }
    }
  }

  /**
   * Starts AppLockService when the stored app_lock_state is true, then opens either gesture
   * creation or gesture unlock. It is reached only after usage access is confirmed, from
   * clickAppLock or onActivityResult.
   */
  private void launchAppLockFlow() {
    if(PreferenceUtils.getInstance().getBoolean("app_lock_state", false)){
      ContextCompat.startForegroundService(this, new Intent(this, AppLockService.class));
    }
    //check is lock or unlock
    if(PreferenceUtils.getInstance().getBoolean("is_lock", true)){
      Intent intent = new Intent(this, CreateGestureActivity.class);
      intent.putExtra("TYPE", 0);
      startActivity(intent);
      // Called right after startActivity so the fade replaces the default transition.
      overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }else{
      Intent intent = new Intent(this, UnlockSelfActivity.class);
      intent.putExtra("lock_package_name", "phone.clean.it.android.booster");
      intent.putExtra("lock_from", "lock_from_lock_main_activity");
      startActivity(intent);
      overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
  }

  private void openAppsManager() {
    startActivity(AppsManagerActivity.class);
  }

/**
 * Builds the recommendation list for the TYPE extra and attaches it to recyclerView, with click
 * routing and a bottom slide-in animation.
 */
final void initGuideItems() {

    guideItems = new ArrayList<>();

    // Each item takes a color int, an image resource and title, description and button strings.
    // The image resource also serves as the click key below.
    GuideItem boostItem = new GuideItem(-1285577, R.mipmap.ic_home_guide_boost_phone, getString(R.string.home_guide_boost_title), getString(R.string.home_guide_boost_description), getString(R.string.home_guide_boost_button));
    GuideItem batteryItem = new GuideItem(-12479352, R.mipmap.ic_home_guide_battery, getString(R.string.home_guide_battery_title), getString(R.string.home_guide_battery_description), getString(R.string.home_guide_battery_button));
    GuideItem cpuItem = new GuideItem(-943048, R.mipmap.ic_home_guide_cpu, getString(R.string.home_guide_cpu_title), getString(R.string.home_guide_cpu_description), getString(R.string.home_guide_cpu_button));
    GuideItem quickCleanItem = new GuideItem(-12756226, R.mipmap.ic_home_guide_quick_clean, getString(R.string.home_guide_quick_title), getString(R.string.home_guide_quick_description), getString(R.string.home_guide_quick_button));
    GuideItem notificationItem = new GuideItem(-12561489, R.mipmap.ic_home_guide_notification, getString(R.string.home_guide_notification_title), getString(R.string.home_guide_notification_description), getString(R.string.home_guide_notification_button));
    GuideItem bigFilesItem = new GuideItem(-10468944, R.mipmap.ic_home_guide_big_files, getString(R.string.home_guide_big_files_title), getString(R.string.home_guide_big_files_description), getString(R.string.home_guide_big_files_button));
    GuideItem appLockerItem = new GuideItem(-7391574, R.mipmap.ic_home_guide_app_locker, getString(R.string.home_guide_app_locker_title), getString(R.string.home_guide_app_locker_description), getString(R.string.home_guide_app_locker_button));
    GuideItem manageAppsItem = new GuideItem(-9982885, R.mipmap.ic_home_guide_manage_apps, getString(R.string.home_guide_app_manager_title), getString(R.string.home_guide_app_manager_description), getString(R.string.home_guide_app_manager_button));
    GuideItem gameBoostItem = new GuideItem(-13025211, R.mipmap.ic_home_guide_game_boost, getString(R.string.home_guide_game_title), getString(R.string.home_guide_game_description), getString(R.string.home_guide_game_button));
    GuideItem photosItem = new GuideItem(-834506, R.mipmap.ic_home_guide_photos, getString(R.string.home_guide_photos_title), getString(R.string.home_guide_photos_description), getString(R.string.home_guide_photos_button));

    int type = getIntent().getIntExtra(TYPE, TYPE_MEMORY_CLEAN);
    // Each order has ten rows. The tool just used is left out (boost for memory clean,
    // notifications for notification clear, quick clean for quick clean), and the empty GuideItem
    // at index 1 is the ad row. An unknown TYPE adds nothing and leaves the list empty.
    switch (type) { // 三个类型推荐列表顺序不同
      case TYPE_MEMORY_CLEAN:
        guideItems.add(batteryItem);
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
      case TYPE_NOTIFICATION_CLEAR:
        guideItems.add(boostItem);
        guideItems.add(new GuideItem());
        guideItems.add(batteryItem);
        guideItems.add(cpuItem);
        guideItems.add(quickCleanItem);
        guideItems.add(bigFilesItem);
        guideItems.add(appLockerItem);
        guideItems.add(manageAppsItem);
        guideItems.add(gameBoostItem);
        guideItems.add(photosItem);
        break;
      case TYPE_QUICK_CLEAN:
        guideItems.add(boostItem);
        guideItems.add(new GuideItem());
        guideItems.add(batteryItem);
        guideItems.add(cpuItem);
        guideItems.add(notificationItem);
        guideItems.add(bigFilesItem);
        guideItems.add(appLockerItem);
        guideItems.add(manageAppsItem);
        guideItems.add(gameBoostItem);
        guideItems.add(photosItem);
        break;
    }

    // The adapter receives adContainer, which initAdContainer fills from inflateAdHeader.
    guideAdapter = new HomeGuideAdapter(R.layout.item_home_guide_list, guideItems, adContainer);
    guideAdapter.setOnItemClickListener((adapter, view, position) -> {
      // Rows are told apart by image resource rather than position, so one handler serves all
      // three orders. A row whose resource matches no case does nothing.
      switch (guideItems.get(position).getImageRes()) {
        case R.mipmap.ic_home_guide_boost_phone:
          startActivity(BoostActivity.class);
          break;
  
        case R.mipmap.ic_home_guide_battery:
          startActivity(BatteryScanActivity.class);
          break;
  
        case R.mipmap.ic_home_guide_cpu:
          startActivity(CPUCoolerActivity.class);
          break;
  
        case R.mipmap.ic_home_guide_quick_clean:
          startActivity(QuickCleanExpandableActivity.class);
          break;
  
        case R.mipmap.ic_home_guide_notification:
          // Without notification access, the permission screen opens instead of the cleaner.
          if(PermissionHelper.hasNotificationAccess(this)){
            startActivity(ClearNotificationsActivity.class);
          }else{
            startActivity(ClearNotificationsPermissionActivity.class);
          }
          break;
  
        case R.mipmap.ic_home_guide_big_files:
          startActivity(BigFilesActivity.class);
          break;
  
        case R.mipmap.ic_home_guide_app_locker:
          // App lock and apps manager go through permission checks before their screens open.
          clickAppLock();
          break;
  
        case R.mipmap.ic_home_guide_manage_apps:
          clickManageApps();
          break;
  
        case R.mipmap.ic_home_guide_game_boost:
          startActivity(GameBoostActivity.class);
          break;
  
        case R.mipmap.ic_home_guide_photos:
          startActivity(DuplicatePhotosActivity.class);
          break;
      }
    });
    // The plain openLoadAnimation is then replaced by SLIDEIN_BOTTOM. setNotDoAnimationCount(0)
    // lets even the first rows animate, and isFirstOnly(true) plays the animation only on a row's
    // first appearance.
    guideAdapter.openLoadAnimation();
    guideAdapter.setNotDoAnimationCount(0);
    guideAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
    guideAdapter.isFirstOnly(true);

    // recyclerView is null only if the bindings were cleared; then the adapter is built but not
    // attached.
    if (recyclerView != null) {
      recyclerView.setLayoutManager(new LinearLayoutManager(this));
      recyclerView.setVisibility(View.VISIBLE);
      recyclerView.setAdapter(guideAdapter);
    }
  }

  /**
   * Goes straight to the lock flow when usage access is granted; otherwise a dialog sends the user
   * to the system usage-access settings.
   */
  public void clickAppLock() {
   if (PermissionHelper.hasUsageAccess(this)) {
      launchAppLockFlow();
    }else{
      // ask for usage access first; the result comes back in onActivityResult
      DialogHelper.showDialog(this,
          getString(R.string.app_lock_permission), null, (dialog, which) -> {
            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            // The request code 2222 is matched in onActivityResult.
            startActivityForResult(intent, 2222);
            PermissionTipHelper.show(getApplicationContext());
          });
    }
  }

  public void clickManageApps() { // storage permission is needed before opening the apps manager
    // rxPermissions is created in initViews, so this must not run before it. The subscription is
    // kept in compositeDisposable.
    compositeDisposable.add(
        rxPermissions
            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe(granted -> {
              // granted is true only if the storage permission was granted; a denial shows a toast
              // and stays on this screen.
              if (granted) {
                openAppsManager();
              } else {
                Toast.makeText(this, getString(R.string.permission_tip_storage), Toast.LENGTH_SHORT).show();
              }
            }));
  }

  @Override
  protected AdLoadListener createInterstitialAdListener() {
    // Shows the interstitial as soon as it loads, but only when showAdOnExit is true.
    return new AdLoadListener() {
      @Override
      public void onAdLoaded(String message) {
        super.onAdLoaded(message);
        if (showAdOnExit) {
          showInterstitialAd();
        }
      }
    };
  }

  /**
   * The guide list's ad row holds the banner, as the layout has no ad container of its own.
   */
  @Override
  protected void initAdContainer() {
    // adContainer is assigned before super.initAdContainer so the base class works on the inflated
    // header.
    adContainer = (RelativeLayout) inflateAdHeader();
    super.initAdContainer();
  }

  @Override
  protected void initViews() {
    super.initViews();

    // Created here so that clickManageApps has a requester to use.
    rxPermissions = new RxPermissions(this);

    // A missing TYPE falls back to TYPE_MEMORY_CLEAN, matching initGuideItems.
    int type = getIntent().getIntExtra(TYPE, TYPE_MEMORY_CLEAN); 
    switch (type) {
      case TYPE_MEMORY_CLEAN:
        resultValue = getIntent().getIntExtra(RESULT_VALUE, 234); 
        // formatSize turns the int into a size string for the boost_memory_cleaned format.
        textViewResult.setText(getString(R.string.boost_memory_cleaned, FileUtils.formatSize(this, resultValue)));
        break;

      case TYPE_NOTIFICATION_CLEAR:
        resultValue = getIntent().getIntExtra(RESULT_VALUE, 0);
        textViewResult.setText(getString(R.string.hidden_notification_cleaned_count, resultValue));
        break;

      case TYPE_QUICK_CLEAN:
        // Read as a String; a missing extra passes null as the format argument.
        resultText = getIntent().getStringExtra(RESULT_VALUE);
        textViewResult.setText(getString(R.string.quick_clean_cleaned, resultText));
        break;
    }

    lottieAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The finished animation is made INVISIBLE rather than GONE, so it keeps its layout space
        // and the result view's position does not shift.
        lottieAnimationView.setVisibility(View.INVISIBLE);
      }
    });

    //动画
    alphaAnimator = ObjectAnimator.ofFloat(viewResult, "alpha", 0, 1);
    // The fade-in runs from 835 ms to 2368 ms and the slide below from 735 ms to 1735 ms, so the
    // view starts moving slightly before it starts to appear.
    alphaAnimator.setDuration(1533).setStartDelay(835);

    // Posted so that measured heights are available. Both animators start together inside this
    // callback.
    viewResult.post(() -> {
      if (viewResult == null) {
        return;
      }
      // move the result up so that it stays 100dp above the bottom of its parent
      float end = -(((View) viewResult.getParent()).getMeasuredHeight()
          - viewResult.getMeasuredHeight() - DisplayHelper.dpToPx(this, 100.0F));
      translationAnimator = 
          ObjectAnimator.ofFloat(
              viewResult, "translationY", 0, end);

      translationAnimator.setDuration(1000).setStartDelay(735);
      translationAnimator.addListener(new ResultAnimatorListener(this));

      alphaAnimator.start();
      translationAnimator.start();
    });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // resultCode is not used. Usage access is read back from the system, since leaving the
    // settings screen says nothing about whether it was granted.
    if (requestCode == 2222) {
      if (PermissionHelper.hasUsageAccess(this)) {
        launchAppLockFlow();
      }else{
        Toast.makeText(this, getString(R.string.no_permission_tip), Toast.LENGTH_SHORT).show();
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The field is null once unbind has cleared it; otherwise a running animation is stopped.
    if (lottieAnimationView == null) return;
    lottieAnimationView.cancelAnimation();
  }

  @Override
  protected boolean isHomeAsUpEnabled() {
    return true;
  }

  @Override
  protected boolean hasToolbar() {
    return true;
  }

  /**
   * Supplies the layout that holds every id CompleteActivity_ViewBinding looks up.
   */
  @Override
  protected int getLayoutId() {
    return R.layout.activity_boost_complete;
  }

}
