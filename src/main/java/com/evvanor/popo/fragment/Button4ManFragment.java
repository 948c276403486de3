/*
 * Shows a user's profile page and sends its buttons to other screens. initData creates the share
 * API handle and the prompt dialog, reads the fragment arguments and starts two asynchronous
 * requests. getUserInfo fills the avatar, name, label, balance and membership views and keeps the
 * response in body. getlookme shows or hides the viewer count and the red dot. Both requests run
 * again when the fragment is shown and when a matching refresh event arrives. The invite button
 * reads body to build a share dialog, and share sends a web page message with a compressed logo
 * thumbnail from getThumbData.
 */
package com.evvanor.popo.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.evvanor.popo.R;
import com.evvanor.popo.activity.FeedbackActivity;
import com.evvanor.popo.activity.MyManInformationActivity;
import com.evvanor.popo.activity.MyNewsActivity;
import com.evvanor.popo.activity.OpenVipActivity;
import com.evvanor.popo.activity.PhotoUploadActivity;
import com.evvanor.popo.activity.SeenMeActivity;
import com.evvanor.popo.activity.SetAppActivity;
import com.evvanor.popo.activity.VideoUploadActivity;
import com.evvanor.popo.activity.WalletActivity;
import com.evvanor.popo.base.MyBaseArmFragment;
import com.evvanor.popo.bean.EventBusRefreshBean;
import com.evvanor.popo.bean.GetLookMeNumBean;
import com.evvanor.popo.bean.GetUserInfoBean;
import com.evvanor.popo.di.CommonModule;
import com.evvanor.popo.di.DaggerCommonComponent;
import com.evvanor.popo.http.HttpUtils;
import com.evvanor.popo.user.SharedPreferencesUtils;
import com.evvanor.popo.utils.AntiShakeAUtils;
import com.evvanor.popo.utils.ResponeThrowable;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Button4ManFragment extends MyBaseArmFragment {
    @BindView(R.id.header)
    ImageView header;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.lookme)
    TextView lookme;
    @BindView(R.id.label)
    TextView label;
    @BindView(R.id.popo1)
    LinearLayout popo1;
    @BindView(R.id.popo2)
    LinearLayout popo2;
    @BindView(R.id.modifyBtn)
    ImageView modifyBtn;
    @BindView(R.id.vip)
    ImageView vip;
    @BindView(R.id.invateBtn)
    ImageView invateBtn;
    @BindView(R.id.openVipBtn)
    TextView openVipBtn;
    @BindView(R.id.popo11)
    TextView popo11;
    @BindView(R.id.popo22)
    TextView popo22;
    @BindView(R.id.vipDate)
    TextView vipDate;
    @BindView(R.id.sexImage)
    ImageView sexImage;
    @BindView(R.id.a)
    TextView a;
    @BindView(R.id.b)
    TextView b;
    @BindView(R.id.form2Btn)
    LinearLayout form2Btn;
    @BindView(R.id.form3Btn)
    LinearLayout form3Btn;
    @BindView(R.id.form4Btn)
    LinearLayout form4Btn;
    @BindView(R.id.form5Btn)
    LinearLayout form5Btn;
    @BindView(R.id.form6Btn)
    LinearLayout form6Btn;
    @BindView(R.id.form7Btn)
    LinearLayout form7Btn;
    /**
     * Created in initData and used only by share, so share depends on initData having run.
     */
    private IWXAPI wxAPI;
    PromptDialog promptDialog;
    /**
     * These are the fragment arguments. Every read of "userid" goes through this field, so the
     * fragment must be created with arguments that carry that key, or those calls throw.
     */
    Bundle bundle;
    /**
     * Holds the last getUserInfo response, which may be null or carry a non-200 code. The invite
     * button proceeds only when the code is 200.
     */
    GetUserInfoBean body;
    @BindView(R.id.reddian)
    TextView reddian;


    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerCommonComponent.builder().appComponent(appComponent).commonModule(new CommonModule()).build().inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return ArmsUtils.inflate(getActivity(), R.layout.fragment_button4_man);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        wxAPI = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
        promptDialog = new PromptDialog(getActivity());
        bundle = getArguments();
        // Both requests run at the same time. Their callbacks update different views, so the order
        // in which they finish does not matter.
        getUserInfo();

        getlookme();

    }

    /**
     * Requests the viewer count with an empty argument. A count above 0, e.g. 3, shows lookme with
     * that number in its text and shows the reddian dot. A count of 0 or less hides both with
     * GONE. A non-200 code shows the server message, and a null body changes nothing.
     */
    private void getlookme() {
        HttpUtils.getInstance()
                .getApiServer()
                .getLookMeNum("")
                .enqueue(new Callback<GetLookMeNumBean>() {
                    @Override
                    public void onResponse(Call<GetLookMeNumBean> call, Response<GetLookMeNumBean> response) {
                        GetLookMeNumBean body = response.body();
                        if (body != null) {
                            if (body.getCode() == 200) {
                                if (body.getData().getCount() > 0) {
                                    lookme.setVisibility(View.VISIBLE);
                                    lookme.setText("有" + body.getData().getCount() + "人看了你");
                                    reddian.setVisibility(View.VISIBLE);
                                } else {
                                    lookme.setVisibility(View.GONE);
                                    reddian.setVisibility(View.GONE);
                                }
                            } else {
                                promptDialog.showError(body.getMsg());
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<GetLookMeNumBean> call, Throwable t) {
                        // ResponeThrowable.unifiedError turns transport errors into a message fit
                        // for the user.
                        showToast(ResponeThrowable.unifiedError(getActivity(), t).getMessage());
                    }
                });
    }

    /**
     * Every EventBusRefreshBean delivered to this fragment reaches both handlers, so each one
     * filters on its own id. Id 1 reloads the profile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshBean(EventBusRefreshBean refreshBean) {
        if (refreshBean.getRefresh_id() == 1) {
            getUserInfo();
        }
    }

    /**
     * Id 11 reloads only the viewer count. Any other id is ignored by both handlers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshlookme(EventBusRefreshBean refreshBean) {
        if (refreshBean.getRefresh_id() == 11) {
            getlookme();
        }
    }

    /**
     * Sends the user id from the arguments along with the stored latitude and longitude. Each
     * coordinate defaults to an empty string when none is saved.
     */
    private void getUserInfo() {
        HttpUtils.getInstance()
                .getApiServer()
                .getUserInfo(bundle.getString("userid"), (String) SharedPreferencesUtils.getParam(getActivity(), "latitude", ""), (String) SharedPreferencesUtils.getParam(getActivity(), "longitude", ""))
                .enqueue(new Callback<GetUserInfoBean>() {
                    @Override
                    public void onResponse(Call<GetUserInfoBean> call, Response<GetUserInfoBean> response) {
                        // Returns when the fragment is no longer attached, because the updates
                        // below need getActivity() and the bound views.
                        if (!isAdded()) return;
                        // Kept in a field because the invite button reads it later.
                        body = response.body();
                        if (body != null) {
                            if (body.getCode() == 200) {
                                Glide.with(getActivity())
                                        .load(body.getData().getPortrait())
                                        .dontAnimate()
                                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                        .into(header);


                                name.setText(body.getData().getUsername());

                                // Gender 1 and 0 pick the icon and the label's last part. Any
                                // other value leaves both views unchanged. The label strips every
                                // 市 character from the city name and joins city, age and gender
                                // with bullets.
                                switch (body.getData().getGender()) {
                                    case 1:
                                        sexImage.setImageResource(R.mipmap.one_detail_man);
                                        label.setText(body.getData().getCity_name().replace("市", "")+" • "+body.getData().getAge()+"岁"+" • "+"男");
                                        break;
                                    case 0:
                                        sexImage.setImageResource(R.mipmap.one_detail_weman);
                                        label.setText(body.getData().getCity_name().replace("市", "")+" • "+body.getData().getAge()+"岁"+" • "+"女");
                                        break;
                                }

                                popo11.setText(body.getData().getPd());
                                popo22.setText(body.getData().getSurplus());

                                // Member 0 hides the expiry text and badge with INVISIBLE, so the
                                // layout keeps their space. Any other value shows them.
                                if (body.getData().getMember()==0) {
                                    vipDate.setVisibility(View.INVISIBLE);
                                    vip.setVisibility(View.INVISIBLE);
                                    openVipBtn.setText("开通会员");
                                }else{
                                    vipDate.setVisibility(View.VISIBLE);
                                    // Keeps the first 10 characters of the expiry time. A shorter
                                    // string would throw StringIndexOutOfBoundsException.
                                    vipDate.setText("到期时间 "+body.getData().getExpired_time().substring(0, 10));
                                    vip.setVisibility(View.VISIBLE);
                                    openVipBtn.setText("续费会员");

                                }

                            } else {
                                promptDialog.showError(body.getMsg());
                            }
                        } else {
                            // Retrofit gives a null body for non-success HTTP statuses, so those
                            // are reported here as a failed request.
                            promptDialog.showError("请求失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<GetUserInfoBean> call, Throwable t) {
                        if (!isAdded()) return;
                        showToast(ResponeThrowable.unifiedError(getActivity(), t).getMessage());
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // promptDialog is created in initData, so this relies on initData having run before the
        // fragment is destroyed.
        promptDialog.dismiss();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again after being hidden, both requests run to refresh
        // the page.
        if (!hidden) {
            getUserInfo();

            getlookme();
        }
    }

    @Override
    public void setData(Object data) {
    }

    /**
     * 检查手机上是否安装了微信
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        // Walks the installed packages and returns true at the first one whose name matches. A
        // null list or no match returns false.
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


    @OnClick({R.id.invateBtn, R.id.openVipBtn, R.id.modifyBtn, R.id.form2Btn, R.id.form3Btn, R.id.form4Btn, R.id.form5Btn, R.id.form6Btn, R.id.form7Btn, R.id.popo1, R.id.popo2})
    public void onViewClicked(View view) {
        // Clicks that AntiShakeAUtils reports as invalid are dropped before any branch runs.
        if (AntiShakeAUtils.isInvalidClick(view)) return;
        switch (view.getId()) {
            case R.id.invateBtn:
                // Sharing needs the app to be installed and a profile load with code 200. If body
                // is null or holds another code, the click does nothing and shows no message.
                if (isWeixinAvilible(getActivity())) {
                    if (body != null && body.getCode() == 200) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialog_PopupWindow);
                        View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.layout_popup_share, null);
                        builder.setView(view1);
                        final AlertDialog dialog = builder.create();
                        // Setting the gravity on the dialog's window places the share sheet at the
                        // bottom of the screen.
                        dialog.getWindow().setGravity(Gravity.BOTTOM);
                        dialog.show();

                        // Both buttons share the profile shown now, whatever a reload brings meanwhile.
                        GetUserInfoBean.DataBean me = body.getData();
                        // The first button passes false to share into a chat, the second passes
                        // true for the timeline, and each then closes the dialog.
                        view1.findViewById(R.id.bottom_share_1).setOnClickListener(v -> {
                            //分享到微信
                            share(false, "" + me.getId(), me.getUsername());
                            dialog.dismiss();
                        });

                        view1.findViewById(R.id.bottom_share_2).setOnClickListener(v -> {
                            //分享到朋友圈
                            share(true, "" + me.getId(), me.getUsername());
                            dialog.dismiss();
                        });
                    }


                } else {
                    showToast("未安装微信");
                }
                break;

            case R.id.openVipBtn:
                ArmsUtils.startActivity(OpenVipActivity.class);
                break;
            case R.id.modifyBtn:
                // The profile, photo, video and news screens all receive the same userid from the
                // arguments, and MyNewsActivity also gets sign "1".
                Intent intent4 = new Intent(getActivity(), MyManInformationActivity.class);
                intent4.putExtra("userid", bundle.getString("userid"));
                ArmsUtils.startActivity(intent4);
                break;
            case R.id.form2Btn:
                Intent intent = new Intent(getActivity(), PhotoUploadActivity.class);
                intent.putExtra("userid", bundle.getString("userid"));
                ArmsUtils.startActivity(intent);
                break;
            case R.id.form3Btn:
                Intent intent2 = new Intent(getActivity(), VideoUploadActivity.class);
                intent2.putExtra("userid", bundle.getString("userid"));
                ArmsUtils.startActivity(intent2);
                break;
            case R.id.form4Btn:
                Intent intent5 = new Intent(getActivity(), MyNewsActivity.class);
                intent5.putExtra("userid", bundle.getString("userid"));
                intent5.putExtra("sign", "1");
                ArmsUtils.startActivity(intent5);
                break;
            case R.id.form5Btn:
                ArmsUtils.startActivity(SeenMeActivity.class);
                break;
            case R.id.form6Btn:
                ArmsUtils.startActivity(FeedbackActivity.class);
                break;
            case R.id.form7Btn:
                ArmsUtils.startActivity(SetAppActivity.class);
                break;
            // popo1 and popo2 both open the wallet screen.
            case R.id.popo1:
                ArmsUtils.startActivity(WalletActivity.class);
                break;
            case R.id.popo2:
                ArmsUtils.startActivity(WalletActivity.class);
                break;


        }
    }


    /**
     * Builds a web page message whose link ends with the given invite id and whose title starts
     * with the username, then sends it. toTimeline picks the timeline scene; otherwise the message
     * goes to a chat session.
     */
    public void share(boolean toTimeline, String id, String username) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://pp.share.example/dist/index.html#/register?invite=" + id;
        WXMediaMessage msg = new WXMediaMessage(webpage);

        msg.title = username + "邀请你加入：" + "POPO";
        msg.description = "POPO app 一款高端的线上交友软件。在这里，总有一个适合你";


        msg.thumbData = getThumbData();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction string that tags this
        // request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        wxAPI.sendReq(req);
    }

    /**
     * Size limit for the share thumbnail: 32 * 1024 = 32768 bytes.
     */
    public static final int IMAGE_SIZE = 32 * 1024;

    private byte[] getThumbData() {
        byte[] result = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize 2 decodes the logo at half its width and height, a quarter of the pixels.
        options.inSampleSize = 2;

        //需要压缩的图片
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo, options);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // While the output exceeds IMAGE_SIZE, each pass re-encodes at the current quality and
        // then lowers it by 10. The loop ends when the bytes fit or quality reaches 10, so the
        // lowest quality encoded is 20 and the result can still be above the limit.
        while (baos.toByteArray().length > IMAGE_SIZE) {
            if (quality == 10) {
                break;
            }
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 10;
        }
        // The bitmap is freed after the last encode, since baos already holds the bytes.
        bitmap.recycle();

        result = baos.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect, so any exception is only logged.
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
