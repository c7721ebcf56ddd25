/*
 * Binds video rows with a title and an image that Picasso loads from the item's image URL, and
 * grows the list in place for paging.
 */
package com.valnerix.wj.cjxw0408xin.Adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnerix.wj.cjxw0408xin.Gson.VedioGson;
import com.squareup.picasso.Picasso;
import com.xingj.wj.cjxw0408xin.R;

import java.util.List;

public class VedioAdapter extends BaseQuickAdapter<VedioGson.DataBean, BaseViewHolder> {
    private List<VedioGson.DataBean> dataBeans;
    public VedioAdapter(int layoutResId, @Nullable List<VedioGson.DataBean> data) {
        super(layoutResId, data);
        this.dataBeans=data;
    }

    @Override
    protected void convert(BaseViewHolder holder, VedioGson.DataBean item) {
        holder.setText(R.id.tv_vedio_title,item.getTitle());
        ImageView imageView=holder.getView(R.id.img_vedio_photo);
        Picasso.get().load(item.getImg_url()).into(imageView);
    }
    /**
     * Appends to the shared list and announces the inserted range.
     */
    public void addItems(List<VedioGson.DataBean> items){
        // The insert index is the old size: 6 existing plus 6 new announces positions 6 to 11, so
        // only the new rows are laid out. Both the constructor list and items must be non-null.
        int i = this.dataBeans.size();
        this.dataBeans.addAll(i,items);
       notifyItemRangeInserted(i, items.size());
    }
}
