/*
 * Stored last-run time keys for four tools, and the window within which a rerun is treated as
 * recent.
 */
package phone.clean.it.android.booster.common;

public class BoostTimeKeys {
  public static final String KEY_LAST_BOOST_TIME = "LAST_BOOST_TIME";
  public static final String KEY_LAST_CPU_COOLER_TIME = "LAST_CPU_COOLER_TIME";
  public static final String KEY_LAST_ZEN_BOOSTER_TIME = "LAST_ZEN_BOOSTER_TIME";
  public static final String KEY_LAST_BATTERY_SAVER_TIME = "LAST_BATTERY_SAVER_TIME";

  /**
   * 1000 * 60 * 5 = 300000 ms, five minutes.
   */
  public static final long TIME_INTERVAL_MILLIS = 1000 * 60 * 5;
}
