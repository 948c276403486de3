package com.evvanor.popo.activity.utils;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.evvanor.popo.R;
import com.evvanor.popo.base.MyBaseArmActivity;
import com.jess.arms.di.component.AppComponent;

/**
 * Shows the document at the "URL" extra (the user agreement or the privacy policy) in a WebView.
 */
public class FileDisplayActivity extends MyBaseArmActivity {

    @BindView(R.id.webView)
    WebView webView;

    /**
     * The component has no overload for this screen: nothing is injected.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_file_display;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }
}
