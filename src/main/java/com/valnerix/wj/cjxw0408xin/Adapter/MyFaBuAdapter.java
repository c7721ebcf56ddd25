/*
 * Binds post rows with user, time, content, like count and reply count, and shows each row's like
 * state from islaud. Only like clicks are passed on to the adapter's child click listener.
 */
package com.valnerix.wj.cjxw0408xin.Adapter;

import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnerix.wj.cjxw0408xin.Gson.TuiJianGson;
import com.xingj.wj.cjxw0408xin.R;

import java.util.List;

public class MyFaBuAdapter extends BaseQuickAdapter<TuiJianGson.DataBean, BaseViewHolder> {
    private List<TuiJianGson.DataBean> dataBeans;
    private Resources resources;

    public MyFaBuAdapter(int layoutResId, @Nullable List<TuiJianGson.DataBean> data, Resources resources) {
        super(layoutResId, data);
        this.dataBeans = data;
        this.resources = resources;
    }

    @Override
    protected void convert(BaseViewHolder holder, TuiJianGson.DataBean item) {
        holder.setText(R.id.tv_user, item.getUser());
        holder.setText(R.id.tv_time, item.getTime());
        holder.setText(R.id.tv_content, item.getContent());
        holder.setText(R.id.tv_dianzan, item.getLaud());
        holder.setText(R.id.tv_tv_pingjia, item.getReply_num());
        TextView textViewdz = holder.getView(R.id.tv_dianzan);
        ImageView imageView = holder.getView(R.id.img_dz);


        // Only the like button is registered for child clicks. This adapter sets nothing on a
        // follow button.
        holder.addOnClickListener(R.id.bt_dianzan);
        // islaud 0 gives grey text with the plain like icon; 1 gives blue with the selected icon.
        // Other values change neither view.
        if (item.getIslaud() == 0) {
            textViewdz.setTextColor(resources.getColor(R.color.colorHui));
            imageView.setImageResource(R.mipmap.img_hd_ic_dz);
        } else if (item.getIslaud() == 1) {
            textViewdz.setTextColor(resources.getColor(R.color.colorbule));
            imageView.setImageResource(R.mipmap.img_hd_ic_dzxz);
        }

    }
}
