/*
 * Lists followed users stored in the local database and opens a detail screen for the tapped one.
 * loadData reads every row through the DAO and sets a fresh adapter over that list. It runs on
 * every onResume and again when EventDispatcher delivers type 3 with content "1". The fragment
 * registers as a listener in onCreateView and unregisters in onDestroyView, so event-driven
 * reloads happen only while its view exists.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnerix.wj.cjxw0408xin.Activity.PJDetailActivity;
import com.valnerix.wj.cjxw0408xin.Adapter.LTGuanZhuAdapter;
import com.valnerix.wj.cjxw0408xin.Gson.UserInfo;
import com.valnerix.wj.cjxw0408xin.MyApp;
import com.valnerix.wj.cjxw0408xin.util.CommonUtils;
import com.valnerix.wj.cjxw0408xin.util.EventDispatcher;
import com.valnerix.wj.cjxw0408xin.util.StatusListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xingj.wj.cjxw0408xin.R;

import java.util.List;

/**
 * 关注fragment
 */
public class GuanZhuFragment extends Fragment implements StatusListener {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private LTGuanZhuAdapter adapter;
    private List<UserInfo> userList;
    private SharedPreferences prefs;
    private String token;
    private String userId;
    private String appName;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered on every view creation so onEvent can reload the list; removed when the view
        // is destroyed.
        EventDispatcher.getInstance().addListener(this);
        // Both values fall back to empty strings when the "token" preferences file lacks the key.
        prefs = getActivity().getSharedPreferences("token", Context.MODE_PRIVATE);
        token = prefs.getString("token", "");
        userId = prefs.getString("user_id", "");
        View view = inflater.inflate(R.layout.fragment_guan_zhu, container, false);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.rec_kuaixun);
        progressBar = view.findViewById(R.id.progress);
        appName = MyApp.getAppName();
        return view;
    }

    @Override
    public void onDestroyView() {
        EventDispatcher.getInstance().removeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        loadData();
        super.onResume();
    }

    private void loadData() {
        // userList is replaced on each load, and the click listener below reads this same field,
        // so a click position indexes the list the current adapter was built with.
        userList = MyApp.getDaoSession().getUserInfoDao().loadAll();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Both branches set a new adapter over the loaded list; only the non-empty branch also
        // calls notifyDataSetChanged.
        if (userList.size() > 0) {
            adapter = new LTGuanZhuAdapter(R.layout.item_bbs, userList);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            adapter = new LTGuanZhuAdapter(R.layout.item_bbs, userList);
            recyclerView.setAdapter(adapter);
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!CommonUtils.isFastClick()) {
                    Intent intent = new Intent();
                    // The detail screen receives the tapped entry's recommendation id, content and
                    // time as extras under the keys id, content and time.
                    intent.putExtra("id", userList.get(position).getTuijianid());
                    intent.putExtra("content", userList.get(position).getContent());
                    intent.putExtra("time", userList.get(position).getTime());
                    intent.setClass(getActivity(), PJDetailActivity.class);
                    startActivity(intent);
                }
            }
        });
    }


    public static GuanZhuFragment newInstance(String title) {
        GuanZhuFragment my = new GuanZhuFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        my.setArguments(args);
        return my;
    }

    @Override
    public void onEvent(int type, String content) {
        // Reloads from the database only for type 3 with content "1"; every other event is
        // ignored.
        if (type == 3 && content.equals("1")) {
            loadData();//加载数据
        }

    }
}
