/*
 * Central logger for the app's Firebase events. Four logEvent overloads fill in action, label and
 * value, and a few helpers fix the category for the notification cleaner, menu, permission, ad and
 * activity events. All paths end in send, which puts only the non-null parts into the parameter
 * bundle. The constants are grouped by the slot they fill.
 */
package co.implus.implus_base.helper.analytics;

import android.os.Bundle;

import co.implus.implus_base.ImplusBaseApplication;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Logs the app's analytics events to Firebase Analytics. An event is named by its category; its
 * action and label, where given, go along as parameters, and so does a value such as the time
 * spent on a screen.
 */
public class EventLogger {
    // Events logged by name alone
    public static final String CLICK_SETTINGS = "main_click_settings";
    /**
     * Each of these is passed as the category to logEvent(String); for example,
     * logEvent(CLICK_BOOST) logs "main_click_boost" with no parameters.
     */
    public static final String CLICK_FEEDBACK = "main_click_feedback";
    public static final String CLICK_ANTI_VIRUS = "main_click_anti_virus";
    public static final String CLICK_APP_LOCK = "main_click_app_lock";
    public static final String CLICK_MANAGE_APPS = "main_click_manage_apps";
    public static final String CLICK_BOOST = "main_click_boost";
    public static final String CLICK_QUICK_CLEAN = "main_click_quick_clean";
    public static final String CLICK_CPU_COOLER = "main_click_cpu_cooler";
    public static final String CLICK_STORAGE = "main_click_storage";
    public static final String CLICK_HOT_TOOLS = "main_click_hot_tools";
    public static final String CLICK_BATTERY_SAVER = "main_click_battery_saver";
    public static final String CLICK_NOTIFICATION = "main_click_notification";
    public static final String BOOST_CLICK = "booster_list_click_boost";
    public static final String CPU_COOLER_CLICK = "cpu_cooler_click_cool";
    public static final String BATTERY_SAVER = "battery_saver_click_save";
    public static final String GAME_BOOST = "game_boost_click";
    public static final String EVENT_QUICK_CLEAN = "quick_clean_click_clean";
    public static final String EVENT_DELETE_BLURRY_PHOTOS = "blurry_photos_click_delete";
    public static final String APK_DELETE = "apk_files_click_delete";
    public static final String BIG_FILES_VIDEO = "big_files_click_video";
    public static final String BIG_FILES_PICTURE = "big_files_click_picture";
    public static final String BIG_FILES_AUDIO = "big_files_click_audio";
    public static final String BIG_FILES_DOCUMENTS = "big_files_click_documents";
    public static final String BIG_FILES_HEAVY_APPS = "big_files_click_heavy_apps";

    // Categories
    public static final String CATEGORY_HOT_TOOLS = "hot_tools";
    /**
     * Categories name the logged event; the other slots only add parameters to it.
     */
    public static final String CATEGORY_GAME_BOOST = "game_boost";
    public static final String CATEGORY_CPU_COOLER = "cpu_cooler";
    public static final String CATEGORY_CLEAR_NOTIFICATIONS = "clear_notifications";
    public static final String CATEGORY_DUPLICATE_PHOTOS = "duplicate_photos";
    public static final String CATEGORY_SCREENSHOTS = "screenshots";
    /**
     * Private, so these categories are reached only through the helpers below.
     */
    private static final String CATEGORY_MENU_CLICK = "menu_click";
    private static final String CATEGORY_PERMISSION = "permission";
    private static final String CATEGORY_AD = "unlock_screen_ad";
    private static final String CATEGORY_ACTIVE = "user_active";

    // Actions
    public static final String ACTION_CLICK = "click";
    /**
     * The actions fill the "action" parameter; for example,
     * logNotificationCleanerEvent(IGNORE_LIST) logs "clear_notifications" with action
     * "ignore_list".
     */
    public static final String ACTION_BACK = "back";
    public static final String ACTION_COOL = "cool";
    public static final String ACTION_CLEAR = "clear";
    public static final String ACTION_DUPLICATE_PHOTOS = "duplicate_photos_list";
    public static final String ACTION_CACHE_PHOTOS = "cache_photos_list";
    public static final String ACTION_SCREENSHOTS = "screenshots_list";
    public static final String CLEAR_NOTIFICATIONS = "clear_notifications_click";
    public static final String IGNORE_LIST = "ignore_list";
    public static final String ENABLE_NOTIFICATION_ACCESS = "enable_notification_access";
    private static final String ACTION_REQUEST = "request";
    private static final String ACTION_FAILED = "failed";

    // Labels
    public static final String LABEL_CPU_COOLER = "cpu_cooler_entry";
    /**
     * The labels fill the "label" parameter.
     */
    public static final String LABEL_APP_LOCK = "app_lock_entry";
    public static final String LABEL_BATTERY_SAVER = "battery_saver_entry";
    public static final String LABEL_GAME_BOOSTER = "game_booster_entry";
    public static final String LABEL_BROWSER = "browser_entry";
    public static final String LABEL_HOT_TOOLS = "hot_tools_time";
    public static final String LABEL_BOOST = "boost_button";
    public static final String LABEL_DURATION = "duration";
    public static final String LABEL_CLEAR_BUTTON = "clear_button";
    public static final String LABEL_CACHE_PHOTOS = "cache_photos_entry";
    public static final String LABEL_SIMILAR_PHOTOS = "similar_photos_entry";
    public static final String LABEL_SCREENSHOTS = "screenshots_entry";
    public static final String LABEL_DELETE = "delete";
    public static final String LABEL_DELETE_CONFIRM = "delete_confirm";
    public static final String LABEL_DELETE_CANCEL = "delete_cancel";

    /**
     * The keys under which send stores action and label.
     */
    private static final String PARAM_ACTION = "action";
    private static final String PARAM_LABEL = "label";

    /**
     * Logs the category with an empty bundle.
     */
    public static void logEvent(String category) {
        send(category, null, null, null);
    }

    public static void logEvent(String category, String action) {
        send(category, action, null, null);
    }

    public static void logEvent(String category, String action, String label) {
        send(category, action, label, null);
    }

    /**
     * The long is boxed into send's Long; a value of 0 is still sent, because only a null value is
     * left out.
     */
    public static void logEvent(String category, String action, String label, long value) {
        send(category, action, label, value);
    }

    /**
     * Always files the event under clear_notifications.
     */
    public static void logNotificationCleanerEvent(String action) {
        logEvent(CATEGORY_CLEAR_NOTIFICATIONS, action);
    }

    /**
     * Logs "menu_click" with the item as its action.
     */
    public static void logMenuClickEvent(String item) {
        logEvent(CATEGORY_MENU_CLICK, item);
    }

    public static void logPermissionEvent(String action) {
        logEvent(CATEGORY_PERMISSION, action);
    }

    /**
     * This and logAdFailed log "unlock_screen_ad" with action "request" or "failed", so the two
     * counts can be compared.
     */
    public static void logAdRequest() {
        logEvent(CATEGORY_AD, ACTION_REQUEST);
    }

    public static void logAdFailed() {
        logEvent(CATEGORY_AD, ACTION_FAILED);
    }

    /** Logs that the user is at the unlocked device. */
    public static void markActive() {
        // Logs "user_active" with no parameters.
        logEvent(CATEGORY_ACTIVE);
    }

    /**
     * For example, logEvent(CATEGORY_CPU_COOLER, ACTION_COOL, LABEL_DURATION, 3200) logs
     * "cpu_cooler" with action "cool", label "duration" and value 3200.
     */
    private static void send(String category, String action, String label, Long value) {
        Bundle params = new Bundle();
        // Null parts are left out rather than stored as empty.
        if (action != null) {
            params.putString(PARAM_ACTION, action);
        }
        if (label != null) {
            params.putString(PARAM_LABEL, label);
        }
        if (value != null) {
            params.putLong(FirebaseAnalytics.Param.VALUE, value);
        }
        // Needs ImplusBaseApplication.onCreate to have run, because the context comes from its
        // static field.
        FirebaseAnalytics.getInstance(ImplusBaseApplication.getContext()).logEvent(category, params);
    }
}
