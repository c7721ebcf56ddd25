/*
 * Builds the market tab, with one MarketFragment per channel, each shown under its title in a
 * ViewPager with a sliding tab strip. mTitles and channelIds are parallel arrays, so the title at
 * index i labels the page loaded for channel i.
 */
package com.valnerix.wj.cjxw0408xin.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.SlidingTabLayout;
import com.valnerix.wj.cjxw0408xin.Adapter.MyPagerAdapter;
import com.xingj.wj.cjxw0408xin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 行情fragment
 */
public class HangQingFragment extends Fragment {

    private final String[] mTitles = {"基础链", "社交通讯", "物联网/DAG", "智能合约", "数据储存", "体育娱乐"};
    /**
     * Must match mTitles in length and order; the loop in initView indexes both arrays with the
     * same i, so a shorter array here would throw.
     */
    private final String[] channelIds = {"2", "3", "4", "10", "9", "8"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private MyPagerAdapter mAdapter;
    private List<String> titleList = new ArrayList<>();
    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_hang_qing, container, false);
        initView();
        return mView;
    }

    private void initView() {
        // Both lists are cleared because onCreateView can run again on the same instance, and the
        // fields would otherwise still hold the pages and titles from the earlier view.
        mFragments.clear();
        titleList.clear();
        SlidingTabLayout mTabLayout = mView.findViewById(R.id.stl);
        ViewPager mViewPager = mView.findViewById(R.id.vp);
        //添加页面数据
        for (int i = 0; i < mTitles.length; i++) {
            mFragments.add(MarketFragment.newInstance(channelIds[i]));
            titleList.add(mTitles[i]);
        }
        // getChildFragmentManager ties the channel pages to this fragment rather than to the
        // activity.
        mAdapter = new MyPagerAdapter(getChildFragmentManager(), mFragments, titleList);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setViewPager(mViewPager);
    }

    public static HangQingFragment newInstance(String text) {
        Bundle args = new Bundle();
        args.putString("ARGS", text);
        HangQingFragment my = new HangQingFragment();
        my.setArguments(args);
        return my;
    }
}
