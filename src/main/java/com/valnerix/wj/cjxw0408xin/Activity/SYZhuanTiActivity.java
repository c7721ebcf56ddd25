/*
 * Shows a list fetched with service "App.Mixed_Jinse.Zl" and channel "lianbaike", and reuses the
 * column screen's SYZhuanLan model, SYZhuanLanAdapter and item layout. onCreate binds the views,
 * then loadData fetches the first page. On code 200, loadData saves bottom_id as the paging cursor
 * and hands the list to showList. showList attaches a fresh adapter and the click, refresh and
 * load-more listeners. Refresh repeats loadData. Load-more calls loadMore, which asks for the page
 * after bottomId and appends it.
 */
package com.valnerix.wj.cjxw0408xin.Activity;

import android.content.Intent;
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
import com.valnerix.wj.cjxw0408xin.Adapter.SYZhuanLanAdapter;
import com.valnerix.wj.cjxw0408xin.Gson.SYZhuanLan;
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
 * 首页专题展示
 */
public class SYZhuanTiActivity extends AppCompatActivity implements View.OnClickListener {

    private ProgressBar progressBar;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private SYZhuanLanAdapter adapter;
    /**
     * Paging cursor: set from bottom_id on every full load and every load-more, and sent as "id"
     * by loadMore; stays 0 until the first load succeeds.
     */
    private int bottomId;

    /**
     * The order matters: the views must be bound before loadData, whose handler touches
     * refreshLayout and progressBar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_syzhuan_ti);
        initViews();
        loadData();
    }

    private void loadData() {
        Map<String, String> map = new HashMap<>();
        map.put("service", "App.Mixed_Jinse.Zl");
        map.put("channel", "lianbaike");
        // Only service and channel are sent, so every call of loadData, including a
        // pull-to-refresh, fetches the first page.
        com.a.a.a_2.<String>a(UrlConfig.apiBase).a(map).a(new c_2() {
            @Override
            public void c(d_2<String> response) {
                refreshLayout.g();
                progressBar.setVisibility(View.GONE);
                String body = response.a();
                SYZhuanLan syZhuanLan = new Gson().fromJson(body, SYZhuanLan.class);
                // A non-200 code leaves the current list and cursor untouched; the progress bar is
                // hidden either way.
                if (syZhuanLan.getCode() == 200) {
                    bottomId = syZhuanLan.getData().getBottom_id();
                    showList(syZhuanLan.getData().getList());
                }
            }

            // Makes the progress bar visible, then calls the inherited version; the success
            // handler hides it.
            @Override
            public void a(com.a.a.j.a.c_2<String, ? extends com.a.a.j.a.c_2> request) {
                progressBar.setVisibility(View.VISIBLE);
                super.a(request);
            }
        });
    }

    /**
     * A new adapter and new listeners are created on every successful full load, replacing the
     * ones from the previous load.
     */
    private void showList(final List<SYZhuanLan.DataBean.ListBean> list) {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = new SYZhuanLanAdapter(R.layout.item_sy_zhuanlan, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.setClass(SYZhuanTiActivity.this, DetailActivity.class);
                // Every item sends the fixed "id" 7 together with its own topic URL.
                intent.putExtra("id", 7);
                // The tapped position is looked up in the list passed to this call of showList.
                intent.putExtra("url", list.get(position).getExtra().getTopic_url());
                startActivity(intent);
            }
        });
        //设置刷新动作
        refreshLayout.a(new com.scwang.smartrefresh.layout.d.c_2() {
            @Override
            public void a_(k refreshlayout) {
                loadData();
            }
        });
        //设置加载更多动作
        refreshLayout.a(new e() {
            @Override
            public void a(k refreshlayout) {
                loadMore();
            }
        });
    }

    /**
     * Requests the page after bottomId and moves bottomId to the answer's bottom_id.
     */
    private void loadMore() {
        // Same service and channel as loadData, plus the cursor as "id".
        Map<String, String> map = new HashMap<>();
        map.put("service", "App.Mixed_Jinse.Zl");
        map.put("channel", "lianbaike");
        // Example: after a first load with bottom_id 300, the first load-more sends id "300" and
        // then stores the bottom_id from its own answer.
        map.put("id", String.valueOf(bottomId));
        com.a.a.a_2.<String>a(UrlConfig.apiBase).a(map).a(new c_2() {
            @Override
            public void c(d_2<String> response) {
                final String body = response.a();
                SYZhuanLan syZhuanLan = new Gson().fromJson(body, SYZhuanLan.class);
                if (syZhuanLan.getCode() == 200) {
                    // The cursor is updated before the emptiness check, so it advances even when
                    // no items arrive.
                    bottomId = syZhuanLan.getData().getBottom_id();
                    if (syZhuanLan.getData().getList() != null && syZhuanLan.getData().getList().size() > 0) {
                        // adapter is always set here, because the load-more listener exists only
                        // after showList has run.
                        adapter.a(syZhuanLan.getData().getList());
                        refreshLayout.h(true);
                    } else {
                        // A null or empty list ends paging.
                        refreshLayout.m();
                    }
                } else {
                    // A failed code passes false to h, where a filled page passes true; the cursor
                    // keeps its old value.
                    refreshLayout.h(false);
                }
            }
        });
    }

    private void initViews() {
        findViewById(R.id.bt_finish).setOnClickListener(this);

        refreshLayout = findViewById(R.id.refreshlayout);
        progressBar = findViewById(R.id.progress);
        // This screen's own RecyclerView id, rec_sy_zhuanti, is used in place of the column
        // screen's.
        recyclerView = findViewById(R.id.rec_sy_zhuanti);
    }


    @Override
    public void onClick(View view) {
        // bt_finish is the only case; any other view id is ignored.
        switch (view.getId()) {
            case R.id.bt_finish:
                //关闭界面
                if (!CommonUtils.isFastClick()) {
                    // Closing happens only when CommonUtils.isFastClick returns false.
                    finish();
                }
                break;
        }
    }
}
