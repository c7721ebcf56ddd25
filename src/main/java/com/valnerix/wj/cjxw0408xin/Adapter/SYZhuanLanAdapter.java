/*
 * Binds column article rows with a title, a summary, a formatted publish time and an optional
 * thumbnail. addItems appends later pages to the list given at construction.
 */
package com.valnerix.wj.cjxw0408xin.Adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.blankj.utilcode.util.b_2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnerix.wj.cjxw0408xin.Gson.SYZhuanLan;
import com.valnerix.wj.cjxw0408xin.util.CommonUtils;
import com.squareup.picasso.Picasso;
import com.xingj.wj.cjxw0408xin.R;

import java.util.List;

public class SYZhuanLanAdapter extends BaseQuickAdapter<SYZhuanLan.DataBean.ListBean,BaseViewHolder> {
    private List<SYZhuanLan.DataBean.ListBean> beans;
    public SYZhuanLanAdapter(int layoutResId, @Nullable List<SYZhuanLan.DataBean.ListBean> data) {
        super(layoutResId, data);
        this.beans=data;
    }

    public void addItems(List<SYZhuanLan.DataBean.ListBean> items){
        // With 8 rows and 4 new ones, the items go in at 8 and positions 8 to 11 are announced. A
        // null list from the constructor makes size() throw NullPointerException.
        int i = this.beans.size();
        this.beans.addAll(i,items);
        notifyItemRangeInserted(i, items.size());
    }

    @Override
    protected void convert(BaseViewHolder holder, SYZhuanLan.DataBean.ListBean item) {
        holder.setText(R.id.tv_zx_title,item.getTitle());
        holder.setText(R.id.tv_zx_content,item.getExtra().getSummary());
        // published_at text is parsed with Integer.valueOf, so text that is not a number or is
        // outside int range throws NumberFormatException during bind.
        holder.setText(R.id.tv_zx_time, CommonUtils.formatTime(Integer.valueOf(item.getExtra().getPublished_at())));
        ImageView imageView=holder.getView(R.id.tv_zx_photo);
        // only load a thumbnail when one is given
        if (!b_2.a(item.getExtra().getThumbnail_pic())){
            Picasso.get().load(item.getExtra().getThumbnail_pic()).into(imageView);
        }

    }
}
