/*
 * Builds one shared Retrofit client for the backend at BASE_URL and hands out the im_Api proxy
 * created from it. getInstance creates the single instance lazily, and the private constructor
 * fills the static retrofit and apiCode fields, so getApiServer returns the same proxy to every
 * caller. Requests go through OkHttp with basic logging, retry on connection failure, and
 * 90-second read and connect timeouts, and response bodies are parsed with a default Gson.
 */
package com.evvanor.popo.http;

import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpNulltokenUtils {
    /** The backend's address: the system property popo.base_url, else the placeholder. */
    public final static String BASE_URL = System.getProperty("popo.base_url", "https://api.example/api/");
    private static HttpNulltokenUtils httpUtils;
    private static Retrofit retrofit;
    private static im_Api apiCode;

    private HttpNulltokenUtils() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(httpLoggingInterceptor)
                .retryOnConnectionFailure(true)
                .readTimeout(90L, TimeUnit.SECONDS)//超时响应时间
                .connectTimeout(90L, TimeUnit.SECONDS)
                .addInterceptor(httpLoggingInterceptor)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .client(okHttpClient)
                .build();
        // The proxy is kept in a static field, so later calls reuse it instead of building a new
        // one.
        apiCode = retrofit.create(im_Api.class);
    }

    public static HttpNulltokenUtils getInstance() {
        // The second null check inside the lock stops two threads that both passed the first check
        // from each building a client.
        if (httpUtils == null) {
            synchronized (HttpUtils.class) {
                if (httpUtils == null) {
                    httpUtils = new HttpNulltokenUtils();
                }
            }
        }
        return httpUtils;
    }

    public im_Api getApiServer() {
        return apiCode;
    }
}
