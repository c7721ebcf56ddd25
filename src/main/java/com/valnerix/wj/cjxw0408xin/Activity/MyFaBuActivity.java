/*
 * Shows the signed-in user's own posted comments. onCreate reads the stored token and user id, and
 * loadData posts them with the app type to the comment-list service for page 1 with 10 items. When
 * the parsed reply has code 200, showList builds a fresh adapter over its data. Tapping a row
 * opens PJDetailActivity with that comment's id, content and time. One of the two listeners on the
 * refresh layout calls loadData again, which rebuilds the whole list from page 1.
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
import com.valnerix.wj.cjxw0408xin.Adapter.MyFaBuAdapter;
import com.valnerix.wj.cjxw0408xin.Gson.TuiJianGson;
import com.valnerix.wj.cjxw0408xin.MyApp;
import com.valnerix.wj.cjxw0408xin.util.CommonUtils;
import com.valnerix.wj.cjxw0408xin.util.UrlConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.e;
import com.scwang.smartrefresh.layout.a.k;
import com.xingj.wj.cjxw0408xin.R;

import java.util.HashMap;
import java.util.Map;

public class MyFaBuActivity extends AppCompatActivity {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;

    /**
     * Replaced with a new instance on every successful load. No other method keeps a reference to
     * an older one.
     */
    private MyFaBuAdapter adapter;
    private String token;
    private String userId;
    private SharedPreferences preferences;
    /**
     * The app type from MyApp. It is read once in onCreate and sent with every request as type.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fa_bu);
        // The token and the user id both live in the private preferences file named "token". A
        // missing value becomes the empty string and is still sent as is.
        preferences = getSharedPreferences("token", MODE_PRIVATE);
        token = preferences.getString("token", "");
        userId = preferences.getString("user_id", "");
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.rec_kuaixun);
        progressBar = findViewById(R.id.progress);
        type = MyApp.getAppType();
        findViewById(R.id.bt_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen only closes on a tap that CommonUtils.isFastClick lets through. Other
                // taps are ignored.
                if (!CommonUtils.isFastClick()){
                    finish();
                }
            }
        });
        // The first request starts as soon as the views are bound. The list stays empty until its
        // reply arrives.
        loadData();
    }

    private void loadData() {
        // Each call asks for the same page 1 of 10 items. Repeated calls therefore replace the
        // list rather than extend it.
        Map<String, String> map = new HashMap<>();
        map.put("service", "App.Comment_CURD.User_list");
        map.put("page", "1");
        map.put("perpage", "10");
        map.put("type", type);
        map.put("token", token);
        map.put("userid", userId);

        com.a.a.a_2.a(UrlConfig.apiBase)
                .a(map)
                .a(new c_2() {
                    @Override
                    public void c(d_2<String> response) {
                        // The progress bar is hidden before the body is parsed. It also goes away
                        // when the code is not 200 and nothing new is shown.
                        progressBar.setVisibility(View.GONE);
                        String json = response.a();
                        TuiJianGson tuiJianGson = new Gson().fromJson(json, TuiJianGson.class);
                        // Any code other than 200 leaves whatever list was shown before.
                        if (tuiJianGson.getCode() == 200) {
                            showList(tuiJianGson);
                        }
                    }

                    @Override
                    public void a(com.a.a.j.a.c_2<String, ? extends com.a.a.j.a.c_2> request) {
                        // This override only shows the progress bar. The c override above hides it
                        // again.
                        progressBar.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void showList(final TuiJianGson tuiJianGson) {
        // A new layout manager and adapter are set on each successful load, discarding the
        // previous ones.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MyFaBuAdapter(R.layout.item_bbs, tuiJianGson.getData(),getResources());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // The extras are read from the response captured for this adapter, indexed by the
                // tapped position. PJDetailActivity reads them back under the same three keys.
                intent.putExtra("id", tuiJianGson.getData().get(position).getId());
                intent.putExtra("content", tuiJianGson.getData().get(position).getContent());
                intent.putExtra("time", tuiJianGson.getData().get(position).getTime());
                intent.setClass(MyFaBuActivity.this, PJDetailActivity.class);
                startActivity(intent);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        // Both refresh-layout listeners are registered again on each successful load. The one here
        // reloads page 1 through loadData.
        refreshLayout.a(new com.scwang.smartrefresh.layout.d.c_2() {
            @Override
            public void a_(k refreshLayout) {
                loadData();
                refreshLayout.o();
            }
        });
        refreshLayout.a(new e() {
            @Override
            public void a(k refreshLayout) {
                refreshLayout.n();
            }
        });
    }



}
