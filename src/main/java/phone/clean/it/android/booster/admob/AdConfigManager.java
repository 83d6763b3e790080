/*
 * Talks to a remote ad-configuration service through Retrofit. uploadClientInfo posts client
 * details, and fetchConfig reads ad settings and stores those for the unlock-screen ad in the
 * default MMKV store under the public KEY_ constants. Each call builds its own Retrofit instance,
 * runs the request on the RxJava io scheduler and handles the outcome on the main thread, logging
 * analytics events on both success and error. Nothing is returned to callers; results reach other
 * code only through the stored keys.
 */
package phone.clean.it.android.booster.admob;

import android.text.format.DateUtils;
import android.util.Log;

import co.implus.implus_base.helper.analytics.EventLogger;

import com.tencent.mmkv.MMKV;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import phone.clean.it.android.booster.ZenApplication;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class AdConfigManager {
    private static final String FALLBACK_BASE_URL = "http://203.0.113.10/api/app/";
    // Runs and tests point the calls elsewhere with the system property ad_config.base_url.
    private static final String BASE_URL = "https://service.example/api/app/";

    /**
     * fetchConfig acts only on ads whose ad_id equals this value.
     */
    private static final String UNLOCK_SCREEN_AD_ID = "unlockscreen";

    /**
     * Of these keys, fetchConfig writes KEY_ENABLE as a boolean, KEY_INTERVAL as an int and
     * KEY_ACTIVE_TIME as an epoch-millisecond long; KEY_LAST_SHOW_TIME is not written in this
     * class.
     */
    public static final String KEY_ENABLE = "uls_enable";
    public static final String KEY_INTERVAL = "uls_interval";
    public static final String KEY_ACTIVE_TIME = "uls_active_time";
    public static final String KEY_LAST_SHOW_TIME = "uls_last_show_time";

    public static void uploadClientInfo(AdClientBean clientBean) {
        // Retrofit rejects a base URL that does not end in '/', so an override given through the
        // system property needs the trailing slash too.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("ad_config.base_url", BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        AdService service = retrofit.create(AdService.class);
        service.uploadClient(clientBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The result is turned into text for the event, which gives the word null when
                    // it is absent.
                    EventLogger.logEvent("set_config", response.getResult() + "");
                }, error -> {
                    EventLogger.logEvent("set_config", "error");
                });
    }

    public static void fetchConfig() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("ad_config.base_url", BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        AdService service = retrofit.create(AdService.class);
        MMKV mmkv = MMKV.defaultMMKV();
        // The client_id query value is the stored utm_content string, or empty when none has been
        // stored.
        service.fetchConfig("YOUR_APP_ID", mmkv.getString("utm_content", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A null response, null result, null list or empty list all go to the empty
                    // event and leave the stored settings untouched.
                    if (response != null && response.getResult() != null && response.getResult().getAds() != null && response.getResult().getAds().size() > 0) {
                        for (AdConfigResponse.ResultBean.AdsBean adsBean : response.getResult().getAds()) {
                            Log.d("2222", "getConfig: " + adsBean.toString());
                            EventLogger.logEvent("get_config", "" + adsBean.toString());
                            // Ads with any other id are logged but otherwise skipped.
                            switch (adsBean.getAd_id()) {
                                case UNLOCK_SCREEN_AD_ID:
                                    Log.d("2222", "getConfig: " + (adsBean.isActive() ? "1" : "0"));
                                    EventLogger.logEvent(UNLOCK_SCREEN_AD_ID + "_enable", adsBean.isActive() ? "1" : "0");
                                    // The enable flag is written for every matching ad, but when
                                    // the ad is inactive the interval and active-time keys keep
                                    // whatever was stored before.
                                    MMKV.defaultMMKV().encode(KEY_ENABLE, adsBean.isActive());
                                    if (adsBean.isActive()) {
                                        EventLogger.logEvent(UNLOCK_SCREEN_AD_ID + "_interval", adsBean.getInterval() + "");
                                        MMKV.defaultMMKV().encode(KEY_INTERVAL, adsBean.getInterval());

                                        // An INSTALL_TIME of 0 counts as unset, so the first
                                        // active config stamps the current time and later fetches
                                        // reuse that value.
                                        long installTime = MMKV.defaultMMKV().decodeLong("INSTALL_TIME", 0L);
                                        if (installTime == 0) {
                                            installTime = System.currentTimeMillis();
                                            MMKV.defaultMMKV().encode("INSTALL_TIME", installTime);
                                        }
                                        // Activation period is given in hours after the stored install time
                                        long activeUntil = installTime + adsBean.getActivation_period() * 60 * 60 * 1000L;

                                        // Example: with activation_period 24 the deadline is the
                                        // install time plus 24 * 3,600,000 = 86,400,000 ms; the
                                        // formatted date goes to analytics while the raw millis
                                        // are stored.
                                        EventLogger.logEvent(UNLOCK_SCREEN_AD_ID + "_active_time", DateUtils.formatDateTime(ZenApplication.getContext(), activeUntil, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME));
                                        MMKV.defaultMMKV().encode(KEY_ACTIVE_TIME, activeUntil);
                                    }
                                    break;
                            }
                        }
                    } else {
                        EventLogger.logEvent("get_config",  "Responsed, but empty");
                    }
                }, error -> {
                    // Network or parsing failures only produce a log line and an event, and no
                    // keys change.
                    Log.d("2222", "getConfig: " + error.toString());
                    EventLogger.logEvent("get_config", "" + error.toString());
                });
    }
}
