/*
 * Declares the two Retrofit calls, each returning an Observable that emits the parsed body, with
 * paths resolved against the base URL set in AdConfigManager.
 */
package phone.clean.it.android.booster.admob;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AdService {
    @POST("client")
    Observable<AdClientResponse> uploadClient(@Body AdClientBean body);

    @GET("config")
    Observable<AdConfigResponse> fetchConfig(@Query("app_id") String appId, @Query("client_id") String clientId);
}
