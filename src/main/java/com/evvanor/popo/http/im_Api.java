package com.evvanor.popo.http;

import com.evvanor.popo.bean.CheckPerfectBean;
import com.evvanor.popo.bean.CreatePaymentBean;
import com.evvanor.popo.bean.CreateWeChatPaymentBean;
import com.evvanor.popo.bean.GetAutoReplayListForGirlBean;
import com.evvanor.popo.bean.GetCityBean;
import com.evvanor.popo.bean.GetHomeBean;
import com.evvanor.popo.bean.GetLabelBean;
import com.evvanor.popo.bean.GetLookMeNumBean;
import com.evvanor.popo.bean.GetMemberCardListBean;
import com.evvanor.popo.bean.GetMomentsBean;
import com.evvanor.popo.bean.GetPushRecordBean;
import com.evvanor.popo.bean.GetPushRecordNumberBean;
import com.evvanor.popo.bean.GetSetBean;
import com.evvanor.popo.bean.GetShareVBean;
import com.evvanor.popo.bean.GetUserInfoBean;
import com.evvanor.popo.bean.LoginBean;
import com.evvanor.popo.bean.LookedBean;
import com.evvanor.popo.bean.MyMomentsBean;
import com.evvanor.popo.bean.OauthChatBean;
import com.evvanor.popo.bean.ReappearanceListBean;
import com.evvanor.popo.bean.ReleaseMomentsBean;
import com.evvanor.popo.bean.UnifiedBean;
import com.evvanor.popo.bean.UnlockChatBean;
import com.evvanor.popo.bean.UploadBean;
import com.evvanor.popo.bean.WhoLookMeBean;
import com.evvanor.popo.bean.WithdrawalListBean;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface im_Api {

    /**
     * 发送验证码
     *
     * @param tel 手机号
     * @return
     */
    @FormUrlEncoded
    @POST("user/sendCode")
    Call<UnifiedBean> sendCode(@Field("tel") String tel);

    /**
     * 登录
     *
     * @param map
     * @return
     */
    @POST("user/login")
    Call<LoginBean> login(@Body Map map);

    /**
     * 完善用户信息
     *
     * @param map
     * @return
     */
    @POST("user/perfectInfo")
    Call<UnifiedBean> changeUserInfo(@Body Map map);

    /**
     * 上传文件
     *
     * @param params
     * @return
     */
    @Multipart
    @POST("user/upload")
    Call<UploadBean> upload(@PartMap Map<String, RequestBody> params);

    /**
     * 获取首页数据
     *
     * @param map
     * @return
     */
    @POST("user/getHome")
    Call<GetHomeBean> getHome(@Body Map map);

    /**
     * 获取用户身份，认证信息，其他信息
     *
     * @param user_id
     * @return
     */
    @FormUrlEncoded
    @POST("user/checkPerfect")
    Call<CheckPerfectBean> checkPerfect(@Field("id") String user_id);

    /**
     * 获取用户信息
     *
     * @param user_id
     * @param latitude
     * @param longitude
     * @return
     */
    @FormUrlEncoded
    @POST("user/getUserInfo")
    Call<GetUserInfoBean> getUserInfo(@Field("user_id") String user_id, @Field("latitude") String latitude, @Field("longitude") String longitude);

    /**
     * 查看信息
     *
     * @param looked_user_id
     * @return
     */
    @FormUrlEncoded
    @POST("user/looked")
    Call<LookedBean> looked(@Field("looked_user_id") int looked_user_id);

    /**
     * 我的朋友圈数据
     *
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("user/myMoments")
    Call<MyMomentsBean> myMoments(@Field("user_id") String id);

    /**
     * 私信聊天
     *
     * @param user_id
     * @return
     */
    @FormUrlEncoded
    @POST("user/oauthChat")
    Call<OauthChatBean> oauthChat(@Field("user_id") String user_id);

    /**
     * 解锁聊天
     *
     * @param user_id
     * @return
     */
    @FormUrlEncoded
    @POST("user/unlockChat")
    Call<UnlockChatBean> unlockChat(@Field("user_id") String user_id);

    /**
     * 充值
     *
     * @param number
     * @return
     */
    @FormUrlEncoded
    @POST("user/recharge")
    Call<UnifiedBean> recharge(@Field("amount") String number);

    /**
     * 谁查看了我
     *
     * @param xx
     * @return
     */
    @FormUrlEncoded
    @POST("user/whoLookMe")
    Call<WhoLookMeBean> whoLookMe(@Field("xx") String xx);

    /**
     * 提现申请
     *
     * @param type
     * @param number
     * @return
     */
    @FormUrlEncoded
    @POST("user/withdrawal")
    Call<UnifiedBean> withdrawal(@Field("type") String type, @Field("number") String number);

    /**
     * 提现记录
     *
     * @param xx
     * @return
     */
    @FormUrlEncoded
    @POST("user/withdrawalList")
    Call<WithdrawalListBean> withdrawalList(@Field("xx") String xx);

    /**
     * 退出
     *
     * @param xx
     * @return
     */
    @FormUrlEncoded
    @POST("user/logout")
    Call<UnifiedBean> logout(@Field("xx") String xx);

    /**
     * 注销
     *
     * @param xx
     * @return
     */
    @FormUrlEncoded
    @POST("user/cancellation")
    Call<UnifiedBean> cancellation(@Field("xx") String xx);
    /**设置*/

    /**
     * 获取隐身状态， 推送状态
     *
     * @param xx
     * @return
     */
    @FormUrlEncoded
    @POST("user/getSet")
    Call<GetSetBean> getSet(@Field("xx") String xx);

    /**
     * 举报
     *
     * @param user_id
     * @param content
     * @param pic
     * @return
     */
    @FormUrlEncoded
    @POST("user/report")
    Call<UnifiedBean> report(@Field("user_id") String user_id, @Field("content") String content, @Field("pic") String pic);

    /**
     * 创建支付宝支付
     *
     * @param remark
     * @param type
     * @param remark_id
     * @return
     */
    @FormUrlEncoded
    @POST("AliPay/createPayment")
    Call<CreatePaymentBean> createAliPayPayment(@Field("remark") String remark, @Field("type") String type, @Field("remark_id") String remark_id);

    /**
     * 创建微信支付
     *
     * @param remark
     * @param type
     * @param remark_id
     * @return
     */
    @FormUrlEncoded
    @POST("Wechatpay/createPayment")
    Call<CreateWeChatPaymentBean> createWechatPayment(@Field("remark") String remark, @Field("type") String type, @Field("remark_id") String remark_id);

    /**
     * 获取城市
     *
     * @param xx
     * @return
     */
    @FormUrlEncoded
    @POST("user/getCity")
    Call<GetCityBean> getCity(@Field("xx") String xx);

    /**
     * 获取标签
     *
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("user/getLabel")
    Call<GetLabelBean> getLabel(@Field("type") String type);

    /**
     * 删除图片或视频
     *
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("user/deletePicOrVideo")
    Call<UnifiedBean> deletePicOrVideo(@Field("id") int id);

    /**
     * 更新图片或视频封面
     *
     * @param url
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("user/updatePicOrVideo")
    Call<UnifiedBean> updatePicOrVideo(@Field("url") String url, @Field("type") String type);

    /**
     * Sends the zfb value together with zfb_realname, and returns the shared UnifiedBean result
     * like the other update calls.
     */
    @FormUrlEncoded
    @POST("user/setZfbAccount")
    Call<UnifiedBean> setZfbAccount(@Field("zfb") String zfb, @Field("zfb_realname") String zfb_realname);

    /**
     * 分享的内容
     *
     * @param xx
     * @return
     */
    @FormUrlEncoded
    @POST("user/getShareV")
    Call<GetShareVBean> getShareV(@Field("xx") String xx);

    /**
     * 申请认证
     *
     * @param pic
     * @return
     */
    @FormUrlEncoded
    @POST("user/certification")
    Call<UnifiedBean> certification(@Field("pic") String pic);

    /**
     * 提交反馈
     *
     * @param content
     * @param pic
     * @return
     */
    @FormUrlEncoded
    @POST("user/feedback")
    Call<UnifiedBean> feedback(@Field("content") String content, @Field("pic") String pic);

    /**
     * 获取推送数量
     *
     * @param xx
     * @return
     */
    @FormUrlEncoded
    @POST("user/getPushRecordNumber")
    Call<GetPushRecordNumberBean> getPushRecordNumber(@Field("xx") String xx);

    /**
     * 获取推送记录
     *
     * @param xx
     * @return
     */
    @FormUrlEncoded
    @POST("user/getPushRecord")
    Call<GetPushRecordBean> getPushRecord(@Field("xx") String xx);

    /**
     * 获取查看我详情数量
     *
     * @param xx
     * @return
     */
    @FormUrlEncoded
    @POST("user/getLookMeNum")
    Call<GetLookMeNumBean> getLookMeNum(@Field("xx") String xx);

    /**
     * 获取自动回复列表
     *
     * @param xx
     * @return
     */
    @FormUrlEncoded
    @POST("user/getAutoReplayListForGirl")
    Call<GetAutoReplayListForGirlBean> getAutoReplayListForGirl(@Field("xx") String xx);

    /**
     * 获取复现列表
     *
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("user/reappearance")
    Call<ReappearanceListBean> reappearance(@Field("type") String type);

    /**
     * 获取会员卡
     *
     * @param xx
     * @return
     */
    @FormUrlEncoded
    @POST("user/getMemberCardList")
    Call<GetMemberCardListBean> getMemberCardList(@Field("xx") String xx);

    /**
     * 签到
     *
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("user/signMoments")
    Call<UnifiedBean> signMoments(@Field("moments_id") int id);

    /**
     * 删除朋友圈
     *
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("user/deleteMoments")
    Call<UnifiedBean> deleteMoments(@Field("moments_id") int id);

    /**
     * 交友发布
     *
     * @param map
     * @return
     */
    @POST("user/ReleaseMoments")
    Call<ReleaseMomentsBean> releaseMoments(@Body Map map);

    /**
     * 获取交友数据
     *
     * @param city
     * @return
     */
    @FormUrlEncoded
    @POST("user/getMoments")
    Call<GetMomentsBean> getMoments(@Field("city") String city);
}
