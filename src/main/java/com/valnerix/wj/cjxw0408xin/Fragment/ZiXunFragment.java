/*
 * Builds a tabbed news screen: a ViewPager whose first page is a KuaiXunFragment titled "快讯",
 * followed by one SimpleCardFragment per channel code, with the SlidingTabLayout bound to the
 * pager as its tab strip. A search button opens SouSuoActivity.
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
import com.valnerix.wj.cjxw0408xin.Activity.SouSuoActivity;
import com.valnerix.wj.cjxw0408xin.Adapter.MyPagerAdapter;
import com.xingj.wj.cjxw0408xin.R;

import java.util.ArrayList;
import java.util.List;

public class ZiXunFragment extends Fragment {
    private View rootView;
    private MyPagerAdapter pagerAdapter;

    /**
     * channelTitles and channelCodes are parallel arrays: entry i of one titles the page built
     * from entry i of the other, so both must keep the same length and order.
     */
    private final String[] channelTitles = {
            "头条","新闻","政策",
            "相对论", "人物", "行情",
            "应用", "投研","技术","百科"
    };
    private final String[] channelCodes = {"www","news","zhengce",
            "TOR","personage","fenxishishuo",
            "application","capitalmarket",
            "tech", "baike"};

    private ArrayList<Fragment> pageFragments = new ArrayList<>();



    private List<String> pageTitles = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.fragment_zi_xun,container,false);
        rootView.findViewById(R.id.bt_sousuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(getActivity(), SouSuoActivity.class);
                startActivity(intent);
            }
        });
        initPager();
        return rootView;
    }

    private void initPager() {
        // The lists are fields that outlive the view, so they are emptied first; otherwise a
        // rebuilt view would add all eleven pages a second time.
        pageFragments.clear();
        pageTitles.clear();

        // 初始化tabPage
        SlidingTabLayout mSlidingTabLayout = rootView.findViewById(R.id.stl);
        ViewPager mViewPager = rootView.findViewById(R.id.vp);

        pageFragments.add(KuaiXunFragment.newInstance(""));
        pageTitles.add("快讯");
        for (int i=0;i<channelTitles.length;i++) {
            pageFragments.add(SimpleCardFragment.newInstance(channelCodes[i]));
            pageTitles.add(channelTitles[i]);
        }

             // getChildFragmentManager is used because the pages are nested inside this fragment
             // rather than held directly by the activity.
             pagerAdapter = new MyPagerAdapter(getChildFragmentManager(),pageFragments,pageTitles);
        mViewPager.setAdapter(pagerAdapter);

        // viewpager绑定stl
        mSlidingTabLayout.setViewPager(mViewPager);

    }
    //创建新的实例
    public static ZiXunFragment newInstance(String param1) {
        Bundle args = new Bundle();
        args.putString("ARGS", param1);
        ZiXunFragment fragment = new ZiXunFragment();
        fragment.setArguments(args);
        return fragment;
    }

}
