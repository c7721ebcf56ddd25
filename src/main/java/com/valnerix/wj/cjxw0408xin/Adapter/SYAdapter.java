/*
 * Binds article rows with publish time, read count, title and thumbnail, and appends later pages
 * through addItems.
 */
package com.valnerix.wj.cjxw0408xin.Adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnerix.wj.cjxw0408xin.Gson.ArticleGson;
import com.valnerix.wj.cjxw0408xin.util.CommonUtils;
import com.squareup.picasso.Picasso;
import com.xingj.wj.cjxw0408xin.R;

import java.util.List;

public class SYAdapter extends BaseQuickAdapter<ArticleGson.DataBean.ListBean,BaseViewHolder> {
    private List<ArticleGson.DataBean.ListBean> beans;
    public SYAdapter(int layoutResId, List<ArticleGson.DataBean.ListBean> beans) {
        super(layoutResId, beans);
        this.beans=beans;
    }

    /**
     * Appends a page and announces the inserted range.
     */
    public void addItems(List<ArticleGson.DataBean.ListBean> items){
        // The insert point is the old size: 20 loaded plus 20 new announces positions 20 to 39.
        int i = this.beans.size();
        this.beans.addAll(i,items);
        notifyItemRangeInserted(i, items.size());
    }

    @Override
    protected void convert(BaseViewHolder holder, ArticleGson.DataBean.ListBean item) {
        // published_at is text parsed with Integer.valueOf before formatting. It must be a whole
        // number within int range, or binding throws NumberFormatException.
        holder.setText(R.id.tv_sy_time, CommonUtils.formatTime(Integer.valueOf(item.getExtra().getPublished_at())));
        // The read count is joined as is, so 1200 shows as "1200阅读".
        holder.setText(R.id.tv_sy_read,(item.getExtra().getRead_number())+"阅读");
        holder.setText(R.id.tv_sy_title,item.getTitle());
        ImageView imageView=holder.getView(R.id.img_sy_photo);
        Picasso.get().load(item.getExtra().getThumbnail_pic()).into(imageView);



    }
}
