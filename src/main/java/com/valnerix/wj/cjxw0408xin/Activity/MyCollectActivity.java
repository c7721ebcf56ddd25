/*
 * Shows the signed-in user's saved items in a paged list, using the token and user id from the
 * token preferences file. loadCollects fetches page 1 with 10 items per page and rebuilds the
 * adapter and its listeners through showCollects, or shows the empty view when no items come back.
 * A tap opens DetailActivity with the item's url and title, and a long press deletes the item and
 * reloads page 1. Pull-to-refresh also reloads page 1, and loading more appends the page held in
 * page. Refresh and delete reset page to 2 before reloading.
 */
package com.valnerix.wj.cjxw0408xin.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.a.a.c.c_2;
import com.a.a.i.d_2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.valnerix.wj.cjxw0408xin.Adapter.MyCollectAdapter;
import com.valnerix.wj.cjxw0408xin.Gson.MyCollect;
import com.valnerix.wj.cjxw0408xin.MyApp;
import com.valnerix.wj.cjxw0408xin.util.CommonUtils;
import com.valnerix.wj.cjxw0408xin.util.UrlConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.e;
import com.scwang.smartrefresh.layout.a.k;
import com.xingj.wj.cjxw0408xin.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectActivity extends AppCompatActivity {


    private RecyclerView recyclerView;
    private MyCollectAdapter adapter;
    /**
     * Read once in onCreate. Every request sends them together with the app type.
     */
    private String type, token, userId;
    private SharedPreferences preferences;
    private ProgressBar progressBar;
    private SmartRefreshLayout refreshLayout;
    /**
     * 暂无收藏
     */
    private View emptyView;
    /**
     * 加载更多时请求的页码
     */
    private int page = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);

        preferences = getSharedPreferences("token", MODE_PRIVATE);
        token = preferences.getString("token", "");
        userId = preferences.getString("user_id", "");
        type = MyApp.getAppType();

        progressBar = findViewById(R.id.progress);
        recyclerView = findViewById(R.id.rec_mycollect);

        findViewById(R.id.bt_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.isFastClick()) {
                    finish();
                }
            }
        });

        refreshLayout = findViewById(R.id.refreshLayout);
        emptyView = findViewById(R.id.zanwushangcang);
        // Page 1 is fetched at startup. The refresh and load-more listeners are attached only once
        // a reply with items arrives.
        loadCollects();

    }

    private void loadCollects() {
        Map<String, String> params = new HashMap<>();
        params.put("service", "App.Comment_CollectCURD.Get_list");
        params.put("token", token);
        params.put("userid", userId);
        params.put("type", type);
        params.put("page", "1");
        params.put("perpage", "10");

        com.a.a.a_2.a(UrlConfig.apiBase).a(params).a(new c_2() {
            @Override
            public void c(d_2<String> response) {
                // The progress bar is hidden as soon as any reply arrives, whatever its code.
                progressBar.setVisibility(View.GONE);
                String data = response.a();
                Gson gson = new Gson();
                // Mapped straight to MyCollect with Gson. Only code 200 changes the list; other
                // codes leave it as it was.
                MyCollect collect = gson.fromJson(data, MyCollect.class);

                if (collect.getCode() == 200) {
                    // An empty list shows the empty view and detaches the adapter, so old rows
                    // disappear after the last item is deleted.
                    if (collect.getData().size() > 0) {
                        emptyView.setVisibility(View.GONE);
                        showCollects(collect);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        recyclerView.setAdapter(null);

                    }

                }

            }

            @Override
            public void a(com.a.a.j.a.c_2<String, ? extends com.a.a.j.a.c_2> request) {
                // Makes the progress bar visible; the reply handler above hides it again.
                progressBar.setVisibility(View.VISIBLE);

            }
        });
    }

    private void showCollects(MyCollect collect) {
        //设置布局管理器
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        // A new adapter is made on each page-1 load with items, and the listeners below are
        // attached again to it and to the refresh layout.
        adapter = new MyCollectAdapter(R.layout.item_yaowen, collect.getData());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!CommonUtils.isFastClick()) {
                    Intent intent = new Intent();
                    // Example: tapping row 3 sends id 7 with the url and title of element 3 of the
                    // data list from this load.
                    intent.putExtra("id", 7);
                    intent.putExtra("url", collect.getData().get(position).getUrl());
                    intent.putExtra("title", collect.getData().get(position).getTitle());
                    intent.setClass(MyCollectActivity.this, DetailActivity.class);
                    startActivity(intent);
                }
            }
        });

        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

                // A long press deletes at once with no confirmation, and returning true consumes
                // the event.
                deleteCollect(collect.getData().get(position).getId());
                return true;
            }
        });

        refreshLayout.a(new com.scwang.smartrefresh.layout.d.c_2() {
            @Override
            public void a_(k refreshlayout) {
                // Reset so that the next load-more after a refresh asks for page 2 again.
                page = 2;
                loadCollects();
                refreshlayout.o();

            }
        });

        refreshLayout.a(new e() {
            @Override
            public void a(k refreshlayout) {
                loadMoreCollects();
                refreshlayout.n();
            }
        });
    }

    /**
     * 删除收藏
     */
    private void deleteCollect(String id) {
        Map<String,String> params = new HashMap<>();
        params.put("service", "App.Comment_CollectCURD.Delete");
        params.put("token", token);
        params.put("userid", userId);
        params.put("type", type);
        params.put("id", id);

        com.a.a.a_2.a(UrlConfig.apiBase).a(params).a(new c_2() {
            @Override
            public void c(d_2<String> response) {
                String data = response.a();

                try {
                    JSONObject object = new JSONObject(data);
                    int code = object.getInt("code");
                    if(code == 200){
                        // After a 200 delete, paging restarts and page 1 is fetched again, so the
                        // list is rebuilt from the server's current data.
                        page = 2;
                        loadCollects();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * 加载更多
     */
    private void loadMoreCollects() {
        Map<String, String> params = new HashMap<>();
        params.put("service", "App.Comment_CollectCURD.Get_list");
        params.put("token", token);
        params.put("userid", userId);
        params.put("type", type);
        // Post-increment sends the current value, then advances it: the first load-more sends 2
        // and leaves page at 3.
        params.put("page", String.valueOf(page++));
        params.put("perpage", "10");

        com.a.a.a_2.a(UrlConfig.apiBase).a(params).a(new c_2() {
            @Override
            public void c(d_2<String> response) {
                String data = response.a();
                Gson g = new Gson();
                MyCollect collect = g.fromJson(data, MyCollect.class);

                if (collect.getCode() == 200) {
                    // A null list and a non-empty list each lead to their own refreshLayout call.
                    // An empty but non-null list changes nothing.
                    if (collect.getData() == null) {
                        refreshLayout.m();
                    } else {
                        if (collect.getData().size() > 0) {
                            adapter.a(collect.getData());
                            refreshLayout.h(true);
                        }
                    }

                }
            }
        });
    }
}
