/*
 * Feeds a ViewPager a fixed set of fragments and their tab titles, matched by index: page n shows
 * fragments.get(n) with titles.get(n).
 */
package com.valnerix.wj.cjxw0408xin.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyPagerAdapter extends FragmentPagerAdapter {
    private List<android.support.v4.app.Fragment> fragments;
    private List<String> titles;
    public MyPagerAdapter(FragmentManager fm, ArrayList<android.support.v4.app.Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // The page count follows the fragment list alone, so titles needs at least as many entries
        // or getPageTitle throws IndexOutOfBoundsException.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position) {
        return fragments.get(position);
    }
}
