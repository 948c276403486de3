/*
 * Shows a two-column grid of people from a paged home-list request sent with type "3", the page
 * number and a location, with pull-to-refresh and load-more. The location arrives through
 * loaddata, which stores longitude, latitude and city, clears the list and asks for page 1. The
 * refresh and load-more listeners reuse those stored values. getHome's mode argument decides
 * whether an answer clears the list or appends to it, and which animation it ends. The page
 * counter and dataBeanList are shared by the listeners, the network callbacks and the item-click
 * handler. Tapping a person with gender 0 first asks the server through looked(id) whether the
 * detail screen may open, while gender 1 opens its detail screen at once.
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
import com.evvanor.popo.adapter.ThreeRecyclerAdapter;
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

public class BtnView3Fragment extends MyBaseArmFragment {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    @Override
    public void setData(Object data) {
    }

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
        // The inflated layout holds the recycler and refresh views that the view-binding class
        // assigns to the two fields above.
        return ArmsUtils.inflate(getActivity(), R.layout.fragment_btn_view3);
    }

    ThreeRecyclerAdapter threeRecyclerAdapter;
    PromptDialog promptDialog;
    GetHomeBean.DataBean dataBean;
    List<GetHomeBean.DataBean> dataBeanList;
    /**
     * Page numbers start at 1. Refresh and loaddata reset it to 1, load-more raises it, and a
     * refused or failed load-more lowers it again.
     */
    int page = 1;
    /**
     * The location fields start empty and are set only by loaddata. They are sent again on every
     * refresh and load-more.
     */
    String latitude = "";
    String longitude = "";
    String cityname = "";


    @Override
    public void initData(Bundle savedInstanceState) {
        promptDialog = new PromptDialog(getActivity());
        dataBeanList = new ArrayList<>();
        // At a drag rate of 0.5 the content moves half as far as the finger while pulling.
        refresh.setDragRate(0.5f);
        refresh.setEnableRefresh(true);
        refresh.setEnableLoadmore(true);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                // mode 0 means refresh. The response clears the list and then finishes the
                // refresh animation.
                getHome(longitude, latitude, page, 0, cityname);
            }
        });

        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page is advanced before the request and is rolled back if the request fails
                // or is refused.
                page = page + 1;
                // mode 1 means load-more. The response appends to the list and finishes the
                // load-more animation.
                getHome(longitude, latitude, page, 1, cityname);
            }
        });

        // The fields hold their empty defaults until loaddata runs, so this first request is made
        // only if a location is already stored. Otherwise the grid stays empty until a location
        // event arrives.
        if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
            page = 1;
            getHome(longitude, latitude, page, 1, cityname);
        }


        threeRecyclerAdapter = new ThreeRecyclerAdapter();
        // Two columns, so 40 rows of one page fill 20 grid lines.
        recycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recycler.setAdapter(threeRecyclerAdapter);

        // position indexes dataBeanList, the list handed to the adapter, so positions match what is
        // shown.
        threeRecyclerAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Gender 0 needs the server check below, gender 1 opens its detail screen at once, and
            // any other value does nothing.
            switch (dataBeanList.get(position).getGender()) {
                case 0:
                    // The id is taken now, since the list may be reloaded before the answer comes.
                    int id = dataBeanList.get(position).getId();
                    HttpUtils.getInstance().getApiServer().looked(id)
                            .enqueue(new Callback<LookedBean>() {
                                @Override
                                public void onResponse(Call<LookedBean> call, Response<LookedBean> response) {
                                    // The answer may arrive after the fragment has been detached,
                                    // when getActivity() would be null and the dialog and intent
                                    // could not be built.
                                    if (!isAdded()) return;
                                    LookedBean body = response.body();
                                    if (body != null) {
                                        if (body.getCode() == 200) {
                                            // A res of 0 opens the detail screen. Any other res
                                            // shows the dialog that offers the VIP screen instead.
                                            if (body.getData().getRes() == 0) {
                                                Intent intent = new Intent(getActivity(), WemanFriendDetailActivity.class);
                                                intent.putExtra("userid", "" + id);
                                                ArmsUtils.startActivity(intent);
                                            } else {
                                                // The dialog cannot be cancelled with back or an
                                                // outside tap, so only its close and openVip buttons
                                                // dismiss it.
                                                final View dialogView = getLayoutInflater().inflate(R.layout.dialog_nothing_wechat, null);
                                                MyDalog dialog = new MyDalog(getActivity(),
                                                        dialogView, R.style.DialogTheme);
                                                dialog.setCancelable(false);
                                                dialog.show();

                                                dialogView.findViewById(R.id.close).setOnClickListener(view1 -> dialog.dismiss());

                                                dialogView.findViewById(R.id.openVip).setOnClickListener(view1 -> {
                                                    dialog.dismiss();
                                                    ArmsUtils.startActivity(OpenVipActivity.class);
                                                });
                                            }
                                        } else {
                                            // A non-200 code shows the server's own message. A
                                            // null body shows nothing.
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
                case 1:
                    Intent intent = new Intent(getActivity(), ManFriendDetailActivity.class);
                    intent.putExtra("userid", "" + dataBeanList.get(position).getId());
                    ArmsUtils.startActivity(intent);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * mode selects the list handling. 0 clears and ends the refresh, 1 appends and ends the
     * load-more, and any other value (loaddata passes -1) only appends.
     */
    private void getHome(String longitude, String latitude, int page, int mode, String cityname) {
        // Page goes in as an int, while the row count of 40 and the type go in as strings.
        Map<String, Object> map = new HashMap<>();
        map.put("type", "3");
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("page", page);
        map.put("rows", "40");
        map.put("city_str", cityname);
        HttpUtils
                .getInstance()
                .getApiServer()
                .getHome(map)
                .enqueue(new Callback<GetHomeBean>() {
                    @Override
                    public void onResponse(Call<GetHomeBean> call, Response<GetHomeBean> response) {
                        // Example: page is 3 after a load-more and the answer has code 500. Mode 1
                        // ends the animation and lowers page to 2, so the next load-more asks for
                        // page 3 again. Mode -1 from loaddata matches neither case.
                        switch (mode) {
                            case 1:
                                refresh.finishLoadmore();
                                if (response.body() == null || response.body().getCode() != 200) BtnView3Fragment.this.page--;
                                break;
                            case 0:
                                // The list is emptied before the body is checked, so on refresh a
                                // null or non-200 answer leaves the grid empty.
                                dataBeanList.clear();
                                threeRecyclerAdapter.notifyDataSetChanged();
                                refresh.finishRefresh();
                                break;
                        }


                        GetHomeBean body = response.body();
                        if (body != null) {
                            if (body.getCode() == 200) {
                                // Each server item is copied field by field into a new DataBean.
                                // The dataBean field only holds the current copy, and the list
                                // keeps every copy.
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
                                    dataBean.setDisplay_distance(body.getData().get(i).getDisplay_distance());
                                    dataBean.setStatus(body.getData().get(i).getStatus());
                                    dataBean.setUsername(body.getData().get(i).getUsername());
                                    dataBean.setVideo(body.getData().get(i).getVideo());
                                    dataBean.setActive(body.getData().get(i).getActive());
                                    dataBean.setDistance(body.getData().get(i).getDistance());

                                    dataBeanList.add(dataBean);
                                }
                                // The whole list is handed back to the adapter after appending, so
                                // the grid shows every page loaded so far.
                                threeRecyclerAdapter.setNewData(dataBeanList);
                            } else {
                                promptDialog.showError(body.getMsg());
                            }
                        } else {
                            // A null body shows a fixed error text whatever the mode.
                            promptDialog.showError("请求失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<GetHomeBean> call, Throwable t) {
                        // The adapter is handed the current list again, so a failed refresh keeps
                        // the old rows, because mode 0 does not clear here.
                        threeRecyclerAdapter.setNewData(dataBeanList);
                        switch (mode) {
                            case 1:
                                refresh.finishLoadmore();
                                // A load-more that fails at the network level always lowers page
                                // again, just as a refused one does in onResponse.
                                BtnView3Fragment.this.page--;
                                break;
                            case 0:
                                refresh.finishRefresh();
                                break;
                        }
                    }
                });

    }


    /**
     * Runs on the main thread, so the list and the adapter may be touched directly.
     * Button1Fragment posts this event when the located city changes and when a city is picked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loaddata(EventBusLocationBean bean) {
        // The list, and the grid with it, is cleared here, before the request, because mode -1
        // does not clear it in onResponse.
        dataBeanList.clear();
        threeRecyclerAdapter.notifyDataSetChanged();
        longitude = bean.getLongitude();
        latitude = bean.getLatitude();
        cityname = bean.getCityname();
        // A new place starts again at the first page.
        page = 1;
        // Mode -1 appends without ending any animation, because no refresh or load-more gesture
        // started this request.
        getHome(longitude, latitude, page, -1, cityname);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The prompt dialog is created in initData and is dismissed here so it does not outlive
        // the fragment.
        promptDialog.dismiss();
    }
}
