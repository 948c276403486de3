/*
 * Shows an editable text and returns it. initData fills the EditText from the "content" extra. The
 * confirm button sends the trimmed text back under "content" with RESULT_OK, while back just
 * finishes.
 */
package com.evvanor.popo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jess.arms.di.component.AppComponent;
import com.evvanor.popo.R;
import com.evvanor.popo.base.MyBaseArmActivity;
import com.evvanor.popo.di.CommonModule;
import com.evvanor.popo.di.DaggerCommonComponent;
import com.evvanor.popo.utils.AntiShakeAUtils;

public class DynamicContentActivity extends MyBaseArmActivity {


    @BindView(R.id.backBtn)
    RelativeLayout backBtn;
    @BindView(R.id.determineBtn)
    RelativeLayout determineBtn;
    @BindView(R.id.contentText)
    EditText contentText;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerCommonComponent.builder().appComponent(appComponent).commonModule(new CommonModule()).build().inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_dynamic_content;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing extra gives null, which the EditText displays as empty.
        String content = getIntent().getStringExtra("content");
        contentText.setText(content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.backBtn, R.id.determineBtn})
    public void onViewClicked(View view) {
        if (AntiShakeAUtils.isInvalidClick(view))
            return;
        // The keyboard is hidden before either button closes the activity.
        hideKeyboard(view);
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.determineBtn:

                Intent intent = new Intent();
                // trim drops leading and trailing whitespace, so "  hi \n" returns "hi" and
                // whitespace-only input returns an empty string.
                intent.putExtra("content", contentText.getText().toString().trim());
                setResult(RESULT_OK, intent);
                finish();

                break;
        }
    }
}
