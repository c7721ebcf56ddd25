/*
 * Shows news items in a list, where each row gets title, summary and time text plus an image that
 * Picasso loads from the item's URL. The adapter keeps its own reference to the list it was built
 * with, so addData can append to that list and then tell the RecyclerView exactly which range was
 * inserted.
 */
package com.valnerix.wj.cjxw0408xin.Adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.blankj.utilcode.util.b_2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnerix.wj.cjxw0408xin.Gson.ZiXunGson;
import com.squareup.picasso.Picasso;
import com.xingj.wj.cjxw0408xin.R;

import java.util.List;

public class ZiXunAdapter extends BaseQuickAdapter<ZiXunGson.DataBean, BaseViewHolder> {

    private List<ZiXunGson.DataBean> dataList;

    public ZiXunAdapter(int layoutResId, @Nullable List<ZiXunGson.DataBean> data) {
        super(layoutResId, data);
        this.dataList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, ZiXunGson.DataBean item) {
        helper.setText(R.id.tv_zx_title,item.getTitle());    //标题
        helper.setText(R.id.tv_zx_content,item.getContent()); //简介
        helper.setText(R.id.tv_zx_time,item.getTime());       //时间
        ImageView view = helper.getView(R.id.tv_zx_photo);    //图片
        // Picasso is called only when b_2.a returns false for the URL; otherwise nothing is set on
        // the ImageView, so a reused row keeps the image it showed before.
        if (!b_2.a(item.getImg_url())){
            Picasso.get().load(item.getImg_url()).into(view);
        }
    }

    /**
     * 添加数据
     *
     * @param data
     */
    public void addData(List<ZiXunGson.DataBean> data) {
        // Inserting at the old size appends at the end: with 10 rows and 5 new items, positions 10
        // to 14 are added and notifyItemRangeInserted(10, 5) redraws just those rows.
        int position = dataList.size();
        dataList.addAll(position, data);
        notifyItemRangeInserted(position, data.size());
    }
}
