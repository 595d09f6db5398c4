package ru.velrefen.app.retrofit;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.data.LocalRepository;

/**
 * Builds the Retrofit services. The router (RouterAPIMethods) lives at the backend address, a
 * setting: the string resource backend_url, which the system property "backend.url" overrides.
 * The resident's instance (APIMethods) lives at the endpoint the router gave
 * (LocalRepository.getEndpoint()), or at the backend address while none is chosen. Calls carry
 * the resident's token; answers are delivered on the main thread.
 */
public class RetrofitManager {

    public static final String BACKEND_URL_PROPERTY = "backend.url";
    private static final String AUTHORIZATION_HEADER = "Authorization";

    private static APIMethods apiService;
    private static String apiServiceUrl;
    private static RouterAPIMethods routerAPIMethods;
    private static String routerUrl;

    /** The backend (router) address: the "backend.url" system property, else R.string.backend_url. */
    public static String getBackendUrl() {
        String url = System.getProperty(BACKEND_URL_PROPERTY);
        if (TextUtils.isEmpty(url)) {
            url = App.getContext().getString(R.string.backend_url);
        }
        return url.endsWith("/") ? url : url + "/";
    }

    private static String getEndpointUrl() {
        String endpoint = LocalRepository.getInstance().getEndpoint();
        if (TextUtils.isEmpty(endpoint)) {
            return getBackendUrl();
        }
        return endpoint.endsWith("/") ? endpoint : endpoint + "/";
    }

    /** Rebuilds the instance service for the endpoint now stored. */
    public static synchronized void initRetrofit() {
        apiServiceUrl = getEndpointUrl();
        apiService = createRetrofit(apiServiceUrl, true).create(APIMethods.class);
    }

    public static synchronized APIMethods getAPIService() {
        if (apiService == null || !getEndpointUrl().equals(apiServiceUrl)) {
            initRetrofit();
        }
        return apiService;
    }

    /** The instance service at the given url, sending no token. */
    public static APIMethods getUnAuthAPIService(String url) {
        return createRetrofit(url.endsWith("/") ? url : url + "/", false).create(APIMethods.class);
    }

    public static synchronized RouterAPIMethods getRouterAPIMethods() {
        // The backend serves the router's calls under router/.
        String url = getBackendUrl() + "router/";
        if (routerAPIMethods == null || !url.equals(routerUrl)) {
            routerUrl = url;
            routerAPIMethods = createRetrofit(url, false).create(RouterAPIMethods.class);
        }
        return routerAPIMethods;
    }

    private static Retrofit createRetrofit(String baseUrl, boolean authorized) {
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);
        if (authorized) {
            client.addInterceptor(chain -> {
                Request request = chain.request();
                String token = getToken();
                if (!TextUtils.isEmpty(token)) {
                    request = request.newBuilder().header(AUTHORIZATION_HEADER, "Bearer " + token).build();
                }
                return chain.proceed(request);
            });
        }
        Gson gson = new GsonBuilder().create();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Executor mainThread = mainHandler::post;
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client.build())
                .callbackExecutor(mainThread)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /** The registration token while one is held, else the resident's token. */
    private static String getToken() {
        LocalRepository localRepository = LocalRepository.getInstance();
        String token = localRepository.getTmpAuthToken();
        if (TextUtils.isEmpty(token)) {
            token = localRepository.getAuthToken();
        }
        return token;
    }
}
