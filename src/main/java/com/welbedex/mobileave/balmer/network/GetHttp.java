package com.welbedex.mobileave.balmer.network;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches a URL of the web service with an HTTP GET and returns the response body.
 */
public class GetHttp {

    /**
     * System property holding an origin such as http://127.0.0.1:8080. When it is set, every
     * request goes to that origin with the URL's path and query unchanged.
     */
    public static final String SERVICE_ORIGIN = "balmer.service.origin";

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public String run(String url) throws IOException {
        HttpUrl httpUrl = HttpUrl.get(url);
        String origin = System.getProperty(SERVICE_ORIGIN);
        if (origin != null && !origin.isEmpty()) {
            HttpUrl service = HttpUrl.get(origin);
            httpUrl = httpUrl.newBuilder().scheme(service.scheme()).host(service.host())
                    .port(service.port()).build();
        }
        Request request = new Request.Builder().url(httpUrl).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            return response.body().string();
        }
    }
}
