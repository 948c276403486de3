/*
 * On the first getInstance call, builds an OkHttp client with a header interceptor, basic logging,
 * retry on connection failure and 90-second timeouts. It then wraps that client in Retrofit with a
 * default Gson converter and keeps the generated im_Api proxy for every caller.
 */
package com.evvanor.popo.http;

import com.evvanor.popo.app.Application;
import com.evvanor.popo.user.SharedPreferencesUtils;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The token-bearing twin of HttpNulltokenUtils: one process-wide Retrofit client for
 * HttpNulltokenUtils.BASE_URL whose every request carries the header "token" with the token that
 * login saved in the shared preferences, read when the request is sent.
 */
public class HttpUtils {
    private static HttpUtils httpUtils;
    private static Retrofit retrofit;
    private static im_Api apiCode;

    private HttpUtils() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // Interceptors run in the order they are added, so the token header is already set when
        // the logging interceptor sees the request. The preference is read on each request, so a
        // token saved after login takes effect without rebuilding the client; when none is saved,
        // the header carries getParam's default.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("token", (String) SharedPreferencesUtils.getParam(Application.mContext, "token", ""))
                        .build()))
                .addInterceptor(httpLoggingInterceptor)
                .retryOnConnectionFailure(true)
                .readTimeout(90L, TimeUnit.SECONDS)//超时响应时间
                .connectTimeout(90L, TimeUnit.SECONDS)
                .build();
        // Retrofit requires a base URL that ends with "/". Because the value is taken from
        // HttpNulltokenUtils, both clients reach the same server.
        retrofit = new Retrofit.Builder()
                .baseUrl(HttpNulltokenUtils.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .client(okHttpClient)
                .build();
        // Created once; getApiServer hands out this same proxy, so all calls share one client and
        // its connection pool.
        apiCode = retrofit.create(im_Api.class);
    }

    /**
     * Nothing is built until the first call. The second null check, inside the lock, stops two
     * threads that both saw null from each building a client.
     */
    public static HttpUtils getInstance() {
        if (httpUtils == null) {
            synchronized (HttpUtils.class) {
                if (httpUtils == null) {
                    httpUtils = new HttpUtils();
                }
            }
        }
        return httpUtils;
    }

    public im_Api getApiServer() {
        return apiCode;
    }
}
