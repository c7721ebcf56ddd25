/*
 * Shows a news list for one channel from the App.Mixed_Oeeee.Zx service; the channel code arrives
 * in the "title" argument set by newInstance. loadData fetches the first batch, and on code 200
 * showList builds the adapter and registers two listeners: the first resets pageIndex and reloads,
 * and the second calls loadMore to append later pages. Tapping an item opens DetailActivity with
 * the article's title and url.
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
import com.valnerix.wj.cjxw0408xin.Activity.DetailActivity;
import com.valnerix.wj.cjxw0408xin.Adapter.ZiXunAdapter;
import com.valnerix.wj.cjxw0408xin.Gson.ZiXunGson;
import com.valnerix.wj.cjxw0408xin.util.UrlConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.e;
import com.scwang.smartrefresh.layout.a.k;
import com.xingj.wj.cjxw0408xin.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZiXunOneFragment extends Fragment {

    private View rootView;
    private ZiXunAdapter adapter;
    private ProgressBar progressBar;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private String channel;
    /**
     * The page number for the next loadMore; loadData sends none, and the first refresh listener
     * resets this to 2 before reloading.
     */
    private int pageIndex = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_zi_xun_one, container, false);
        progressBar=rootView.findViewById(R.id.ProgressBar);
        refreshLayout=rootView.findViewById(R.id.refreshLayout);
        recyclerView=rootView.findViewById(R.id.rec_liebiao);
        // getArguments() is used directly, so the fragment must be created through newInstance or
        // be given a bundle some other way; the value is sent as "channel" in every request.
        channel = getArguments().getString("title");//便是接收信息，后期都用得到。
        loadData();
        return rootView;
    }


    private void loadData() {
        Map<String, String> map = new HashMap<>();
        map.put("service", "App.Mixed_Oeeee.Zx");
        map.put("channel", channel);


        com.a.a.a_2.a(UrlConfig.apiBase)
                .a(map)
                .a(new c_2() {
                    @Override
                    public void c(d_2<String> response) {
                        refreshLayout.g();
                        progressBar.setVisibility(View.GONE);
                        String result = response.a();
                        ZiXunGson ziXunGson=new Gson().fromJson(result,ZiXunGson.class);
                        // With any other code, showList is not called, so neither the list nor its
                        // listeners are set up.
                        if(ziXunGson.getCode()==200){
                            showList(ziXunGson.getData());
                        }
                    }
                    @Override
                    public void a(com.a.a.j.a.c_2<String, ? extends com.a.a.j.a.c_2> request) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void showList(List<ZiXunGson.DataBean> data) {
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // A new adapter is made for each loadData response, so a reload replaces the whole list.
        adapter = new ZiXunAdapter(R.layout.item_zixun, data);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Fixed "id" and "collect" extras, both 1, go along with the title and the
                // article_url value under "url"; this listener has no fast-click check.
                Intent intent=new Intent().setClass(getActivity(),DetailActivity.class);
                intent.putExtra("id",1);
                intent.putExtra("title",data.get(position).getTitle());
                intent.putExtra("collect",1);
                intent.putExtra("url",data.get(position).getArticle_url());
                startActivity(intent);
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
        map.put("service", "App.Mixed_Oeeee.Zx");
        map.put("channel", channel);
        // Sends 2 on the first call and 3 on the next; the value is advanced before any response
        // arrives.
        map.put("page", String.valueOf(pageIndex++));


        com.a.a.a_2.a(UrlConfig.apiBase)
                .a(map)
                .a(new c_2() {
                    @Override
                    public void c(d_2<String> response) {
                        refreshLayout.l();
                        progressBar.setVisibility(View.GONE);
                        String result = response.a();
                        ZiXunGson ziXunGson=new Gson().fromJson(result,ZiXunGson.class);
                        // A null or empty data list takes the else branch and appends nothing;
                        // with a code other than 200, neither branch runs.
                        if(ziXunGson.getCode()==200){
                            if (ziXunGson.getData() != null && ziXunGson.getData().size()>0) {
                                adapter.a(ziXunGson.getData());
                                refreshLayout.h(true);
                            } else {
                                refreshLayout.m();

                            }
                        }
                    }


                });
    }





    //创建新的实例
    public static Fragment newInstance(String title) {

        ZiXunOneFragment fragment = new ZiXunOneFragment();
        // Supply title as an argument.
        Bundle bundle = new Bundle();
        bundle.putString("title", title);   // key to retrieve arguments
        fragment.setArguments(bundle);

        return fragment;
    }

}
