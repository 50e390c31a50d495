/*
 * CLIENT is used directly for plain OkHttp calls and also backs the Retrofit service, so its
 * host-redirect interceptor sees the requests of both paths. The Retrofit side is built once, on
 * the first getInstance call. Its get and post wrap the Service methods and enqueue them,
 * delivering results to the caller's Callback on the main thread.
 */
package com.weldavia.tknew.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The app's HTTP access: one OkHttpClient, and Retrofit over it with callbacks on the main thread.
 * Where the system property tknew.server is set (e.g. http://127.0.0.1:8080), requests for the
 * app's own hosts go to that server instead, path and query kept.
 */
public class HttpUtils {
    public static final String MEMBER_HOST = "https://member.sample-host.example/";
    public static final String APP_HOST = "https://app.sample-host.example/";
    /**
     * HOSTS holds only host names, so matching ignores scheme, port and path. A request to any
     * other host passes through unchanged.
     */
    private static final List<String> HOSTS = Arrays.asList(HttpUrl.get(MEMBER_HOST).host(), HttpUrl.get(APP_HOST).host());

    public static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(chain -> {
                HttpUrl url = chain.request().url();
                // The property is read on every request, so setting or clearing it affects the
                // next call without rebuilding the client.
                String server = System.getProperty("tknew.server");
                if (server != null && HOSTS.contains(url.host())) {
                    HttpUrl target = HttpUrl.get(server);
                    // Only scheme, host and port change. For example, with the property set to an
                    // http URL on port 8080, an https request for api/poster on the app host
                    // becomes http on port 8080 for api/poster. A property URL without a port gets
                    // the scheme's default, and a malformed one makes HttpUrl.get throw.
                    url = url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
                }
                return chain.proceed(chain.request().newBuilder().url(url).build());
            })
            .build();

    private static HttpUtils instance;
    private final Service service;

    interface Service {
        @GET
        Call<ResponseBody> get(@Url String url);

        @POST
        Call<ResponseBody> post(@Url String url, @Body Object body);
    }

    private HttpUtils() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Retrofit requires a base URL, but every Service method takes a full @Url, which replaces
        // it. The callback executor posts onResponse and onFailure to the main looper, so
        // callbacks may touch views.
        service = new Retrofit.Builder()
                .baseUrl(MEMBER_HOST)
                .client(CLIENT)
                .callbackExecutor(mainHandler::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Service.class);
    }

    /**
     * Lazy creation is synchronized so concurrent first callers still share one instance.
     */
    public static synchronized HttpUtils getInstance() {
        if (instance == null) {
            instance = new HttpUtils();
        }
        return instance;
    }

    public void get(String url, Callback<ResponseBody> callback) {
        service.get(url).enqueue(callback);
    }

    /**
     * Posts body as JSON to url.
     */
    public void post(String url, Object body, Callback<ResponseBody> callback) {
        // The body goes through the Gson converter, so its fields become the JSON keys.
        service.post(url, body).enqueue(callback);
    }
}
