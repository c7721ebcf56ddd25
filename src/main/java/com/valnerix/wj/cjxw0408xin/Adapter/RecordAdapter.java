/*
 * Binds each Record to a row with its title and time, filling the same two view ids (tv_yw_title,
 * tv_yw_time) that MyCollectAdapter fills. No paging method is kept.
 */
package com.valnerix.wj.cjxw0408xin.Adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnerix.wj.cjxw0408xin.Gson.Record;
import com.xingj.wj.cjxw0408xin.R;

import java.util.List;

public class RecordAdapter extends BaseQuickAdapter<Record,BaseViewHolder> {
    public RecordAdapter(int layoutResId, @Nullable List<Record> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Record item) {
        holder.setText(R.id.tv_yw_title,item.getTitle());
        holder.setText(R.id.tv_yw_time,item.getTime());
    }
}
