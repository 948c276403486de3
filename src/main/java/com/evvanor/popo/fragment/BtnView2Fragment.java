/*
 * Shows a two-column grid of user entries fetched from the server's home list for a location, with
 * pull-to-refresh, load-more paging and a fresh load whenever a location event arrives. Longitude,
 * latitude and city are set only by that event and kept in fields, and getHome sends them with the
 * current page. Its mode argument decides whether the answer replaces the list or is appended to
 * it, and which indicator is stopped. The fragment's own list is handed to the adapter and is also
 * what tap handling reads by position. A tap on an entry with gender 1 opens a detail screen at
 * once, while gender 0 first asks the server whether the view is allowed.
 */
package com.evvanor.popo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.evvanor.popo.R;
import com.evvanor.popo.activity.ManFriendDetailActivity;
import com.evvanor.popo.activity.OpenVipActivity;
import com.evvanor.popo.activity.WemanFriendDetailActivity;
import com.evvanor.popo.adapter.TwoRecyclerAdapter;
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
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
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

public class BtnView2Fragment extends MyBaseArmFragment {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    TwoRecyclerAdapter twoRecyclerAdapter;
    /**
     * Next page to ask for; it starts at 1, goes up before each load-more, and is set back to 1 by
     * a refresh or a new location.
     */
    int page = 1;
    /**
     * Empty until the first location event, so at first no load can start.
     */
    String latitude = "";
    String longitude = "";
    String cityname = "";
    PromptDialog promptDialog;

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Dagger builds the component from the app-wide one and injects this fragment, as the base
        // fragment class requires.
        DaggerCommonComponent.builder().appComponent(appComponent)
                .commonModule(new CommonModule())
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return ArmsUtils.inflate(getActivity(), R.layout.fragment_btn_view2);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        promptDialog = new PromptDialog(getActivity());
        // The list must exist before any load answer or location event touches it, since both call
        // clear() or add() on it.
        dataBeanList = new ArrayList<>();
        refresh.setDragRate(0.5f);
        refresh.setEnableRefresh(true);
        refresh.setEnableLoadmore(true);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always asks for page 1 again and, in mode 0, replaces the list.
                page = 1;
                getHome(longitude, latitude, page, 0, cityname);
            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
                // The page goes up before the request, so a first load-more asks for page 2; the
                // callback takes it back if that request fails or is refused.
                page++;
                getHome(longitude, latitude, page, 1, cityname);
            }
        });
        // Skips the load while no location has arrived. Mode 1 here means a refused answer
        // finishes the footer and lowers page from 1 to 0.
        if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
            page = 1;
            getHome(longitude, latitude, page, 1, cityname);
        }

        twoRecyclerAdapter = new TwoRecyclerAdapter();
        // Two items per row.
        recycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recycler.setAdapter(twoRecyclerAdapter);
        twoRecyclerAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Entries are read from the fragment's list at the tapped position; gender values
            // other than 0 and 1 do nothing.
            switch (dataBeanList.get(position).getGender()) {
                case 0:

                    // The id is taken now, since the list may be reloaded before the answer comes.
                    int id = dataBeanList.get(position).getId();
                    HttpUtils.getInstance().getApiServer().looked(id).enqueue(new Callback<LookedBean>() {
                        @Override
                        public void onResponse(Call<LookedBean> call, Response<LookedBean> response) {
                            // The answer can come after the fragment is detached, when
                            // getActivity() and the layout inflater are no longer usable.
                            if (!isAdded()) return;
                            LookedBean bean = response.body();
                            if (bean != null) {
                                if (bean.getCode() == 200) {
                                    // A non-zero res shows a dialog that can't be dismissed with
                                    // back or by tapping outside it; its close button just
                                    // dismisses it, and openVip dismisses it and opens the VIP
                                    // screen.
                                    if (bean.getData().getRes() != 0) {
                                        View view = getLayoutInflater().inflate(R.layout.dialog_nothing_wechat, null);
                                        MyDalog dalog = new MyDalog(getActivity(), view, R.style.DialogTheme);
                                        dalog.setCancelable(false);
                                        dalog.show();
                                        view.findViewById(R.id.close).setOnClickListener(view1 -> dalog.dismiss());
                                        view.findViewById(R.id.openVip).setOnClickListener(view1 -> {
                                            dalog.dismiss();
                                            ArmsUtils.startActivity(OpenVipActivity.class);
                                        });
                                    } else {
                                        Intent intent = new Intent(getActivity(), WemanFriendDetailActivity.class);
                                        // The id goes to the detail screen as a string extra under
                                        // "userid".
                                        intent.putExtra("userid", "" + id);
                                        ArmsUtils.startActivity(intent);
                                    }
                                } else {
                                    promptDialog.showError(bean.getMsg());
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<LookedBean> call, Throwable t) {
                            // Same detached check as in onResponse, before a toast is shown with
                            // the unified error message.
                            if (!isAdded()) return;
                            showToast(ResponeThrowable.unifiedError(getActivity(), t).getMessage());
                        }
                    });


                    break;
                case 1:
                    Intent intent = new Intent(getActivity(), ManFriendDetailActivity.class);
                    intent.putExtra("userid", "" + dataBeanList.get(position).getId());
                    ArmsUtils.startActivity(intent);
                    break;
            }
        });
    }
    /**
     * Rows shown in the grid; refreshes and location events clear it, and load-more appends to it.
     */
    List<GetHomeBean.DataBean> dataBeanList;
    /**
     * Scratch reference for the copy loop; each pass creates a new object, so no two list entries
     * share one.
     */
    GetHomeBean.DataBean dataBean;

    // mode: 0 = pull to refresh, 1 = load more, other values finish neither
    private void getHome(String longitude, String latitude, int page, int mode, String cityStr) {
        Map<String, Object> map = new HashMap<>();
        // Fixed request values: type "2" and 40 rows per page, so page 2 covers rows 41 to 80.
        map.put("type", "2");
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("page", page);
        map.put("rows", "40");
        map.put("city_str", cityStr);
        // Retrofit runs the request off the main thread and, on Android, delivers both callbacks
        // on the main thread, where touching the views is allowed.
        HttpUtils.getInstance().getApiServer().getHome(map).enqueue(new Callback<GetHomeBean>() {
            @Override
            public void onResponse(Call<GetHomeBean> call, Response<GetHomeBean> response) {
                // The list (and the grid with it) is cleared for a refresh as soon as any response
                // arrives, before the body is checked. Load-more appends instead, and a refused one
                // takes its page back so the next load-more asks for it again. Mode -1 from a
                // location event neither clears nor finishes the refresh header or footer.
                switch (mode) {
                    case 0:
                        dataBeanList.clear();
                        twoRecyclerAdapter.notifyDataSetChanged();
                        refresh.finishRefresh();
                        break;
                    case 1:
                        refresh.finishLoadmore();
                        // The page parameter hides the field, so the field has to be named through
                        // BtnView2Fragment.this; a refused load-more from page 3 sets the field
                        // back to 2.
                        if (response.body() == null || response.body().getCode() != 200) BtnView2Fragment.this.page--;
                        break;
                }

                GetHomeBean bean = response.body();
                if (bean != null) {
                    if (bean.getCode() == 200) {
                        // Each server item is copied field by field into a new entry and added to
                        // the list, so a load-more adds after what is already there.
                        for (int i = 0; i < bean.getData().size(); i++) {
                            dataBean = new GetHomeBean.DataBean();
                            dataBean.setActive_address(bean.getData().get(i).getActive_address());
                            dataBean.setAge(bean.getData().get(i).getAge());
                            dataBean.setCity(bean.getData().get(i).getCity());
                            dataBean.setGender(bean.getData().get(i).getGender());
                            dataBean.setId(bean.getData().get(i).getId());
                            dataBean.setMember(bean.getData().get(i).getMember());
                            dataBean.setOccupation(bean.getData().get(i).getOccupation());
                            dataBean.setOnline(bean.getData().get(i).getOnline());
                            dataBean.setPic(bean.getData().get(i).getPic());
                            dataBean.setPortrait(bean.getData().get(i).getPortrait());
                            dataBean.setStatus(bean.getData().get(i).getStatus());
                            dataBean.setDisplay_distance(bean.getData().get(i).getDisplay_distance());
                            dataBean.setUsername(bean.getData().get(i).getUsername());
                            dataBean.setVideo(bean.getData().get(i).getVideo());
                            dataBean.setActive(bean.getData().get(i).getActive());
                            dataBean.setDistance(bean.getData().get(i).getDistance());
                            dataBeanList.add(dataBean);
                        }
                        // The adapter gets the same list object, so the positions it shows line up
                        // with what the item click reads.
                        twoRecyclerAdapter.setNewData(dataBeanList);
                    } else {
                        promptDialog.showError(bean.getMsg());
                    }
                } else {
                    // Shown when the response has no parsable body, for example on an HTTP error
                    // status.
                    promptDialog.showError("请求失败");
                }
            }

            @Override
            public void onFailure(Call<GetHomeBean> call, Throwable t) {
                // On failure the list is left as is. Only the refresh or load-more indicator for
                // the matching mode is stopped, and a failed load-more takes its page back.
                twoRecyclerAdapter.notifyDataSetChanged();
                switch (mode) {
                    case 0:
                        refresh.finishRefresh();
                        break;
                    case 1:
                        refresh.finishLoadmore();
                        // The field, not the parameter, is lowered here as well, so a failed
                        // load-more is asked for again next time.
                        BtnView2Fragment.this.page--;
                        break;
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loaddata(EventBusLocationBean eventBusLocationBean) {
        // Entries are dropped here, and the grid with them.
        dataBeanList.clear();
        twoRecyclerAdapter.notifyDataSetChanged();
        longitude = eventBusLocationBean.getLongitude();
        latitude = eventBusLocationBean.getLatitude();
        cityname = eventBusLocationBean.getCityname();
        // A new place starts again at the first page.
        page = 1;
        // Mode -1 stops neither indicator, and new rows are appended to the list that was just
        // cleared.
        getHome(longitude, latitude, page, -1, cityname);
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is created in initData, so this relies on initData having run.
        promptDialog.dismiss();
    }
}
