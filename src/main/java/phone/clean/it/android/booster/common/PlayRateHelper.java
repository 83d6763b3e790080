package phone.clean.it.android.booster.common;

import com.tencent.mmkv.MMKV;

public class PlayRateHelper {

  /**
   * Should show the rate-us dialog or not.
   *
   * The dialog will be shown if it has not been shown before
   * and the app has been installed for at least 3 days.
   */
  public static boolean shouldShowRateDialog() {
    boolean rateShowed = MMKV.defaultMMKV().decodeBool(AppConstants.KEY_PLAY_RATE_SHOWED, false);
    if (!rateShowed) {
      long currentTime = System.currentTimeMillis();
      // A missing install time defaults to now, giving a difference of zero days, so the dialog is
      // not shown.
      long installTime = MMKV.defaultMMKV().decodeLong(AppConstants.KEY_INSTALL_TIME, currentTime);
      // Integer division truncates whole days of 86,400,000 ms. For example, 2.9 days gives 2,
      // which is still too early.
      int diffInDays = (int) ((currentTime - installTime) / (1000 * 60 * 60 * 24));
      return diffInDays >= 3;
    }

    // This method only reads the shown flag. Setting it after the dialog is shown happens
    // elsewhere.
    return false;
  }
}
