/*
 * Opens the conversation screen by injecting through the common Dagger component and showing
 * activity_conversation with no added logic.
 */
package com.evvanor.popo.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.di.component.AppComponent;
import com.evvanor.popo.R;
import com.evvanor.popo.base.MyBaseArmActivity;
import com.evvanor.popo.di.CommonModule;
import com.evvanor.popo.di.DaggerCommonComponent;

public class ConversationActivity extends MyBaseArmActivity {
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCommonComponent.builder().appComponent(appComponent).commonModule(new CommonModule()).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_conversation;
    }

    /**
     * Left empty, so all of the screen's content comes from the layout returned by initView.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

}
