/*
 * Shows a list of topics fetched from the App.Mixed_Cngold.Xhzt service on the fixed "wh" channel.
 * onCreateView finds the views and calls loadData, whose handler passes a 200 response to
 * showList. showList builds a new adapter and only then registers two listeners on refreshLayout:
 * the first resets pageIndex and repeats loadData, and the second calls loadMore, which appends
 * the next page to the existing adapter. pageIndex is the state that these two paths share.
 */
package com.valnerix.wj.cjxw0408xin.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.a.a.c.c_2;
import com.a.a.i.d_2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.valnerix.wj.cjxw0408xin.Activity.ZhuanLanActivity;
import com.valnerix.wj.cjxw0408xin.Adapter.ZhuanTiAdapter;
import com.valnerix.wj.cjxw0408xin.Gson.ZhuanTiGson;
import com.valnerix.wj.cjxw0408xin.util.CommonUtils;
import com.valnerix.wj.cjxw0408xin.util.UrlConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.e;
import com.scwang.smartrefresh.layout.a.k;
import com.xingj.wj.cjxw0408xin.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZhuanTiFragment extends Fragment{
    private View rootView;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ProgressBar progressBar;
    private ZhuanTiAdapter adapter;
    /**
     * The next page number loadMore will send; it starts at 2 because loadData sends no page
     * parameter, and the first refresh listener puts it back to 2 before reloading.
     */
    private int pageIndex = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.fragment_zhuan_ti_one,container,false);
        initViews();
        loadData();
        return rootView;
    }
    private void initViews(){
        recyclerView = rootView.findViewById(R.id.rec_liebiao);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        progressBar=rootView.findViewById(R.id.progressBar);
    }
    private void loadData() {
        Map<String, String> map = new HashMap<>();
        map.put("service", "App.Mixed_Cngold.Xhzt");
        map.put("channel", "wh");

        com.a.a.a_2.a(UrlConfig.apiBase)
                .a(map)
                .a(new c_2() {
                    @Override
                    public void c(d_2<String> response) {
                        refreshLayout.g();
                        progressBar.setVisibility(View.GONE);
                        String result = response.a();
                        ZhuanTiGson zhuanTiGson=new Gson().fromJson(result,ZhuanTiGson.class);
                        // With any other code the list is left as it was and showList is not
                        // called, so its listeners are attached only after a 200 response.
                        if(zhuanTiGson.getCode()==200){
                            showList(zhuanTiGson.getData());
                        }
                    }

                    @Override
                    public void a(com.a.a.j.a.c_2<String, ? extends com.a.a.j.a.c_2> request) {
                        progressBar.setVisibility(View.VISIBLE);
                        super.a(request);
                    }
                });
    }

    /**
     * Each call makes a new layout manager and adapter, so a repeat of loadData replaces the whole
     * list instead of adding to it.
     */
    private void showList(List<ZhuanTiGson.DataBean> data) {
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ZhuanTiAdapter(R.layout.item_zhuanti, data);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A quick repeat tap is ignored; otherwise the tapped item's url goes to
                // ZhuanLanActivity as "url1", along with its title.
                if (!CommonUtils.isFastClick()){
                    Intent intent =new Intent().setClass(getActivity(),ZhuanLanActivity.class);
                    intent.putExtra("url1",data.get(position).getUrl());
                    intent.putExtra("title",data.get(position).getTitle());
                    startActivity(intent);

                }
            }
        });

        refreshLayout.a(new com.scwang.smartrefresh.layout.d.c_2() {
            @Override
            public void a_(k refreshLayout) {
                pageIndex = 2;
                loadData();
            }
        });
        refreshLayout.a(new e() {
            @Override
            public void a(k refreshLayout) {
                loadMore();
            }
        });


    }
    private void loadMore() {
        Map<String, String> map = new HashMap<>();
        map.put("service", "App.Mixed_Cngold.Xhzt");
        map.put("channel", "wh");
        // Post-increment: sends 2 on the first load-more, 3 on the next, and so on; a failed request
        // or an error code steps it back, so that page is asked for again.
        map.put("page", String.valueOf(pageIndex++));

        com.a.a.a_2.a(UrlConfig.apiBase)
                .a(map)
                .a(new c_2() {
                    @Override
                    public void c(d_2<String> response) {
                        String result = response.a();
                        ZhuanTiGson zhuanTiGson=new Gson().fromJson(result,ZhuanTiGson.class);
                        if(zhuanTiGson.getCode()==200){
                            // A null or empty page marks the end of data; a non-200 code ends the
                            // load-more and leaves the list as it was.
                            if (zhuanTiGson.getData() != null && zhuanTiGson.getData().size()>0) {
                                adapter.a(zhuanTiGson.getData());
                                refreshLayout.h(true);
                            } else {
                                refreshLayout.m();

                            }
                        } else {
                            pageIndex--;
                            refreshLayout.h(false);
                        }
                    }

                    @Override
                    public void b(d_2<String> response) {
                        super.b(response);
                        pageIndex--;
                        refreshLayout.h(false);
                    }
                });
    }


    //创建新的实例
    public static ZhuanTiFragment newInstance(String title) {
        // The title is stored under the "title" key of the arguments bundle.
        ZhuanTiFragment fragment=new ZhuanTiFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);   // key to retrieve arguments
        fragment.setArguments(bundle);
        return fragment;
    }
}
