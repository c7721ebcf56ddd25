/*
 * Binds each hot item to a row that shows only its title. The list is left to the base adapter; no
 * field or paging method is kept here.
 */
package com.valnerix.wj.cjxw0408xin.Adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnerix.wj.cjxw0408xin.Gson.ReDian;
import com.xingj.wj.cjxw0408xin.R;

import java.util.List;

public class ReDianAdapter extends BaseQuickAdapter<ReDian.DataBean, BaseViewHolder> {
    public ReDianAdapter(int layoutResId, @Nullable List<ReDian.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ReDian.DataBean item) {
        holder.setText(R.id.tv_rd_title,item.getTitle());
    }
}
