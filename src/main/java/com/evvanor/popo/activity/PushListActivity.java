/*
 * Shows a list of push records. ButterKnife binds the back button and the recycler. initData then
 * attaches a PushListAdapter and asynchronously requests the push records with an empty string
 * argument. A response with code 200 replaces the adapter data and broadcasts an
 * EventBusRefreshBean on the default EventBus; a network failure shows a toast. initData uses
 * recycler, so it depends on the views being bound before it runs.
 */
package com.evvanor.popo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jess.arms.di.component.AppComponent;
import com.evvanor.popo.R;
import com.evvanor.popo.adapter.PushListAdapter;
import com.evvanor.popo.base.MyBaseArmActivity;
import com.evvanor.popo.bean.EventBusRefreshBean;
import com.evvanor.popo.bean.GetPushRecordBean;
import com.evvanor.popo.di.CommonModule;
import com.evvanor.popo.di.DaggerCommonComponent;
import com.evvanor.popo.http.HttpUtils;
import com.evvanor.popo.utils.AntiShakeAUtils;
import com.evvanor.popo.utils.ResponeThrowable;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PushListActivity extends MyBaseArmActivity {
    @BindView(R.id.backBtn)
    RelativeLayout backBtn;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Created in initData; the response callback later writes the fetched records into it.
     */
    PushListAdapter pushListAdapter;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the shared Dagger component from the app-level component and injects this
        // activity.
        DaggerCommonComponent.builder()
                .appComponent(appComponent)
                .commonModule(new CommonModule())
                .build()
                .inject(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        pushListAdapter = new PushListAdapter();
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(pushListAdapter);
        // enqueue returns immediately. On Android, Retrofit delivers the callback on the main
        // thread, so the adapter can be updated directly in onResponse.
        HttpUtils.getInstance().getApiServer().getPushRecord("").enqueue(new Callback<GetPushRecordBean>() {
            @Override
            public void onResponse(Call<GetPushRecordBean> call, Response<GetPushRecordBean> response) {
                GetPushRecordBean getPushRecordBean = response.body();
                // A null body, which Retrofit gives for non-2xx HTTP responses, and any code other
                // than 200 both leave the list empty without a message.
                if (getPushRecordBean != null && getPushRecordBean.getCode() == 200) {
                    pushListAdapter.setNewData(getPushRecordBean.getData());
                    // Posted only after the adapter has its data, so subscribers react to a list
                    // that loaded successfully. The payload 7 is passed unchanged.
                    EventBus.getDefault().post(new EventBusRefreshBean(7));
                }
            }

            @Override
            public void onFailure(Call<GetPushRecordBean> call, Throwable t) {
                // unifiedError turns the throwable into a user-facing exception whose message is
                // toasted.
                showToast(ResponeThrowable.unifiedError(PushListActivity.this, t).getMessage());
            }
        });
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_push_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate so that the layout returned by initView can already be
        // in place.
        ButterKnife.bind(this);

    }

    @OnClick(R.id.backBtn)
    public void onViewClicked(View view) {
        // Together with the binding's debouncing listener, this drops repeated taps on the same
        // view.
        if (AntiShakeAUtils.isInvalidClick(view))
            return;

        if (view.getId() == R.id.backBtn) {
            finish();
        }
    }
}
