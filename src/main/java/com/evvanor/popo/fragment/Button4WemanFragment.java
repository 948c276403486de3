/*
 * Profile page fragment. It loads the signed-in user's profile and a "who viewed me" count from
 * the HTTP API and fills the header, labels and badges. Both loads run from initData, again each
 * time the fragment is shown, and on matching EventBus refresh events. The last profile response
 * is kept in body, and the authentication row and the invite button read it later. The invite
 * button checks for WeChat, opens a bottom sheet with two share targets and sends a webpage
 * message through the WeChat SDK, with a logo thumbnail compressed to fit IMAGE_SIZE.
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
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.evvanor.popo.R;
import com.evvanor.popo.activity.FaceAuthenticationActivity;
import com.evvanor.popo.activity.FeedbackActivity;
import com.evvanor.popo.activity.MyNewsActivity;
import com.evvanor.popo.activity.MyWemanInformationActivity;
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

public class Button4WemanFragment extends MyBaseArmFragment {
  /**
   * Upper bound in bytes (32 KiB) for the share thumbnail; getThumbData keeps lowering JPEG
   * quality while the output is larger than this.
   */
  public static final int IMAGE_SIZE = 32768;

  /**
   * Passed to WXAPIFactory.createWXAPI in initData; every share request goes through the IWXAPI
   * built with it.
   */
  private static final String WX_APP_ID = "YOUR_WX_APP_ID";

  /**
   * share appends the user id to this prefix, so the link ends in invite= followed by that id.
   */
  private static final String SHARE_URL = "http://invite.example/dist/index.html#/register?invite=";

  @BindView(R.id.modifyBtn)
  ImageView modifyBtn;

  @BindView(R.id.header)
  ImageView header;

  @BindView(R.id.name)
  TextView name;

  @BindView(R.id.sexImage)
  ImageView sexImage;

  @BindView(R.id.label)
  TextView label;

  @BindView(R.id.a)
  TextView a;

  @BindView(R.id.popo11)
  TextView popo11;

  @BindView(R.id.popo1)
  LinearLayout popo1;

  @BindView(R.id.b)
  TextView b;

  @BindView(R.id.popo22)
  TextView popo22;

  @BindView(R.id.popo2)
  LinearLayout popo2;

  /**
   * Authentication row; onViewClicked decides what it does from the active value in the last
   * profile response.
   */
  @BindView(R.id.form1Btn)
  LinearLayout form1Btn;

  @BindView(R.id.form7Btn)
  LinearLayout form7Btn;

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

  @BindView(R.id.invateBtn)
  ImageView invateBtn;

  @BindView(R.id.lookme)
  TextView lookme;

  @BindView(R.id.reddian)
  TextView reddian;

  /**
   * Created in initData, so share works only after initData has run.
   */
  private IWXAPI wxAPI;
  PromptDialog promptDialog;
  /**
   * Fragment arguments; getUserInfo and several click branches read the "userid" entry from it, so
   * the fragment must be created with arguments holding that key.
   */
  Bundle bundle;

  /**
   * Builds the shared Dagger component from the app component and injects this fragment.
   */
  @Override
  public void setupFragmentComponent(@NonNull AppComponent appComponent) {
    DaggerCommonComponent.builder()
        .appComponent(appComponent)
        .commonModule(new CommonModule())
        .build()
        .inject(this);
  }

  /**
   * Nothing is passed in through setData; all data comes from the arguments and the network.
   */
  @Override
  public void setData(@Nullable Object data) {}

  @Override
  public View initView(
      LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return ArmsUtils.inflate(getActivity(), R.layout.fragment_button4_weman);
  }

  /**
   * wxAPI, promptDialog and bundle are set before the two requests start because getUserInfo reads
   * bundle and the callbacks use promptDialog.
   */
  @Override
  public void initData(@Nullable Bundle savedInstanceState) {
    wxAPI = WXAPIFactory.createWXAPI(getActivity(), WX_APP_ID);
    promptDialog = new PromptDialog(getActivity());
    bundle = getArguments();
    getUserInfo();
    getlookme();
  }

  /**
   * Fetches the viewer count asynchronously; the callback shows the count text and the red dot
   * when it is positive and hides both otherwise.
   */
  private void getlookme() {
    HttpUtils.getInstance()
        .getApiServer()
        .getLookMeNum("")
        .enqueue(
            new Callback<GetLookMeNumBean>() {
              @Override
              public void onResponse(Call<GetLookMeNumBean> call, Response<GetLookMeNumBean> response) {
                GetLookMeNumBean body = response.body();
                // A null body (for example an HTTP error status) leaves the badge as it was and
                // shows nothing.
                if (body != null) {
                  if (body.getCode() == 200) {
                    // For a count of 3 the text becomes "有3人看了你" and the red dot is shown; a count
                    // of 0 hides both views.
                    if (body.getData().getCount() > 0) {
                      lookme.setVisibility(View.VISIBLE);
                      lookme.setText("有" + body.getData().getCount() + "人看了你");

                      reddian.setVisibility(View.VISIBLE);
                    } else {
                      lookme.setVisibility(View.GONE);
                      reddian.setVisibility(View.GONE);
                    }

                  } else {
                    // A non-200 code shows the server's message in the prompt dialog and leaves
                    // the badge unchanged.
                    promptDialog.showError(body.getMsg());
                  }
                }
              }

              @Override
              public void onFailure(Call<GetLookMeNumBean> call, Throwable t) {
                // Network or parsing failures become a toast with the message that
                // ResponeThrowable.unifiedError produces.
                showToast(ResponeThrowable.unifiedError(getActivity(), t).getMessage());
              }
            });
  }

  /**
   * Every EventBusRefreshBean reaches both subscribers on the main thread; this one reacts only to
   * refresh id 2 and reloads the profile.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void refreshBean(EventBusRefreshBean bean) {
    if (bean.getRefresh_id() == 2) {
      getUserInfo();
    }
  }

  /**
   * Reacts only to refresh id 11 and reloads the viewer count; other ids are ignored here.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void refreshlookme(EventBusRefreshBean bean) {
    if (bean.getRefresh_id() == 11) {
      getlookme();
    }
  }

  /**
   * Requests the profile for the "userid" argument together with the latitude and longitude saved
   * in SharedPreferences, which default to empty strings when unset.
   */
  private void getUserInfo() {
    HttpUtils.getInstance()
        .getApiServer()
        .getUserInfo(
            bundle.getString("userid"),
            (String) SharedPreferencesUtils.getParam(getActivity(), "latitude", ""),
            (String) SharedPreferencesUtils.getParam(getActivity(), "longitude", ""))
        .enqueue(
            new Callback<GetUserInfoBean>() {
              @Override
              public void onResponse(Call<GetUserInfoBean> call, Response<GetUserInfoBean> response) {
                // The response can arrive after the fragment is detached; returning early avoids
                // using getActivity() and the views at that point.
                if (!isAdded()) return;
                // Stored in the field before the code check, so a non-200 response also replaces
                // any earlier profile that the click handlers read.
                body = response.body();
                if (body != null) {
                  if (body.getCode() == 200) {
                    Glide.with(getActivity())
                        .load(body.getData().getPortrait())
                        .dontAnimate()
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(header);

                    name.setText(body.getData().getUsername());

                    // Gender 0 and 1 choose the icon; any other value leaves both the icon and the
                    // label as they were.
                    switch (body.getData().getGender()) {
                      case 0:
                        sexImage.setImageResource(R.mipmap.one_detail_weman);
                        // Every "市" is removed from the city name, so city "北京市", age 25 and
                        // occupation "设计师" give "北京 • 25岁 • 设计师".
                        label.setText(
                            body.getData().getCity_name().replace("市", "")
                                + " • "
                                + body.getData().getAge()
                                + "岁"
                                + " • "
                                + body.getData().getOccupation());
                        break;
                      case 1:
                        sexImage.setImageResource(R.mipmap.one_detail_man);
                        label.setText(
                            body.getData().getCity_name().replace("市", "")
                                + " • "
                                + body.getData().getAge()
                                + "岁"
                                + " • "
                                + body.getData().getOccupation());
                        break;
                    }

                    // The two balance texts are filled for every 200 response, whatever the gender
                    // value.
                    popo11.setText(body.getData().getPd());
                    popo22.setText(body.getData().getSurplus());

                  } else {
                    promptDialog.showError(body.getMsg());
                  }
                } else {
                  // A null body reaches the user as a generic failure message, unlike getlookme,
                  // which shows nothing.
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

  /**
   * Last profile response, written only by getUserInfo's callback; it is null until the first
   * response arrives, and until then the authentication row and invite button do nothing.
   */
  GetUserInfoBean body;

  /**
   * Hide and show transactions do not recreate the fragment, so both loads are repeated each time
   * it becomes visible again.
   */
  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (!hidden) {
      getUserInfo();
      getlookme();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Dismisses the prompt dialog so it does not stay attached to a window that is going away.
    promptDialog.dismiss();
  }

  /**
   * Single click handler for all eleven ids; each branch either starts an activity or shows a
   * dialog or toast.
   */
  @OnClick({
    R.id.modifyBtn,
    R.id.popo1,
    R.id.popo2,
    R.id.invateBtn,
    R.id.form1Btn,
    R.id.form2Btn,
    R.id.form3Btn,
    R.id.form4Btn,
    R.id.form5Btn,
    R.id.form6Btn,
    R.id.form7Btn
  })
  public void onViewClicked(View view) {
    // AntiShakeAUtils decides whether this click is ignored; when it reports an invalid click,
    // nothing below runs.
    if (AntiShakeAUtils.isInvalidClick(view)) {
      return;
    }
    Intent intent;
    switch (view.getId()) {
      case R.id.modifyBtn:
        intent =
            new Intent(
                getActivity(), MyWemanInformationActivity.class);
        // The activities that edit or upload data receive the same "userid" the profile was loaded
        // with.
        intent.putExtra("userid", bundle.getString("userid"));
        ArmsUtils.startActivity(intent);
        break;

      case R.id.popo1:
      case R.id.popo2:
        ArmsUtils.startActivity(WalletActivity.class);
        break;

      // Runs only after a successful profile load: active 0 opens face authentication, 1 shows
      // "已认证", 2 shows "审核中", and other values do nothing.
      case R.id.form1Btn:
        if (body != null) {
          if (body.getCode() == 200) {
            switch (body.getData().getActive()) {
              case 0:
                ArmsUtils.startActivity(FaceAuthenticationActivity.class);
                break;
              case 1:
                promptDialog.showInfo("已认证");
                break;
              case 2:
                promptDialog.showInfo("审核中");
                break;
            }
          }
        }
        break;

      case R.id.form2Btn:
        intent = new Intent(getActivity(), PhotoUploadActivity.class);
        intent.putExtra("userid", bundle.getString("userid"));
        ArmsUtils.startActivity(intent);
        break;
      case R.id.form3Btn:
        intent = new Intent(getActivity(), VideoUploadActivity.class);
        intent.putExtra("userid", bundle.getString("userid"));
        ArmsUtils.startActivity(intent);
        break;
      case R.id.form4Btn:
        intent = new Intent(getActivity(), MyNewsActivity.class);
        intent.putExtra("userid", bundle.getString("userid"));
        // MyNewsActivity receives a "sign" extra of "1" in addition to the user id.
        intent.putExtra("sign", "1");
        ArmsUtils.startActivity(intent);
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
      case R.id.invateBtn:

        // The WeChat check comes first, so without WeChat the toast appears even when no profile
        // has loaded yet.
        if (isWeixinAvilible(getActivity())) {
          // Without a successful profile load there is no id or name to share, so the tap does
          // nothing.
          if (body != null && body.getCode() == 200) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialog_PopupWindow);
            View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.layout_popup_share, null);
            builder.setView(view1); // 自定义分享布局
            AlertDialog alertDialog = builder.create();
            Window window = alertDialog.getWindow();
            // The window gravity is set before show so the custom share layout appears at the
            // bottom of the screen.
            window.setGravity(Gravity.BOTTOM);
            alertDialog.show();
            // bottom_share_1 sends to a WeChat chat (false). bottom_share_2 posts to Moments
            // (true). Both share the profile shown now, whatever a reload brings meanwhile.
            GetUserInfoBean.DataBean me = body.getData();
            view1.findViewById(R.id.bottom_share_1).setOnClickListener(v -> {
              share(false, me.getId() + "", me.getUsername());
              alertDialog.dismiss();
            });
            view1.findViewById(R.id.bottom_share_2).setOnClickListener(v -> {
              share(true, me.getId() + "", me.getUsername());
              alertDialog.dismiss();
            });
          }
        } else {
          showToast("未安装微信");
        }
        break;
    }
  }

  /**
   * 判断是否安装微信客户端
   */
  public static boolean isWeixinAvilible(Context context) {

    // Scans the full list of installed packages and returns true as soon as one has the WeChat
    // package name.
    PackageManager packageManager = context.getPackageManager();// 获取packagemanager

    List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
    if (pinfo != null) {

      for (int i = 0; i < pinfo.size(); i++) {

        String pn = pinfo.get(i).packageName;

        if (pn.equals("com.tencent.mm")) {

          return true;
        }
      }
    }
    // Also reached when the package manager returns a null list, which counts as not installed.
    return false;

  }

  /**
   * toTimeline true targets WXSceneTimeline, false WXSceneSession. id becomes the suffix of
   * the invite URL.
   */
  public void share(boolean toTimeline, String id, String nickname) {
    // 初始化一个 WXWebpageObject 对象，填写分享的网页地址
    WXWebpageObject webpage = new WXWebpageObject();
    // For id "123" the page URL is SHARE_URL followed by "123".
    webpage.webpageUrl = SHARE_URL + id;
    // 使用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
    WXMediaMessage msg = new WXMediaMessage(webpage);
    // The title starts with the sharer's nickname, and the description is a fixed line of text.
    msg.title = nickname + "邀请你加入：POPO";
    msg.description = "POPO app 一款高端的线上交友软件。在这里，总有一个适合你";

    // Thumbnail bytes come from the app logo and are kept within IMAGE_SIZE by the loop in
    // getThumbData.
    msg.thumbData = getThumbData();

    // 构造一个 Req
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    // The current time in milliseconds serves as the transaction id that WeChat returns with its
    // response.
    req.transaction = String.valueOf(System.currentTimeMillis());//transaction 用于唯一标识一个请求，这个 transaction 字符串是调用者自己生成的
    req.message = msg;
    // The same request goes to Moments or to a chat depending only on toTimeline.
    req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
    // 调用 api 接口，发送数据到微信
    wxAPI.sendReq(req);
  }

  /**
   * Decodes the logo at reduced size and JPEG-compresses it, lowering quality until the bytes fit
   * IMAGE_SIZE or the quality floor is reached.
   */
  private byte[] getThumbData() {
    //根据资源id获取到bitmap
    BitmapFactory.Options options = new BitmapFactory.Options();
    // A sample size of 2 decodes half the width and half the height, a quarter of the pixels,
    // which makes the later compression cheaper.
    options.inSampleSize = 2;//图片宽高都为原来的1/2，即图片大小为原来的1/4
    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo, options);

    //创建一个字节数组输出流，保存压缩后的图片数据
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);//质量压缩法
    int quality = 100;
    //逐步降低质量，直到不超过 IMAGE_SIZE
    while (output.toByteArray().length > IMAGE_SIZE && quality != 10) {
      // Trace: if the first pass gives 50000 bytes, the loop writes again at 100, then at 90, 80
      // and so on, stopping when the output is at most 32768 bytes or after the pass at 20, when
      // quality reaches 10.
      output.reset();
      bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
      // Lowered after compressing, so the value checked in the loop condition is the one the next
      // pass will use.
      quality -= 10;
    }
    // The bitmap is no longer needed once the final bytes are in the stream, so its pixel memory
    // is released here.
    bitmap.recycle();

    byte[] result = output.toByteArray();
    try {
      // toByteArray already copied the bytes out, so the result stays valid after the stream is
      // closed.
      output.close();
    } catch (Exception e) {
      e.printStackTrace();
    }

    return result;
  }
}
