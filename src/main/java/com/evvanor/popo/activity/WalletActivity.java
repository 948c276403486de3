/*
 * Presents the wallet as two swipeable tabs, each backed by a fragment, with a back button that
 * closes the screen. initData builds both fragments, gives them to a FragmentAdapter on the
 * ViewPager, links the TabLayout to that pager and then labels the two tabs. The tab order follows
 * the order fragments are added to mListFG.
 */
package com.evvanor.popo.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.jess.arms.di.component.AppComponent;
import com.evvanor.popo.R;
import com.evvanor.popo.adapter.FragmentAdapter;
import com.evvanor.popo.base.MyBaseArmActivity;
import com.evvanor.popo.di.CommonModule;
import com.evvanor.popo.di.DaggerCommonComponent;
import com.evvanor.popo.fragment.BalanceFragment;
import com.evvanor.popo.fragment.PopoFragment;
import com.evvanor.popo.utils.AntiShakeAUtils;

import java.util.ArrayList;
import java.util.List;

public class WalletActivity extends MyBaseArmActivity {

    @BindView(R.id.backBtn)
    RelativeLayout backBtn;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.ViewPager)
    ViewPager viewPager;
    private FragmentAdapter fragmentAdapter;
    /**
     * Page order: index 0 is the PopoFragment and index 1 is the BalanceFragment, matching the
     * labels set for tabs 0 and 1.
     */
    private List<Fragment> mListFG = new ArrayList<>();
    PopoFragment popoFragment;
    BalanceFragment balanceFragment;

    @Override
    public void setupActivityComponent(@androidx.annotation.NonNull AppComponent appComponent) {
        DaggerCommonComponent
                .builder()
                .appComponent(appComponent)
                .commonModule(new CommonModule())
                .build()
                .inject(this);
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        popoFragment = new PopoFragment();
        balanceFragment = new BalanceFragment();
        // One empty Bundle is shared as the arguments of both fragments.
        Bundle bundle = new Bundle();
        popoFragment.setArguments(bundle);
        balanceFragment.setArguments(bundle);
        mListFG.add(popoFragment);
        mListFG.add(balanceFragment);
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mListFG);
        viewPager.setAdapter(fragmentAdapter);
        // setupWithViewPager builds the tabs from the pager's adapter, so the labels are set only
        // after it; labels set earlier would be replaced when the tabs are built.
        tabLayout.setupWithViewPager(viewPager);
        // getTabAt(0) and getTabAt(1) need two tabs, one for each fragment in mListFG.
        tabLayout.getTabAt(0).setText("泡豆");
        tabLayout.getTabAt(1).setText("余额");
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_wallet;
    }

    @OnClick(R.id.backBtn)
    public void onViewClicked(View view) {
        // Uses the one-argument AntiShakeAUtils check, unlike VideoUploadActivity, which passes
        // 1000.
        if (AntiShakeAUtils.isInvalidClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            default:
                break;
        }
    }
}
