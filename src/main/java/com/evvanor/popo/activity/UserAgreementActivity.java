/*
 * Shows the user agreement from a layout resource alone; initData adds nothing at runtime, so only
 * the Dagger injection and the layout id are supplied.
 */
package com.evvanor.popo.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.jess.arms.di.component.AppComponent;
import com.evvanor.popo.R;
import com.evvanor.popo.base.MyBaseArmActivity;
import com.evvanor.popo.di.CommonModule;
import com.evvanor.popo.di.DaggerCommonComponent;

public class UserAgreementActivity extends MyBaseArmActivity {

    @Override
    public void setupActivityComponent(@androidx.annotation.NonNull AppComponent appComponent) {
        DaggerCommonComponent
                .builder()
                .appComponent(appComponent)
                .commonModule(new CommonModule())
                .build()
                .inject(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Changing what the agreement says means editing this layout, since no text is loaded in
        // code.
        return R.layout.activity_user_agreement;
    }
    
}
