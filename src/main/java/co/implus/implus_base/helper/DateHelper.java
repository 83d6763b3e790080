/*
 * Formats epoch milliseconds as local date and time text.
 */
package co.implus.implus_base.helper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the screens show them.
 */
public class DateHelper {

    /**
     * Milliseconds since the epoch as local date and time, e.g. "2020-05-17 14:03".
     */
    public static String formatTime(long time) {
        // Creates a new formatter on each call, because SimpleDateFormat must not be shared across
        // threads; the default zone and locale set the digits and the hour.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }
}
