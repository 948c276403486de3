/*
 * Shows another user's profile, loaded by the userid extra of the launching intent, and lets the
 * viewer browse that user's photos and videos, open their posts, or start a private chat. initData
 * builds the two horizontal lists and then calls loaddata. The loaddata callback fills the views
 * and stores the response in body. The chat button reads body later, so it acts only after a
 * successful load. The chat flow first asks the server for permission, and the result code decides
 * the next step: open a chat screen, offer an unlock, send the user to payment or VIP, or show an
 * error.
 */
package com.evvanor.popo.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videocontroller.component.PrepareView;
import com.dueeeke.videoplayer.player.VideoView;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.evvanor.popo.R;
import com.evvanor.popo.activity.utils.PreviewGalleryActivity;
import com.evvanor.popo.adapter.ImageListAdapter;
import com.evvanor.popo.adapter.VideoListAdapter;
import com.evvanor.popo.app.Application;
import com.evvanor.popo.base.MyBaseArmActivity;
import com.evvanor.popo.bean.GetUserInfoBean;
import com.evvanor.popo.bean.LookImageBean;
import com.evvanor.popo.bean.OauthChatBean;
import com.evvanor.popo.bean.UnlockChatBean;
import com.evvanor.popo.di.CommonModule;
import com.evvanor.popo.di.DaggerCommonComponent;
import com.evvanor.popo.http.HttpUtils;
import com.evvanor.popo.user.SharedPreferencesUtils;
import com.evvanor.popo.utils.MyDalog;
import com.evvanor.popo.utils.ResponeThrowable;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ManFriendDetailActivity extends MyBaseArmActivity {
    @BindView(R.id.backBtn)
    LinearLayout backBtn;
    @BindView(R.id.header)
    ImageView header;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.label)
    TextView label;
    @BindView(R.id.tag)
    TextView tag;
    @BindView(R.id.dynamicBtn)
    TextView dynamicBtn;

    /**
     * Last profile response. It stays null until the loaddata callback runs. The chat button
     * checks it before reading getData for the chat name and portrait.
     */
    GetUserInfoBean body;
    @BindView(R.id.recycler1)
    RecyclerView recycler1;
    @BindView(R.id.recycler2)
    RecyclerView recycler2;
    @BindView(R.id.imageView4)
    ImageView imageView4;
    @BindView(R.id.linearLayout2)
    LinearLayout linearLayout2;
    @BindView(R.id.gone1)
    TextView gone1;
    @BindView(R.id.gone2)
    TextView gone2;
    /**
     * Approved photos, each wrapped as a LookImageBean. The same list object is handed to the
     * adapter and, on click, cast to Serializable for the preview intent, so it has to stay a
     * serializable list such as the ArrayList created in initData.
     */
    List<LookImageBean> lookImagelist;
    ImageListAdapter imageListAdapter;
    /**
     * Holder reused while building lookImagelist. A fresh instance is assigned before each add, so
     * list entries never share an object.
     */
    LookImageBean lookImageBean;
    @BindView(R.id.privateChatBtn)
    Button privateChatBtn;

    @BindView(R.id.distance)
    TextView distance;
    @BindView(R.id.dis)
    LinearLayout dis;
    @BindView(R.id.vip)
    ImageView vip;
    @BindView(R.id.online)
    TextView online;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to views of this activity's layout.
        ButterKnife.bind(this);
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component from the app-wide component plus a new CommonModule, then
        // injects this activity.
        DaggerCommonComponent.builder()
                .appComponent(appComponent)
                .commonModule(new CommonModule())
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // Layout resource id for this screen, returned to the base activity.
        return R.layout.activity_man_friend_detail;
    }

    /**
     * Created in initData and dismissed in onDestroy. It shows error messages from the server.
     */
    PromptDialog promptDialog;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both lists and both adapters are created before loaddata runs, because its callback adds
        // items to the lists and hands them to the adapters.
        promptDialog = new PromptDialog(this);
        lookImagelist = new ArrayList<>();
        lookVideolist = new ArrayList<>();

        imageListAdapter = new ImageListAdapter();
        recycler1.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recycler1.setAdapter(imageListAdapter);
        // Tells RecyclerView that its own size does not depend on the adapter contents. Turning
        // nested scrolling off stops the horizontal strip from passing its scroll to a parent.
        recycler1.setHasFixedSize(true);
        recycler1.setNestedScrollingEnabled(false);
        imageListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Opens the gallery preview at the tapped index. The position is sent as a string, so
            // 2 becomes "2", together with the whole list, which lets the preview page through
            // every approved photo.
            if (lookImagelist.size() > 0) {
                Intent intent = new Intent(this, PreviewGalleryActivity.class);
                intent.putExtra("currentPosition", "" + position);
                intent.putExtra("photoList", (Serializable) lookImagelist);
                ArmsUtils.startActivity(intent);
            }
        });


        // The video strip gets the same horizontal setup as the photo strip, backed by
        // lookVideolist.
        videoListAdapter = new VideoListAdapter();
        recycler2.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recycler2.setAdapter(videoListAdapter);
        recycler2.setHasFixedSize(true);
        recycler2.setNestedScrollingEnabled(false);
        videoListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Plays the tapped video inside a cancelable dialog. The URL is read through getImage
            // because videos are stored in the same LookImageBean type as photos.
            if (lookVideolist.size() > 0) {
                View view1 = getLayoutInflater().inflate(R.layout.dialog_video, null);//注意，第一个参数必然是该dialog的根布局
                MyDalog dalog = new MyDalog(this, view1, R.style.DialogTheme);
                dalog.setCancelable(true);
                dalog.show();
                VideoView player = view1.findViewById(R.id.player);
                player.setUrl(lookVideolist.get(position).getImage());

                //准备播放界面控制器
                PrepareView prepareView = new PrepareView(this);//准备播放界面
                //控制器，继承BaseVideoController
                StandardVideoController controller = new StandardVideoController(this);
                // The controller gets its default components with an empty title, then the prepare
                // view. It is attached to the player before start, so the overlay is in place when
                // playback begins.
                controller.addDefaultControlComponent("", false);
                controller.addControlComponent(prepareView);

                //隐藏全屏按钮
                ImageView fullscreen = controller.findViewById(R.id.fullscreen);
                fullscreen.setVisibility(View.GONE);
                // These are the library's own fullscreen and bottom-bar views inside the
                // controller. The bar gets 40 px of right padding once the fullscreen button is
                // hidden.
                LinearLayout bottom_container = controller.findViewById(R.id.bottom_container);
                bottom_container.setPadding(0, 0, 40, 0);

                player.setVideoController(controller);
                player.start();
                // The dialog's back button closes the dialog and stops the player.
                view1.findViewById(R.id.backBtn).setOnClickListener(view2 -> {

                    dalog.dismiss();
                    player.pause();
                    player.release();
                });
                // Covers the other ways the dialog can close, such as the back key or a tap
                // outside (it is cancelable), so playback stops whenever the dialog goes away.
                dalog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        player.pause();
                        player.release();

                    }
                });

            }
        });


        // Starts the profile request only after both adapters exist.
        loaddata();
    }

    /**
     * Requests the profile for the intent's userid and sends the saved latitude and longitude, or
     * empty strings when none are stored, so the server can return a distance. The photo list is
     * cleared first. Retrofit's enqueue on Android delivers callbacks on the main thread, so the
     * callback can touch views directly.
     */
    private void loaddata() {
        lookImagelist.clear();

        HttpUtils.getInstance().getApiServer().getUserInfo(getIntent().getStringExtra("userid"), (String) SharedPreferencesUtils.getParam(this, "latitude", ""),
                (String) SharedPreferencesUtils.getParam(this, "longitude", ""))
                .enqueue(new Callback<GetUserInfoBean>() {
                    @Override
                    public void onResponse(Call<GetUserInfoBean> call, Response<GetUserInfoBean> response) {
                        // Kept in the field so the chat button can use it later. A null body, for
                        // example after an HTTP error status, falls through to the generic error
                        // at the end.
                        body = response.body();
                        if (body != null) {
                            if (body.getCode() == 200) {

                                // Distance is shown unless display_distance is 1. The string is
                                // parsed as an integer number of meters and divided by 1000 with
                                // integer division: "2500" gives 2 and shows "2km", while "800"
                                // gives 0 and shows "<1km".
                                if (body.getData().getDisplay_distance() != 1) {
                                    dis.setVisibility(View.VISIBLE);
                                    if ((Integer.parseInt(body.getData().getDistance())/1000)!=0) {
                                        distance.setText((Integer.parseInt(body.getData().getDistance())/1000) + "km");
                                    }else {
                                        distance.setText("<1km");

                                    }

                                } else {
                                    dis.setVisibility(View.GONE);
                                }
                                // The same portrait goes into both header and imageView4 with 10
                                // px rounded corners. dontAnimate skips Glide's fade-in.
                                Glide.with(ManFriendDetailActivity.this).load(body.getData().getPortrait()).dontAnimate().apply(RequestOptions.bitmapTransform(new RoundedCorners(10)))
                                        .into(header);


                                Glide.with(ManFriendDetailActivity.this).load(body.getData().getPortrait()).dontAnimate().apply(RequestOptions.bitmapTransform(new RoundedCorners(10)))
                                        .into(imageView4);
                                name.setText(body.getData().getUsername());

                                // Maps online status 0, 1 and 2 to offline, online and
                                // recently-active text with a matching background. Any other value
                                // leaves the text and background from the layout.
                                switch (body.getData().getOnline()) {
                                    case 0:
                                        online.setText("当前离线");
                                        online.setBackgroundResource(R.drawable.one_detail_circle_10_e5e5e5);
                                        break;
                                    case 1:
                                        online.setText("当前在线");
                                        online.setBackgroundResource(R.drawable.one_detail_circle_10_ddfbee);
                                        break;
                                    case 2:
                                        online.setText("最近活跃");
                                        online.setBackgroundResource(R.drawable.one_detail_circle_10_ddfbee);
                                        break;

                                }
                                // Builds "city • age岁 • occupation", with the 市 character removed
                                // from the city name.
                                label.setText(body.getData().getCity_name().replace("市", "") + " • " + body.getData().getAge() + "岁 • " + body.getData().getOccupation());

                                // Joins the label names with commas, then cuts the trailing comma:
                                // labels A and B build "A,B," and end as "A,B". The size check
                                // keeps substring from running on an empty string. With no labels,
                                // the tag keeps its layout text.
                                if (body.getData().getLabel().size() > 0) {
                                    String labels = "";
                                    for (int i = 0; i < body.getData().getLabel().size(); i++) {
                                        labels += body.getData().getLabel().get(i).getLabel_name() + ",";
                                    }
                                    labels = labels.substring(0, labels.length() - 1);
                                    tag.setText(labels);
                                }
                                // The VIP badge is hidden only when member is 0; any other value
                                // shows it.
                                if (body.getData().getMember() == 0) {
                                    vip.setVisibility(View.GONE);
                                } else {
                                    vip.setVisibility(View.VISIBLE);

                                }

                                // Only pictures with status 1 are kept. The adapter is given the
                                // same list object on each pass, so it ends up holding every kept
                                // photo. gone1 is the empty placeholder shown in place of the
                                // strip when nothing is kept.
                                if (body.getData().getPic().size() > 0) {

                                    for (int i = 0; i < body.getData().getPic().size(); i++) {
                                        if (body.getData().getPic().get(i).getStatus() == 1) {
                                            lookImageBean = new LookImageBean();
                                            lookImageBean.setImage(body.getData().getPic().get(i).getUrl());

                                            lookImagelist.add(lookImageBean);


                                        }
                                        imageListAdapter.setNewData(lookImagelist);


                                    }


                                    if (lookImagelist.size() > 0) {
                                        gone1.setVisibility(View.GONE);
                                        recycler1.setVisibility(View.VISIBLE);
                                    } else {
                                        gone1.setVisibility(View.VISIBLE);
                                        recycler1.setVisibility(View.GONE);

                                    }
                                } else {
                                    gone1.setVisibility(View.VISIBLE);
                                    recycler1.setVisibility(View.GONE);
                                }
                                // Videos follow the same status-1 rule. The views are first set
                                // for a non-empty response, then set again by whether any video
                                // passed the filter. For example, two videos that both have status
                                // 0 still end on the gone2 placeholder.
                                if (body.getData().getVideo().size() > 0) {
                                    gone2.setVisibility(View.GONE);
                                    recycler2.setVisibility(View.VISIBLE);

                                    for (int i = 0; i < body.getData().getVideo().size(); i++) {
                                        if (body.getData().getVideo().get(i).getStatus() == 1) {
                                            lookVideoBean = new LookImageBean();
                                            lookVideoBean.setImage(body.getData().getVideo().get(i).getUrl());




                                                lookVideolist.add(lookVideoBean);

                                            }

                                        }

                                        videoListAdapter.setNewData(lookVideolist);



                                    if (lookVideolist.size() > 0) {
                                        gone2.setVisibility(View.GONE);
                                        recycler2.setVisibility(View.VISIBLE);
                                    } else {
                                        gone2.setVisibility(View.VISIBLE);
                                        recycler2.setVisibility(View.GONE);

                                    }
                                } else {
                                    gone2.setVisibility(View.VISIBLE);
                                    recycler2.setVisibility(View.GONE);
                                }

                            } else {
                                // The response carried a non-200 code, so the server's own message
                                // is shown.
                                promptDialog.showError(body.getMsg());

                            }
                        } else {
                            // No parsed body, so a generic failure message is shown.
                            promptDialog.showError("请求失败");

                        }
                    }

                    @Override
                    public void onFailure(Call<GetUserInfoBean> call, Throwable t) {
                        // Network or conversion failure. ResponeThrowable converts the throwable
                        // into an error whose message is shown as a toast.
                        showToast(ResponeThrowable.unifiedError(ManFriendDetailActivity.this, t).getMessage());

                    }
                });
    }

    /**
     * Video counterparts of the photo fields. lookVideolist is created in initData and shared by
     * videoListAdapter and the playback click handler.
     */
    LookImageBean lookVideoBean;
    List<LookImageBean> lookVideolist;
    VideoListAdapter videoListAdapter;

    /**
     * Single handler for the back, posts and private-chat buttons, dispatched by view id.
     */
    @OnClick({R.id.backBtn, R.id.dynamicBtn, R.id.privateChatBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                finish();

                break;
            case R.id.dynamicBtn:
                // Opens MyNewsActivity for this profile's userid, with the sign extra set to "0".
                Intent intent = new Intent(ManFriendDetailActivity.this, MyNewsActivity.class);
                intent.putExtra("userid", getIntent().getStringExtra("userid"));
                intent.putExtra("sign", "0");
                ArmsUtils.startActivity(intent);


                break;
            case R.id.privateChatBtn://私聊


                // The chat request is sent only after the profile loaded with code 200, because
                // the chat screens take their title from body. Before that, a tap does nothing.
                if (body != null && body.getCode() == 200) {

                    // oauthChat returns a result code that picks the next step: 1 and 2 open the
                    // normal chat, 3 opens the automatic chat, 0 needs an unlock, and 4 is
                    // refused. Any other value does nothing.
                    HttpUtils.getInstance().getApiServer().oauthChat(getIntent().getStringExtra("userid")).enqueue(new Callback<OauthChatBean>() {
                        @Override
                        public void onResponse(Call<OauthChatBean> call, Response<OauthChatBean> response) {
                            OauthChatBean body1 = response.body();
                            if (body1 != null) {
                                if (body1.getCode() == 200) {
                                    switch (body1.getData().getResult()) {
                                        // Case 1 has no break, so it falls through into case 2 and
                                        // opens the same chat.
                                        case 1:

                                        case 2:
                                            ChatInfo chatInfo2 = new ChatInfo();
                                            chatInfo2.setId(getIntent().getStringExtra("userid"));
                                            chatInfo2.setChatName(body.getData().getUsername());
                                            // Started from the application context, which is not
                                            // an activity, so FLAG_ACTIVITY_NEW_TASK is required.
                                            // The ChatInfo carries the peer id and the profile's
                                            // username as the chat name.
                                            Intent intent2 = new Intent(Application.mContext, ChatLayoutActivity.class);
                                            intent2.putExtra("chatInfo", chatInfo2);
                                            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            Application.mContext.startActivity(intent2);

                                            break;
                                        case 3:{//可进行自动聊天：

                                            ChatInfo chatInfo3 = new ChatInfo();
                                            chatInfo3.setId(getIntent().getStringExtra("userid"));
                                            chatInfo3.setChatName(body.getData().getUsername());
                                            // Same launch as the normal chat, but the target is
                                            // ChatAutoActivity.
                                            Intent intent3 = new Intent(Application.mContext, ChatAutoActivity.class);
                                            intent3.putExtra("chatInfo", chatInfo3);

                                            intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            Application.mContext.startActivity(intent3);
                                            break;}

                                        case 0://需进行解锁聊天:

                                            // Chooses a dialog from the returned counts. A
                                            // positive vip count offers an unlock that uses it. A
                                            // vip count of exactly 0 shows the limit dialog with
                                            // payment. The free count is read only when vip is
                                            // negative. If free is not positive either, the last
                                            // dialog offers payment or VIP. For example, vip 3
                                            // shows the "3 left" dialog whatever free is.
                                            if (body1.getData().getCount().getVip() > 0) {
                                                View view1 = getLayoutInflater().inflate(R.layout.dialog_unlocking_wechat_showt, null);//注意，第一个参数必然是该dialog的根布局
                                                MyDalog dalog = new MyDalog(ManFriendDetailActivity.this, view1, R.style.DialogTheme);
                                                // Not cancelable, so the dialog closes only through
                                                // the no, yes or close buttons.
                                                dalog.setCancelable(false);
                                                dalog.show();
                                                TextView show = view1.findViewById(R.id.show);
                                                show.setText("今日解锁次数还剩" + body1.getData().getCount().getVip() + "次");
                                                view1.findViewById(R.id.no).setOnClickListener(view2 -> {
                                                    dalog.dismiss();
                                                });

                                                // Confirming dismisses the dialog first, then calls
                                                // unlockChat. On code 200 it opens the normal chat,
                                                // as in case 2. Otherwise it shows the server
                                                // message. A null body shows nothing.
                                                view1.findViewById(R.id.yes).setOnClickListener(view2 -> {
                                                    dalog.dismiss();

                                                    HttpUtils.getInstance().getApiServer().unlockChat(getIntent().getStringExtra("userid")).enqueue(new Callback<UnlockChatBean>() {
                                                        @Override
                                                        public void onResponse(Call<UnlockChatBean> call, Response<UnlockChatBean> response) {
                                                            UnlockChatBean unlockChatBean = response.body();
                                                            if (unlockChatBean != null) {
                                                                if (unlockChatBean.getCode() == 200) {


                                                                    ChatInfo chatInfo2 = new ChatInfo();
                                                                    chatInfo2.setId(getIntent().getStringExtra("userid"));
                                                                    chatInfo2.setChatName(body.getData().getUsername());
                                                                    Intent intent2 = new Intent(Application.mContext, ChatLayoutActivity.class);
                                                                    intent2.putExtra("chatInfo", chatInfo2);
                                                                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                    Application.mContext.startActivity(intent2);


                                                                } else {
                                                                    promptDialog.showError(unlockChatBean.getMsg());

                                                                }
                                                            }
                                                        }

                                                        @Override
                                                        public void onFailure(Call<UnlockChatBean> call, Throwable t) {
                                                            showToast(ResponeThrowable.unifiedError(ManFriendDetailActivity.this, t).getMessage());

                                                        }
                                                    });

                                                });
                                                view1.findViewById(R.id.close).setOnClickListener(view2 -> {
                                                    dalog.dismiss();

                                                });
                                            } else if (body1.getData().getCount().getVip() == 0) {//无解锁次数

                                                // The limit dialog shows the peer's portrait. payBtn
                                                // opens PaymentOrderActivity with fixed remark and
                                                // money extras and the peer id as remark_id.
                                                View view1 = getLayoutInflater().inflate(R.layout.dialog_wechat_upper_limit, null);//注意，第一个参数必然是该dialog的根布局
                                                MyDalog dalog = new MyDalog(ManFriendDetailActivity.this, view1, R.style.DialogTheme);
                                                dalog.setCancelable(false);
                                                dalog.show();
                                                ImageView imagepic = view1.findViewById(R.id.image);
                                                Glide.with(ManFriendDetailActivity.this).load(body.getData().getPortrait()).dontAnimate().apply(RequestOptions.bitmapTransform(new RoundedCorners(10)))
                                                        .into(imagepic);

                                                view1.findViewById(R.id.close).setOnClickListener(view2 -> {
                                                    dalog.dismiss();

                                                });
                                                view1.findViewById(R.id.payBtn).setOnClickListener(view2 -> {
                                                    dalog.dismiss();
                                                    Intent intent3 = new Intent(ManFriendDetailActivity.this, PaymentOrderActivity.class);
                                                    intent3.putExtra("remark", "2");
                                                    intent3.putExtra("money", "12");
                                                    intent3.putExtra("remark_id", getIntent().getStringExtra("userid"));
                                                    ArmsUtils.startActivity(intent3);

                                                });


                                            } else if (body1.getData().getCount().getFree() > 0) {
                                                // Same unlock dialog and request as the vip branch,
                                                // but the count shown is the free count.
                                                View view1 = getLayoutInflater().inflate(R.layout.dialog_unlocking_wechat_showt, null);//注意，第一个参数必然是该dialog的根布局
                                                MyDalog dalog = new MyDalog(ManFriendDetailActivity.this, view1, R.style.DialogTheme);
                                                dalog.setCancelable(false);
                                                dalog.show();
                                                TextView show = view1.findViewById(R.id.show);
                                                show.setText("今日解锁次数还剩" + body1.getData().getCount().getFree() + "次");
                                                view1.findViewById(R.id.no).setOnClickListener(view2 -> {
                                                    dalog.dismiss();
                                                });
                                                view1.findViewById(R.id.yes).setOnClickListener(view2 -> {
                                                    dalog.dismiss();

                                                    HttpUtils.getInstance().getApiServer().unlockChat(getIntent().getStringExtra("userid")).enqueue(new Callback<UnlockChatBean>() {
                                                        @Override
                                                        public void onResponse(Call<UnlockChatBean> call, Response<UnlockChatBean> response) {
                                                            UnlockChatBean unlockChatBean = response.body();
                                                            if (unlockChatBean != null) {
                                                                if (unlockChatBean.getCode() == 200) {


                                                                    ChatInfo chatInfo2 = new ChatInfo();
                                                                    chatInfo2.setId(getIntent().getStringExtra("userid"));
                                                                    chatInfo2.setChatName(body.getData().getUsername());
                                                                    Intent intent2 = new Intent(Application.mContext, ChatLayoutActivity.class);
                                                                    intent2.putExtra("chatInfo", chatInfo2);
                                                                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                    Application.mContext.startActivity(intent2);


                                                                } else {
                                                                    promptDialog.showError(unlockChatBean.getMsg());

                                                                }
                                                            }
                                                        }

                                                        @Override
                                                        public void onFailure(Call<UnlockChatBean> call, Throwable t) {
                                                            showToast(ResponeThrowable.unifiedError(ManFriendDetailActivity.this, t).getMessage());

                                                        }
                                                    });


                                                });
                                                view1.findViewById(R.id.close).setOnClickListener(view2 -> {
                                                    dalog.dismiss();

                                                });

                                            } else {


                                                // Fallback dialog with the peer's portrait and three
                                                // ways out: pay for this chat with the same extras
                                                // as the limit dialog, open OpenVipActivity, or
                                                // close.
                                                View view1 = getLayoutInflater().inflate(R.layout.dialog_unlocking_wechat_one, null);//注意，第一个参数必然是该dialog的根布局
                                                MyDalog dalog = new MyDalog(ManFriendDetailActivity.this, view1, R.style.DialogTheme);
                                                dalog.setCancelable(false);
                                                dalog.show();
                                                ImageView imagepic = view1.findViewById(R.id.imagepic);
                                                Glide.with(ManFriendDetailActivity.this).load(body.getData().getPortrait()).dontAnimate().apply(RequestOptions.bitmapTransform(new RoundedCorners(10)))
                                                        .into(imagepic);

                                                view1.findViewById(R.id.close).setOnClickListener(view2 -> {
                                                    dalog.dismiss();

                                                });
                                                view1.findViewById(R.id.payBtn).setOnClickListener(view2 -> {
                                                    dalog.dismiss();
                                                    Intent intent3 = new Intent(ManFriendDetailActivity.this, PaymentOrderActivity.class);
                                                    intent3.putExtra("remark", "2");
                                                    intent3.putExtra("money", "12");
                                                    intent3.putExtra("remark_id", getIntent().getStringExtra("userid"));
                                                    ArmsUtils.startActivity(intent3);

                                                });
                                                view1.findViewById(R.id.openvip).setOnClickListener(view2 -> {
                                                    dalog.dismiss();
                                                    ArmsUtils.startActivity(OpenVipActivity.class);

                                                });

                                            }
                                            break;

                                        case 4://两者同性，不可聊天


                                            // Shown through the prompt dialog; no request or
                                            // screen change follows.
                                            promptDialog.showError("同性不可聊天");
                                            break;


                                    }

                                } else {
                                    // A non-200 code from oauthChat shows the server message. A
                                    // null body is ignored without feedback.
                                    promptDialog.showError(body1.getMsg());

                                }

                            }

                        }

                        @Override
                        public void onFailure(Call<OauthChatBean> call, Throwable t) {
                            // Network failure of the permission request, reported as a toast in
                            // the same way as the profile load.
                            showToast(ResponeThrowable.unifiedError(ManFriendDetailActivity.this, t).getMessage());
                        }
                    });
                }


                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any prompt still showing, so its window does not outlive the activity.
        // promptDialog is set in initData, so this call relies on initData having run.
        promptDialog.dismiss();
    }
}
