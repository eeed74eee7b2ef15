package com.torvidex.phoenixashes.graborder;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 抢单页 ViewPager 的适配器：每页一个 GrabOrderFragment，页数即列表大小。
 * 页标题由页面上的 EhiTabLayout 自己设置，这里不提供。
 */
public class FragmentViewPagerAdapter extends FragmentPagerAdapter {

    private final List<GrabOrderFragment> fragments;

    public FragmentViewPagerAdapter(FragmentManager fm, List<GrabOrderFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
