/*
 * Shows one channel's article list, where the channel is the "title" argument set by newInstance.
 * onCreateView wires pull-to-refresh to loadData and calls it once. On code 200 with a non-empty
 * list, loadData stores bottom_id in bottomId and passes the list to showList. showList builds a
 * fresh adapter, handles item taps and registers the load-more listener, so loadMore can only
 * start after one successful load. loadMore sends bottomId as "page", hands the new items to the
 * adapter and updates bottomId, while a tap stores the article in the record DAO and opens
 * DetailActivity.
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
import com.valnerix.wj.cjxw0408xin.Adapter.SYAdapter;
import com.valnerix.wj.cjxw0408xin.Gson.ArticleGson;
import com.valnerix.wj.cjxw0408xin.Gson.Record;
import com.valnerix.wj.cjxw0408xin.MyApp;
import com.valnerix.wj.cjxw0408xin.util.CommonUtils;
import com.valnerix.wj.cjxw0408xin.util.UrlConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.e;
import com.scwang.smartrefresh.layout.a.k;
import com.xingj.wj.cjxw0408xin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SimpleCardFragment extends Fragment {


    /**
     * Channel name from the "title" argument; loadData and loadMore both send it as "channel".
     */
    private String title;
    private View view;
    private RecyclerView recyclerView;
    private List<ArticleGson.DataBean> list = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private ProgressBar progressBar;
    private SYAdapter adapter;
    private int pageNumber = 2;
    /**
     * String form of the latest response's bottom_id. It stays null until the first non-empty
     * load, and that same load registers the load-more listener that reads it.
     */
    private String bottomId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_simple_card, container, false);
        // getArguments() is null unless the fragment was given arguments, as newInstance does, so
        // creating it any other way makes this line throw.
        title = getArguments().getString("title");

        progressBar = view.findViewById(R.id.ProgressBar);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.rec_liebiao);
        //下拉刷新
        refreshLayout.a(new com.scwang.smartrefresh.layout.d.c_2() {
            @Override
            public void a_(k refreshLayout) {
                // Refresh calls loadData again; when that succeeds, showList swaps in a new
                // adapter, dropping items that loadMore added to the old one.
                loadData();
            }
        });
        loadData();

        return view;
    }

    private void loadData() {
        Map<String, String> map = new HashMap<>();
        map.put("service", "App.Mixed_Jinse.Zx");
        map.put("channel", title);
        // Unlike loadMore, the map has no "page" entry.
        com.a.a.a_2.a(UrlConfig.apiUrlAlt).a(map).a(new c_2() {
            @Override
            public void c(d_2<String> response) {
                refreshLayout.g();
                progressBar.setVisibility(View.GONE);
                String json = response.a();
                final ArticleGson articleGson = new Gson().fromJson(json, ArticleGson.class);
                // Any code other than 200 leaves the list, the adapter and bottomId as they were.
                if (articleGson.getCode() == 200) {
                    // An empty first page leaves bottomId and the adapter unchanged, and registers
                    // no load-more listener.
                    if (!articleGson.getData().getList().isEmpty()) {
                        bottomId = String.valueOf(articleGson.getData().getBottom_id());
                        showList(articleGson.getData().getList());
                    }
                }
            }

            @Override
            public void a(com.a.a.j.a.c_2<String, ? extends com.a.a.j.a.c_2> request) {
                // The progress bar made visible here is hidden at the start of c.
                progressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Registers the load-more listener each time it is called, replacing the one registered by the
     * previous load.
     */
    private void showList(final List<ArticleGson.DataBean.ListBean> list) {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        // Because every successful load creates a new adapter, the item listener below reads from
        // this call's list.
        adapter = new SYAdapter(R.layout.item_shouye_liebiao, list);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!CommonUtils.isFastClick()) {
                    // Loads every record, deletes each one whose title equals the tapped item's,
                    // then inserts a fresh one, so repeated taps on one article leave a single
                    // record with the latest formatted time. With no records the loop is skipped
                    // and only the insert runs.
                    List<Record> records = MyApp.getDaoSession().getRecordDao().loadAll();
                    if (!records.isEmpty()) {
                        for (int i = 0; i < records.size(); i++) {
                            if (records.get(i).getTitle().equals(list.get(position).getTitle())) {
                                MyApp.getDaoSession().getRecordDao().delete(records.get(i));
                            }
                        }
                        // published_at is parsed with Integer.valueOf, which throws
                        // NumberFormatException for text that is not a decimal int, for example a
                        // value above 2147483647.
                        String time = CommonUtils.formatTime(Integer.valueOf(list.get(position).getExtra().getPublished_at()));
                        Record record = new Record(2, list.get(position).getTitle(),
                                time, list.get(position).getExtra().getTopic_url());
                        MyApp.getDaoSession().getRecordDao().insert(record);
                    } else {
                        String time = CommonUtils.formatTime(Integer.valueOf(list.get(position).getExtra().getPublished_at()));
                        Record record = new Record(2, list.get(position).getTitle(),
                                time, list.get(position).getExtra().getTopic_url());
                        MyApp.getDaoSession().getRecordDao().insert(record);
                    }
                    Intent intent = new Intent().setClass(getActivity(), DetailActivity.class);
                    intent.putExtra("id", 7);
                    intent.putExtra("title", list.get(position).getTitle());
                    intent.putExtra("collect", 1);
                    // The same topic_url that was saved in the record is passed as "url".
                    intent.putExtra("url", list.get(position).getExtra().getTopic_url());
                    startActivity(intent);
                }
            }
        });

        //上拉加载更多
        refreshLayout.a(new e() {
            @Override
            public void a(k refreshLayout) {
                loadMore();
            }
        });
    }

    private void loadMore() {
        Map<String, String> map = new HashMap<>();
        map.put("service", "App.Mixed_Jinse.Zx");
        map.put("channel", title);
        // page carries bottomId, an id taken from the last response rather than a counter; for
        // example, a response with bottom_id 4520 makes the next call send "4520".
        map.put("page", bottomId);
        com.a.a.a_2.a(UrlConfig.apiUrlAlt).a(map).a(new c_2() {
            @Override
            public void c(d_2<String> response) {
                refreshLayout.l();
                progressBar.setVisibility(View.GONE);
                String json = response.a();
                final ArticleGson articleGson = new Gson().fromJson(json, ArticleGson.class);
                if (articleGson.getCode() == 200) {
                    // A null data object leaves bottomId unchanged, so the next load-more sends
                    // the same id again.
                    if (articleGson.getData() == null) {
                        refreshLayout.m();
                    } else {
                        // bottomId advances even when the list is empty; in that case nothing is
                        // appended and h(true) is not called.
                        bottomId = String.valueOf(articleGson.getData().getBottom_id());
                        if (articleGson.getData().getList().size() > 0) {
                            adapter.a(articleGson.getData().getList());
                            refreshLayout.h(true);
                        }
                    }
                }
            }

            // Left empty, so load-more never shows the progress bar, though c still hides it.
            @Override
            public void a(com.a.a.j.a.c_2<String, ? extends com.a.a.j.a.c_2> request) {

            }
        });
    }

    /**
     * Stores title under the "title" key that onCreateView reads back.
     */
    public static SimpleCardFragment newInstance(String title) {
        SimpleCardFragment f = new SimpleCardFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        f.setArguments(args);
        return f;
    }
}
