/*
 * Interaction tab: a ViewPager with sliding tabs holding a recommended page and a followed page,
 * plus an add button that opens TianJiaActivity. onCreateView runs initView to wire the button,
 * then initTab to build the pages from freshly cleared lists each time the view is created.
 */
package com.valnerix.wj.cjxw0408xin.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.d_2;
import com.flyco.tablayout.SlidingTabLayout;
import com.valnerix.wj.cjxw0408xin.Activity.TianJiaActivity;
import com.valnerix.wj.cjxw0408xin.Adapter.MyPagerAdapter;
import com.valnerix.wj.cjxw0408xin.util.CommonUtils;
import com.xingj.wj.cjxw0408xin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 互动fragment
 */
public class HuDongFragment extends Fragment implements View.OnClickListener {

    /**
     * Order matches the pages in initTab: 推荐 labels TuiJianFragment and 关注 labels GuanZhuFragment.
     */
    private final String[] mTitles = {"推荐", "关注"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private MyPagerAdapter mAdapter;
    private View rootView;
    private List<String> titleList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_hu_dong, container, false);
        initView();
        initTab();
        return rootView;
    }

    private void initView() {
        rootView.findViewById(R.id.bt_tianjia).setOnClickListener(this);
    }

    private void initTab() {
        // Cleared because a recreated view reruns initTab on the same instance; without this both
        // lists would grow by two entries on each recreation.
        mFragments.clear();
        titleList.clear();
        SlidingTabLayout mTabLayout = rootView.findViewById(R.id.stl);
        ViewPager mViewPager = rootView.findViewById(R.id.vp);
        //添加页面数据
        mFragments.add(TuiJianFragment.newInstance(""));
        mFragments.add(GuanZhuFragment.newInstance(""));

        for (int i = 0; i < mTitles.length; i++) {
            titleList.add(mTitles[i]);
        }
        // The child fragment manager scopes the two pages to this fragment.
        mAdapter = new MyPagerAdapter(getChildFragmentManager(), mFragments, titleList);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setViewPager(mViewPager);
    }

    public static HuDongFragment newInstance(String text) {
        Bundle args = new Bundle();
        args.putString("ARGS", text);
        HuDongFragment my = new HuDongFragment();
        my.setArguments(args);
        return my;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_tianjia:
                // A tap is dropped while CommonUtils.isFastClick returns true; otherwise a new
                // Intent launches TianJiaActivity.
                if (!CommonUtils.isFastClick()) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), TianJiaActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.bt_xiaoxi:
                if (!CommonUtils.isFastClick()) {
                    d_2.a("暂无消息");
                }
                break;
        }
    }
}
