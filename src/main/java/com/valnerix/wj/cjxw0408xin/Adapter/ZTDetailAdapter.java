/*
 * Binds each topic content entry to a row that shows only its title.
 */
package com.valnerix.wj.cjxw0408xin.Adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnerix.wj.cjxw0408xin.Gson.ZhuanTi;
import com.xingj.wj.cjxw0408xin.R;

import java.util.List;

public class ZTDetailAdapter extends BaseQuickAdapter<ZhuanTi.DataBean.ContentBeanX,BaseViewHolder> {
    private List<ZhuanTi.DataBean.ContentBeanX> contentBeans;

    public ZTDetailAdapter(int layoutResId, @Nullable List<ZhuanTi.DataBean.ContentBeanX> data) {
        super(layoutResId, data);
        this.contentBeans =data;
    }

    @Override
    protected void convert(BaseViewHolder holder, ZhuanTi.DataBean.ContentBeanX item) {
        holder.setText(R.id.tv_title,item.getTitle());
        TextView textView=holder.getView(R.id.tv_time);
        // GONE, not INVISIBLE, so the time view takes no space. It is set on every bind, so
        // recycled rows stay hidden too.
        textView.setVisibility(View.GONE);
    }
}
