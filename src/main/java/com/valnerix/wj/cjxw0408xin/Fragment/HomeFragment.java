/*
 * Home screen: a row of buttons that open search, topic, column and web-page screens, above three
 * tabbed pages (two news feeds and a topic list) in a ViewPager with a sliding tab strip. Every
 * button routes through onClick, which does nothing while CommonUtils.isFastClick returns true and
 * otherwise launches the chosen activity with the shared Intent.
 */
package com.valnerix.wj.cjxw0408xin.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.SlidingTabLayout;
import com.valnerix.wj.cjxw0408xin.Activity.SYZhuanLanActivity;
import com.valnerix.wj.cjxw0408xin.Activity.SYZhuanTiActivity;
import com.valnerix.wj.cjxw0408xin.Activity.SouSuoActivity;
import com.valnerix.wj.cjxw0408xin.Activity.XueYuanActivity;
import com.valnerix.wj.cjxw0408xin.Adapter.MyPagerAdapter;
import com.valnerix.wj.cjxw0408xin.util.CommonUtils;
import com.xingj.wj.cjxw0408xin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页fragment
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

    /**
     * Order must match the pages added in initView: 财富 labels the feed built with 314, 资讯 the one
     * built with 191, and 专题 the topic page.
     */
    private final String[] mTitles = {"财富", "资讯", "专题"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private MyPagerAdapter mAdapter;
    /**
     * One Intent is created per view and reused by every click; each branch sets its own target
     * class first, and the web-page branches overwrite the html and title extras.
     */
    private Intent intent;
    private List<String> titleList = new ArrayList<>();
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        intent = new Intent();
        initView();
        return rootView;
    }


    private void initView() {
        // Cleared so a recreated view on the same instance does not add the three pages a second
        // time.
        mFragments.clear();
        rootView.findViewById(R.id.view_sousuo).setOnClickListener(this); //搜索

        rootView.findViewById(R.id.bt_jcsp).setOnClickListener(this); //风险告知
        rootView.findViewById(R.id.bt_cjzt).setOnClickListener(this); //专题
        rootView.findViewById(R.id.bt_cjzl).setOnClickListener(this); //专栏
        rootView.findViewById(R.id.bt_dsxy).setOnClickListener(this); //大师学院
        rootView.findViewById(R.id.bt_xsxz).setOnClickListener(this); //新手须知

        SlidingTabLayout mTabLayout = rootView.findViewById(R.id.stl);
        ViewPager mViewPager = rootView.findViewById(R.id.vp);
        //添加页面数据
        mFragments.add(ZiXunOneFragment.newInstance("314"));
        mFragments.add(ZiXunOneFragment.newInstance("191"));
        mFragments.add(ZhuanTiFragment.newInstance(""));
        for (int i = 0; i < mTitles.length; i++) {
            titleList.add(mTitles[i]);
        }
        mAdapter = new MyPagerAdapter(getChildFragmentManager(), mFragments, titleList);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setViewPager(mViewPager);

    }


    public static HomeFragment newInstance(String text) {
        Bundle args = new Bundle();
        args.putString("ARGS", text);
        HomeFragment my = new HomeFragment();
        my.setArguments(args);
        return my;
    }


    @Override
    public void onClick(View view) {
        // Ids without a case here fall through the switch and do nothing.
        switch (view.getId()) {
            case R.id.view_sousuo:
                if (!CommonUtils.isFastClick()) {     //搜索
                    intent.setClass(getActivity(), SouSuoActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.bt_cjzt:                   //专题
                if (!CommonUtils.isFastClick()) {
                    intent.setClass(getActivity(), SYZhuanTiActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.bt_jcsp:                  //风险告知
                if (!CommonUtils.isFastClick()) {
                    // The three XueYuanActivity branches differ only in the html and title extras
                    // they put before launching.
                    intent.setClass(getActivity(), XueYuanActivity.class);
                    intent.putExtra("html", "http://help.example/pages/xsxt/zh-CN/index.html");
                    intent.putExtra("title", "风险告知");
                    startActivity(intent);
                }
                break;
            case R.id.bt_cjzl:                  //专栏
                if (!CommonUtils.isFastClick()) {
                    intent.setClass(getActivity(), SYZhuanLanActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.bt_dsxy:                 //大师学院
                if (!CommonUtils.isFastClick()) {
                    intent.setClass(getActivity(), XueYuanActivity.class);
                    intent.putExtra("html", "http://help.example/pages/xsxt/zh-CN/index.html");
                    intent.putExtra("title", "大师学院");
                    startActivity(intent);
                }
                break;
            case R.id.bt_xsxz:               //新手须知
                if (!CommonUtils.isFastClick()) {
                    intent.setClass(getActivity(), XueYuanActivity.class);
                    intent.putExtra("html", "http://app.example/html/xsxt/xs0.html");
                    intent.putExtra("title", "新手须知");
                    startActivity(intent);
                }
                break;
        }
    }
}
