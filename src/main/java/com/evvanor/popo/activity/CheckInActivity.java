/*
 * Shows one entry from a user's list of posts and the people signed up to it, and lets the viewer
 * open a sign-up's profile or delete the post. The user id and the entry's index in the list come
 * from the starting intent. myNews fetches the whole list and stores it in body. The view fields,
 * the sign-up click handler and the delete button all read the same body and position, so these
 * actions do nothing until the response has arrived. A successful delete posts a refresh event and
 * closes the screen 1.5 seconds later through handler.
 */
package com.evvanor.popo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.evvanor.popo.R;
import com.evvanor.popo.activity.utils.PreviewGalleryActivity;
import com.evvanor.popo.adapter.CheckInAdapter;
import com.evvanor.popo.adapter.ModifyImageAdaptre;
import com.evvanor.popo.base.MyBaseArmActivity;
import com.evvanor.popo.bean.EventBusRefreshBean;
import com.evvanor.popo.bean.LookImageBean;
import com.evvanor.popo.bean.LookedBean;
import com.evvanor.popo.bean.MyMomentsBean;
import com.evvanor.popo.bean.UnifiedBean;
import com.evvanor.popo.di.CommonModule;
import com.evvanor.popo.di.DaggerCommonComponent;
import com.evvanor.popo.http.HttpUtils;
import com.evvanor.popo.utils.AntiShakeAUtils;
import com.evvanor.popo.utils.GetTimeUtil;
import com.evvanor.popo.utils.MyDalog;
import com.evvanor.popo.utils.ResponeThrowable;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckInActivity extends MyBaseArmActivity {
    @BindView(R.id.backBtn)
    RelativeLayout backBtn;
    @BindView(R.id.header)
    ImageView header;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.sexImage)
    ImageView sexImage;
    @BindView(R.id.really)
    ImageView really;
    @BindView(R.id.delDynamicBtn)
    ImageView delDynamicBtn;
    @BindView(R.id.label)
    TextView label;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.city)
    TextView city;
    @BindView(R.id.ll)
    TextView ll;
    @BindView(R.id.label1)
    TextView label1;
    @BindView(R.id.l2)
    TextView l2;
    @BindView(R.id.label2)
    TextView label2;
    @BindView(R.id.l3)
    TextView l3;
    @BindView(R.id.label3)
    TextView label3;
    @BindView(R.id.recycler1)
    RecyclerView recycler1;
    @BindView(R.id.result)
    TextView result;
    @BindView(R.id.recycler2)
    RecyclerView recycler2;
    @BindView(R.id.vip)
    ImageView vip;
    @BindView(R.id.content)
    TextView content;
    /**
     * Created in initData and dismissed in onDestroy; it shows the success and error prompts for
     * both network calls.
     */
    PromptDialog promptDialog;
    CheckInAdapter checkInAdapter;
    /**
     * Index of the shown entry within body.getData(); every read of the entry goes through it, so
     * it must be a valid index into the returned list.
     */
    int position;
    /**
     * Last list response from myMoments; it stays null until the first response arrives, and the
     * click handlers check it before use.
     */
    MyMomentsBean body;
    /**
     * Message 0 closes the activity; the delete callback sends it with a 1500 ms delay so the
     * success prompt stays visible first.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                finish();
            }
        }
    };

    /**
     * Injects this activity through the shared common Dagger component, the same way the other
     * simple screens here do.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCommonComponent.builder().appComponent(appComponent).commonModule(new CommonModule()).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_check_in;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The extra must be a decimal integer string, because Integer.parseInt throws on a missing
        // or non-numeric value.
        position = Integer.parseInt(getIntent().getStringExtra("position"));
        promptDialog = new PromptDialog(CheckInActivity.this);

        checkInAdapter = new CheckInAdapter();
        recycler2.setLayoutManager(new LinearLayoutManager(this));
        recycler2.setAdapter(checkInAdapter);
        // Nested scrolling is turned off so this list scrolls with the page that contains it
        // rather than on its own.
        recycler2.setHasFixedSize(true);
        recycler2.setNestedScrollingEnabled(false);
        // The request is asynchronous, so the listener below can be set after it starts; clicks
        // that arrive before the response are dropped by the body check.
        myNews();
        checkInAdapter.setOnClickdelete(new CheckInAdapter.OnClickSel() {
            @Override
            public void look(int itemposition) {
                if (body != null && body.getCode() == 200) {
                    // The sign-up's sex: sign-ups come from the other sex than the poster's.
                    int gender = 1 - body.getData().get(position).getGender();
                    // Worked cases: a poster gender of 1 gives 0 and runs the permission check; a
                    // poster gender of 0 gives 1 and opens the detail screen directly; any other
                    // stored value matches no case, so nothing happens.
                    switch (gender) {
                        case 0:
                            //先确认是否有权限查看，没有则提示开通会员
                            HttpUtils.getInstance().getApiServer().looked(body.getData().get(position).getSign().get(itemposition).getUser_id()).enqueue(new Callback<LookedBean>() {
                                @Override
                                public void onResponse(Call<LookedBean> call, Response<LookedBean> response) {
                                    LookedBean result = response.body();
                                    if (result != null) {
                                        if (result.getCode() == 200) {
                                            // A non-zero res means the viewer may not open this
                                            // profile, so a dialog offers the membership screen; a
                                            // zero res goes straight to the detail screen.
                                            if (result.getData().getRes() != 0) {
                                                View dialogView = getLayoutInflater().inflate(R.layout.dialog_nothing_wechat, null);
                                                MyDalog dialog = new MyDalog(CheckInActivity.this, dialogView, R.style.DialogTheme);
                                                // Not cancelable, so only the close and openVip
                                                // buttons can dismiss it.
                                                dialog.setCancelable(false);
                                                dialog.show();

                                                dialogView.findViewById(R.id.close).setOnClickListener(view1 -> dialog.dismiss());

                                                dialogView.findViewById(R.id.openVip).setOnClickListener(view1 -> {
                                                    dialog.dismiss();
                                                    ArmsUtils.startActivity(OpenVipActivity.class);
                                                });
                                            } else {
                                                Intent intent = new Intent(CheckInActivity.this, WemanFriendDetailActivity.class);
                                                intent.putExtra("userid", body.getData().get(position).getSign().get(itemposition).getUser_id() + "");
                                                ArmsUtils.startActivity(intent);
                                            }
                                        } else {
                                            // A null body with a 200 HTTP status shows nothing
                                            // here, unlike the list and delete calls.
                                            promptDialog.showError(result.getMsg());
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<LookedBean> call, Throwable t) {
                                    showToast(ResponeThrowable.unifiedError(CheckInActivity.this, t).getMessage());

                                }
                            });
                            break;

                        case 1:
                            // This branch skips the looked check and passes the sign-up's user id
                            // as a string extra.
                            Intent intent = new Intent(CheckInActivity.this, ManFriendDetailActivity.class);
                            intent.putExtra("userid", body.getData().get(position).getSign().get(itemposition).getUser_id() + "");
                            ArmsUtils.startActivity(intent);
                            break;
                    }

                }
            }
        });
    }

    /**
     * Loads the posts for the intent's userid and fills every view from the entry at position,
     * including the sign-up list that the click handler reads. A null body or a non-200 code shows
     * an error prompt, and a network failure shows a toast.
     */
    private void myNews() {
        HttpUtils.getInstance().getApiServer().myMoments(getIntent().getStringExtra("userid")).enqueue(new Callback<MyMomentsBean>() {
            @Override
            public void onResponse(Call<MyMomentsBean> call, Response<MyMomentsBean> response) {
                body = response.body();
                if (body != null) {
                    if (body.getCode() == 200) {
                        name.setText(body.getData().get(position).getUsername());
                        Glide.with(CheckInActivity.this).load(body.getData().get(position).getPortrait()).dontAnimate().apply(RequestOptions.bitmapTransform(new CircleCrop())).into(header);
                        // Gender 0 always shows the really badge (its image depends on active ==
                        // 1) and hides vip; gender 1 hides really and shows vip only when member
                        // is non-zero; other values leave both badges as they were.
                        int gender = body.getData().get(position).getGender();
                        switch (gender) {
                            case 0:
                                if (body.getData().get(position).getActive() != 1) {
                                    really.setImageResource(R.mipmap.no_really);
                                    really.setVisibility(View.VISIBLE);
                                    vip.setVisibility(View.GONE);
                                } else {
                                    really.setImageResource(R.mipmap.one_detail_really);
                                    vip.setVisibility(View.GONE);
                                    really.setVisibility(View.VISIBLE);
                                }
                                sexImage.setImageResource(R.mipmap.one_detail_weman);
                                break;
                            case 1:
                                //会员显示vip标识，否则都不显示
                                if (body.getData().get(position).getMember() != 0) {
                                    vip.setVisibility(View.VISIBLE);
                                    really.setVisibility(View.GONE);
                                } else {
                                    really.setVisibility(View.GONE);
                                    vip.setVisibility(View.GONE);
                                }
                                sexImage.setImageResource(R.mipmap.one_detail_man);
                                break;

                        }
                        // Empty or null content hides the text view instead of leaving a blank
                        // line.
                        if (TextUtils.isEmpty(body.getData().get(position).getContent())) {
                            content.setVisibility(View.GONE);
                        } else {
                            content.setVisibility(View.VISIBLE);
                            content.setText(body.getData().get(position).getContent());
                        }
                        try {
                            // create_time is parsed into a Date and then turned into display text;
                            // if parsing fails, the exception is only printed and the date view
                            // keeps its previous text.
                            date.setText(GetTimeUtil.GetTimeFormatText(stringToDate(body.getData().get(position).getCreate_time(), "yyyy-MM-dd HH:mm:ss")));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // Removes every occurrence of that character, wherever it appears in the
                        // city string.
                        city.setText(body.getData().get(position).getCity().replace("市", ""));
                        result.setText("已报名数 " + body.getData().get(position).getSign().size());
                        // Needs a date string of at least 10 characters; the first 10 are joined
                        // with the time and theme, separated by spaces.
                        label.setText(body.getData().get(position).getDate().substring(0, 10) + " " + body.getData().get(position).getTime() + " " + body.getData().get(position).getTheme());
                        // The pipe is escaped because split takes a regex. Trailing empty parts
                        // are dropped, so a value such as "a|" yields one part.
                        String s1[] = body.getData().get(position).getCondition().split("\\|");
                        // One part shows only the first row, two parts show two rows, and any
                        // other length shows all three. For example, "a|b" fills label1 and label2
                        // and hides l3 and label3.
                        switch (s1.length) {
                            case 1:
                                ll.setVisibility(View.VISIBLE);
                                label1.setVisibility(View.VISIBLE);
                                l2.setVisibility(View.GONE);
                                label2.setVisibility(View.GONE);
                                l3.setVisibility(View.GONE);
                                label3.setVisibility(View.GONE);
                                label1.setText(s1[0]);
                                break;

                            case 2:
                                ll.setVisibility(View.VISIBLE);
                                label1.setVisibility(View.VISIBLE);
                                l2.setVisibility(View.VISIBLE);
                                label2.setVisibility(View.VISIBLE);
                                l3.setVisibility(View.GONE);
                                label3.setVisibility(View.GONE);
                                label1.setText(s1[0]);
                                label2.setText(s1[1]);
                                break;
                            // Fills the rows from the first three parts; parts after the third are
                            // not displayed.
                            default:
                                ll.setVisibility(View.VISIBLE);
                                label1.setVisibility(View.VISIBLE);
                                l2.setVisibility(View.VISIBLE);
                                label2.setVisibility(View.VISIBLE);
                                l3.setVisibility(View.VISIBLE);
                                label3.setVisibility(View.VISIBLE);
                                label1.setText(s1[0]);
                                label2.setText(s1[1]);
                                label3.setText(s1[2]);
                                break;
                        }
                        // Images are a pipe-separated list; an empty or null pic leaves recycler1
                        // without an adapter.
                        if (!TextUtils.isEmpty(body.getData().get(position).getPic())) {
                            List<LookImageBean> listimage = new ArrayList<>();
                            // Four thumbnails per row, for example, seven images take two rows.
                            recycler1.setLayoutManager(new GridLayoutManager(CheckInActivity.this, 4));
                            ModifyImageAdaptre adaptre = new ModifyImageAdaptre();
                            recycler1.setAdapter(adaptre);
                            recycler1.setHasFixedSize(true);
                            recycler1.setNestedScrollingEnabled(false);
                            listimage.clear();
                            String s[] = body.getData().get(position).getPic().split("\\|");
                            for (int i = 0; i < s.length; i++) {
                                LookImageBean bean = new LookImageBean();
                                bean.setImage(s[i]);
                                bean.setShow(false);
                                bean.setStatus(1);
                                listimage.add(bean);
                            }
                            adaptre.setNewData(listimage);
                            // A tap opens the gallery at the tapped index and passes the whole
                            // list so the viewer can swipe through it.
                            adaptre.setOnClickdelete(new ModifyImageAdaptre.OnClickSel() {
                                @Override
                                public void look(int pos) {
                                    if (listimage.size() > 0) {
                                        Intent intent = new Intent(CheckInActivity.this, PreviewGalleryActivity.class);
                                        intent.putExtra("currentPosition", pos + "");
                                        // The list is sent as a Serializable extra, which needs
                                        // its elements to be serializable as well.
                                        intent.putExtra("photoList", (Serializable) listimage);
                                        ArmsUtils.startActivity(intent);
                                    }
                                }

                                @Override
                                public void del(int pos) {

                                }
                            });
                        }
                        // Hands the sign-up list to the adapter; the adapter's item index is what
                        // look receives as itemposition.
                        checkInAdapter.setNewData(body.getData().get(position).getSign());
                    } else {
                        promptDialog.showError(body.getMsg());
                    }
                } else {
                    // A null body, for example when the response could not be converted, shows a
                    // generic request-failed prompt.
                    promptDialog.showError("请求失败");
                }
            }

            @Override
            public void onFailure(Call<MyMomentsBean> call, Throwable t) {
                showToast(ResponeThrowable.unifiedError(CheckInActivity.this, t).getMessage());
            }
        });
    }

    /**
     * Builds a new SimpleDateFormat with the default locale and time zone on each call. parse
     * reads from the start of the string and throws ParseException if that start does not match
     * the pattern.
     */
    public static Date stringToDate(String time, String format) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.parse(time);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate returns, so the bound view fields are filled only from that
        // point on.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        promptDialog.dismiss();
    }

    @OnClick({R.id.backBtn, R.id.delDynamicBtn})
    public void onViewClicked(View view) {
        if (AntiShakeAUtils.isInvalidClick(view)) {
            return;
        }
        hideKeyboard(view);
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;

            case R.id.delDynamicBtn:
                // Delete needs the loaded entry for its id, so taps before a successful load do
                // nothing.
                if (body != null && body.getCode() == 200) {
                    HttpUtils.getInstance().getApiServer().deleteMoments(body.getData().get(position).getId()).enqueue(new Callback<UnifiedBean>() {
                        @Override
                        public void onResponse(Call<UnifiedBean> call, Response<UnifiedBean> response) {
                            UnifiedBean result = response.body();
                            if (result != null) {
                                if (result.getCode() == 200) {
                                    // The finish is scheduled before the prompt so the screen
                                    // closes 1500 ms after success even though the prompt is shown
                                    // at once.
                                    handler.sendEmptyMessageDelayed(0, 1500);
                                    promptDialog.showSuccess("删除成功");
                                    // Posts a refresh event with code 3 to the default EventBus
                                    // for its subscribers.
                                    EventBus.getDefault().post(new EventBusRefreshBean(3));
                                } else {
                                    promptDialog.showError(result.getMsg());
                                }
                            } else {
                                promptDialog.showError("删除失败");
                            }
                        }

                        @Override
                        public void onFailure(Call<UnifiedBean> call, Throwable t) {
                            showToast(ResponeThrowable.unifiedError(CheckInActivity.this, t).getMessage());
                        }
                    });
                }
                break;
        }
    }
}
