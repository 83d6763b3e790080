/*
 * Forwards calls unchanged to the matching EventLogger overloads, so the events have the same
 * shape and rules. Its constants fill the category, action, label and value slots; several repeat
 * EventLogger values such as "click", "back" and "duration".
 */
package co.implus.implus_base.helper.analytics;

/**
 * Tracks where the user goes on the main screen and the tool screens. The events are logged
 * through EventLogger to Firebase Analytics: page or category first, then section or action,
 * item or label, and a value.
 */
public class EventTracker {
    /**
     * Logged by name alone, as a category.
     */
    public static final String EVENT_SCREENSHOTS_DELETE = "screenshots_click_delete";

    // Pages and categories
    public static final String PAGE_MAIN = "main_page";
    /**
     * Pages and categories become the event name.
     */
    public static final String CATEGORY_FIRST_ACTION = "first_action";
    public static final String CATEGORY_FREE_UP_SPACE = "free_up_space";
    public static final String CATEGORY_PHOTOS = "photos";
    public static final String CATEGORY_STAY_SAFE = "stay_safe";

    // Sections and actions
    public static final String SECTION_MAIN = "main_section";
    /**
     * Sections and actions go into the "action" parameter.
     */
    public static final String ACTION_CLICK = "click";
    public static final String ACTION_BACK = "back";
    public static final String ACTION_BLURRY_PHOTOS = "blurry_photos_list";
    public static final String ACTION_STAY_SAFE_CLICK = "stay_safe_click";

    // Items and labels
    public static final String ITEM_PAGE_SHOWN = "page_shown";
    /**
     * Items and labels go into the "label" parameter.
     */
    public static final String ITEM_FEEDBACK = "feedback";
    public static final String ITEM_APP_LOCK = "app_lock";
    public static final String ITEM_MANAGE_APPS = "manage_apps";
    public static final String ITEM_BOOST = "boost";
    public static final String ITEM_QUICK_CLEAN = "quick_clean";
    public static final String ITEM_STORAGE = "storage";
    public static final String ITEM_HOT_TOOLS = "hot_tools";
    public static final String ITEM_NOTIFICATION = "notification";
    public static final String ITEM_BIG_FILES = "big_files";
    public static final String ITEM_CLEAR_NOTIFICATIONS = "clear_notifications";
    public static final String ITEM_PHOTO_CLEAN = "photo_clean";
    public static final String ITEM_DUPLICATE_PHOTOS = "duplicate_photos";
    public static final String LABEL_DURATION = "duration";
    public static final String LABEL_DELETE_CLICK = "delete_click";
    public static final String LABEL_DELETE_CONFIRM = "delete_confirm";
    public static final String LABEL_DELETE_CANCEL = "delete_cancel";
    public static final String LABEL_APP_LOCK = "app_lock_entry";
    public static final String LABEL_CLEAN_VIRUS = "clean_virus_entry";

    /**
     * No parameters: the category is the whole event.
     */
    public static void logEvent(String category) {
        EventLogger.logEvent(category);
    }

    /**
     * Adds only the action parameter.
     */
    public static void logEvent(String category, String action) {
        EventLogger.logEvent(category, action);
    }

    /**
     * For example, logEvent(PAGE_MAIN, SECTION_MAIN, ITEM_PAGE_SHOWN) logs "main_page" with action
     * "main_section" and label "page_shown".
     */
    public static void logEvent(String category, String action, String label) {
        EventLogger.logEvent(category, action, label);
    }

    /**
     * For example, passing LABEL_DURATION with a screen's getDuration() reports time spent in
     * milliseconds.
     */
    public static void logEvent(String category, String action, String label, long value) {
        EventLogger.logEvent(category, action, label, value);
    }
}
