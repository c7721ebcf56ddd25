/*
 * Binds each content entry of a topic to one list row by copying its title and time into two text
 * views, while BaseQuickAdapter creates the rows and calls convert once for each item it binds.
 */
package com.valnerix.wj.cjxw0408xin.Adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnerix.wj.cjxw0408xin.Gson.ZhuanTi;
import com.xingj.wj.cjxw0408xin.R;

import java.util.List;

/**
 * 专题详情adapter
 */
public class ZhuanTiDetailAdapter extends BaseQuickAdapter<ZhuanTi.DataBean.ContentBeanX.ContentBean, BaseViewHolder> {

    /**
     * Hands the row layout and the backing list to BaseQuickAdapter, which inflates layoutResId
     * for each row.
     */
    public ZhuanTiDetailAdapter(int layoutResId, @Nullable List<ZhuanTi.DataBean.ContentBeanX.ContentBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZhuanTi.DataBean.ContentBeanX.ContentBean item) {
        helper.setText(R.id.tv_title,item.getTitle());
        helper.setText(R.id.tv_time,item.getTime());
    }
}
