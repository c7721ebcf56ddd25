/*
 * Binds a post row with user, time, content, like count and reply count. The follow button is
 * always drawn in its followed state, and clicks on the follow and like buttons go to the
 * adapter's child click listener.
 */
package com.valnerix.wj.cjxw0408xin.Adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnerix.wj.cjxw0408xin.Gson.UserInfo;
import com.valnerix.wj.cjxw0408xin.MyApp;
import com.xingj.wj.cjxw0408xin.R;

import java.util.List;

public class LTGuanZhuAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {
    private List<UserInfo> userInfos;
    public LTGuanZhuAdapter(int layoutResId, List<UserInfo> data) {
        super(layoutResId, data);
        this.userInfos = data;
    }

    @Override
    protected void convert(BaseViewHolder holder, UserInfo item) {
        holder.setText(R.id.tv_user,item.getUser());
        holder.setText(R.id.tv_time,item.getTime());
        holder.setText(R.id.tv_content,item.getContent());
        holder.setText(R.id.tv_dianzan,item.getLaud());
        holder.setText(R.id.tv_tv_pingjia,item.getReply_num());
        TextView textView=holder.getView(R.id.tv_guanzhu);

        // This is set on every bind regardless of the item, so no row in this list shows the
        // unfollowed state.
        textView.setText("已关注");
        textView.setBackgroundResource(R.drawable.yiguanzhu);
        textView.setTextColor(MyApp.getContext().getResources().getColor(R.color.colorbule));
        holder.addOnClickListener(R.id.tv_guanzhu);
        holder.addOnClickListener(R.id.bt_dianzan);

    }
}
