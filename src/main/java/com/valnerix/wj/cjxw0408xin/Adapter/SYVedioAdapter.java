/*
 * Binds video rows: Picasso loads each item's image into the thumbnail view, and the title is set
 * as text.
 */
package com.valnerix.wj.cjxw0408xin.Adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnerix.wj.cjxw0408xin.Gson.SYVedioGson;
import com.squareup.picasso.Picasso;
import com.xingj.wj.cjxw0408xin.R;

import java.util.List;

public class SYVedioAdapter extends BaseQuickAdapter<SYVedioGson.DataBean,BaseViewHolder> {
    public SYVedioAdapter(int layoutResId, @Nullable List<SYVedioGson.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SYVedioGson.DataBean item) {
        ImageView imageView=holder.getView(R.id.img_vedio_photo);
        // Picasso returns at once and loads in the background, so the image can appear after the
        // title is already shown.
        Picasso.get().load(item.getImg()).into(imageView);
        holder.setText(R.id.tv_vedio_title,item.getTitle());
    }
}
