package api;

import com.google.gson.JsonObject;
import com.minezo.tv.models.AppInfoModel;
import com.minezo.tv.models.CastResponse;
import com.minezo.tv.models.CatchUpEpgResponse;
import com.minezo.tv.models.CategoryModel;
import com.minezo.tv.models.EPGChannel;
import com.minezo.tv.models.LoginResponse;
import com.minezo.tv.models.MovieCreditResponse;
import com.minezo.tv.models.MovieInfoResponse;
import com.minezo.tv.models.MovieModel;
import com.minezo.tv.models.SeriesInfoResponse;
import com.minezo.tv.models.SeriesModel;
import com.minezo.tv.models.TmdbVideoResponse;

import app.init.ClientKeyManagers;
import app.init.RequestSigner;

import java.io.IOException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Requests to the panel's player API (the portal's base address), the relay API
 * (ApiConfig.relayBaseUrl) and the movie database (ApiConfig.tmdbBaseUrl, creditsBaseUrl).
 * Every request carries RequestSigner's headers; https offers the client key of
 * ClientKeyManagers.
 */
public interface MovieApiService {

    static MovieApiService create(String baseUrl) {
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(Http.client())
                // Answers come back on the main thread, as Retrofit does by itself on a device.
                .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(MovieApiService.class);
    }

    /* ── panel: player_api.php ── */

    /** Account info: user_info (auth 0 for a wrong login) and server_info. */
    @GET("player_api.php")
    Call<LoginResponse> login(@Query("username") String username, @Query("password") String password);

    @GET("player_api.php?action=get_live_categories")
    Call<List<CategoryModel>> get_live_categories(@Query("username") String username, @Query("password") String password);

    @GET("player_api.php?action=get_vod_categories")
    Call<List<CategoryModel>> get_vod_categories(@Query("username") String username, @Query("password") String password);

    @GET("player_api.php?action=get_series_categories")
    Call<List<CategoryModel>> get_series_categories(@Query("username") String username, @Query("password") String password);

    @GET("player_api.php?action=get_live_streams")
    Call<List<EPGChannel>> get_live_streams(@Query("username") String username, @Query("password") String password);

    @GET("player_api.php?action=get_vod_streams")
    Call<List<MovieModel>> get_vod_streams(@Query("username") String username, @Query("password") String password);

    @GET("player_api.php?action=get_series")
    Call<List<SeriesModel>> get_series(@Query("username") String username, @Query("password") String password);

    @GET("player_api.php?action=get_series_info")
    Call<SeriesInfoResponse> get_series_info(@Query("username") String username, @Query("password") String password, @Query("series_id") String seriesId);

    @GET("player_api.php?action=get_vod_info")
    Call<MovieInfoResponse> get_vod_info(@Query("username") String username, @Query("password") String password, @Query("vod_id") String vodId);

    /** Now and the next programmes of a channel. */
    @GET("player_api.php?action=get_short_epg")
    Call<CatchUpEpgResponse> get_short_epg(@Query("username") String username, @Query("password") String password, @Query("stream_id") String streamId);

    /** The channel's programmes over the past days, with has_archive. */
    @GET("player_api.php?action=get_simple_data_table")
    Call<CatchUpEpgResponse> get_full_epg(@Query("username") String username, @Query("password") String password, @Query("stream_id") String streamId);

    /* ── relay ── */

    /** The device with its playlists (urls), trial state, languages and update link (apk_link). */
    @GET("api/device_info")
    Call<AppInfoModel> getAppInfo(@Query("mac_address") String macAddress, @Query("device_key") String deviceKey);

    /** {"status": true} when current is the device's parental password and it was changed. */
    @FormUrlEncoded
    @POST("api/parent_password")
    Call<JsonObject> changeParentPassword(@Field("mac_address") String macAddress, @Field("current_password") String current, @Field("new_password") String newPassword);

    /* ── movie database: paths relative to ApiConfig.tmdbBaseUrl / creditsBaseUrl ── */

    /** "{movie id}/videos?api_key=..." */
    @GET
    Call<TmdbVideoResponse> getTmdbVideoModels(@Url String path);

    /** "{movie id}/credits?api_key=..." */
    @GET
    Call<CastResponse> getCastModels(@Url String path);

    /** "{person id}/movie_credits?api_key=..." */
    @GET
    Call<MovieCreditResponse> getMovieCreditModels(@Url String path);

    /** The one HTTP client of the service. */
    final class Http {
        static OkHttpClient client;

        static synchronized OkHttpClient client() {
            if (client == null) {
                OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        HashMap<String, String> headers = new HashMap<>();
                        RequestSigner.addSignatureHeaders(headers);
                        Request.Builder request = chain.request().newBuilder();
                        for (Map.Entry<String, String> header : headers.entrySet()) {
                            request.header(header.getKey(), header.getValue());
                        }
                        return chain.proceed(request.build());
                    }
                });
                try {
                    TrustManagerFactory trustFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    trustFactory.init((KeyStore) null);
                    X509TrustManager trustManager = (X509TrustManager) trustFactory.getTrustManagers()[0];
                    SSLContext ssl = SSLContext.getInstance("TLS");
                    ssl.init(ClientKeyManagers.createKeyManagers(), new TrustManager[]{trustManager}, null);
                    builder.sslSocketFactory(ssl.getSocketFactory(), trustManager);
                } catch (Exception e) {
                    // No client key to load: https keeps the platform's setup, plain http is unaffected.
                }
                client = builder.build();
            }
            return client;
        }
    }
}
