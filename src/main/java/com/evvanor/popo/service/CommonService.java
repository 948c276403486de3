/*
 * Retrofit interface for register, SMS-code and login calls, each sent as a form-encoded POST
 * carrying the given fields. Every method returns an Observable of the response as a String, so
 * callers parse it themselves. Each endpoint string includes a scheme, so Retrofit uses it as an
 * absolute URL instead of joining it to the base URL.
 */
package com.evvanor.popo.service;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CommonService {

    /**
     * 注册
     *
     * @param userString
     * @param pass
     * @param re_pass
     * @param code
     * @param recommode
     * @return
     */
    @FormUrlEncoded
    @POST("https://api.github.comuser/register")
    Observable<String> register(@Field("user_string") String userString,
                                @Field("password") String pass,
                                @Field("re_password") String re_pass,
                                @Field("code") String code,
                                @Field("extension_code") String recommode);

    /**
     * 发送短信
     *
     * @param userString
     * @return
     */
    @FormUrlEncoded
    @POST("https://api.github.comsms_send")
    Observable<String> sendCode(@Field("user_string") String userString);

    /**
     * 登录
     *
     * @param userString
     * @param pass
     * @return
     */
    @FormUrlEncoded
    @POST("https://api.github.comuser/login")
    Observable<String> login(@Field("user_string") String userString, @Field("password") String pass);
}
