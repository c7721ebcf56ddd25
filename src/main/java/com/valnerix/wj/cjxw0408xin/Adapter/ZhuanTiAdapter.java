/*
 * Binds topic rows with a title, content and an image loaded by Picasso. addItems appends later
 * pages to the list given at construction.
 */
package com.valnerix.wj.cjxw0408xin.Adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnerix.wj.cjxw0408xin.Gson.ZhuanTiGson;
import com.squareup.picasso.Picasso;
import com.xingj.wj.cjxw0408xin.R;

import java.util.List;

public class ZhuanTiAdapter extends BaseQuickAdapter<ZhuanTiGson.DataBean,BaseViewHolder> {
    private List<ZhuanTiGson.DataBean> dataBeans;
    public ZhuanTiAdapter(int layoutResId, @Nullable List<ZhuanTiGson.DataBean> data) {
        super(layoutResId, data);
        this.dataBeans=data;
    }

    @Override
    protected void convert(BaseViewHolder holder, ZhuanTiGson.DataBean item) {
        holder.setText(R.id.tv_zt_title,item.getTitle());
        holder.setText(R.id.tv_zt_content,item.getContent());
        ImageView imageView=holder.getView(R.id.img_zt_photo);
        // Picasso returns at once and fills the image view after loading in the background.
        Picasso.get().load(item.getImg()).into(imageView);
    }

    /**
     * Adds a page at the end and announces the inserted range.
     */
    public void addItems(List<ZhuanTiGson.DataBean> items){
        // The insert point is the old size: 4 topics plus 4 more announces positions 4 to 7,
        // leaving rows already bound untouched. The constructor list must be non-null.
        int i = this.dataBeans.size();
        this.dataBeans.addAll(i,items);
        notifyItemRangeInserted(i, items.size());
    }
}
