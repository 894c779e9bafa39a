/*
 * Builds GET requests for the config and profile endpoints and turns each reply into an ApiResult.
 * Both public methods take a base builder from url(), add their query parameters and hand the
 * finished URL to get(), which runs it on the shared client.
 */
package app;

import com.pelnemex.man.CoreApplication;
import com.pelnemex.man.R;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.ui.AppConfig;

/**
 * HTTP calls to the app's config/profile server. Its address is AppConfig.serverUrl, which the app
 * clears at start: then the api_server_url setting (res/values/main.xml) fills it. An unreachable
 * server or an HTTP error throws.
 */
public class ApiClient {

    /**
     * One client serves every call; a connect or read that takes over five seconds fails with an
     * IOException.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(5, TimeUnit.SECONDS)
            .build();

    public static ApiResult fetchConfig(int version, String token) throws IOException {
        return get(url("config").addQueryParameter("version", String.valueOf(version))
                .addQueryParameter("token", token).build());
    }

    public static ApiResult fetchProfile(String deviceId) throws IOException {
        return get(url("profile").addQueryParameter("deviceId", deviceId).build());
    }

    private static HttpUrl.Builder url(String path) {
        if (AppConfig.serverUrl == null) {
            // Filled on first use, so later calls reuse the stored address while it stays
            // non-null.
            AppConfig.serverUrl = CoreApplication.getContext().getString(R.string.api_server_url);
        }
        return HttpUrl.get(AppConfig.serverUrl).newBuilder().addPathSegment(path);
    }

    private static ApiResult get(HttpUrl url) throws IOException {
        // execute() blocks the calling thread until the reply or a timeout, and try-with-resources
        // closes the response on every path.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + url);
            }
            return ResponseParser.parse(response.body().string());
        }
    }
}
