/*
 * Binds column detail rows with a title and a publish time formatted by CommonUtils.formatTime.
 */
package com.valnerix.wj.cjxw0408xin.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnerix.wj.cjxw0408xin.Gson.zlDetail;
import com.valnerix.wj.cjxw0408xin.util.CommonUtils;
import com.xingj.wj.cjxw0408xin.R;

public class ZLDetailAdapter extends BaseQuickAdapter<zlDetail.DataBean.ListBean,BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder holder, zlDetail.DataBean.ListBean item) {

       // published_at is parsed with Integer.valueOf, so it must be whole-number text within int
       // range, or binding throws NumberFormatException.
       String time= CommonUtils.formatTime(Integer.valueOf(item.getPublished_at()));
       holder.setText(R.id.tv_title,item.getTitle());
       holder.setText(R.id.tv_time,time);

    }

    protected ZLDetailAdapter() {
        super(0, null);
    }
}
