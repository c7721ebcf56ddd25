package com.valnerix.wj.cjxw0408xin.Adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnerix.wj.cjxw0408xin.Gson.KuaiXun;
import com.xingj.wj.cjxw0408xin.R;

import java.util.List;

/**
 * Flash news rows; each content string is split into a title and a body.
 */
public class KuaiXunAdapter extends BaseQuickAdapter<KuaiXun.DataBean.ListBean.LivesBean,BaseViewHolder> {
    private List<KuaiXun.DataBean.ListBean.LivesBean> livesBeans;
    public KuaiXunAdapter(int layoutResId, @Nullable List<KuaiXun.DataBean.ListBean.LivesBean> data) {
        super(layoutResId, data);
        this.livesBeans = data;
    }

    @Override
    protected void convert(BaseViewHolder holder, KuaiXun.DataBean.ListBean.LivesBean item) {

        // Content is expected to look like an opening bracket, the title, "】", then the body;
        // without "】", or with nothing after it, the body is empty.
        String[] content=item.getContent().split("】");
        // substring(1) drops the opening bracket before the title.
        String title = content[0].substring(1);//标题
        String texts = content.length > 1 ? content[1] : "";//内容
        holder.setText(R.id.tv_kuaixun_title,title);
        holder.setText(R.id.tv_kuaixun_content,texts);
        holder.setText(R.id.tv_kuaixun_lihao,String.valueOf(item.getUp_counts()));
        holder.setText(R.id.tv_kuaixun_likong,String.valueOf(item.getDown_counts()));

    }
}
