/*
 * Shows a two-column grid of nearby users fetched by location. Coordinates and city arrive through
 * a location event, which clears the list and calls getHome, and pull-to-refresh calls getHome
 * again with the stored values. getHome appends the returned users to dataBeanList, the same list
 * the adapter shows, and the click handler reads that list by position. Tapping a woman first asks
 * the server whether her profile may be opened, while tapping a man opens his detail screen
 * directly.
 */
package com.evvanor.popo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.evvanor.popo.R;
import com.evvanor.popo.activity.ManFriendDetailActivity;
import com.evvanor.popo.activity.OpenVipActivity;
import com.evvanor.popo.activity.WemanFriendDetailActivity;
import com.evvanor.popo.adapter.OneRecyclerAdapter;
import com.evvanor.popo.base.MyBaseArmFragment;
import com.evvanor.popo.bean.EventBusLocationBean;
import com.evvanor.popo.bean.GetHomeBean;
import com.evvanor.popo.bean.LookedBean;
import com.evvanor.popo.di.CommonModule;
import com.evvanor.popo.di.DaggerCommonComponent;
import com.evvanor.popo.http.HttpUtils;
import com.evvanor.popo.utils.MyDalog;
import com.evvanor.popo.utils.ResponeThrowable;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BtnView1Fragment extends MyBaseArmFragment {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Scratch reference, reassigned for each user copied in getHome.
     */
    GetHomeBean.DataBean dataBean;
    /**
     * Passed to the adapter through setNewData, so clearing or appending here changes the grid
     * once the adapter is notified.
     */
    List<GetHomeBean.DataBean> dataBeanList;

    OneRecyclerAdapter oneRecyclerAdapter;

    /**
     * Sent as the page parameter; the refresh listener and initData set it to 1 before fetching.
     */
    int page = 1;

    /**
     * Empty until the first location event fills them.
     */
    String latitude = "";
    String cityname = "";
    String longitude = "";

    PromptDialog promptDialog;


    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerCommonComponent
                .builder()
                .appComponent(appComponent)
                .commonModule(new CommonModule())
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return ArmsUtils.inflate(getActivity(), R.layout.fragment_btn_view1);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        promptDialog = new PromptDialog(getActivity());

        dataBeanList = new ArrayList<>();

        // Pull-to-refresh is on and load-more is off, with the drag rate halved.
        refresh.setDragRate(0.5f);
        refresh.setEnableRefresh(true);
        refresh.setEnableLoadmore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
                // Reuses the coordinates and city from the last location event, so a refresh
                // before any event sends empty strings.
                page = 1;

                getHome(longitude, latitude, page, 0, cityname);
            }
        });

        // Fetches here only if both coordinates are already filled; otherwise the first fetch
        // waits for the location event handled by loaddata.
        if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
            page = 1;
            getHome(longitude, latitude, page, 1, cityname);
        }

        oneRecyclerAdapter = new OneRecyclerAdapter();
        recycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recycler.setAdapter(oneRecyclerAdapter);

        // position indexes dataBeanList, which holds the rows the adapter shows; a gender other
        // than 0 or 1 does nothing.
        oneRecyclerAdapter.setOnItemClickListener((adapter, view, position) -> {
            switch (dataBeanList.get(position).getGender()) {
                //女
                case 0:

                    // The server decides whether the profile may be viewed. A non-zero res shows
                    // the VIP prompt instead of the detail screen. The id is taken now, since the
                    // list may be reloaded before the answer comes.
                    int id = dataBeanList.get(position).getId();
                    HttpUtils.getInstance().getApiServer().looked(id).enqueue(new Callback<LookedBean>() {
                        @Override
                        public void onResponse(Call<LookedBean> call, Response<LookedBean> response) {
                            // A response that arrives after the fragment is detached is dropped
                            // before any dialog or screen is opened.
                            if (!isAdded()) return;
                            LookedBean body = response.body();
                            if (body != null) {
                                if (body.getCode() == 200) {
                                    // res 0 opens the detail screen with the id as a string; any
                                    // other value shows the VIP dialog instead.
                                    if (body.getData().getRes() != 0) {
                                        View dialogView = getLayoutInflater().inflate(R.layout.dialog_nothing_wechat, null);

                                        MyDalog dalog = new MyDalog(getActivity(), dialogView, R.style.DialogTheme);
                                        // The dialog cannot be cancelled, so its two buttons are
                                        // the only ways to close it.
                                        dalog.setCancelable(false);
                                        dalog.show();

                                        //关闭
                                        dialogView.findViewById(R.id.close).setOnClickListener(v -> {
                                            dalog.dismiss();
                                        });
                                        //开通会员
                                        dialogView.findViewById(R.id.openVip).setOnClickListener(v -> {
                                            dalog.dismiss();
                                            ArmsUtils.startActivity(OpenVipActivity.class);
                                        });

                                    } else {
                                        Intent intent = new Intent(getActivity(), WemanFriendDetailActivity.class);
                                        intent.putExtra("userid", "" + id);
                                        ArmsUtils.startActivity(intent);
                                    }
                                } else {
                                    // A non-200 code shows the server message; a null body shows
                                    // nothing.
                                    promptDialog.showError(body.getMsg());
                                }

                            }
                        }

                        @Override
                        public void onFailure(Call<LookedBean> call, Throwable t) {
                            if (!isAdded()) return;
                            showToast(ResponeThrowable.unifiedError(getActivity(), t).getMessage());
                        }
                    });

                    break;
                //男
                case 1:
                    Intent intent = new Intent(getActivity(), ManFriendDetailActivity.class);
                    // Men open directly, with the id passed as a string under the same key the
                    // women's screen uses.
                    intent.putExtra("userid", "" + dataBeanList.get(position).getId());
                    ArmsUtils.startActivity(intent);
                    break;
            }
        });
    }

    /**
     * Mode: 0 is a refresh (clear, then append), 1 is a load-more (append), and -1 is a location
     * change (the caller clears the list; no animation is finished).
     */
    private void getHome(String longitude, String latitude, int page, int mode, String city) {
        // Every request sends type "1", the coordinates, the page, a fixed row count and the city
        // name.
        Map<String, Object> map = new HashMap<>();

        map.put("type", "1");
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("page", page);
        map.put("rows", "10000");
        map.put("city_str", city);

        HttpUtils.getInstance().getApiServer().getHome(map).enqueue(new Callback<GetHomeBean>() {
            @Override
            public void onResponse(Call<GetHomeBean> call, Response<GetHomeBean> response) {
                // Runs before the body is checked. In mode 0 the list is therefore emptied, and the
                // grid with it, and the refresh animation ends even on an error response.
                switch (mode) {
                    case 0:
                        dataBeanList.clear();
                        oneRecyclerAdapter.notifyDataSetChanged();
                        refresh.finishRefresh();
                        break;
                    case 1:
                        refresh.finishLoadmore();
                        break;
                }
                GetHomeBean body = response.body();
                if (body != null) {
                    if (body.getCode() == 200) {
                        // Copies each returned user field by field into a new DataBean and appends
                        // it. Modes 1 and -1 do not clear here, so in mode 1, for example, 4 kept
                        // rows plus 3 returned give 7.
                        for (int i = 0; i < body.getData().size(); i++) {
                            dataBean = new GetHomeBean.DataBean();

                            dataBean.setActive_address(body.getData().get(i).getActive_address());
                            dataBean.setAge(body.getData().get(i).getAge());
                            dataBean.setCity(body.getData().get(i).getCity());
                            dataBean.setGender(body.getData().get(i).getGender());
                            dataBean.setId(body.getData().get(i).getId());
                            dataBean.setMember(body.getData().get(i).getMember());
                            dataBean.setOccupation(body.getData().get(i).getOccupation());
                            dataBean.setOnline(body.getData().get(i).getOnline());
                            dataBean.setPic(body.getData().get(i).getPic());
                            dataBean.setPortrait(body.getData().get(i).getPortrait());
                            dataBean.setStatus(body.getData().get(i).getStatus());
                            dataBean.setDisplay_distance(body.getData().get(i).getDisplay_distance());
                            dataBean.setUsername(body.getData().get(i).getUsername());
                            dataBean.setVideo(body.getData().get(i).getVideo());
                            dataBean.setActive(body.getData().get(i).getActive());
                            dataBean.setDistance(body.getData().get(i).getDistance());

                            dataBeanList.add(dataBean);
                        }

                        // Hands the same list to the adapter again so it redraws with the appended
                        // rows.
                        oneRecyclerAdapter.setNewData(dataBeanList);

                    } else {
                        promptDialog.showError(body.getMsg());
                    }
                } else {
                    // Retrofit gives a null body for an HTTP error status, and that case lands
                    // here with a fixed message.
                    promptDialog.showError("请求失败");
                }
            }

            @Override
            public void onFailure(Call<GetHomeBean> call, Throwable t) {
                // A failed call leaves dataBeanList as it was. In mode 0 the old rows stay,
                // because clearing happens only on a response, while in mode -1 the caller already
                // emptied it, so the grid shows nothing.
                oneRecyclerAdapter.setNewData(dataBeanList);

                switch (mode) {
                    case 0:
                        refresh.finishRefresh();
                        break;
                    case 1:
                        refresh.finishLoadmore();
                        break;
                }
            }
        });
    }

    @Override
    public void setData(Object data) {

    }

    /**
     * Every location event clears the list, and the grid with it, and refetches in mode -1, which
     * ends no refresh animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loaddata(EventBusLocationBean bean) {
        dataBeanList.clear();
        oneRecyclerAdapter.notifyDataSetChanged();

        // Stored so that later pull-to-refresh calls reuse this location.
        longitude = bean.getLongitude();
        latitude = bean.getLatitude();
        cityname = bean.getCityname();

        // Sends the page value as it stands; only the refresh path and initData reset it to 1.
        getHome(longitude, latitude, page, -1, cityname);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // promptDialog is set in initData, so this assumes initData ran.
        promptDialog.dismiss();
    }
}
