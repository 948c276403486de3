package com.evvanor.popo.utils;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import retrofit2.HttpException;

/**
 * A failed request told in words: unifiedError turns what a Retrofit call failed with into a
 * message fit to show the user, kept with the original cause.
 */
public class ResponeThrowable extends Exception {

    public ResponeThrowable(String message, Throwable cause) {
        super(message, cause);
    }

    public static ResponeThrowable unifiedError(Context context, Throwable e) {
        String message;
        if (e instanceof HttpException) {
            message = "网络错误(" + ((HttpException) e).code() + ")";
        } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof MalformedJsonException) {
            message = "数据解析错误";
        } else if (e instanceof SocketTimeoutException) {
            message = "网络连接超时，请稍后重试";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            message = "网络连接失败，请检查网络";
        } else if (e instanceof SSLException) {
            message = "证书验证失败";
        } else {
            message = "未知错误";
        }
        return new ResponeThrowable(message, e);
    }
}
