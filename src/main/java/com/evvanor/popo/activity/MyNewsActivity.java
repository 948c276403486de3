/*
 * Shows a user's moments in a list. The list is loaded by the "userid" extra from initData, and
 * loaded again after a successful delete or sign-up and on a refresh event with id 3. The "sign"
 * extra picks the mode. A nonzero value shows every returned item and opens CheckInActivity on a
 * tap. Zero keeps only items whose status is 1 and sends a sign-up for rows whose result is 0.
 * dataBeanList is shared by the loader in myNews and the adapter callbacks, which index it by the
 * position the adapter reports, and promptDialog shows the outcome of each request.
 */
package com.evvanor.popo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.evvanor.popo.R;
import com.evvanor.popo.adapter.MyNewsAdapter;
import com.evvanor.popo.base.MyBaseArmActivity;
import com.evvanor.popo.bean.EventBusRefreshBean;
import com.evvanor.popo.bean.MyMomentsBean;
import com.evvanor.popo.bean.UnifiedBean;
import com.evvanor.popo.di.CommonModule;
import com.evvanor.popo.di.DaggerCommonComponent;
import com.evvanor.popo.http.HttpUtils;
import com.evvanor.popo.utils.AntiShakeAUtils;
import com.evvanor.popo.utils.ResponeThrowable;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyNewsActivity extends MyBaseArmActivity {

    @BindView(R.id.backBtn)
    RelativeLayout backBtn;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.title)
    TextView title;

    /**
     * Mode flag, overwritten in initData from the "sign" extra. It picks the title, filters rows
     * in myNews and picks the tap action in look, and every built row copies it into mboo.
     */
    int sign = 1;
    /**
     * Rows built by the latest successful myNews. The delete and look callbacks read id and result
     * from it by adapter position, so its order must match what the adapter shows.
     */
    List<MyMomentsBean.DataBean> dataBeanList;
    /**
     * Scratch reference reused on each loop pass. A fresh bean is created every pass, so no two
     * list entries are the same object.
     */
    MyMomentsBean.DataBean dataBean;
    MyNewsAdapter myNewsAdapter;

    /**
     * Shared by all request callbacks for success and error notices, and dismissed in onDestroy.
     */
    PromptDialog promptDialog;

    /**
     * Builds the Dagger component from the app-wide AppComponent plus a new CommonModule, then
     * injects this activity.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerCommonComponent
                .builder()
                .appComponent(appComponent)
                .commonModule(new CommonModule())
                .build()
                .inject(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The extra must be an integer string: a missing extra means parseInt(null), and both that
        // and a value such as "x" throw NumberFormatException. Any nonzero value, e.g. 1 or -1,
        // selects the own-moments title, and only 0 selects the other-user title.
        sign = Integer.parseInt(getIntent().getStringExtra("sign"));
        if (sign != 0) {
            title.setText("我的动态");
        } else {
            title.setText("TA的动态");
        }

        dataBeanList = new ArrayList<>();
        promptDialog = new PromptDialog(this);

        myNewsAdapter = new MyNewsAdapter();
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(myNewsAdapter);
        // Tells the RecyclerView that adapter content changes do not change its own size.
        recycler.setHasFixedSize(true);
        recycler.setNestedScrollingEnabled(false);

        // First load. Rows appear only once the asynchronous reply arrives.
        myNews();


        myNewsAdapter.setOnClickdelete(new MyNewsAdapter.OnClickSel() {
            @Override
            public void del(int position) {
                // The request is skipped only when nothing is loaded. Otherwise the position is
                // used directly as an index into dataBeanList.
                if (dataBeanList.size()>0){
                    // Deletes by the row's server id, not by its list position.
                    HttpUtils.getInstance().getApiServer().deleteMoments(dataBeanList.get(position).getId()).enqueue(new Callback<UnifiedBean>() {
                        @Override
                        public void onResponse(Call<UnifiedBean> call, Response<UnifiedBean> response) {
                            UnifiedBean unifiedBean=response.body();
                            if (unifiedBean!=null){
                                // Only code 200 counts as success. The whole list is reloaded
                                // instead of removing the row locally, so the row stays visible
                                // until the new reply arrives.
                                if (unifiedBean.getCode()==200){
                                    myNews();
                                    promptDialog.showSuccess("删除成功");
                                }else {
                                    promptDialog.showError(unifiedBean.getMsg());
                                }
                            }else {
                                // Retrofit leaves body() null for a non-2xx HTTP status, so those
                                // replies end up here with the generic message.
                                promptDialog.showError("删除失败");
                            }
                        }

                        @Override
                        public void onFailure(Call<UnifiedBean> call, Throwable t) {
                            // Transport or conversion failures get their toast text from
                            // ResponeThrowable.unifiedError.
                            showToast(ResponeThrowable.unifiedError(MyNewsActivity.this, t).getMessage());
                        }
                    });
                }
            }

            // Nonzero sign opens CheckInActivity for the tapped row. Zero sign may send a sign-up
            // request instead.
            @Override
            public void look(int position) {

                if (sign != 0) {
                    Intent intent = new Intent(MyNewsActivity.this, CheckInActivity.class);
                    // The position travels as a string, e.g. row 2 becomes "2", together with the
                    // same userid extra this screen was loaded with.
                    intent.putExtra("position", "" + position);
                    intent.putExtra("userid", getIntent().getStringExtra("userid"));
                    ArmsUtils.startActivity(intent);
                } else {
                    // Only rows whose result is 0 send a sign-up. Any other result makes the tap
                    // do nothing.
                    if (dataBeanList.get(position).getResult()==0){
                        HttpUtils.getInstance().getApiServer().signMoments(dataBeanList.get(position).getId()).enqueue(new Callback<UnifiedBean>() {
                            @Override
                            public void onResponse(Call<UnifiedBean> call, Response<UnifiedBean> response) {
                                UnifiedBean unifiedBean=response.body();
                                if (unifiedBean!=null){
                                    if (unifiedBean.getCode()==200){
                                        // Reloads so the row's new result is shown and a second
                                        // tap no longer qualifies.
                                        myNews();
                                        promptDialog.showSuccess("报名成功");
                                    }else {
                                        promptDialog.showError(unifiedBean.getMsg());
                                    }
                                }else {
                                    promptDialog.showError("请求失败");
                                }
                            }

                            @Override
                            public void onFailure(Call<UnifiedBean> call, Throwable t) {
                                showToast(ResponeThrowable.unifiedError(MyNewsActivity.this, t).getMessage());
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Fetches moments for the "userid" extra, rebuilds dataBeanList from a code-200 reply and
     * hands it to the adapter. Other codes and a null body only show an error and leave the
     * current rows in place.
     */
    private void myNews() {
        HttpUtils.getInstance().getApiServer().myMoments(getIntent().getStringExtra("userid")).enqueue(new Callback<MyMomentsBean>() {
            @Override
            public void onResponse(Call<MyMomentsBean> call, Response<MyMomentsBean> response) {
                MyMomentsBean momentsBean = response.body();
                if (momentsBean != null) {
                    if (momentsBean.getCode() == 200) {
                        // Cleared only now, so the shown rows stay until the reply replaces them
                        // and the loop below rebuilds the list from scratch.
                        dataBeanList.clear();
                        // Trace: a reply whose items have status 1, 0, 1 yields three rows when
                        // sign is nonzero, and two rows (the first and third) when sign is 0.
                        for (int i = 0; i < momentsBean.getData().size(); i++) {

                            if (sign != 0){
                                // Every field is copied into a new bean rather than keeping the
                                // reply objects.
                                dataBean = new MyMomentsBean.DataBean();
                                dataBean.setActive(momentsBean.getData().get(i).getActive());
                                dataBean.setCity(momentsBean.getData().get(i).getCity());
                                dataBean.setCondition(momentsBean.getData().get(i).getCondition());
                                dataBean.setContent(momentsBean.getData().get(i).getContent());
                                dataBean.setCreate_time(momentsBean.getData().get(i).getCreate_time());
                                dataBean.setDate(momentsBean.getData().get(i).getDate());
                                dataBean.setGender(momentsBean.getData().get(i).getGender());
                                dataBean.setId(momentsBean.getData().get(i).getId());
                                dataBean.setIs_apply(momentsBean.getData().get(i).getIs_apply());
                                dataBean.setPic(momentsBean.getData().get(i).getPic());
                                dataBean.setPortrait(momentsBean.getData().get(i).getPortrait());
                                dataBean.setSign(momentsBean.getData().get(i).getSign());
                                dataBean.setStatus(momentsBean.getData().get(i).getStatus());
                                dataBean.setTheme(momentsBean.getData().get(i).getTheme());
                                dataBean.setTime(momentsBean.getData().get(i).getTime());
                                dataBean.setResult(momentsBean.getData().get(i).getResult());
                                dataBean.setUsername(momentsBean.getData().get(i).getUsername());
                                dataBean.setMember(momentsBean.getData().get(i).getMember());
                                // mboo is not taken from the reply: each row records which view it
                                // was loaded for.
                                dataBean.setMboo(sign);
                                dataBeanList.add(dataBean);
                            }else {
                                // With sign 0, only status-1 items are kept. The field copy is
                                // otherwise the same as the branch above.
                                if (momentsBean.getData().get(i).getStatus() == 1) {
                                    dataBean = new MyMomentsBean.DataBean();
                                    dataBean.setActive(momentsBean.getData().get(i).getActive());
                                    dataBean.setCity(momentsBean.getData().get(i).getCity());
                                    dataBean.setCondition(momentsBean.getData().get(i).getCondition());
                                    dataBean.setContent(momentsBean.getData().get(i).getContent());
                                    dataBean.setCreate_time(momentsBean.getData().get(i).getCreate_time());
                                    dataBean.setDate(momentsBean.getData().get(i).getDate());
                                    dataBean.setGender(momentsBean.getData().get(i).getGender());
                                    dataBean.setId(momentsBean.getData().get(i).getId());
                                    dataBean.setIs_apply(momentsBean.getData().get(i).getIs_apply());
                                    dataBean.setPic(momentsBean.getData().get(i).getPic());
                                    dataBean.setPortrait(momentsBean.getData().get(i).getPortrait());
                                    dataBean.setSign(momentsBean.getData().get(i).getSign());
                                    dataBean.setStatus(momentsBean.getData().get(i).getStatus());
                                    dataBean.setTheme(momentsBean.getData().get(i).getTheme());
                                    dataBean.setTime(momentsBean.getData().get(i).getTime());
                                    dataBean.setUsername(momentsBean.getData().get(i).getUsername());
                                    dataBean.setMember(momentsBean.getData().get(i).getMember());
                                    dataBean.setResult(momentsBean.getData().get(i).getResult());
                                    dataBean.setMboo(sign);
                                    dataBeanList.add(dataBean);

                                }
                            }

                        }
                        // Positions reported back by the adapter's callbacks index into this same
                        // list.
                        myNewsAdapter.setNewData(dataBeanList);
                    } else {
                        // A non-200 code keeps the previous rows on screen and shows the server's
                        // message.
                        promptDialog.showError(momentsBean.getMsg());
                    }
                } else {
                    promptDialog.showError("请求失败");
                }

            }

            @Override
            public void onFailure(Call<MyMomentsBean> call, Throwable t) {
                // Unlike an error reply, a transport failure empties the list and notifies the
                // adapter.
                dataBeanList.clear();
                myNewsAdapter.notifyDataSetChanged();
                showToast(ResponeThrowable.unifiedError(MyNewsActivity.this, t).getMessage());
            }
        });
    }

    /**
     * Delivered on the main thread by EventBus. Only refresh_id 3 triggers a reload, and all other
     * ids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshBean(EventBusRefreshBean busRefreshBean) {

        if (busRefreshBean.getRefresh_id() == 3) {
            myNews();
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields right after the base onCreate.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the shared dialog so it does not outlive the activity.
        promptDialog.dismiss();
    }

    @OnClick({R.id.backBtn})
    public void onViewClicked(View view) {
        // Drops the click when AntiShakeAUtils reports it as invalid.
        if (AntiShakeAUtils.isInvalidClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
        }
    }

    /**
     * Returns the layout resource for the base class to inflate.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_my_news;
    }

}
