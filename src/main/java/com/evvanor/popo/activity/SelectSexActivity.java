/*
 * Lets the user choose between two image options, records the choice in sexint, and on the next
 * button opens one of two profile screens with a gender extra before closing itself. Clicking the
 * unselected image swaps both image resources and brings the clicked image to the front. It then
 * plays a grow animation on that image and a shrink animation on the other, and recolors the two
 * labels. Clicking the image that is already selected does nothing. initData sets the starting
 * sizes so the default choice looks larger. ButterKnife binds the clicks in onCreate, and
 * AntiShakeAUtils filters them as well.
 */
package com.evvanor.popo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.evvanor.popo.R;
import com.evvanor.popo.base.MyBaseArmActivity;
import com.evvanor.popo.di.CommonModule;
import com.evvanor.popo.di.DaggerCommonComponent;
import com.evvanor.popo.utils.AntiShakeAUtils;

public class SelectSexActivity extends MyBaseArmActivity {
    @BindView(R.id.man)
    ImageView man;
    @BindView(R.id.weman)
    ImageView weman;
    @BindView(R.id.mantext)
    TextView mantext;
    @BindView(R.id.wemantext)
    TextView wemantext;
    @BindView(R.id.nextBtn)
    ImageView nextBtn;

    /**
     * 0:男  1:女
     */
    int sexint = 0;

    /**
     * Builds a Dagger component from the app component and a new CommonModule, then injects this
     * activity.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCommonComponent
                .builder()
                .appComponent(appComponent)
                .commonModule(new CommonModule())
                .build()
                .inject(this);
    }

    /**
     * Supplies the layout resource id; every id bound in this class must exist in that layout.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_select_sex;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Lets content draw under the status bar on API 21 and above; older devices keep the
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // LayoutParams sizes are raw pixels, not dp, so the selected image starts 40 px wider and
        // taller than the other one.
        ViewGroup.LayoutParams linearParams = man.getLayoutParams(); //取控件man当前的布局参数
        linearParams.height = 200;// 控件的高强制设成200
        linearParams.width = 200;// 控件的宽强制设成200
        man.setLayoutParams(linearParams); //使设置好的布局参数应用到控件man


        ViewGroup.LayoutParams linearParams1 = weman.getLayoutParams(); //取控件weman当前的布局参数
        linearParams1.height = 160;// 控件的高强制设成160
        linearParams1.width = 160;// 控件的宽强制设成160
        weman.setLayoutParams(linearParams1); //使设置好的布局参数应用到控件weman
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind looks up the annotated ids in the window, so the layout has to be in
        // place by the time super.onCreate returns.
        ButterKnife.bind(this);
    }


    @OnClick({R.id.man, R.id.weman, R.id.nextBtn})
    public void onViewClicked(View view) {
        // This is a second filter on top of the binding's debouncing listener; a rejected click
        // changes neither the selection nor the navigation.
        if (AntiShakeAUtils.isInvalidClick(view))
            return;
        switch (view.getId()) {
            case R.id.nextBtn:
                // The extra is the inverse of sexint: selection 0 sends gender "1" and selection 1
                // sends "0", so the receiving screens use a different encoding from this field.
                if (sexint == 0) {
                    Intent intent = new Intent(SelectSexActivity.this, ManImproveInformationActivity.class);
                    intent.putExtra("gender", "1");
                    ArmsUtils.startActivity(intent);
                    // finish removes this screen, so pressing Back on the next screen does not
                    // return here.
                    finish();
                } else if (sexint == 1) {
                    //选中女
                    Intent intent = new Intent(SelectSexActivity.this, WemanImproveInformationActivity.class);
                    intent.putExtra("gender", "0");
                    ArmsUtils.startActivity(intent);
                    finish();
                }
                break;
            case R.id.man:
                // Acts only when switching from the other choice; tapping the man image while it
                // is already selected leaves the images, animations and colors unchanged.
                if (sexint == 1) {
                    // Raises the image being enlarged above its sibling, so it is drawn on top
                    // wherever the two overlap during the animation.
                    man.bringToFront();
                    man.setImageResource(R.drawable.man);
                    weman.setImageResource(R.drawable.weman_no);
                    Animation enlarge_anim = AnimationUtils.loadAnimation(this, R.anim.enlarge1);
                    man.startAnimation(enlarge_anim);
                    Animation narrow_anim = AnimationUtils.loadAnimation(this, R.anim.narrow1);
                    weman.startAnimation(narrow_anim);
                    mantext.setTextColor(Color.parseColor("#397EF0"));
                    wemantext.setTextColor(Color.parseColor("#D6D6D6"));
                    sexint = 0;
                }
                break;
            case R.id.weman:
                // Mirrors the man branch, but uses the enlarge and narrow animation resources and
                // a different highlight color for the label.
                if (sexint == 0) {
                    weman.bringToFront();
                    man.setImageResource(R.drawable.man_no);
                    weman.setImageResource(R.drawable.weman);
                    Animation narrow_anim1 = AnimationUtils.loadAnimation(this, R.anim.narrow);
                    man.startAnimation(narrow_anim1);
                    Animation enlarge_anim1 = AnimationUtils.loadAnimation(this, R.anim.enlarge);
                    weman.startAnimation(enlarge_anim1);
                    mantext.setTextColor(Color.parseColor("#D6D6D6"));
                    wemantext.setTextColor(Color.parseColor("#FF00FF"));
                    sexint = 1;
                }
                break;
        }
    }
}
