/*
 * Turns the passed LookImageBean list into a list of image addresses, hands it to a
 * PreviewPagerAdapter, and opens the pager on the requested page. Both extras are read once in
 * initData and nothing else is kept.
 */
package com.evvanor.popo.activity.utils;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.evvanor.popo.R;
import com.evvanor.popo.adapter.PreviewPagerAdapter;
import com.evvanor.popo.base.MyBaseArmActivity;
import com.evvanor.popo.bean.LookImageBean;
import com.evvanor.popo.di.CommonModule;
import com.evvanor.popo.di.DaggerCommonComponent;
import com.jess.arms.di.component.AppComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pictures of the "photoList" extra, opened at the "currentPosition" extra (a String);
 * a tap on a picture closes the screen.
 */
public class PreviewGalleryActivity extends MyBaseArmActivity {

    @BindView(R.id.ViewPager)
    ViewPager viewPager;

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
        return R.layout.activity_preview_gallery;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initData(@Nullable Bundle savedInstanceState) {
        List<String> photos = new ArrayList<>();
        // The extra must be present and be a List: a missing one makes the loop throw, and the
        // unchecked cast checks only the List itself, while each entry is checked as a
        // LookImageBean when the loop reads it.
        for (LookImageBean bean : (List<LookImageBean>) getIntent().getSerializableExtra("photoList")) {
            photos.add(bean.getImage());
        }
        PreviewPagerAdapter previewPagerAdapter = new PreviewPagerAdapter(this, photos);
        previewPagerAdapter.setOnItemClickListener((view, position) -> finish());
        viewPager.setAdapter(previewPagerAdapter);
        // Integer.parseInt throws on a null or non-numeric extra; "2" opens the third picture, and
        // ViewPager clamps an index past the end to the last page.
        viewPager.setCurrentItem(Integer.parseInt(getIntent().getStringExtra("currentPosition")));
    }
}
