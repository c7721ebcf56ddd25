/*
 * Binds one market quote row per item: name, symbol, a dollar-prefixed price, the change with a
 * percent sign, and an icon loaded by Picasso. The change text is then coloured by the sign of the
 * change.
 */
package com.valnerix.wj.cjxw0408xin.Adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnerix.wj.cjxw0408xin.Gson.HangQing;
import com.valnerix.wj.cjxw0408xin.MyApp;
import com.squareup.picasso.Picasso;
import com.xingj.wj.cjxw0408xin.R;

import java.util.List;

public class HangQingAdapter extends BaseQuickAdapter<HangQing.DataBean,BaseViewHolder> {
    private List<HangQing.DataBean> beans;
    public HangQingAdapter(int layoutResId, List<HangQing.DataBean> data) {
        super(layoutResId, data);
        this.beans=data;
    }

    @Override
    protected void convert(BaseViewHolder holder, HangQing.DataBean item) {
            holder.setText(R.id.tv_name1,item.getName());
            holder.setText(R.id.tv_name2,item.getSymbol());
            holder.setText(R.id.tv_price,"$"+item.getPrice());
        holder.setText(R.id.tv_zhangdie,item.getChange()+"%");
        ImageView imageView=holder.getView(R.id.img_hq_photo);
        TextView textView=holder.getView(R.id.tv_zhangdie);
        Picasso.get().load(item.getIcon_url()).into(imageView);
        // A change of "--" is not parsed and its colour is not set. Any other value must parse as
        // a double: "1.5" passes, but text such as "n/a" throws NumberFormatException during bind.
        if (!item.getChange().equals("--")){
            // Only a strictly positive change turns red. Zero and negatives fall to the else
            // branch and turn green, so "0" and "-2.3" both show green.
            if (Double.parseDouble(item.getChange())>0){
                textView.setTextColor(MyApp.getContext().getResources().getColor(R.color.colorRed));
            }else {
                textView.setTextColor(MyApp.getContext().getResources().getColor(R.color.colorGreen));

            }
        }
    }
}
