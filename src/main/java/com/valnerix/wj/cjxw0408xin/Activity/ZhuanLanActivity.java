/*
 * Fetches a topic from the URL in extra "url1", parses it with Gson into ZhuanTi, and fills two
 * lists: sections in one and the articles of a single section in the other. Control runs loadData,
 * then showSections, then showArticles. showSections shows the first section's articles at once,
 * and each section tap rebuilds the article list. An article tap starts DetailActivity with the
 * article's title and url and collect set to 1.
 */
package com.valnerix.wj.cjxw0408xin.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.a.a.a_2;
import com.a.a.c.c_2;
import com.a.a.i.d_2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.valnerix.wj.cjxw0408xin.Adapter.ZTDetailAdapter;
import com.valnerix.wj.cjxw0408xin.Adapter.ZhuanTiDetailAdapter;
import com.valnerix.wj.cjxw0408xin.Gson.ZhuanTi;
import com.valnerix.wj.cjxw0408xin.util.CommonUtils;
import com.xingj.wj.cjxw0408xin.R;

import java.util.List;

/**
 * 专题详情: loads the topic at extra "url1", lists its sections and the articles of the section
 * tapped (the first one to begin with); an article opens in DetailActivity.
 */
public class ZhuanLanActivity extends AppCompatActivity {
    /**
     * Both lists get a vertical LinearLayoutManager in onCreate before loadData runs, so the
     * adapters set later can lay out items straight away.
     */
    private RecyclerView sectionList, articleList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuan_lan);
        TextView titleText = findViewById(R.id.tv_title);
        titleText.setText(getIntent().getStringExtra("title"));
        findViewById(R.id.bt_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.isFastClick()) {
                    finish();
                }
            }
        });
        sectionList = findViewById(R.id.rec_zhuanti);
        articleList = findViewById(R.id.rec_wenzhang);
        sectionList.setLayoutManager(new LinearLayoutManager(this));
        articleList.setLayoutManager(new LinearLayoutManager(this));
        loadData(getIntent().getStringExtra("url1"));
    }

    private void loadData(String url) {
        a_2.a(url).a(new c_2() {
            @Override
            public void c(d_2<String> response) {
                ZhuanTi zhuanTi = new Gson().fromJson(response.a(), ZhuanTi.class);
                // Only code 200 fills the lists; any other code leaves both empty and shows no
                // message.
                if (zhuanTi.getCode() == 200) {
                    showSections(zhuanTi.getData().getContent());
                }
            }
        });
    }

    private void showSections(final List<ZhuanTi.DataBean.ContentBeanX> sections) {
        ZTDetailAdapter adapter = new ZTDetailAdapter(R.layout.item_zt_detail, sections);
        sectionList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // sections is final so the listener reads the same list the adapter shows;
                // position indexes it directly, for example a tap on the third row shows
                // sections.get(2)'s articles.
                showArticles(sections.get(position).getContent());
            }
        });
        // The check keeps get(0) from throwing IndexOutOfBoundsException on a topic with no
        // sections; the article list then stays without an adapter.
        if (!sections.isEmpty()) {
            showArticles(sections.get(0).getContent());
        }
    }

    private void showArticles(final List<ZhuanTi.DataBean.ContentBeanX.ContentBean> articles) {
        // Uses the same item layout as the section list, and a new adapter on each call replaces
        // the previous section's articles instead of appending to them.
        ZhuanTiDetailAdapter adapter = new ZhuanTiDetailAdapter(R.layout.item_zt_detail, articles);
        articleList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only article taps have the fast-tap guard; section taps just rebuild the article
                // list.
                if (!CommonUtils.isFastClick()) {
                    Intent intent = new Intent().setClass(ZhuanLanActivity.this, DetailActivity.class);
                    intent.putExtra("id", 7);
                    intent.putExtra("title", articles.get(position).getTitle());
                    // Value 1 makes DetailActivity show its collect button for this article.
                    intent.putExtra("collect", 1);
                    intent.putExtra("url", articles.get(position).getUrl());
                    startActivity(intent);
                }
            }
        });
    }
}
