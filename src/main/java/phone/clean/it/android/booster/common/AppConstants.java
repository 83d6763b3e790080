/*
 * Shared string keys and fixed values: flags and times such as first start, install time, rate
 * prompt shown, campaign data and smart charge, plus an event name, a support contact address and
 * the API host.
 */
package phone.clean.it.android.booster.common;

public class AppConstants {
    public static final String KEY_FIRST_START = "FIRST_START";
    public static final String KEY_SHOW_QUICK_SWIPE_GUIDE = "SHOW_QUICK_SWIPE_GUIDE";

    /**
     * PlayRateHelper reads this as a long and falls back to the current time, so a missing value
     * counts as zero days since install.
     */
    public static final String KEY_INSTALL_TIME = "INSTALL_TIME";
    /**
     * Read as a boolean that defaults to false; only while it is false does the rate check go on
     * to test install age.
     */
    public static final String KEY_PLAY_RATE_SHOWED = "PLAY_RATE_SHOWED";

    public static final String KEY_CAMPAIGN = "CAMPAIGN";
    public static final String KEY_UTM_CONTENT = "utm_content";

    public static final String KEY_SMART_CHARGE_ENABLE = "SMART_CHARGE_ENABLE";
    public static final String KEY_FIRST_START_FOR_CAMPAIGN = "first_start_for_campaign";

    public static final String KEY_APP_STARTED = "APP_STARTED";

    public  static final String REGISTER_EVENT = "register_a";

   public static final String SUPPORT_EMAIL = "support@mail.example";

    /**
     * the host for the api
     */
    public static final String API_HOST = "api.service.example";
}
