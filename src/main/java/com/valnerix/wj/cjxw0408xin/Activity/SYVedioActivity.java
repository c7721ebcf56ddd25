/*
 * Loads a video list from a fixed address, sending no request parameters, and shows it. Tapping an
 * item opens VedioActivity with that item's title, video URL and image. The request override in
 * loadVideos shows the progress bar. The success override hides it, parses the body into
 * SYVedioGson, and builds the list only on code 200. The back button closes the screen when
 * CommonUtils.isFastClick lets the tap through.
 */
package com.valnerix.wj.cjxw0408xin.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.a.a.a_2;
import com.a.a.c.c_2;
import com.a.a.i.d_2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.valnerix.wj.cjxw0408xin.Adapter.SYVedioAdapter;
import com.valnerix.wj.cjxw0408xin.Gson.SYVedioGson;
import com.valnerix.wj.cjxw0408xin.util.CommonUtils;
import com.xingj.wj.cjxw0408xin.R;

import java.util.List;

public class SYVedioActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView videoList;
    private ProgressBar progressBar;
    private SYVedioAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_syvedio);
        // initViews must run first, because the reply handler uses progressBar and videoList.
        initViews();
        loadVideos();
    }

    private void loadVideos() {
        a_2.a("http://video.example/index.php/home/interface3/cf139_video")
                .a(new c_2() {
                    @Override
                    public void c(d_2<String> response) {
                        // Hidden before the code check, so a non-200 reply leaves an empty list
                        // without the spinner.
                        progressBar.setVisibility(View.GONE);
                        String json = response.a();
                        SYVedioGson syVedioGson = new Gson().fromJson(json, SYVedioGson.class);
                        if (syVedioGson.getCode() == 200){
                            showVideos(syVedioGson.getData());
                        }
                    }

                    @Override
                    public void a(com.a.a.j.a.c_2<String, ? extends com.a.a.j.a.c_2> request) {
                        progressBar.setVisibility(View.VISIBLE);
                        // The parent's version of this override still runs after the progress bar
                        // is shown.
                        super.a(request);
                    }
                });
    }

    /**
     * data is captured by the click listener below, so taps index into the same list the adapter
     * shows.
     */
    private void showVideos(final List<SYVedioGson.DataBean> data) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        videoList.setLayoutManager(linearLayoutManager);
        adapter = new SYVedioAdapter(R.layout.item_syvedio, data);
        videoList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("title", data.get(position).getTitle());
                // The video URL is passed under the key mp4 and the image under img.
                intent.putExtra("mp4", data.get(position).getUrl());
                intent.putExtra("img", data.get(position).getImg());
                intent.setClass(SYVedioActivity.this, VedioActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initViews() {
        findViewById(R.id.bt_finish).setOnClickListener(this);
        progressBar = findViewById(R.id.progress);
        videoList = findViewById(R.id.rec_sy_vedio);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so a single case is needed.
        switch (v.getId()){
            case R.id.bt_finish:
                if (!CommonUtils.isFastClick()){
                    finish();
                }
                break;
        }
    }
}
