/*
 * Shows a fixed list of ten themes in a RecyclerView and returns the one the user taps. initData
 * fills the adapter and scrolls to the theme passed in the "theme" extra. It also registers an
 * item click listener that sends the chosen string back under "theme" with RESULT_OK and finishes.
 * The back button finishes without setting a result.
 */
package com.evvanor.popo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jess.arms.di.component.AppComponent;
import com.evvanor.popo.R;
import com.evvanor.popo.adapter.SelectThemeAdapter;
import com.evvanor.popo.base.MyBaseArmActivity;
import com.evvanor.popo.di.CommonModule;
import com.evvanor.popo.di.DaggerCommonComponent;
import com.evvanor.popo.utils.AntiShakeAUtils;

import java.util.ArrayList;
import java.util.List;

public class DynamicThemeActivity extends MyBaseArmActivity {


    @BindView(R.id.backBtn)
    RelativeLayout backBtn;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    SelectThemeAdapter selectThemeAdapter;
    /**
     * Its order defines the adapter positions; the click listener looks up the chosen theme by
     * position in this same list.
     */
    List<String> themeList;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerCommonComponent.builder().appComponent(appComponent).commonModule(new CommonModule()).build().inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_dynamic_theme;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        selectThemeAdapter = new SelectThemeAdapter();
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(selectThemeAdapter);

        themeList = new ArrayList<>();
        themeList.add("运动健身");
        themeList.add("旅游陪伴");
        themeList.add("游戏陪玩");
        themeList.add("线上陪聊");
        themeList.add("商务应酬");
        themeList.add("夜蒲聚会");
        themeList.add("吃喝玩乐");
        themeList.add("租个TA");
        themeList.add("私聊约会内容");
        themeList.add("约拍摄影");

        // Scrolling is attempted only when a current theme is passed, and only on an exact text
        // match.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("theme"))) {
            for (int i = 0; i < themeList.size(); i++) {
                // Stops at the first equal entry, so passing the third theme scrolls to index 2.
                if (TextUtils.equals(getIntent().getStringExtra("theme"), themeList.get(i))) {
                    recycler.scrollToPosition(i);
                    break;
                }
            }
        }

        selectThemeAdapter.setNewData(themeList);

        // The adapter received themeList directly, so its position equals the list index of the
        // tapped theme.
        selectThemeAdapter.setOnItemClickListener((adapter1, view, position) -> {
            Intent intent = new Intent();
            intent.putExtra("theme", themeList.get(position));
            setResult(RESULT_OK, intent);
            finish();
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    /**
     * Only the back button is bound here; themes are chosen through the adapter's item listener.
     */
    @OnClick(R.id.backBtn)
    public void onViewClicked(View view) {
        if (AntiShakeAUtils.isInvalidClick(view))
            return;
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
        }
    }
}
