package com.evvanor.popo.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One ViewPager page per fragment, in list order. The tabs' titles are set by the callers after
 * setupWithViewPager, so no title comes from here.
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> mListFG;

    public FragmentAdapter(FragmentManager fm, List<Fragment> mListFG) {
        super(fm);
        this.mListFG = mListFG;
    }

    @Override
    public Fragment getItem(int position) {
        return mListFG.get(position);
    }

    @Override
    public int getCount() {
        return mListFG.size();
    }
}
