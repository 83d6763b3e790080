/*
 * Passes one named cleaning event to EventLogger with no parameters.
 */
package co.implus.implus_base.helper.analytics;

/**
 * Reports that the user ran one of the cleaning actions, as one named event logged through
 * EventLogger to Firebase Analytics.
 */
public class EventReporter {
    public static final String EVENT_BOOST = "boost_start";
    public static final String CACHE_PHOTO_DELETE = "cache_photos_click_delete";
    public static final String BIG_FILES_VIDEO_DELETE = "big_files_video_click_delete";
    public static final String BIG_FILES_PICTURE_DELETE = "big_files_picture_click_delete";
    public static final String BIG_FILES_AUDIO_DELETE = "big_files_audio_click_delete";
    public static final String BIG_FILES_DOCUMENT_DELETE = "big_files_document_click_delete";

    /**
     * Logs the name as the category; for example, report(EVENT_BOOST) logs "boost_start".
     */
    public static void report(String event) {
        EventLogger.logEvent(event);
    }
}
