/*
 * Binds recommended post rows and marks each row as followed or liked. The follow state comes from
 * the separate userInfos list, which is scanned on every bind for an entry with the same time as
 * the post. The like state comes from the item's islaud flag. Follow and like clicks go to the
 * child click listener, and addItems appends later pages to the list given at construction.
 */
package com.valnerix.wj.cjxw0408xin.Adapter;

import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnerix.wj.cjxw0408xin.Gson.TuiJianGson;
import com.valnerix.wj.cjxw0408xin.Gson.UserInfo;
import com.xingj.wj.cjxw0408xin.R;

import java.util.List;

public class LTTuiJianAdapter extends BaseQuickAdapter<TuiJianGson.DataBean, BaseViewHolder> {
    private List<TuiJianGson.DataBean> dataBeans;
    private Resources resources;
    /**
     * Read on every bind, so changes to this list appear only when rows are rebound.
     */
    private List<UserInfo> userInfos;
    public LTTuiJianAdapter(int layoutResId, @Nullable List<TuiJianGson.DataBean> data, Resources resources, List<UserInfo> userInfos) {
        super(layoutResId, data);
        this.dataBeans = data;
        this.resources=resources;
        this.userInfos=userInfos;
    }

    @Override
    protected void convert(BaseViewHolder holder, TuiJianGson.DataBean item) {
        holder.setText(R.id.tv_user,item.getUser());
        holder.setText(R.id.tv_time,item.getTime());
        holder.setText(R.id.tv_content,item.getContent());
        holder.setText(R.id.tv_dianzan,item.getLaud());
        holder.setText(R.id.tv_tv_pingjia,item.getReply_num());
        TextView textView=holder.getView(R.id.tv_guanzhu);
        TextView textViewdz=holder.getView(R.id.tv_dianzan);
        ImageView imageView=holder.getView(R.id.img_dz);
        // The match is by time only, so two posts sharing a time both show as followed. A row
        // starts unfollowed, so a recycled row does not keep the state of its last post.
        textView.setText("关注");
        textView.setBackgroundResource(R.drawable.guanzhu);
        textView.setTextColor(resources.getColor(R.color.colorWhite));
        // With an empty list the scan is skipped and the row keeps the unfollowed state set just
        // above. Otherwise it makes one time comparison per entry.
        if (!userInfos.isEmpty()){
            for (int i = 0; i < userInfos.size(); i++) {
                if (userInfos.get(i).getTime().equals(item.getTime())){
                    textView.setText("已关注");
                    textView.setBackgroundResource(R.drawable.yiguanzhu);
                    textView.setTextColor(resources.getColor(R.color.colorbule));
                }
            }
        }
        holder.addOnClickListener(R.id.tv_guanzhu);
        holder.addOnClickListener(R.id.bt_dianzan);
        // islaud 0 gives grey text and the plain like icon; 1 gives blue text and the selected
        // icon. Any other value changes neither view.
        if (item.getIslaud()==0){
            textViewdz.setTextColor(resources.getColor(R.color.colorHui));
            imageView.setImageResource(R.mipmap.img_hd_ic_dz);
        }else if (item.getIslaud()==1) {
            textViewdz.setTextColor(resources.getColor(R.color.colorbule));
            imageView.setImageResource(R.mipmap.img_hd_ic_dzxz);
        }
    }

    /**
     * Appends at the end and announces the inserted range.
     */
    public void addItems(List<TuiJianGson.DataBean> items){
        // The insert index is the old size: 10 posts plus 10 new ones announces positions 10 to
        // 19. The list passed to the constructor must not be null.
        int i = this.dataBeans.size();
        this.dataBeans.addAll(i,items);
        notifyItemRangeInserted(i, items.size());
    }
}
