/*
 * Flash-news page. loadData hands params with the service App.Mixed_Jinse.Kx and UrlConfig.apiBase
 * to com.a.a.a_2, and the callback's c method parses the response text with Gson into KuaiXun. On
 * code 200 it fills in today's date and weekday and lists the lives of the first day returned.
 * initView must run before loadData because the callback writes to the views it looks up, and the
 * listener it sets calls loadData again. Each successful load builds a new adapter.
 */
package com.valnerix.wj.cjxw0408xin.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.a.a.c.c_2;
import com.a.a.i.d_2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.valnerix.wj.cjxw0408xin.Adapter.KuaiXunAdapter;
import com.valnerix.wj.cjxw0408xin.Gson.KuaiXun;
import com.valnerix.wj.cjxw0408xin.util.CommonUtils;
import com.valnerix.wj.cjxw0408xin.util.UrlConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.e;
import com.scwang.smartrefresh.layout.a.k;
import com.xingj.wj.cjxw0408xin.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 快讯fragment
 */
public class KuaiXunFragment extends Fragment {
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private SmartRefreshLayout refreshLayout;
    private KuaiXunAdapter adapter;
    private View rootView;
    private int bottomId;
    private TextView dateText,weekText;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_kuai_xun, container, false);
        initView();
        loadData();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("service", "App.Mixed_Jinse.Kx");
        com.a.a.a_2.a(UrlConfig.apiBase)
                .a(params)
                .a(new c_2() {
                    @Override
                    public void c(d_2<String> response) {
                        // Both calls run before parsing, so they happen whatever code the reply
                        // carries, and they have already run if fromJson throws.
                        refreshLayout.g();//刷新结束
                        progressBar.setVisibility(View.GONE);
                        String data = response.a();
                        Gson gson = new Gson();
                        KuaiXun kuaiXun = gson.fromJson(data, KuaiXun.class);
                        // Any code other than 200 leaves the date, weekday and list as they were.
                        if (kuaiXun.getCode() == 200) {
                            bottomId = kuaiXun.getData().getBottom_id();
                            dateText.setText(CommonUtils.getTodayDate());//时间
                            String week = com.blankj.utilcode.util.c_2.a(com.blankj.utilcode.util.c_2.a());//星期
                            weekText.setText(week);
                            List<KuaiXun.DataBean.ListBean> days = kuaiXun.getData().getList();
                            // Only the first day's entries are shown; with an empty list the
                            // earlier adapter, if any, stays in place.
                            if (!days.isEmpty()) {         //一天的数据
                                List<KuaiXun.DataBean.ListBean.LivesBean> lives = days.get(0).getLives();
                                showList(lives);
                            }

                        }
                    }

                    @Override
                    public void a(com.a.a.j.a.c_2<String, ? extends com.a.a.j.a.c_2> request) {
                        // Shows the progress bar that c hides again; super.a is still called so
                        // the base callback's own handling runs.
                        progressBar.setVisibility(View.VISIBLE);
                        super.a(request);

                    }
                });
    }

    /**
     * 显示列表
     *
     * @param lives
     */
    private void showList(List<KuaiXun.DataBean.ListBean.LivesBean> lives) {
        //初始化线性布局管理器，并给recycleview设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // A new layout manager and adapter are made on every successful load, so the list is
        // replaced rather than appended to.
        recyclerView.setLayoutManager(layoutManager);
        adapter = new KuaiXunAdapter(R.layout.item_kuaixun, lives);
        recyclerView.setAdapter(adapter);
        // The load-more listener is set again on each successful load, replacing the earlier one.
        refreshLayout.a(new e() {
            @Override
            public void a(k refreshlayout) {
                refreshLayout.l();

            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 条目点击暂无操作
            }
        });
    }

    /**
     * Looks up every view that the loadData callback and showList touch, so it must run before the
     * first reply arrives.
     */
    private void initView() {
        dateText = rootView.findViewById(R.id.tv_kuaixun_data);
        weekText = rootView.findViewById(R.id.tv_kuaixun_week);
        recyclerView = rootView.findViewById(R.id.rec_kuaixun);
        progressBar = rootView.findViewById(R.id.ProgressBar);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        // Set with the views, so a pull reloads even when the first load showed nothing.
        refreshLayout.a(new com.scwang.smartrefresh.layout.d.c_2() {
            @Override
            public void a_(k refreshlayout) {
                loadData();
            }
        });
    }


    public static KuaiXunFragment newInstance(String title) {
        KuaiXunFragment my = new KuaiXunFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        my.setArguments(args);
        return my;
    }
}
