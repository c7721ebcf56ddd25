/*
 * Lists the records held in the local DAO store and shows an empty-state view when there are none.
 * The layout manager is reversed, so the last record from loadAll appears at the top. Tapping a
 * row opens DetailActivity with that record's title and URL.
 */
package com.valnerix.wj.cjxw0408xin.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnerix.wj.cjxw0408xin.Adapter.RecordAdapter;
import com.valnerix.wj.cjxw0408xin.Gson.Record;
import com.valnerix.wj.cjxw0408xin.MyApp;
import com.valnerix.wj.cjxw0408xin.util.CommonUtils;
import com.xingj.wj.cjxw0408xin.R;

import java.util.List;

public class RecordActivity extends AppCompatActivity {

    private RecyclerView recordList;
    /**
     * Loaded once in onCreate. The list is not re-read when the screen is shown again.
     */
    private List<Record> records;
    private RecordAdapter adapter;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        recordList = findViewById(R.id.rec_mycollect);
        records = MyApp.getDaoSession().getRecordDao().loadAll();
        emptyView = findViewById(R.id.zanwujilu);
        findViewById(R.id.bt_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The list is only set up when records exist. Otherwise the adapter stays null and only
        // the empty view shows.
        if (!records.isEmpty()){
            emptyView.setVisibility(View.GONE);
            initList();
        }else {
            emptyView.setVisibility(View.VISIBLE);
        }

    }

    private void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // With records A, B and C from loadAll, the rows read C, B, A from the top, while the
        // adapter positions still count A as 0.
        layoutManager.setStackFromEnd(true);
        layoutManager.setReverseLayout(true);
        recordList.setLayoutManager(layoutManager);
        adapter = new RecordAdapter(R.layout.item_yaowen, records);
        recordList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Records are read again on each tap and indexed by the adapter position, which
                // follows loadAll order.
                List<Record> allrecords = MyApp.getDaoSession().getRecordDao().loadAll();
                if (!CommonUtils.isFastClick()){
                    Intent intent = new Intent();
                    // id 7 and collect 1 are fixed values, the same for every record opened here.
                    intent.putExtra("id",7);
                    intent.putExtra("title", allrecords.get(position).getTitle());
                    intent.putExtra("url",allrecords.get(position).getUrl());
                    intent.putExtra("collect", 1);
                    intent.setClass(RecordActivity.this,DetailActivity.class);
                    startActivity(intent);
                }
            }
        });
    }
}
