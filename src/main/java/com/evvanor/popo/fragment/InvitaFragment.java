/*
 * Shows invitation reward terms and, on request, shares an invite link through WeChat. initData
 * creates the WeChat API object and the prompt dialog, then asks the server for share settings; a
 * successful reply fills two HTML-formatted reward texts and starts a vertically auto-scrolling
 * list of share entries. Tapping the invite button first checks that WeChat is installed, then
 * loads the user identified by the "userid" argument and offers a bottom dialog with two share
 * targets. share builds a web page message whose link carries the user id as invite code and
 * attaches a thumbnail that getThumbData compresses toward a 32 KB limit.
 */
package com.evvanor.popo.fragment;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.evvanor.popo.R;
import com.evvanor.popo.adapter.AutoPollAdapter;
import com.evvanor.popo.base.MyBaseArmFragment;
import com.evvanor.popo.bean.GetShareVBean;
import com.evvanor.popo.bean.GetUserInfoBean;
import com.evvanor.popo.di.CommonModule;
import com.evvanor.popo.di.DaggerCommonComponent;
import com.evvanor.popo.http.HttpUtils;
import com.evvanor.popo.user.SharedPreferencesUtils;
import com.evvanor.popo.utils.AntiShakeAUtils;
import com.evvanor.popo.utils.AutoPollRecyclerView;
import com.evvanor.popo.utils.ResponeThrowable;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InvitaFragment extends MyBaseArmFragment {

    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.recycler)
    AutoPollRecyclerView recycler;
    @BindView(R.id.invateBtn)
    Button invateBtn;

    PromptDialog promptDialog;

    AutoPollAdapter adapter;

    /**
     * Arguments captured in initData; onViewClicked reads "userid" from them, so the fragment must
     * be created with those arguments.
     */
    Bundle bundle;

    /**
     * Created in initData and used by share, so no share can be sent before initData has run.
     */
    private IWXAPI wxAPI;

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerCommonComponent.builder()
                .appComponent(appComponent)
                .commonModule(new CommonModule())
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return ArmsUtils.inflate(getActivity(), R.layout.fragment_invita);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        bundle = getArguments();
        // Builds the API object for the given WeChat app id; share relies on it through sendReq.
        wxAPI = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
        promptDialog = new PromptDialog(getActivity());

        // Runs asynchronously; the views are touched only inside the callback on a reply.
        HttpUtils.getInstance().getApiServer().getShareV("").enqueue(new Callback<GetShareVBean>() {
            @Override
            public void onResponse(Call<GetShareVBean> call, Response<GetShareVBean> response) {
                // The reply may arrive after the fragment is detached, when getActivity and the
                // bound views are no longer usable, so the callback then does nothing.
                if (!isAdded()) return;
                GetShareVBean bean = response.body();
                // Only code 200 fills the screen; a null body or any other code leaves the texts
                // and list empty without a message.
                if (bean != null && bean.getCode() == 200) {
                    // The server values go inside font tags so Html.fromHtml renders them in red;
                    // for example an invite_man value of 10 shows as a red "10%".
                    String str1 = "邀请男性开通VIP，将获得被邀请人会员费的<font  color=\"red\">" + bean.getData().getInvite_man() + "%</font>现金返利，计入账户余额";
                    String str2 = "邀请女性会员注册并认证成功，将获得<font  color=\"red\">" + bean.getData().getInvite_woman() + "元</font>的现金返利";
                    text1.setText(Html.fromHtml(str1));
                    text2.setText(Html.fromHtml(str2));

                    adapter = new AutoPollAdapter(getActivity(), bean.getData().getShares());
                    recycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                    recycler.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
                    recycler.setAdapter(adapter);
                    // start is called only after the layout manager and adapter are attached, so
                    // the list has its items when it begins moving.
                    recycler.start();
                }
            }

            @Override
            public void onFailure(Call<GetShareVBean> call, Throwable t) {
                if (!isAdded()) return;
                showToast(ResponeThrowable.unifiedError(getActivity(), t).getMessage());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any error prompt the invite flow left open so it does not outlive the
        // fragment.
        promptDialog.dismiss();
    }

    @Override
    public void setData(Object data) {

    }

    /**
     * 检测是否安装微信客户端
     *
     * @return 安装则返回true, 没有则返回false
     */
    public static boolean isWeixinAvilible(Context context) {
        // Scans the full list of installed packages and returns true on the first whose name
        // equals the WeChat package; a null list counts as not installed.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }


    @OnClick(R.id.invateBtn)
    public void onViewClicked(View view) {
        // Returns early when isInvalidClick reports this click should be ignored, before any
        // network call starts.
        if (AntiShakeAUtils.isInvalidClick(view)) return;
        switch (view.getId()) {
            case R.id.invateBtn:
                if (isWeixinAvilible(getActivity())) {
                    // The user request sends the "userid" argument with the stored latitude and
                    // longitude, each read as a String defaulting to empty.
                    HttpUtils.getInstance().getApiServer().getUserInfo(bundle.getString("userid"),
                            (String) SharedPreferencesUtils.getParam(getActivity(), "latitude", ""),
                            (String) SharedPreferencesUtils.getParam(getActivity(), "longitude", "")
                    ).enqueue(new Callback<GetUserInfoBean>() {
                        @Override
                        public void onResponse(Call<GetUserInfoBean> call, Response<GetUserInfoBean> response) {
                            if (!isAdded()) return;
                            GetUserInfoBean body = response.body();
                            // A null body, for example on an unparseable reply, ends the flow
                            // silently.
                            if (body != null) {
                                if (body.getCode() == 200) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialog_PopupWindow);
                                    View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_popup_share, null);
                                    builder.setView(contentView);
                                    AlertDialog alertDialog = builder.create();
                                    // Gravity is set on the dialog's window before show so the
                                    // share sheet appears at the bottom of the screen.
                                    alertDialog.getWindow().setGravity(Gravity.BOTTOM);
                                    alertDialog.show();

                                    // 分享到朋友
                                    contentView.findViewById(R.id.bottom_share_1).setOnClickListener(v -> {
                                        // The numeric user id becomes a string through
                                        // concatenation and is used as the invite code; false
                                        // selects a chat session rather than the timeline.
                                        share(false, body.getData().getId() + "", body.getData().getUsername());
                                        alertDialog.dismiss();
                                    });

                                    // 分享到朋友圈
                                    contentView.findViewById(R.id.bottom_share_2).setOnClickListener(v -> {
                                        share(true, body.getData().getId() + "", body.getData().getUsername());
                                        alertDialog.dismiss();
                                    });
                                } else {
                                    // A non-200 reply shows the server's message in the prompt
                                    // dialog instead of the share sheet.
                                    promptDialog.showError(body.getMsg());
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<GetUserInfoBean> call, Throwable t) {
                            if (!isAdded()) return;
                            showToast(ResponeThrowable.unifiedError(getActivity(), t).getMessage());
                        }
                    });
                } else {
                    // Without WeChat no request is made; only this toast appears.
                    showToast("未安装微信");
                }
                break;

        }
    }

    /**
     * Builds one WeChat web page share: the link ends with codeid, the title starts with username,
     * and the thumbnail comes from getThumbData.
     */
    public void share(boolean isWXCircle, String codeid, String username) {
        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        //分享html链接地址
        wxWebpageObject.webpageUrl = "http://invite.example/dist/index.html#/register?invite=" + codeid;

        WXMediaMessage wxMediaMessage = new WXMediaMessage(wxWebpageObject);
        //网页标题
        wxMediaMessage.title = username + "邀请你加入：POPO";
        //网页描述
        wxMediaMessage.description = "POPO app 一款高端的线上交友软件。在这里，总有一个适合你";
        //设置缩略图
        wxMediaMessage.thumbData = getThumbData();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction tag that identifies this
        // request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = wxMediaMessage;
        // isWXCircle true posts to the WeChat timeline; false sends to a single chat session.
        req.scene = isWXCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        wxAPI.sendReq(req);
    }

    /**
     * 32 * 1024 = 32768 bytes, the length the thumbnail JPEG is compressed toward.
     */
    public static final int IMAGE_SIZE = 32 * 1024;

    private byte[] getThumbData() {
        // inSampleSize 2 makes the decoder halve width and height, so the bitmap has about a
        // quarter of the pixels before any JPEG compression.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;
        //获取内置在resources当中的图片，没有也可以自己放图片
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo, options);
        //建立一个空的内存流,图片不能大于32k
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //压缩--------------
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Example: if the JPEG at 100 is 50000 bytes, the loop re-encodes at 100, then 90 and so
        // on, stopping at the first quality whose output is at most 32768 bytes.
        int quality = 100;
        // Quality steps are 100, 90, ... 20. When quality reaches 10 the loop stops without
        // compressing again, so the result can still exceed IMAGE_SIZE.
        while (baos.toByteArray().length > IMAGE_SIZE) {
            if (quality == 10) {
                break;
            }
            // The stream is cleared before each re-encode so its bytes hold only the newest
            // attempt, not the concatenation of all of them.
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 10;
        }
        // The bitmap is recycled only after the last compress call, since every attempt re-encodes
        // from it.
        bitmap.recycle();
        // The bytes are copied out before closing; closing a ByteArrayOutputStream has no effect
        // on data already taken from it.
        byte[] result = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
