/*
 * Lists collected items as rows showing a title and a time, and appends further pages through
 * addItems.
 */
package com.valnerix.wj.cjxw0408xin.Adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnerix.wj.cjxw0408xin.Gson.MyCollect;
import com.xingj.wj.cjxw0408xin.R;

import java.util.List;

public class MyCollectAdapter extends BaseQuickAdapter<MyCollect.DataBean,BaseViewHolder> {

    private List<MyCollect.DataBean> records;

    public MyCollectAdapter(int layoutResId, @Nullable List<MyCollect.DataBean> data) {
        super(layoutResId, data);
        this.records = data;
    }

    @Override
    protected void convert(BaseViewHolder holder, MyCollect.DataBean item) {
        holder.setText(R.id.tv_yw_title,item.getTitle());
        holder.setText(R.id.tv_yw_time,item.getTime());
    }

    /**
     * Appends to the shared list and announces the inserted range.
     */
    public void addItems(List<MyCollect.DataBean> items){
        // The insert index is the old size: with 5 records and 3 new ones, positions 5 to 7 are
        // announced. The list passed to the constructor must not be null.
        int i = this.records.size();
        this.records.addAll(i,items);
        notifyItemRangeInserted(i, items.size());
    }
}
