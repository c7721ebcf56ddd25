/*
 * Shows a video list from the App.Mixed_Oeeee.Sp service. onCreateView reads the token, user id
 * and type, calls initViews to find the views and wire pull-to-refresh, then calls loadVideos. On
 * code 200, showVideos installs the list, opens VedioActivity on a tap and registers load-more.
 * loadMoreVideos sends page and passes results to the adapter, stepping page back when the answer
 * is not a 200 or the request fails so that page is asked for again.
 */
package com.valnerix.wj.cjxw0408xin.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.valnerix.wj.cjxw0408xin.Activity.VedioActivity;
import com.valnerix.wj.cjxw0408xin.Adapter.VedioAdapter;
import com.valnerix.wj.cjxw0408xin.Gson.VedioGson;
import com.valnerix.wj.cjxw0408xin.MyApp;
import com.valnerix.wj.cjxw0408xin.util.CommonUtils;
import com.valnerix.wj.cjxw0408xin.util.UrlConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.e;
import com.scwang.smartrefresh.layout.a.k;
import com.xingj.wj.cjxw0408xin.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VedioFragment extends Fragment {
    private View view;
    private RecyclerView recyclerView;
    private VedioAdapter adapter;
    private SharedPreferences prefs;
    private String userId;
    private String token;
    private String type;
    private SmartRefreshLayout refreshLayout;
    private ProgressBar progressBar;
    /**
     * Next page for load-more; the first load sends no page number. Refresh sets it back to 2.
     */
    private int page = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_vedio, container, false);
        prefs = getActivity().getSharedPreferences("token", Context.MODE_PRIVATE);
        token = prefs.getString("token", "");
        userId = prefs.getString("user_id", "");
        type = MyApp.getType();
        // Must come before loadVideos, because its callbacks use progressBar and refreshLayout,
        // which initViews looks up.
        initViews();

        loadVideos();
        return view;
    }

    /**
     * Registers only pull-to-refresh; the load-more listener is added in showVideos after the
     * first successful load.
     */
    private void initViews() {
        progressBar = view.findViewById(R.id.progressBar);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.rec_liebiao);

        //下拉刷新
        refreshLayout.a(new com.scwang.smartrefresh.layout.d.c_2() {
            @Override
            public void a_(k refreshLayout) {
                // Reset before the reload, so the first load-more after a refresh asks for page 2
                // again.
                page = 2;
                loadVideos();
            }
        });
    }

    private void loadVideos() {
        Map<String,String> map = new HashMap<>();
        // No page entry here; only loadMoreVideos sends one.
        map.put("service","App.Mixed_Oeeee.Sp");
        com.a.a.a_2.a(UrlConfig.apiUrlFallback).a(map).a(new c_2() {
            @Override
            public void c(d_2<String> response) {
                // These two lines run before the code check, so a non-200 answer still reaches
                // them.
                refreshLayout.g();
                progressBar.setVisibility(View.GONE);
                String json = response.a();
                final VedioGson vedioGson = new Gson().fromJson(json, VedioGson.class);
                // Any other code, or an empty answer, leaves the list as it was.
                if (vedioGson != null && vedioGson.getCode()==200){
                    showVideos(vedioGson.getData());
                }
            }

            @Override
            public void a(com.a.a.j.a.c_2<String, ? extends com.a.a.j.a.c_2> request) {
                progressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Builds a new adapter on each full load and registers the load-more listener again.
     */
    private void showVideos(final List<VedioGson.DataBean> videos) {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        adapter = new VedioAdapter(R.layout.item_vedio,videos);
        // Replacing the adapter drops whatever load-more appended to the old one.
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!CommonUtils.isFastClick()) {
                    Intent intent = new Intent();
                    // Reads from videos, the list of the full load that built this adapter, and
                    // passes video_url as "mp4" and img_url as "img".
                    intent.putExtra("title", videos.get(position).getTitle());
                    intent.putExtra("mp4", videos.get(position).getVideo_url());
                    intent.putExtra("img", videos.get(position).getImg_url());
                    intent.setClass(getActivity(), VedioActivity.class);
                    startActivity(intent);
                }
            }
        });

        //上拉加载更多
        refreshLayout.a(new e() {
            @Override
            public void a(k refreshLayout) {
                loadMoreVideos();
            }
        });

    }

    private void loadMoreVideos() {
        Map<String,String> map = new HashMap<>();
        map.put("service","App.Mixed_Oeeee.Sp");
        // Post-increment: the first load-more asks for page 2, the next for 3; a failed request or
        // an error code steps it back, so that page is asked for again.
        map.put("page", String.valueOf(page++));
        com.a.a.a_2.a(UrlConfig.apiUrlFallback).a(map).a(new c_2() {
            @Override
            public void c(d_2<String> response) {
                refreshLayout.l();
                progressBar.setVisibility(View.GONE);
                String json = response.a();
                final VedioGson vedioGson = new Gson().fromJson(json, VedioGson.class);
                if (vedioGson != null && vedioGson.getCode()==200){
                    // Null data takes the m() branch and an empty list appends nothing. Both keep
                    // page advanced; for example, an empty page 3 leaves page at 4.
                    if (vedioGson.getData() == null) {
                        refreshLayout.m();
                    } else if (vedioGson.getData().size() > 0){
                        adapter.a(vedioGson.getData());
                        refreshLayout.h(true);
                    }
                } else {
                    page--;
                }
            }

            @Override
            public void b(d_2<String> response) {
                // After the superclass handling, runs the same cleanup as c on refreshLayout and
                // the progress bar before stepping page back.
                super.b(response);
                refreshLayout.l();
                progressBar.setVisibility(View.GONE);
                page--;
            }

            @Override
            public void a(com.a.a.j.a.c_2<String, ? extends com.a.a.j.a.c_2> request) {
                // Shows the bar that c or b hides again.
                progressBar.setVisibility(View.VISIBLE);
            }
        });
    }
}
