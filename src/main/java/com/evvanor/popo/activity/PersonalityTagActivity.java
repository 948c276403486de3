/*
 * Loads the labels for one sex value from the server, turns each into a tappable chip in a flow
 * layout, and returns the picks when determine is tapped. Two lists filled side by side keep the
 * server label and its chip state at the same index, which is how the result pairs each chosen
 * name with its id. Chips exist only after the request answers with code 200.
 */
package com.evvanor.popo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvanor.popo.R;
import com.evvanor.popo.base.MyBaseArmActivity;
import com.evvanor.popo.bean.GetLabelBean;
import com.evvanor.popo.bean.PersonalityTagBean;
import com.evvanor.popo.di.CommonModule;
import com.evvanor.popo.di.DaggerCommonComponent;
import com.evvanor.popo.http.HttpUtils;
import com.evvanor.popo.utils.AntiShakeAUtils;
import com.evvanor.popo.utils.ResponeThrowable;
import com.evvanor.popo.view.FlowLayout;
import com.jess.arms.di.component.AppComponent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Picks personality tags from the labels of the "sex" extra. The tags named in the "tag" extra
 * (names joined by ",") start chosen; the result gives the chosen names as "tag" and their ids as
 * "id", each joined by ",".
 */
public class PersonalityTagActivity extends MyBaseArmActivity {

    @BindView(R.id.determineBtn)
    RelativeLayout determineBtn;
    @BindView(R.id.id_flowlayout)
    FlowLayout mFlowLayout;
    PromptDialog promptDialog;
    /**
     * labels and listTag grow together in showTags, so index i names the same label in both;
     * onViewClicked depends on that.
     */
    List<GetLabelBean.DataBean> labels = new ArrayList<>();
    List<PersonalityTagBean> listTag = new ArrayList<>();

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCommonComponent
                .builder()
                .appComponent(appComponent)
                .commonModule(new CommonModule())
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_personality_tag;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        promptDialog = new PromptDialog(this);
        // The request runs asynchronously; until it answers, listTag is empty and determine
        // returns empty strings for both extras.
        HttpUtils.getInstance().getApiServer().getLabel(getIntent().getStringExtra("sex")).enqueue(new Callback<GetLabelBean>() {
            @Override
            public void onResponse(Call<GetLabelBean> call, Response<GetLabelBean> response) {
                GetLabelBean body = response.body();
                if (body != null) {
                    // Only code 200 builds chips; any other code shows the server's message and
                    // leaves the layout empty.
                    if (body.getCode() == 200) {
                        showTags(body.getData());
                    } else {
                        promptDialog.showError(body.getMsg());
                    }
                } else {
                    promptDialog.showError("请求失败");
                }
            }

            @Override
            public void onFailure(Call<GetLabelBean> call, Throwable t) {
                // Transport failures go through ResponeThrowable.unifiedError for the toast text.
                showToast(ResponeThrowable.unifiedError(PersonalityTagActivity.this, t).getMessage());
            }
        });
    }

    /**
     * One chip per label; a tap chooses or drops it.
     */
    private void showTags(List<GetLabelBean.DataBean> data) {
        String tag = getIntent().getStringExtra("tag");
        // Names are split on commas without trimming, so an extra of "a, b" preselects a but not
        // b, whose piece is " b"; an empty or missing extra preselects nothing.
        List<String> chosen = TextUtils.isEmpty(tag) ? new ArrayList<>() : Arrays.asList(tag.split(","));
        LayoutInflater inflater = LayoutInflater.from(this);
        for (GetLabelBean.DataBean label : data) {
            PersonalityTagBean personalityTagBean = new PersonalityTagBean();
            personalityTagBean.setTag(label.getLabel_name());
            // Example: extra "a,b" and labels a (id 3), b (id 5), c (id 7) start a and b chosen;
            // tapping c then gives tag "a,b,c" and id "3,5,7" on determine.
            personalityTagBean.setSelect(chosen.contains(label.getLabel_name()));
            labels.add(label);
            listTag.add(personalityTagBean);
            // Inflated with the flow layout as parent for its layout params but not attached;
            // addView below attaches it.
            TextView tv = (TextView) inflater.inflate(R.layout.item_personality_tag_adapter, mFlowLayout, false);
            tv.setText(personalityTagBean.getTag());
            tv.setBackgroundResource(personalityTagBean.isSelect() ? R.drawable.tag_circle_10_true : R.drawable.tag_circle_10_false);
            // The lambda captures this chip's own bean, so a tap flips only that entry in listTag
            // and redraws this chip's background to match.
            tv.setOnClickListener(v -> {
                personalityTagBean.setSelect(!personalityTagBean.isSelect());
                tv.setBackgroundResource(personalityTagBean.isSelect() ? R.drawable.tag_circle_10_true : R.drawable.tag_circle_10_false);
            });
            mFlowLayout.addView(tv);
        }
    }

    @OnClick(R.id.determineBtn)
    public void onViewClicked(View view) {
        if (AntiShakeAUtils.isInvalidClick(view)) {
            return;
        }
        List<String> names = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < listTag.size(); i++) {
            if (listTag.get(i).isSelect()) {
                names.add(listTag.get(i).getTag());
                // Ids come from labels at the same index as the chosen chip; result order follows
                // the server's label order, not the order of taps.
                ids.add(labels.get(i).getId() + "");
            }
        }
        Intent intent = new Intent();
        intent.putExtra("tag", TextUtils.join(",", names));
        intent.putExtra("id", TextUtils.join(",", ids));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        promptDialog.dismiss();
    }
}
