/*
 * Shows a list of hot items fetched with service "App.Mixed_Hexun.rd" and opens a tapped item in
 * DetailActivity. onCreate binds the search field, the empty view and the back button, then calls
 * loadData. When the answer has code 200 and items, the empty view is hidden and showResults looks
 * up the RecyclerView and attaches the adapter. The search field never starts a request: typing
 * any text hides the list and shows the empty view, and clearing the text reverses this.
 */
package com.valnerix.wj.cjxw0408xin.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.a.a.c.c_2;
import com.a.a.i.d_2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.valnerix.wj.cjxw0408xin.Adapter.ReDianAdapter;
import com.valnerix.wj.cjxw0408xin.Gson.ReDian;
import com.valnerix.wj.cjxw0408xin.util.CommonUtils;
import com.valnerix.wj.cjxw0408xin.util.UrlConfig;
import com.xingj.wj.cjxw0408xin.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 热点界面
 */
public class SouSuoActivity extends AppCompatActivity {

    /**
     * Stays null until showResults runs, which is why the text watcher checks it before use.
     */
    private RecyclerView recyclerView;
    private ReDianAdapter adapter;
    /**
     * Made visible when the loaded data has no items and whenever the search field holds text.
     */
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sou_suo);
        final EditText searchEdit = findViewById(R.id.edt_sousuo);
        emptyView = findViewById(R.id.view_zanwutupian);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // the list only exists once the hot topics have loaded
                if (TextUtils.isEmpty(searchEdit.getText().toString())) {
                    if (recyclerView != null) {
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                    emptyView.setVisibility(View.GONE);
                } else {
                    if (recyclerView != null) {
                        recyclerView.setVisibility(View.GONE);
                    }
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });
        findViewById(R.id.bt_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the item clicks, the back button finishes without the
                // CommonUtils.isFastClick guard.
                finish();
            }
        });
        loadData();
    }

    private void loadData() {
        Map<String, String> map = new HashMap<>();
        // Only the service name is sent; nothing typed in the search field is added to this
        // request.
        map.put("service", "App.Mixed_Hexun.rd");
        com.a.a.a_2.<String>a(UrlConfig.apiBase).a(map).a(new c_2() {
            @Override
            public void c(d_2<String> response) {
                String body = response.a();
                ReDian redian = new Gson().fromJson(body, ReDian.class);
                if (redian.getCode() == 200) {
                    // A code-200 answer with zero items shows the empty view, while a non-200 code
                    // changes nothing on screen.
                    if (redian.getData().size() > 0) {
                        emptyView.setVisibility(View.GONE);
                        showResults(redian);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private void showResults(final ReDian redian) {
        // The RecyclerView is looked up here rather than in onCreate, so it is found only once
        // there are items to show.
        recyclerView = findViewById(R.id.rec_redian);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = new ReDianAdapter(R.layout.item_redian, redian.getData());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap opens DetailActivity only when CommonUtils.isFastClick returns false.
                if (!CommonUtils.isFastClick()) {
                    Intent intent = new Intent();
                    // The position indexes the same data list that was given to the adapter.
                    intent.putExtra("url", redian.getData().get(position).getUrl());
                    // This screen sends "id" 6, where the column screens send 7 to the same
                    // DetailActivity.
                    intent.putExtra("id", 6);
                    intent.setClass(SouSuoActivity.this, DetailActivity.class);
                    startActivity(intent);
                }
            }
        });
    }
}
