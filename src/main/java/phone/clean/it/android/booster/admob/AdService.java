package phone.clean.it.android.booster.admob;

import io.reactivex.z;

import retrofit2.z.a_2;
import retrofit2.z.o;
import retrofit2.z.t;

/**
 * Both calls are built against BASE_URL. fetchConfig's clientId is the utm_content value.
 */
public interface AdService {
    @o("client")
    z<AdClientResponse> uploadClient(@a_2 AdClientBean body);

    @retrofit2.z.f_2("config")
    z<AdConfigResponse> fetchConfig(@t("app_id") String appId, @t("client_id") String clientId);
}
