/*
 * Shows one other user's profile, loaded by the userid intent extra, and gates chatting with that
 * user and seeing their contact account behind a server check. initData sets up two horizontal
 * lists for approved photos and videos, then loaddata requests the profile with the stored
 * latitude and longitude and fills the views, keeping the response in body. The click handler
 * reads body, so the private-chat and contact buttons do nothing until a successful response has
 * arrived. Both buttons call oauthChat and branch on its result code: open a chat screen, show the
 * contact dialog, offer an unlock through unlockChat, or send the user to payment or membership
 * screens.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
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
import com.evvanor.popo.utils.CopyButtonLibrary;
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

import static com.bumptech.glide.request.RequestOptions.bitmapTransform;

/**
 * Every network call here is asynchronous through Retrofit's enqueue, so each screen change
 * happens in a callback rather than right after the request line.
 */
public class WemanFriendDetailActivity extends MyBaseArmActivity {


    @BindView(R.id.backBtn)
    LinearLayout backBtn;
    @BindView(R.id.header)
    ImageView header;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.height)
    TextView height;
    @BindView(R.id.weight)
    TextView weight;
    /**
     * Container for the distance row; it is hidden as a whole when the profile asks not to show
     * distance, so the distance text inside needs no separate handling.
     */
    @BindView(R.id.dis)
    LinearLayout dis;
    @BindView(R.id.distance)
    TextView distance;
    @BindView(R.id.online)
    TextView online;
    @BindView(R.id.sexImage)
    ImageView sexImage;
    @BindView(R.id.tag)
    TextView tag;
    @BindView(R.id.label)
    TextView label;
    /**
     * Always made visible once a profile loads; only its image changes with the profile's active
     * flag.
     */
    @BindView(R.id.really)
    ImageView really;
    @BindView(R.id.imageView4)
    ImageView imageView4;
    /**
     * Placeholder shown in place of recycler1 when no photo with status 1 is left after filtering.
     */
    @BindView(R.id.gone1)
    TextView gone1;
    @BindView(R.id.recycler1)
    RecyclerView recycler1;
    @BindView(R.id.linearLayout2)
    LinearLayout linearLayout2;
    /**
     * Placeholder shown in place of recycler2 when no video with status 1 is left after filtering.
     */
    @BindView(R.id.gone2)
    TextView gone2;
    @BindView(R.id.recycler2)
    RecyclerView recycler2;
    @BindView(R.id.reportBtn)
    TextView reportBtn;
    @BindView(R.id.ChatBtn)
    Button ChatBtn;
    @BindView(R.id.privateBtn)
    Button privateBtn;
    @BindView(R.id.dynamicBtn)
    TextView dynamicBtn;

    /**
     * Last profile response. It stays null until loaddata's callback runs, and the chat and
     * contact handlers check it before doing anything, then reuse its username, portrait and
     * contact account in their dialogs.
     */
    GetUserInfoBean body;
    /**
     * Created once in initData and reused by every callback to show server messages and errors.
     */
    PromptDialog promptDialog;
    ImageListAdapter imageListAdapter;
    VideoListAdapter videoListAdapter;
    /**
     * Backing list for the photo adapter and the data passed to the gallery preview; filled only
     * with entries whose status is 1.
     */
    List<LookImageBean> lookImagelist;
    /**
     * Backing list for the video adapter; each entry's image field holds a video URL, since
     * LookImageBean is reused for both kinds of media.
     */
    List<LookImageBean> lookVideolist;
    /**
     * Scratch field that is reassigned for each kept photo while the response is parsed; it is not
     * read anywhere else.
     */
    LookImageBean lookImageBean;
    LookImageBean lookVideoBean;

    /**
     * Builds the Dagger component from the app-wide component plus a new CommonModule and injects
     * this activity.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCommonComponent.builder()
                .appComponent(appComponent)
                .commonModule(new CommonModule())
                .build()
                .inject(this);

    }

    /**
     * Order matters here: the dialog, lists and adapters must exist before loaddata runs, because
     * its callback writes into the lists and hands them to the adapters.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        promptDialog = new PromptDialog(this);
        lookImagelist = new ArrayList<>();
        lookVideolist = new ArrayList<>();
        imageListAdapter = new ImageListAdapter();
        // Horizontal, non-reversed layout, so photos scroll sideways in a single row.
        recycler1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycler1.setAdapter(imageListAdapter);
        recycler1.setHasFixedSize(true);
        // Nested scrolling is turned off so the row does not take part in nested scrolling with an
        // enclosing scroll container.
        recycler1.setNestedScrollingEnabled(false);
        // Opens the gallery at the tapped index. The size check keeps a tap from starting the
        // preview when the list is empty.
        imageListAdapter.setOnItemClickListener((adapter, view, position) -> {

            if (lookImagelist.size() > 0) {
                Intent intent = new Intent(this, PreviewGalleryActivity.class);
                // Position is passed as a String, for example item 2 becomes "2", so the preview
                // screen has to read it as a string extra.
                intent.putExtra("currentPosition", "" + position);
                // The cast works because lookImagelist is an ArrayList, which is Serializable; the
                // whole filtered list goes along so the preview can page through it.
                intent.putExtra("photoList", (Serializable) lookImagelist);
                ArmsUtils.startActivity(intent);
            }

        });
        // Same horizontal, fixed-size, non-nested setup as the photo row, but tapping an item
        // plays the video in a dialog instead of opening a gallery.
        videoListAdapter = new VideoListAdapter();
        recycler2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycler2.setAdapter(videoListAdapter);
        recycler2.setHasFixedSize(true);
        recycler2.setNestedScrollingEnabled(false);
        // A new dialog and player are built on each tap, so nothing from a previous playback is
        // reused.
        videoListAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (lookVideolist.size() > 0) {
                // Inflated with a null parent because the view becomes the content of MyDalog
                // rather than joining this activity's hierarchy.
                View inflate1 = getLayoutInflater().inflate(R.layout.dialog_video, null);

                // Cancelable, so back or a touch outside can close it; the dismiss listener below
                // then stops the player.
                MyDalog myDalog1 = new MyDalog(this, inflate1, R.style.DialogTheme);
                myDalog1.setCancelable(true);
                myDalog1.show();
                VideoView player = inflate1.findViewById(R.id.player);
                // getImage holds the video URL for entries in lookVideolist, and position indexes
                // that same filtered list the adapter was given.
                player.setUrl(lookVideolist.get(position).getImage()); // 设置视频地址
                PrepareView prepareView = new PrepareView(this);//准备播放界面
                StandardVideoController controller = new StandardVideoController(this);//准备-控制器
                // Adds the controller's default components with an empty title and false as the
                // second argument, then adds the prepare view on top.
                controller.addDefaultControlComponent("", false);
                controller.addControlComponent(prepareView);//添加控制器
                // The fullscreen button is looked up by id inside the controller's default
                // components and hidden, so playback stays inside the dialog.
                ImageView fullscreen = controller.findViewById(R.id.fullscreen);
                fullscreen.setVisibility(View.GONE);
                // Right padding of 40 px on the bottom control bar.
                LinearLayout linearLayout = controller.findViewById(R.id.bottom_container);
                linearLayout.setPadding(0, 0, 40, 0);
                player.setVideoController(controller); //设置控制器
                // Playback starts right away, without waiting for the user to press play.
                player.start();
                // The dialog's own back button closes the dialog and stops the player.
                inflate1.findViewById(R.id.backBtn).setOnClickListener(v -> {

                    myDalog1.dismiss();
                    player.pause();
                    player.release();
                });
                // Covers every other way the dialog can close, such as back or an outside touch,
                // so the player is paused and released whenever the dialog goes away.
                myDalog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        player.pause();
                        player.release();
                    }
                });

            }
        });

        // Runs once per activity creation; the profile is not reloaded when the screen returns to
        // the foreground.
        loaddata();
    }

    /**
     * Fetches the profile for the userid extra and fills every view from it. Location comes from
     * shared preferences with "" as the default, and the response is stored in body for the click
     * handlers.
     */
    private void loaddata() {
        // Clears both media lists so a repeated call cannot append duplicates to entries from an
        // earlier response.
        lookImagelist.clear();
        lookVideolist.clear();
        HttpUtils.getInstance().getApiServer().getUserInfo(
                getIntent().getStringExtra("userid"),
                (String) SharedPreferencesUtils.getParam(this, "latitude", ""),
                (String) SharedPreferencesUtils.getParam(this, "longitude", "")
        ).enqueue(new Callback<GetUserInfoBean>() {
            // Runs on the main thread through Retrofit's Android callback executor, which is why
            // it can touch views directly.
            @Override
            public void onResponse(Call<GetUserInfoBean> call, Response<GetUserInfoBean> response) {
                // Stored before any checks, so body can end up holding a response whose code is
                // not 200; the click handlers check the code again for that reason.
                body = response.body();
                if (body != null) {
                    // 200 is the success code in the response body; any other code shows the
                    // server's msg and leaves the views untouched.
                    if (body.getCode() == 200) {
                        // A display_distance of 1 hides the distance row, per the inline comment;
                        // any other value shows it.
                        if (body.getData().getDisplay_distance() == 1) {//不显示距离
                            dis.setVisibility(View.GONE);//不显示

                        } else {
                            dis.setVisibility(View.VISIBLE);//显示

                            // The distance string is parsed and divided by 1000 with integer
                            // division. For example, "2500" gives 2 and shows "2km", while "800"
                            // gives 0 and shows "<1km".
                            if (Integer.parseInt(body.getData().getDistance()) / 1000 != 0) {
                                distance.setText(Integer.parseInt(body.getData().getDistance()) / 1000 + "km");
                            } else {
                                distance.setText("<1km");
                            }
                        }
                        // The same portrait is loaded twice: into header with a 15 px corner
                        // radius and into imageView4 with 10 px. dontAnimate skips Glide's
                        // fade-in.
                        Glide.with(WemanFriendDetailActivity.this).load(body.getData().getPortrait()).dontAnimate()
                                .apply(bitmapTransform(new RoundedCorners(15))).into(header);
                        Glide.with(WemanFriendDetailActivity.this).load(body.getData().getPortrait()).dontAnimate()
                                .apply(bitmapTransform(new RoundedCorners(10))).into(imageView4);
                        name.setText(body.getData().getUsername());
                        height.setText(body.getData().getHeight());
                        weight.setText(body.getData().getWeight());
                        // Online state 0 shows an offline text on a grey background, 1 shows
                        // online, and 2 shows recently active; both 1 and 2 use the same
                        // background. Any other value leaves the view as it was.
                        switch (body.getData().getOnline()) {
                            case 0: {
                                online.setText("当前离线");
                                online.setBackgroundResource(R.drawable.one_detail_circle_10_e5e5e5);
                                break;
                            }
                            case 1: {
                                online.setText("当前在线");
                                online.setBackgroundResource(R.drawable.one_detail_circle_10_ddfbee);
                                break;
                            }
                            case 2: {
                                online.setText("最近活跃");
                                online.setBackgroundResource(R.drawable.one_detail_circle_10_ddfbee);
                                break;
                            }
                        }

                        // Empty label lists are skipped, so tag keeps its layout text and the
                        // substring below never runs on an empty string.
                        if (body.getData().getLabel().size() > 0) {
                            String labels = "";
                            for (int i = 0; i < body.getData().getLabel().size(); i++) {
                                labels = labels + body.getData().getLabel().get(i).getLabel_name() + ",";
                            }
                            // Drops the trailing comma the loop adds. For example, labels A and B
                            // build "A,B," and display "A,B".
                            tag.setText(labels.substring(0, labels.length() - 1));
                        }
                        // Removes the city suffix character from the city name, then joins the
                        // city, the age with its unit and the occupation with bullet separators.
                        // For example, a city of "X市", age 25 and occupation Y show as "X • 25岁 •
                        // Y".
                        label.setText(body.getData().getCity_name().replace("市", "") + " • " + body.getData().getAge() + "岁" + " • " + body.getData().getOccupation());

                        // An active value of 1 picks the verified badge; every other value shows
                        // the unverified image.
                        if (body.getData().getActive() == 1) {
                            really.setVisibility(View.VISIBLE);
                            really.setImageResource(R.mipmap.one_detail_really);
                        } else {
                            really.setVisibility(View.VISIBLE);
                            really.setImageResource(R.mipmap.no_really);
                        }
                        // Only photos with status 1 are copied into lookImagelist. For example,
                        // three photos with statuses 1, 0 and 1 leave two items, and tapping item
                        // 1 previews the third original photo.
                        if (body.getData().getPic().size() > 0) {
                            for (int i = 0; i < body.getData().getPic().size(); i++) {
                                if (body.getData().getPic().get(i).getStatus() == 1) {
                                    lookImageBean = new LookImageBean();
                                    lookImageBean.setImage(body.getData().getPic().get(i).getUrl());
                                    lookImagelist.add(lookImageBean);
                                }
                                // Hands the same list instance to the adapter on each pass, so
                                // when the loop ends the adapter shows every kept photo.
                                imageListAdapter.setNewData(lookImagelist);
                            }

                            // Visibility depends on the filtered count, not on the raw list, so a
                            // profile with photos that all lack status 1 still shows the
                            // placeholder.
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


                        // Mirrors the photo handling: keep only status 1 videos, pass the filtered
                        // list to the adapter, then choose list or placeholder based on what
                        // survived the filter.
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

                            // This second check overrides the visibility set at the start of the
                            // branch. For example, two videos that both have status 0 end up
                            // showing gone2.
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
                        // Code other than 200: the server's message is shown and nothing on the
                        // screen changes.
                        promptDialog.showError(body.getMsg());
                    }
                } else {
                    // Null body, such as on an HTTP error status, shows a generic request-failed
                    // error.
                    promptDialog.showError("请求失败");
                }

            }

            // Network or conversion failure: ResponeThrowable.unifiedError turns the throwable
            // into a message that is shown as a toast.
            @Override
            public void onFailure(Call<GetUserInfoBean> call, Throwable t) {
                showToast(ResponeThrowable.unifiedError(WemanFriendDetailActivity.this, t).getMessage());
            }
        });
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick method below to this activity's views.
        ButterKnife.bind(this);

    }

    /**
     * One handler for the five clickable views, dispatched by view id.
     */
    @OnClick({R.id.backBtn, R.id.reportBtn, R.id.ChatBtn, R.id.privateBtn,R.id.dynamicBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            // The report screen receives the same userid extra this screen was opened with.
            case R.id.reportBtn: {
                Intent intent = new Intent(this, ReportActivity.class);
                intent.putExtra("userid", getIntent().getStringExtra("userid"));
                ArmsUtils.startActivity(intent);
            }
            break;
            // Private chat. It works only after a profile response with code 200 is stored in
            // body; otherwise the tap does nothing. It then asks the server through oauthChat
            // whether a chat with this user is allowed.
            case R.id.privateBtn: {//私聊
                if (body!=null){
                    if (body.getCode() == 200) {
                        HttpUtils.getInstance().getApiServer().oauthChat(
                                getIntent().getStringExtra("userid")
                        ).enqueue(new Callback<OauthChatBean>() {
                            @Override
                            public void onResponse(Call<OauthChatBean> call, Response<OauthChatBean> response) {
                                OauthChatBean bean = response.body();
                                if (bean != null) {
                                    if (bean.getCode() == 200) {
                                        // Result 4 refuses with a same-sex message, 3 opens
                                        // ChatAutoActivity, 1 and 2 open ChatLayoutActivity, and 0
                                        // offers an unlock depending on the remaining counts. Any
                                        // other value does nothing.
                                        switch (bean.getData().getResult()) {
                                            case 4: {//同性不可聊天
                                                promptDialog.showError("同性不可聊天");
                                                break;
                                            }
                                            // ChatInfo carries the conversation id, which is the
                                            // viewed user's id, and the username from body as the
                                            // conversation name.
                                            case 3: {//自动开聊
                                                ChatInfo chatInfo = new ChatInfo();
                                                chatInfo.setId(getIntent().getStringExtra("userid"));//会话id
                                                chatInfo.setChatName(body.getData().getUsername());//会话名称
                                                Intent intent = new Intent(Application.mContext, ChatAutoActivity.class);
                                                intent.putExtra("chatInfo", chatInfo);
                                                // NEW_TASK is required because the activity is
                                                // started from Application.mContext, a non-Activity
                                                // context.
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                Application.mContext.startActivity(intent);
                                            }
                                            break;
                                            case 1:
                                            case 2: {
                                                ChatInfo chatInfo = new ChatInfo();
                                                chatInfo.setId(getIntent().getStringExtra("userid"));//会话id
                                                chatInfo.setChatName(body.getData().getUsername());//会话名称
                                                Intent intent = new Intent(Application.mContext, ChatLayoutActivity.class);
                                                intent.putExtra("chatInfo", chatInfo);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                Application.mContext.startActivity(intent);
                                            }
                                            break;
                                            // Chat not yet unlocked. The count object's vip and
                                            // free values choose between an unlock prompt that
                                            // shows the remaining count, a payment prompt, or an
                                            // out-of-unlocks prompt.
                                            case 0: {
                                                if (bean.getData().getCount().getVip() > 0) {//vip解锁次数
                                                    View inflate = getLayoutInflater().inflate(R.layout.dialog_unlocking_wechat_showt, null);
                                                    MyDalog myDalog = new MyDalog(WemanFriendDetailActivity.this, inflate, R.style.DialogTheme);
                                                    // Not cancelable, so back and outside touches do
                                                    // nothing; only the dialog's no, yes and close
                                                    // buttons dismiss it.
                                                    myDalog.setCancelable(false);
                                                    myDalog.show();
                                                    TextView show = inflate.findViewById(R.id.show);
                                                    // Shows the remaining VIP unlock count for today,
                                                    // for example 3 as "…还剩3次".
                                                    show.setText("今日解锁次数还剩" + bean.getData().getCount().getVip() + "次");
                                                    inflate.findViewById(R.id.no).setOnClickListener(v -> {
                                                        myDalog.dismiss();
                                                    });
                                                    // Confirming closes the prompt first, then calls
                                                    // unlockChat; only a response with code 200 opens
                                                    // the chat screen, so the chat never opens before
                                                    // the server confirms.
                                                    inflate.findViewById(R.id.yes).setOnClickListener(v -> {
                                                        myDalog.dismiss();
                                                        HttpUtils.getInstance().getApiServer().unlockChat(
                                                                getIntent().getStringExtra("userid")
                                                        ).enqueue(new Callback<UnlockChatBean>() {
                                                            @Override
                                                            public void onResponse(Call<UnlockChatBean> call, Response<UnlockChatBean> response) {
                                                                // A null body is ignored without feedback; a non-200
                                                                // code shows the server's message.
                                                                UnlockChatBean unlockChatBean = response.body();
                                                                if (unlockChatBean != null) {
                                                                    if (unlockChatBean.getCode() == 200) {
                                                                        ChatInfo chatInfo = new ChatInfo();
                                                                        chatInfo.setId(getIntent().getStringExtra("userid"));//会话id
                                                                        // The chat name still comes from body, the profile
                                                                        // loaded earlier, not from the unlock response.
                                                                        chatInfo.setChatName(body.getData().getUsername());//会话名称
                                                                        Intent intent = new Intent(Application.mContext, ChatLayoutActivity.class);
                                                                        intent.putExtra("chatInfo", chatInfo);
                                                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                        Application.mContext.startActivity(intent);
                                                                    } else {
                                                                        promptDialog.showError(unlockChatBean.getMsg());
                                                                    }
                                                                }
                                                            }

                                                            @Override
                                                            public void onFailure(Call<UnlockChatBean> call, Throwable t) {
                                                                showToast(ResponeThrowable.unifiedError(WemanFriendDetailActivity.this, t).getMessage());
                                                            }
                                                        });
                                                    });
                                                    inflate.findViewById(R.id.close).setOnClickListener(v -> {
                                                        myDalog.dismiss();
                                                    });
                                                } else if (bean.getData().getCount().getVip() == 0) {// vip次数为0
                                                    View inflate = getLayoutInflater().inflate(R.layout.dialog_wechat_upper_limit, null);
                                                    MyDalog myDalog = new MyDalog(WemanFriendDetailActivity.this, inflate, R.style.DialogTheme);
                                                    myDalog.setCancelable(false);
                                                    myDalog.show();
                                                    ImageView imageView2 = inflate.findViewById(R.id.image);
                                                    Glide.with(WemanFriendDetailActivity.this).load(body.getData().getPortrait()).dontAnimate().apply(bitmapTransform(new RoundedCorners(10))).into(imageView2);

                                                    inflate.findViewById(R.id.close).setOnClickListener(v -> {
                                                        myDalog.dismiss();
                                                    });
                                                    // Pay closes the dialog and opens
                                                    // PaymentOrderActivity with fixed remark and money
                                                    // extras, plus remark_id set to the viewed user's
                                                    // id.
                                                    inflate.findViewById(R.id.payBtn).setOnClickListener(v -> {//进入支付
                                                        myDalog.dismiss();
                                                        Intent intent = new Intent(WemanFriendDetailActivity.this, PaymentOrderActivity.class);
                                                        intent.putExtra("remark", "2");
                                                        intent.putExtra("money", "12");
                                                        intent.putExtra("remark_id", getIntent().getStringExtra("userid"));
                                                        ArmsUtils.startActivity(intent);
                                                    });
                                                } else if (bean.getData().getCount().getFree() > 0) {//免费解锁次数

                                                    // Same unlock prompt layout and flow as the VIP
                                                    // branch, but the displayed count is the free count.
                                                    View inflate = getLayoutInflater().inflate(R.layout.dialog_unlocking_wechat_showt, null);
                                                    MyDalog myDalog = new MyDalog(WemanFriendDetailActivity.this, inflate, R.style.DialogTheme);
                                                    myDalog.setCancelable(false);
                                                    myDalog.show();
                                                    TextView show = inflate.findViewById(R.id.show);
                                                    show.setText("今日解锁次数还剩" + bean.getData().getCount().getFree() + "次");
                                                    inflate.findViewById(R.id.no).setOnClickListener(v -> {
                                                        myDalog.dismiss();
                                                    });
                                                    inflate.findViewById(R.id.yes).setOnClickListener(v -> {
                                                        myDalog.dismiss();

                                                        // Same unlock request as in the VIP branch; on code
                                                        // 200 it opens ChatLayoutActivity with the same
                                                        // ChatInfo.
                                                        HttpUtils.getInstance().getApiServer().unlockChat(getIntent().getStringExtra("userid")).enqueue(new Callback<UnlockChatBean>() {
                                                            @Override
                                                            public void onResponse(Call<UnlockChatBean> call, Response<UnlockChatBean> response) {

                                                                UnlockChatBean unlockChatBean = response.body();
                                                                if (unlockChatBean != null) {
                                                                    if (unlockChatBean.getCode() == 200) {

                                                                        ChatInfo chatInfo = new ChatInfo();
                                                                        chatInfo.setId(getIntent().getStringExtra("userid"));//会话id
                                                                        chatInfo.setChatName(body.getData().getUsername());//会话名称
                                                                        Intent intent = new Intent(Application.mContext, ChatLayoutActivity.class);
                                                                        intent.putExtra("chatInfo", chatInfo);
                                                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                        Application.mContext.startActivity(intent);
                                                                    } else {
                                                                        promptDialog.showError(unlockChatBean.getMsg());
                                                                    }
                                                                }
                                                            }

                                                            @Override
                                                            public void onFailure(Call<UnlockChatBean> call, Throwable t) {
                                                                showToast(ResponeThrowable.unifiedError(WemanFriendDetailActivity.this, t).getMessage());
                                                            }
                                                        });
                                                    });

                                                    inflate.findViewById(R.id.close).setOnClickListener(v -> {
                                                        myDalog.dismiss();
                                                    });
                                                } else {//解锁次数用完
                                                    // Final branch: a dialog with the portrait that
                                                    // offers payment or opening a membership, with no
                                                    // unlock request.
                                                    View inflate = getLayoutInflater().inflate(R.layout.dialog_unlocking_wechat_one, null);
                                                    MyDalog myDalog = new MyDalog(WemanFriendDetailActivity.this, inflate, R.style.DialogTheme);
                                                    myDalog.setCancelable(false);
                                                    myDalog.show();
                                                    ImageView imageView1 = inflate.findViewById(R.id.imagepic);
                                                    Glide.with(WemanFriendDetailActivity.this).load(body.getData().getPortrait()).dontAnimate().apply(bitmapTransform(new RoundedCorners(10))).into(imageView1);
                                                    inflate.findViewById(R.id.close).setOnClickListener(v -> {
                                                        myDalog.dismiss();
                                                    });
                                                    inflate.findViewById(R.id.payBtn).setOnClickListener(v -> {//进入支付
                                                        myDalog.dismiss();
                                                        Intent intent = new Intent(WemanFriendDetailActivity.this, PaymentOrderActivity.class);
                                                        intent.putExtra("remark", "2");
                                                        intent.putExtra("money", "12");
                                                        intent.putExtra("remark_id", getIntent().getStringExtra("userid"));
                                                        ArmsUtils.startActivity(intent);
                                                    });
                                                    // Membership button closes the dialog and opens
                                                    // OpenVipActivity without extras.
                                                    inflate.findViewById(R.id.openvip).setOnClickListener(v -> {//进入开通界面
                                                        myDalog.dismiss();
                                                        ArmsUtils.startActivity(OpenVipActivity.class);
                                                    });
                                                }
                                            }
                                            break;
                                        }
                                    } else {
                                        // oauthChat returned a code other than 200: its message is
                                        // shown and no dialog opens.
                                        promptDialog.showError(bean.getMsg());
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<OauthChatBean> call, Throwable t) {
                                showToast(ResponeThrowable.unifiedError(WemanFriendDetailActivity.this, t).getMessage());
                            }
                        });


                    }
                }


            }
            break;
            // Contact-account view. It uses the same body guard and oauthChat request as private
            // chat, but a permitted result shows the account from getWechat with a copy button
            // instead of opening a chat.
            case R.id.ChatBtn: {//微信
                if (body!=null){
                    if (body.getCode() == 200) {
                        HttpUtils.getInstance().getApiServer().oauthChat(
                                getIntent().getStringExtra("userid")
                        ).enqueue(new Callback<OauthChatBean>() {
                            @Override
                            public void onResponse(Call<OauthChatBean> call, Response<OauthChatBean> response) {
                                OauthChatBean bean = response.body();
                                if (bean != null) {
                                    if (bean.getCode() == 200) {
                                        // Result 4 refuses with a same-sex message, 1 and 2 show
                                        // the account at once, and 0 goes through the unlock
                                        // branches. Result 3 has no case here, so it does nothing
                                        // on this button.
                                        switch (bean.getData().getResult()) {
                                            case 4: {//同性不可查看
                                                promptDialog.showError("同性不可查看");
                                                break;
                                            }
                                            case 2:
                                            case 1: {
                                                // Account dialog: portrait in imagewe, account text
                                                // from body, a close button and a copy button. Here
                                                // copying leaves the dialog open.
                                                View inflate = getLayoutInflater().inflate(R.layout.dialog_unlocking_wechat_two, null);
                                                MyDalog myDalog = new MyDalog(WemanFriendDetailActivity.this, inflate, R.style.DialogTheme);
                                                myDalog.setCancelable(false);
                                                myDalog.show();
                                                ImageView imageView1 = inflate.findViewById(R.id.imagewe);
                                                TextView wechatAccount = inflate.findViewById(R.id.wechataccount);
                                                wechatAccount.setText(body.getData().getWechat());
                                                Glide.with(WemanFriendDetailActivity.this).load(body.getData().getPortrait()).dontAnimate().apply(bitmapTransform(new RoundedCorners(10))).into(imageView1);

                                                inflate.findViewById(R.id.close).setOnClickListener(v -> {
                                                    myDalog.dismiss();
                                                });
                                                // A new CopyButtonLibrary is built and initialised
                                                // with the account TextView on each tap, using the
                                                // application context.
                                                inflate.findViewById(R.id.copywechat).setOnClickListener(v -> {
                                                    new CopyButtonLibrary(getApplicationContext(), wechatAccount).init();
                                                });
                                                break;
                                            }
                                            // The same four-way choice on vip and free counts as
                                            // private chat, except that a successful unlock shows
                                            // the account dialog instead of opening a chat.
                                            case 0: {
                                                if (bean.getData().getCount().getVip() > 0) {//vip解锁次数
                                                    View inflate = getLayoutInflater().inflate(R.layout.dialog_unlocking_wechat_showt, null);
                                                    MyDalog myDalog = new MyDalog(WemanFriendDetailActivity.this, inflate, R.style.DialogTheme);
                                                    myDalog.setCancelable(false);
                                                    myDalog.show();
                                                    TextView show = inflate.findViewById(R.id.show);
                                                    show.setText("今日解锁次数还剩" + bean.getData().getCount().getVip() + "次");
                                                    inflate.findViewById(R.id.no).setOnClickListener(v -> {
                                                        myDalog.dismiss();
                                                    });
                                                    // Closes the prompt, then requests unlockChat; only
                                                    // on code 200 is the account dialog built, so the
                                                    // account stays hidden until the server agrees.
                                                    inflate.findViewById(R.id.yes).setOnClickListener(v -> {
                                                        myDalog.dismiss();
                                                        HttpUtils.getInstance().getApiServer().unlockChat(
                                                                getIntent().getStringExtra("userid")
                                                        ).enqueue(new Callback<UnlockChatBean>() {
                                                            @Override
                                                            public void onResponse(Call<UnlockChatBean> call, Response<UnlockChatBean> response) {
                                                                UnlockChatBean unlockChatBean = response.body();
                                                                if (unlockChatBean != null) {
                                                                    if (unlockChatBean.getCode() == 200) {
                                                                        // These locals shadow the outer prompt's inflate and
                                                                        // myDalog, so the close and copy buttons here act on
                                                                        // the new account dialog.
                                                                        View inflate = getLayoutInflater().inflate(R.layout.dialog_unlocking_wechat_two, null);
                                                                        MyDalog myDalog = new MyDalog(WemanFriendDetailActivity.this, inflate, R.style.DialogTheme);
                                                                        myDalog.setCancelable(false);
                                                                        myDalog.show();
                                                                        ImageView imageView1 = inflate.findViewById(R.id.imagewe);
                                                                        TextView wechatAccount = inflate.findViewById(R.id.wechataccount);
                                                                        wechatAccount.setText(body.getData().getWechat());
                                                                        Glide.with(WemanFriendDetailActivity.this).load(body.getData().getPortrait()).dontAnimate().apply(bitmapTransform(new RoundedCorners(10))).into(imageView1);

                                                                        inflate.findViewById(R.id.close).setOnClickListener(v -> {
                                                                            myDalog.dismiss();
                                                                        });
                                                                        // In this post-unlock dialog, copying also closes
                                                                        // the dialog, unlike the dialog shown for results 1
                                                                        // and 2.
                                                                        inflate.findViewById(R.id.copywechat).setOnClickListener(v -> {
                                                                            myDalog.dismiss();
                                                                            new CopyButtonLibrary(getApplicationContext(), wechatAccount).init();
                                                                        });
                                                                    } else {
                                                                        promptDialog.showError(unlockChatBean.getMsg());
                                                                    }
                                                                }
                                                            }

                                                            @Override
                                                            public void onFailure(Call<UnlockChatBean> call, Throwable t) {
                                                                showToast(ResponeThrowable.unifiedError(WemanFriendDetailActivity.this, t).getMessage());
                                                            }
                                                        });
                                                    });
                                                    inflate.findViewById(R.id.close).setOnClickListener(v -> {
                                                        myDalog.dismiss();
                                                    });
                                                } else if (bean.getData().getCount().getVip() == 0) {// vip次数为0
                                                    View inflate = getLayoutInflater().inflate(R.layout.dialog_wechat_upper_limit, null);
                                                    MyDalog myDalog = new MyDalog(WemanFriendDetailActivity.this, inflate, R.style.DialogTheme);
                                                    myDalog.setCancelable(false);
                                                    myDalog.show();
                                                    ImageView imageView2 = inflate.findViewById(R.id.image);
                                                    Glide.with(WemanFriendDetailActivity.this).load(body.getData().getPortrait()).dontAnimate().apply(bitmapTransform(new RoundedCorners(10))).into(imageView2);

                                                    inflate.findViewById(R.id.close).setOnClickListener(v -> {
                                                        myDalog.dismiss();
                                                    });
                                                    inflate.findViewById(R.id.payBtn).setOnClickListener(v -> {//进入支付
                                                        myDalog.dismiss();
                                                        Intent intent = new Intent(WemanFriendDetailActivity.this, PaymentOrderActivity.class);
                                                        intent.putExtra("remark", "2");
                                                        intent.putExtra("money", "12");
                                                        intent.putExtra("remark_id", getIntent().getStringExtra("userid"));
                                                        ArmsUtils.startActivity(intent);
                                                    });
                                                } else if (bean.getData().getCount().getFree() > 0) {//免费解锁次数
                                                    // Free-count prompt: the same confirm, unlock and
                                                    // account-dialog sequence as the VIP branch above,
                                                    // with the free count shown.
                                                    View inflate = getLayoutInflater().inflate(R.layout.dialog_unlocking_wechat_showt, null);
                                                    MyDalog myDalog = new MyDalog(WemanFriendDetailActivity.this, inflate, R.style.DialogTheme);
                                                    myDalog.setCancelable(false);
                                                    myDalog.show();
                                                    TextView show = inflate.findViewById(R.id.show);
                                                    show.setText("今日解锁次数还剩" + bean.getData().getCount().getFree() + "次");
                                                    inflate.findViewById(R.id.no).setOnClickListener(v -> {
                                                        myDalog.dismiss();
                                                    });
                                                    inflate.findViewById(R.id.yes).setOnClickListener(v -> {
                                                        myDalog.dismiss();
                                                        HttpUtils.getInstance().getApiServer().unlockChat(getIntent().getStringExtra("userid")).enqueue(new Callback<UnlockChatBean>() {
                                                            @Override
                                                            public void onResponse(Call<UnlockChatBean> call, Response<UnlockChatBean> response) {
                                                                UnlockChatBean unlockChatBean = response.body();
                                                                if (unlockChatBean != null) {
                                                                    if (unlockChatBean.getCode() == 200) {

                                                                        // The account dialog is built only after a code 200
                                                                        // unlock response, reading the account from the
                                                                        // earlier profile in body.
                                                                        View inflate = getLayoutInflater().inflate(R.layout.dialog_unlocking_wechat_two, null);
                                                                        MyDalog myDalog = new MyDalog(WemanFriendDetailActivity.this, inflate, R.style.DialogTheme);
                                                                        myDalog.setCancelable(false);
                                                                        myDalog.show();
                                                                        ImageView imageView1 = inflate.findViewById(R.id.imagewe);
                                                                        TextView wechatAccount = inflate.findViewById(R.id.wechataccount);
                                                                        wechatAccount.setText(body.getData().getWechat());
                                                                        Glide.with(WemanFriendDetailActivity.this).load(body.getData().getPortrait()).dontAnimate().apply(bitmapTransform(new RoundedCorners(10))).into(imageView1);

                                                                        inflate.findViewById(R.id.close).setOnClickListener(v -> {
                                                                            myDalog.dismiss();
                                                                        });
                                                                        inflate.findViewById(R.id.copywechat).setOnClickListener(v -> {
                                                                            myDalog.dismiss();
                                                                            new CopyButtonLibrary(getApplicationContext(), wechatAccount).init();
                                                                        });
                                                                    } else {
                                                                        promptDialog.showError(unlockChatBean.getMsg());
                                                                    }
                                                                }

                                                            }

                                                            @Override
                                                            public void onFailure(Call<UnlockChatBean> call, Throwable t) {
                                                                showToast(ResponeThrowable.unifiedError(WemanFriendDetailActivity.this, t).getMessage());
                                                            }
                                                        });
                                                    });

                                                    inflate.findViewById(R.id.close).setOnClickListener(v -> {
                                                        myDalog.dismiss();
                                                    });
                                                } else {//解锁次数用完
                                                    View inflate = getLayoutInflater().inflate(R.layout.dialog_unlocking_wechat_one, null);
                                                    MyDalog myDalog = new MyDalog(WemanFriendDetailActivity.this, inflate, R.style.DialogTheme);
                                                    myDalog.setCancelable(false);
                                                    myDalog.show();
                                                    ImageView imageView1 = inflate.findViewById(R.id.imagepic);
                                                    Glide.with(WemanFriendDetailActivity.this).load(body.getData().getPortrait()).dontAnimate().apply(bitmapTransform(new RoundedCorners(10))).into(imageView1);
                                                    inflate.findViewById(R.id.close).setOnClickListener(v -> {
                                                        myDalog.dismiss();
                                                    });
                                                    inflate.findViewById(R.id.payBtn).setOnClickListener(v -> {//进入支付
                                                        myDalog.dismiss();
                                                        Intent intent = new Intent(WemanFriendDetailActivity.this, PaymentOrderActivity.class);
                                                        intent.putExtra("remark", "2");
                                                        intent.putExtra("money", "12");
                                                        intent.putExtra("remark_id", getIntent().getStringExtra("userid"));
                                                        ArmsUtils.startActivity(intent);
                                                    });
                                                    inflate.findViewById(R.id.openvip).setOnClickListener(v -> {//进入开通界面
                                                        myDalog.dismiss();
                                                        ArmsUtils.startActivity(OpenVipActivity.class);
                                                    });
                                                }
                                            }
                                            break;
                                        }
                                    } else {
                                        // oauthChat returned a code other than 200: its message is
                                        // shown and no dialog opens.
                                        promptDialog.showError(bean.getMsg());
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<OauthChatBean> call, Throwable t) {
                                showToast(ResponeThrowable.unifiedError(WemanFriendDetailActivity.this, t).getMessage());
                            }
                        });


                    }
                }


            }
            break;
            // Opens MyNewsActivity for the viewed user, passing the same userid and a fixed sign
            // extra of "0".
            case R.id.dynamicBtn: {
                Intent intent = new Intent(this, MyNewsActivity.class);
                intent.putExtra("userid", getIntent().getStringExtra("userid"));
                intent.putExtra("sign", "0");
                ArmsUtils.startActivity(intent);
            }
            break;
        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_weman_friend_detail;
    }
}
