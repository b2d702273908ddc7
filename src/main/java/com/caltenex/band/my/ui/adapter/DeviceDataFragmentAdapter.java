package com.caltenex.band.my.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the device data screen, one per fragment in the caller's list. The list may be rebuilt
 * and notifyDataSetChanged called: a fragment still in the list keeps its page, a new one gets a
 * new page and a dropped one is removed.
 */
public class DeviceDataFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;

    public DeviceDataFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    /**
     * Pages are keyed by fragment instance, not by position, so a new instance at an old position
     * is not taken for the old page.
     */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(mFragments.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        int position = mFragments.indexOf(object);
        return position >= 0 ? position : POSITION_NONE;
    }
}
